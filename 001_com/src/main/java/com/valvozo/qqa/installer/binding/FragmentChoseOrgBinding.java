package com.valvozo.qqa.installer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.adapter.OrgChoseAdapter;

public class FragmentChoseOrgBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rv_department, 1);
        sViewsWithIds.put(R.id.rv_contacts, 2);
        sViewsWithIds.put(R.id.rv_chosen, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView rvDepartment;
    @NonNull
    public final RecyclerView rvContacts;
    @NonNull
    public final RecyclerView rvChosen;
    @Nullable
    private OrgChoseAdapter.OnOrgChosenListener mClick;
    private long mDirtyFlags = -1L;

    public FragmentChoseOrgBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = this.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.rvDepartment = (RecyclerView) bindings[1];
        this.rvContacts = (RecyclerView) bindings[2];
        this.rvChosen = (RecyclerView) bindings[3];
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (10 == variableId) {
            this.setClick((OrgChoseAdapter.OnOrgChosenListener) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setClick(@Nullable OrgChoseAdapter.OnOrgChosenListener click) {
        this.mClick = click;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        OrgChoseAdapter.OnOrgChosenListener click = this.mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
