package com.valvozo.qqa.installer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valvozo.im.models.ImTopicBean;
import com.valvozo.qqa.installer.adapter.ContactsAdapter;

public class ViewItemGroupBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final CheckBox mboundView2;
    @Nullable
    private ImTopicBean mItem;
    @Nullable
    private ContactsAdapter.ContactsListener mClick;
    @Nullable
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    public ViewItemGroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = this.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView2 = (CheckBox) bindings[2];
        this.mboundView2.setTag((Object) null);
        this.setRootTag(root);
        this.mCallback1 = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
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
        if (25 == variableId) {
            this.mItem = (ImTopicBean) variable;
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
        } else if (10 == variableId) {
            this.mClick = (ContactsAdapter.ContactsListener) variable;
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
        } else {
            variableSet = false;
        }
        super.requestRebind();
        return variableSet;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ImTopicBean item = this.mItem;
        if ((dirtyFlags & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, item != null ? item.getName() : null);
            this.mboundView2.setChecked(item != null && item.isChecked());
        }
        if ((dirtyFlags & 4L) != 0L) {
            this.mboundView2.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        ImTopicBean item = this.mItem;
        ContactsAdapter.ContactsListener click = this.mClick;
        if (click != null && item != null) {
            item.setChecked(this.mboundView2.isChecked());
            click.onTopicChecked(item, item.isChecked());
        }
    }
}
