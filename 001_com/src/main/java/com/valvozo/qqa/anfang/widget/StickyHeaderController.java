/*
 * Keeps a pinned company header above a RecyclerView company tree in step with scrolling. attach
 * hooks header clicks, vertical scrolls and layout passes, and each of these runs updateHeader.
 * updateHeader hides the header while row 1 is still on screen, or when the top item has no
 * expanded company. Otherwise it shows the header, slides it up as the company's own row nears the
 * top, and fires onCompanyChanged only when the company id changes.
 */
package com.valvozo.qqa.anfang.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.valvozo.qqa.anfang.adapter.CompanyTreeAdapter;
import com.valvozo.qqa.installer.adapter.AdapterItem;
import com.valvozo.qqa.installer.model.Company;

/**
 * 吸顶公司 header 控制器
 */
public abstract class StickyHeaderController {
    private final RecyclerView recyclerView;
    private final View headerView;
    private final LinearLayoutManager layoutManager;
    private final CompanyTreeAdapter adapter;
    /**
     * The id of the company the header shows, or "" while hidden. Resetting it to "" makes the
     * callback fire again when the header comes back.
     */
    private volatile String currentCompanyId = "";

    public StickyHeaderController(View headerView, RecyclerView recyclerView, LinearLayoutManager layoutManager, CompanyTreeAdapter adapter) {
        this.headerView = headerView;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.adapter = adapter;
    }


    /**
     * Each call adds another scroll listener and another layout listener, so attach should be
     * called once.
     */
    public final void attach() {
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderClick();
                // 隐藏 header
                v.setVisibility(View.GONE);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolls with no vertical movement cannot change which row is at the top.
                if (dy == 0) {
                    return;
                }

                updateHeader();
            }
        });

        // Also recomputes after layout passes, such as data changes or expanding and collapsing,
        // when no scroll event happens.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateHeader();
            }
        });
    }

    private void updateHeader() {
        // 下个item位置
        int nextItemPos = 1;
        View nextItemView = layoutManager.findViewByPosition(nextItemPos);
        // A view at position 1 whose bottom is below the list top means the list is still at or
        // near its start, so no pinned header is needed.
        if (nextItemView != null && nextItemView.getBottom() > 0) {
            // 下一行item仍可见时，隐藏 header
            headerView.setVisibility(View.GONE);
            currentCompanyId = "";
            return;
        }

        // 第一个可见item
        int i = layoutManager.findFirstVisibleItemPosition();
        if (i < 0) {
            return;
        }

        AdapterItem item = adapter.getItem(i);
        // A company row stands for itself. Any other row is mapped to its company through its
        // parent id.
        Company company = item instanceof Company ? (Company) item : adapter.findCompany(item.parent());
        if (company == null || !company.isExpand()) {
            // 全部收起 或 第一项是未分组设备
            headerView.setVisibility(View.GONE);
            currentCompanyId = "";
            return;
        }

        headerView.setVisibility(View.VISIBLE);
        // 计算顶部位移
        int headerHeight = 0;
        int companyIndex = adapter.indexOfCompany(company.getId());
        if (companyIndex != -1) {
            View companyView = layoutManager.findViewByPosition(companyIndex);
            if (companyView != null) {
                // With a 60 px header and the company's row top at 20, this gives 40, so the
                // header is moved up 40 px. The result is clamped to the range from 0 to the
                // header height.
                headerHeight = headerView.getHeight() - companyView.getTop();
            }
        }
        headerHeight = Math.max(headerHeight, 0);
        if (headerHeight >= headerView.getHeight()) {
            headerHeight = headerView.getHeight();
        }

        // 公司改变时，触发回调
        headerView.setTranslationY(-headerHeight);
        // Only a real company change triggers the callback, so repeated scroll events do not
        // rebind the header.
        if (!currentCompanyId.equals(company.getId())) {
            onCompanyChanged(company);
            currentCompanyId = company.getId();
        }
    }

    /**
     * 公司改变时，触发回调（可以根据 company 改变 header 视图）
     *
     * @param company 新公司
     */
    protected abstract void onCompanyChanged(Company company);


    protected abstract void onHeaderClick();
}
