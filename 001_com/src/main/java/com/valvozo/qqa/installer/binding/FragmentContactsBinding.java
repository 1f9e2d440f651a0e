package com.valvozo.qqa.installer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.fragment.ContactsView;
import com.valvozo.qqa.installer.model.Company;

public class FragmentContactsBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.company_layout, 4);
        sViewsWithIds.put(R.id.refreshLayout, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.sticky_header, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    public final LinearLayout companyLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FrameLayout stickyHeader;
    @Nullable
    private ContactsView mView;
    @Nullable
    private String mCompanyName;
    @Nullable
    private boolean mLogin;
    @Nullable
    private Company mCompany;
    private long mDirtyFlags = -1L;

    public FragmentContactsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = this.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag((Object) null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag((Object) null);
        this.companyLayout = (LinearLayout) bindings[4];
        this.refreshLayout = (SwipeRefreshLayout) bindings[5];
        this.recyclerView = (RecyclerView) bindings[6];
        this.stickyHeader = (FrameLayout) bindings[7];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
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
        if (11 == variableId) {
            this.setCompanyName((String) variable);
        } else if (29 == variableId) {
            this.setLogin((Boolean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setView(@Nullable ContactsView view) {
        this.mView = view;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        super.requestRebind();
    }

    public void setCompanyName(@Nullable String companyName) {
        this.mCompanyName = companyName;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setLogin(@Nullable boolean login) {
        this.mLogin = login;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(29);
        super.requestRebind();
    }

    public void setCompany(@Nullable Company company) {
        this.updateRegistration(0, company);
        this.mCompany = company;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }

        super.requestRebind();
    }

    @Nullable
    public Company getCompany() {
        return this.mCompany;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ContactsView view = this.mView;
        String companyName = this.mCompanyName;
        boolean login = this.mLogin;
        Company company = this.mCompany;
        if ((dirtyFlags & 18L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, companyName);
        }
        if ((dirtyFlags & 20L) != 0L) {
            this.mboundView2.setVisibility(login ? 8 : 0);
        }
        if ((dirtyFlags & 24L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView3, company != null ? company.getName() : null);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }
}
