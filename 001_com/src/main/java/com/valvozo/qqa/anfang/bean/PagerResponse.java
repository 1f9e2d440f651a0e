package com.valvozo.qqa.anfang.bean;

/** One page of a paged list: the entities of the page, its number and the number of pages. */
public class PagerResponse<T> {

    private T entityList;
    private int pageNum;
    private int totalPages;
    private int totalCount;

    public T getEntityList() {
        return entityList;
    }

    public void setEntityList(T entityList) {
        this.entityList = entityList;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
