/*
 * Maps a search screen (toolbar, search input, refresh layout, recycler view and one image) and
 * binds a single integer mode to the image's visibility. setMode stores the value, sets bit 1 and
 * requests a rebind. executeBindings then shows the image only when the mode is 1. Bit 2 is the
 * invalidate-all bit set by the constructor, so the first pass applies the default mode 0 and
 * hides the image.
 */
package com.valvozo.qqa.installer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvozo.qqa.installer.R;

public class SearchListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Pending-change bits: 1 mode, 2 rebind everything.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private int mMode;

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.search, 3);
        sViewsWithIds.put(R.id.smartRefreshLayout, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }

    public SearchListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 (root) and 1 (image) are found by binding tag, and 2 to 5 come from the ids
        // above.
        Object[] bindings = this.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag((Object) null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.searchInput = (EditText) bindings[3];
        this.refreshLayout = (SmartRefreshLayout) bindings[4];
        this.toolbar = (Toolbar) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * The Integer is unboxed, so a null for id 40 throws NullPointerException; any other id
     * returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (40 == variableId) {
            this.setMode((Integer) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setMode(int Mode) {
        this.mMode = Mode;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(40);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        boolean mode = false;
        int mode1 = this.mMode;
        // 3 combines the mode bit 1 with the invalidate-all bit 2.
        long imageViewvisibility = dirtyFlags & 3L;
        int imageVisibility = 0;
        if (imageViewvisibility != 0L) {
            mode = mode1 == 1;
            if (imageViewvisibility != 0L) {
                if (mode) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            // Example: setMode(3) leaves dirtyFlags at 1, and 1 & 3 is nonzero. Since 3 == 1 is
            // false, imageVisibility is 8 and the image is hidden. setMode(1) gives 0 and shows
            // it.
            imageVisibility = mode ? 0 : 8;
        }

        if ((dirtyFlags & 3L) != 0L) {
            // Skipped when neither bit is set, which leaves the image's current visibility
            // untouched.
            this.imageView.setVisibility(imageVisibility);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
