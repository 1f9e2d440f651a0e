package com.valvozo.qqa.installer.model;

/**
 * 菜单启用状态 (appMenu/getMenuUsingOrNotList.json 的列表项)
 */
public class FuncData {
    private int id;
    private String name;
    private String img;
    /** 1: 启用, 0: 停用 */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isUsing() {
        return status == 1;
    }
}
