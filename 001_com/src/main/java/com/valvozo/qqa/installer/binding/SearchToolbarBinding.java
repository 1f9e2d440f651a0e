/*
 * Binds an integer mode that switches between two views in a search layout: a recycler view and a
 * text view. setMode stores the value, sets bit 1 and requests a rebind. executeBindings then
 * shows the recycler view only for mode 0 and the text view only for mode 1, and any other mode
 * hides both. The toolbar and search input are exposed for callers and carry no bound values.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvozo.qqa.installer.R;

public class SearchToolbarBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @Nullable
    private int mMode;
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EditText searchInput;
    @NonNull
    private final TextView mboundView1;
    /**
     * Pending-change bits: 1 mode, 2 rebind everything. The constructor's invalidateAll sets it to
     * 2.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public final Toolbar toolbar;

    static {
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.search, 4);
    }

    public SearchToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 to 2 are found by binding tag, and 3 and 4 come from the ids above. The
        // text-view field reads slot 2 and the recycler view reads slot 1.
        Object[] bindings = this.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (TextView) bindings[2];
        this.mboundView1.setTag((Object) null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag((Object) null);
        this.searchInput = (EditText) bindings[4];
        this.toolbar = (Toolbar) bindings[3];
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
     * Id 40 takes an Integer, and a null for it throws NullPointerException on unboxing; any other
     * id returns false.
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

        int recyclerViewvisibility = 0;
        boolean mode = false;
        long mboundView1visibility = dirtyFlags & 3L;
        boolean modeOne = false;
        int mboundView1visibility1 = 0;
        int currentMode = this.mMode;
        if (mboundView1visibility != 0L) {
            // Both booleans come from the same stored mode, so at most one of them is true.
            mode = currentMode == 0;
            modeOne = currentMode == 1;
            if (mboundView1visibility != 0L) {
                if (mode) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (modeOne) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            // Example: mode 0 gives the recycler view 0 (VISIBLE) and the text view 8 (GONE), and
            // mode 1 gives the reverse. Mode 2 gives 8 to both, so neither view shows.
            recyclerViewvisibility = mode ? 0 : 8;
            mboundView1visibility1 = modeOne ? 0 : 8;
        }

        // Both visibilities are written together under the same mask, so the two views never fall
        // out of step with each other.
        if ((dirtyFlags & 3L) != 0L) {
            this.mboundView1.setVisibility(mboundView1visibility1);
            this.recyclerView.setVisibility(recyclerViewvisibility);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
