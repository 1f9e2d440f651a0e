/*
 * Binds a tab index and a selected title onto a header of four text views. The index chooses
 * between two pairs of string resources and shows or hides two of the views, and the title is
 * written into one of those two. Setters record bit 1 or 2 in mDirtyFlags and request a rebind.
 * executeBindings applies only the parts whose bit, or the invalidate-all bit 4, is set. The
 * refresh layout, tab list, settings button and pager are exposed for callers to drive directly.
 */
package com.valvozo.qqa.installer.binding;

import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.widget.IconView;
import com.valvozo.qqa.installer.widget.NoScrollViewPager;

public class MainTabBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final IconView settingsButton;
    @NonNull
    public final RecyclerView leftTabList;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final NoScrollViewPager viewPager;
    /**
     * Pending-change bits: 1 tab index, 2 selected title, 4 rebind everything.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @Nullable
    private int mTabIndex;
    @Nullable
    private String mSelectedTitle;

    static {
        sViewsWithIds.put(R.id.left_tab, 5);
        sViewsWithIds.put(R.id.btn_set, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
    }

    public MainTabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: 0 to 4 are found by binding tags (slot 0 is the root refresh layout), and 5
        // to 7 come from the ids above.
        Object[] bindings = this.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.settingsButton = (IconView) bindings[6];
        this.leftTabList = (RecyclerView) bindings[5];
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag((Object) null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag((Object) null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag((Object) null);
        this.refreshLayout = (SmartRefreshLayout) bindings[0];
        this.refreshLayout.setTag((Object) null);
        this.viewPager = (NoScrollViewPager) bindings[7];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone matches both masks 5 and 6, so the first pass writes all four text
            // views.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Id 40 takes an Integer, and a null for it throws NullPointerException on unboxing. Id 15
     * takes a String. Any other id returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (40 == variableId) {
            this.setTabIndex((Integer) variable);
        } else if (15 == variableId) {
            this.setSelectedTitle((String) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setTabIndex(int TabIndex) {
        this.mTabIndex = TabIndex;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(40);
        super.requestRebind();
    }

    public void setSelectedTitle(@Nullable String SelectedTitle) {
        this.mSelectedTitle = SelectedTitle;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        int tabIndex = this.mTabIndex;
        String selectedTitle = this.mSelectedTitle;
        // 5 is the tab-index bit 1 plus the invalidate-all bit 4.
        long tabIndexDirty = dirtyFlags & 5L;
        String mboundView2text = null;
        int visibility = 0;
        String mboundView1text;
        if (tabIndexDirty != 0L) {
            boolean TabIndexTwo = tabIndex == 2;
            if (tabIndexDirty != 0L) {
                if (TabIndexTwo) {
                    dirtyFlags |= 16L | 64L | 256L;
                } else {
                    dirtyFlags |= 8L | 32L | 128L;
                }
            }

            Resources resources;
            // Only index 2 selects the af_defend strings; every other index, including the default
            // 0, selects the login_out variants.
            if (TabIndexTwo) {
                resources = this.mboundView2.getResources();
                mboundView2text = resources.getString(R.string.af_defend_hit);
            } else {
                resources = this.mboundView2.getResources();
                mboundView2text = resources.getString(R.string.af_defend_hit_login_out);
            }

            if (TabIndexTwo) {
                resources = this.mboundView1.getResources();
                mboundView1text = resources.getString(R.string.af_defend);
            } else {
                resources = this.mboundView1.getResources();
                mboundView1text = resources.getString(R.string.af_defend_login_out);
            }

            // The same test hides views 3 and 4 for any index other than 2.
            if (!TabIndexTwo) {
                visibility = 8;
            }
        } else {
            mboundView1text = null;
        }

        long selectedTitleDirty = dirtyFlags & 6L;
        // Example: setTabIndex(0) sets bit 1, and 1 & 5 is nonzero. Views 1 and 2 get the
        // login_out strings and views 3 and 4 become GONE. Because 1 & 6 is zero, the title text
        // is left as it was.
        if ((dirtyFlags & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, mboundView1text);
            TextViewBindingAdapter.setText(this.mboundView2, mboundView2text);
            this.mboundView3.setVisibility(visibility);
            this.mboundView4.setVisibility(visibility);
        }

        if (selectedTitleDirty != 0L) {
            // The title is written even while view 3 is hidden, so it is already in place when the
            // index later becomes 2.
            TextViewBindingAdapter.setText(this.mboundView3, selectedTitle);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
