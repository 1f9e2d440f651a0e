/*
 * Binds seven values (a title, a running flag, a lock reason, an option mode, icon text, a
 * background drawable and footer text) onto the views of one layout tree. Each setter stores its
 * value, sets one bit in mDirtyFlags, notifies property listeners and requests a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose bit, or the
 * invalidate-all bit 128, is set. Views with no bound value are exposed as public fields for
 * callers to use directly. The constructor maps every view before calling invalidateAll, so the
 * first pass can write each bound view.
 */
package com.valvozo.qqa.installer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvozo.app.utils.BindingAdapters;
import com.valvozo.qqa.anfang.widget.DefenseRunningView;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.widget.IconView;

public class DefenseItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView ctrlButton;
    @NonNull
    public final TextView defenceAreaButton;
    @NonNull
    public final TextView titleLabel;
    @NonNull
    public final TextView optionView;
    @NonNull
    public final LinearLayout equipmentLockLayout;
    @NonNull
    public final TextView lockReasonLabel;
    @NonNull
    public final DefenseRunningView runningView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Pending-change bits: 1 title, 2 running, 4 lock reason, 8 option mode, 16 icon text, 32
     * background, 64 footer, 128 rebind everything. The field starts with all bits set until the
     * constructor's invalidateAll replaces it with 128.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final IconView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @Nullable
    private String mTitleValue;
    @Nullable
    private boolean mRunning;
    @Nullable
    private String mLockReason;
    @Nullable
    private int mOptionMode;
    @Nullable
    private String mIconText;
    @Nullable
    private Drawable mBackground;
    @Nullable
    private String mFooterText;

    static {
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.progressBg, 9);
        sViewsWithIds.put(R.id.opt_view, 10);
        sViewsWithIds.put(R.id.equipment_lock, 11);
        sViewsWithIds.put(R.id.lock_reason, 12);
        sViewsWithIds.put(R.id.btn_ctrl, 13);
        sViewsWithIds.put(R.id.btn_defence_area, 14);
    }

    public DefenseItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree into a 15-slot array: slots 0 to 6 are views found by their binding
        // tags, and slots 7 to 14 come from the id table above.
        Object[] bindings = this.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.statusText = (TextView) bindings[4];
        // Clears the binding tag that mapBindings read, so the view's tag no longer holds that
        // marker.
        this.statusText.setTag((Object) null);
        this.ctrlButton = (TextView) bindings[13];
        this.defenceAreaButton = (TextView) bindings[14];
        this.titleLabel = (TextView) bindings[6];
        this.titleLabel.setTag((Object) null);
        this.optionView = (TextView) bindings[5];
        this.optionView.setTag((Object) null);
        this.equipmentLockLayout = (LinearLayout) bindings[11];
        this.lockReasonLabel = (TextView) bindings[12];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (IconView) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag((Object) null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag((Object) null);
        this.runningView = (DefenseRunningView) bindings[10];
        this.progressBar = (ProgressBar) bindings[9];
        this.titleView = (TextView) bindings[8];
        this.toolbar = (Toolbar) bindings[7];
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        // Runs only after every field is assigned, because the pass it schedules reads each bound
        // view.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them; bit 128 alone matches every mask
            // tested in executeBindings, so every bound view is rewritten.
            this.mDirtyFlags = 128L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit remains, meaning a setter or invalidateAll has run since the last
            // executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Dispatches a value by variable id and returns false for an id this layout does not bind. A
     * null for id 37 or 24 throws NullPointerException on unboxing, and a value of the wrong type
     * throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (31 == variableId) {
            this.setTitleValue((String) variable);
        } else if (37 == variableId) {
            this.setRunning((Boolean) variable);
        } else if (41 == variableId) {
            this.setLockReason((String) variable);
        } else if (24 == variableId) {
            this.setOptionMode((Integer) variable);
        } else if (22 == variableId) {
            this.setIconText((String) variable);
        } else if (4 == variableId) {
            this.setBackgroundDrawable((Drawable) variable);
        } else if (30 == variableId) {
            this.setFooterText((String) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, set its dirty bit under the lock,
     * notify listeners with the same id used in setVariable, then request a rebind. The view
     * itself changes only in the later executeBindings pass.
     */
    public void setTitleValue(@Nullable String TitleValue) {
        this.mTitleValue = TitleValue;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(31);
        super.requestRebind();
    }

    public void setRunning(boolean Running) {
        this.mRunning = Running;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(37);
        super.requestRebind();
    }

    public void setLockReason(@Nullable String LockReason) {
        this.mLockReason = LockReason;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(41);
        super.requestRebind();
    }

    public void setOptionMode(int OptionMode) {
        this.mOptionMode = OptionMode;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(24);
        super.requestRebind();
    }

    public void setIconText(@Nullable String IconText) {
        this.mIconText = IconText;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setBackgroundDrawable(@Nullable Drawable BackgroundDrawable) {
        this.mBackground = BackgroundDrawable;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setFooterText(@Nullable String FooterText) {
        this.mFooterText = FooterText;
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }

        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears the flags under one lock, so a setter that runs during this pass
            // sets a fresh bit and gets its own later pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String titleValue = this.mTitleValue;
        boolean running = this.mRunning;
        String lockReason = this.mLockReason;
        int optionMode = this.mOptionMode;
        String iconText = this.mIconText;
        Drawable background = this.mBackground;
        String footerText = this.mFooterText;
        // 129 is the title bit 1 plus the invalidate-all bit 128; every mask below pairs one
        // variable bit with 128 in the same way.
        long titleValueDirty = dirtyFlags & 129L;
        int optionViewVisibility = 0;
        int titleLabelVisibility;
        if (titleValueDirty != 0L) {
            boolean titleEmpty = TextUtils.isEmpty(titleValue);
            if (titleValueDirty != 0L) {
                if (titleEmpty) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }

            // An empty or null title hides the label (8 is View.GONE), and any other title shows
            // it (0 is View.VISIBLE). For example, setTitleValue("") leaves dirtyFlags at 1, and 1
            // & 129 is nonzero; TextUtils.isEmpty is true, so the label gets empty text and is
            // hidden.
            titleLabelVisibility = titleEmpty ? 8 : 0;
        } else {
            titleLabelVisibility = 0;
        }

        // 136 is the option-mode bit 8 plus 128.
        long optionModeDirty = dirtyFlags & 136L;
        if (optionModeDirty != 0L) {
            boolean optionModeOne = optionMode == 1;
            if (optionModeDirty != 0L) {
                if (optionModeOne) {
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 1024L;
                }
            }

            // Only mode 1 keeps the option view visible; any other value, including the default 0,
            // hides it.
            if (!optionModeOne) {
                optionViewVisibility = 8;
            }
        }

        long iconTextDirty = dirtyFlags & 144L;
        long backgroundDirty = dirtyFlags & 160L;
        long footerTextDirty = dirtyFlags & 192L;
        // 130 covers the running bit 2; the status text is updated through the app's own adapter
        // rather than a plain setText.
        if ((dirtyFlags & 130L) != 0L) {
            BindingAdapters.bindRunningState(this.statusText, running);
        }

        if ((dirtyFlags & 129L) != 0L) {
            TextViewBindingAdapter.setText(this.titleLabel, titleValue);
            this.titleLabel.setVisibility(titleLabelVisibility);
        }

        // optionViewVisibility is only computed inside the matching branch above, so it is applied
        // under that same mask.
        if ((dirtyFlags & 136L) != 0L) {
            this.optionView.setVisibility(optionViewVisibility);
        }

        if (backgroundDirty != 0L) {
            // 160 covers the background bit 32; the drawable goes onto the root layout.
            ViewBindingAdapter.setBackground(this.mboundView0, background);
        }

        if (iconTextDirty != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, iconText);
        }

        // 132 covers the lock-reason bit 4.
        if ((dirtyFlags & 132L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, lockReason);
        }

        if (footerTextDirty != 0L) {
            // 192 covers the footer bit 64.
            TextViewBindingAdapter.setText(this.mboundView3, footerText);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered with this binding, so no field change ever triggers
        // a rebind.
        return false;
    }
}
