/*
 * Holds the views of one inflated layout and pushes five bound values into them: a platform name,
 * a state code, a selected flag, and a device count with its total. Each setter stores its value,
 * sets one bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears the
 * flags under the lock, and touches only the views whose inputs changed. The 0x20 bit, set by
 * invalidateAll, forces every view to refresh, and the constructor triggers it once. The state
 * picks which panels are visible, an empty name hides its row, and a count of -1 clears the count
 * text.
 */
package com.valvozo.qqa.installer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.widget.IconView;

public class AfLoginBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.login_view, 9);
        sViewsWithIds.put(R.id.add, 10);
        sViewsWithIds.put(R.id.iv_af_go_login, 11);
    }
    @NonNull
    public final IconView addButton;
    /**
     * Compared against 1, 2 and 3 in executeBindings. Any other value hides mboundView1,
     * mboundView2 and mboundView7 and shows the recycler view.
     */
    @Nullable
    private int mStateOfPlatform;
    @Nullable
    private String mPlatformName;
    @NonNull
    public final ImageView goLoginIcon;
    @NonNull
    public final LinearLayout loginView;
    /**
     * -1 means unknown and leaves the count text empty. Any other value is formatted together with
     * mTotalDevicesOfPlatform.
     */
    @Nullable
    private int mNumberOfDevices;
    @NonNull
    private final FrameLayout frameLayout0;
    @Nullable
    private int mTotalDevicesOfPlatform;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * True gives mboundView2 the R.drawable.yuanjiao_bg background, and false removes it.
     */
    @Nullable
    private boolean mIsSelectedOfPlatform;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final View mboundView6;
    @NonNull
    private final FrameLayout mboundView7;
    @NonNull
    public final RecyclerView recyclerView;

    // bits 0x1-0x10 mark the variables, 0x20 a full rebind
    private long mDirtyFlags = -1L;

    public AfLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View layout) {
        super(bindingComponent, layout, 0);
        // The 12 is the size of the returned array: nine bound views plus the three found through
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, layout, 12, sIncludes, sViewsWithIds);
        this.addButton = (IconView) bindings[10];
        this.goLoginIcon = (ImageView) bindings[11];
        this.loginView = (LinearLayout) bindings[9];
        this.frameLayout0 = (FrameLayout) bindings[0];
        this.frameLayout0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.recyclerView = (RecyclerView) bindings[8];
        this.recyclerView.setTag(null);
        setRootTag(layout);
        // Queues the first bind and replaces the -1 starting value of mDirtyFlags with the
        // full-rebind bit 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x20 alone already satisfies every mask tested in
            // executeBindings, including the 0x31 block that decides the count text.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setter call until executeBindings clears the flags.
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
        if (13 == variableId) {
            setTotalDevicesOfPlatform((int) variable);
        } else if (42 == variableId) {
            setPlatformName((String) variable);
        } else if (40 == variableId) {
            setStateOfPlatform((Integer) variable);
        } else if (4 == variableId) {
            setIsSelectedOfPlatform((Boolean) variable);
        } else if (12 == variableId) {
            setNumberOfDevices((int) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Every setter keeps the same order: store the value, set its dirty bit under the lock, notify
     * the property id, then request a rebind. The value is read only when executeBindings runs, so
     * the latest value at bind time wins. This one uses bit 0x1, and the count text reads it
     * together with the device count.
     */
    public void setTotalDevicesOfPlatform(int TotalDevicesOfPlatform) {
        this.mTotalDevicesOfPlatform = TotalDevicesOfPlatform;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Bit 0x2 feeds both the name text and the visibility of mboundView3 and mboundView6.
     */
    public void setPlatformName(@Nullable String platformName) {
        this.mPlatformName = platformName;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    /**
     * Bit 0x4 drives the four panel visibilities.
     */
    public void setStateOfPlatform(int stateOfPlatform) {
        this.mStateOfPlatform = stateOfPlatform;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    /**
     * Bit 0x8 affects only the background of mboundView2.
     */
    public void setIsSelectedOfPlatform(boolean IsSelectedOfPlatform) {
        this.mIsSelectedOfPlatform = IsSelectedOfPlatform;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Bit 0x10 shares the count text with the total, which uses bit 0x1.
     */
    public void setNumberOfDevices(int numberOfDevices) {
        this.mNumberOfDevices = numberOfDevices;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags in one locked step, so a setter called during binding
        // sets fresh bits and causes another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final int totalPlatform = mTotalDevicesOfPlatform;
        final String platformName = mPlatformName;
        final int stateOfPlatform = mStateOfPlatform;
        final boolean isSelectedOfPlatform = mIsSelectedOfPlatform;
        final int numberOfDevices = mNumberOfDevices;
        int mboundView2Visibility = 0;
        int platformNameVisibility = 0;
        boolean stateOfPlatformEquals3 = false;
        boolean stateOfPlatformEquals1 = false;
        boolean stateOfPlatformEquals2 = false;
        int mboundView1Visibility = 0;
        int recyclerViewVisibility = 0;
        int mboundView7Visibility = 0;
        Drawable selectedBackground = null;
        boolean numberOfDevicesUnknown = false;
        String countText = null;

        // Mask 0x22 means the name changed or a full rebind is due. A null or empty name gives 8
        // (GONE) for mboundView3 and mboundView6, and any other name gives 0 (VISIBLE).
        if ((dirtyFlags & 0x22L) != 0) {
            boolean platformNameIsEmpty = TextUtils.isEmpty(platformName);
            if ((dirtyFlags & 0x22L) != 0) {
                // Bits from 0x40 upward are set only on this local copy to record the branch
                // taken. They never reach mDirtyFlags.
                dirtyFlags |= platformNameIsEmpty ? 0x80000L : 0x40000L;
            }
            platformNameVisibility = platformNameIsEmpty ? 8 : 0;
        }
        // State 1 shows mboundView1, and state 3 hides the recycler view and shows mboundView7.
        // Example: state 3 gives mboundView1 GONE, recycler GONE and mboundView7 VISIBLE, and the
        // block further down leaves mboundView2 VISIBLE.
        if ((dirtyFlags & 0x24L) != 0) {
            stateOfPlatformEquals3 = stateOfPlatform == 3;
            stateOfPlatformEquals1 = stateOfPlatform == 1;
            stateOfPlatformEquals2 = stateOfPlatform == 2;
            if ((dirtyFlags & 0x24L) != 0) {
                if (stateOfPlatformEquals3) {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x24L) != 0) {
                if (stateOfPlatformEquals1) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x24L) != 0) {
                if (stateOfPlatformEquals2) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            mboundView1Visibility = stateOfPlatformEquals1 ? 0 : 8;
            recyclerViewVisibility = stateOfPlatformEquals3 ? 8 : 0;
            mboundView7Visibility = stateOfPlatformEquals3 ? 0 : 8;
        }
        // When the flag is false the drawable stays null, which clears any earlier background on
        // mboundView2.
        if ((dirtyFlags & 0x28L) != 0) {
            if ((dirtyFlags & 0x28L) != 0) {
                dirtyFlags |= isSelectedOfPlatform ? 0x200000L : 0x100000L;
            }
            selectedBackground = isSelectedOfPlatform
                    ? getDrawableFromResource(this.mboundView2, R.drawable.yuanjiao_bg) : null;
        }
        // Mask 0x31 covers either count input or a full rebind, because the text uses both
        // numbers. A known count sets 0x100, which the next statement reads. Example: 4 devices of
        // 10 formats the string resource with 4 and 10, while -1 sets 0x200 and leaves the
        // formatted text null.
        if ((dirtyFlags & 0x31L) != 0) {
            numberOfDevicesUnknown = numberOfDevices == -1;
            if ((dirtyFlags & 0x31L) != 0) {
                if (numberOfDevicesUnknown) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        }
        // 0x100 is only set when the device count is known
        String countTextFormatted = (dirtyFlags & 0x100L) != 0
                ? this.mboundView5.getResources().getString(R.string.af_equipment_count_format,
                Integer.valueOf(numberOfDevices), Integer.valueOf(totalPlatform)) : null;
        // Reuses the state booleans from the earlier 0x24 block. With the same mask both blocks
        // run together, so the booleans are current. States other than 2 and 3 hide mboundView2.
        if ((dirtyFlags & 0x24L) != 0) {
            // mboundView2 is shown for states 2 and 3
            boolean stateOfPlatformEquals2Or3 = stateOfPlatformEquals3 || stateOfPlatformEquals2;
            if ((dirtyFlags & 0x24L) != 0) {
                dirtyFlags |= stateOfPlatformEquals2Or3 ? 0x800L : 0x400L;
            }
            if (!stateOfPlatformEquals2Or3) {
                mboundView2Visibility = 8;
            }
        }
        // Only a known count takes the formatted text. For -1, countText stays null and
        // mboundView5 is emptied.
        if ((dirtyFlags & 0x31L) != 0 && !numberOfDevicesUnknown) {
            countText = countTextFormatted;
        }
        // View writes come last, each guarded by the same mask as its computation, so views whose
        // inputs did not change are left untouched.
        if ((dirtyFlags & 0x24L) != 0) {
            this.mboundView1.setVisibility(mboundView1Visibility);
            this.mboundView2.setVisibility(mboundView2Visibility);
            this.mboundView7.setVisibility(mboundView7Visibility);
            this.recyclerView.setVisibility(recyclerViewVisibility);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView2, selectedBackground);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.mboundView3.setVisibility(platformNameVisibility);
            TextViewBindingAdapter.setText(this.mboundView4, platformName);
            this.mboundView6.setVisibility(platformNameVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, countText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 observable slots, so no field change can arrive.
        return false;
    }
}
