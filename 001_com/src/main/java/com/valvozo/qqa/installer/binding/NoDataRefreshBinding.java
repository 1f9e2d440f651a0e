/*
 * Wraps a layout whose root is a SmartRefreshLayout holding a RecyclerView and a no-data
 * ImageView, and exposes them as public fields. It binds no variables and no expressions, so a
 * bind pass only clears the dirty flags.
 */
package com.valvozo.qqa.installer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvozo.qqa.installer.R;

public class NoDataRefreshBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.iv_no_data, 2);
    }
    @NonNull
    public final ImageView noDataIcon;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private long mDirtyFlags = -1L;

    public NoDataRefreshBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View layout) {
        super(bindingComponent, layout, 0);
        final Object[] bindings = mapBindings(bindingComponent, layout, 3, sIncludes, sViewsWithIds);
        this.noDataIcon = (ImageView) bindings[2];
        this.recyclerView = (RecyclerView) bindings[1];
        this.refreshLayout = (SmartRefreshLayout) bindings[0];
        // Of the three views, only the root's tag is cleared.
        this.refreshLayout.setTag(null);
        setRootTag(layout);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // With nothing to apply, taking and clearing the flags just ends the pending state that
        // hasPendingBindings reports.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 observable slots, so no field change can arrive.
        return false;
    }
}
