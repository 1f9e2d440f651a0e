/*
 * Binds one equipment list row. An observable AFEquipmentBean supplies title, text, mark, icon
 * choice, divider and background, while a listener and a position are kept only for the row click.
 * setEquipment registers the bean as observed slot 0, so property changes on it reach
 * onFieldChange and set one dirty bit per property instead of forcing a full rebind.
 * executeBindings copies and clears the flags and updates only the views whose mask matches, with
 * 0x100 as the full-rebind bit set by invalidateAll. A click on the root view passes the current
 * position and bean to the listener.
 */
package com.valvozo.qqa.installer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvozo.qqa.anfang.adapter.OnItemClickListener;
import com.valvozo.qqa.anfang.bean.AFEquipmentBean;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.widget.IconView;

public class EquipmentItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Root of the row, and the only view that carries the click callback.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView subtitleText;
    @Nullable
    private AFEquipmentBean mEquipment;
    @NonNull
    private final TextView markText;
    @NonNull
    private final IconView statusIcon;
    @NonNull
    private final LinearLayout actionLayout;
    @Nullable
    private int mPosition;
    @Nullable
    private OnItemClickListener mListener;
    @NonNull
    private final ImageView equipmentIcon;
    @NonNull
    private final View pointDivider;
    /**
     * Created once with id 1 and never replaced.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View backgroundView;

    /**
     * Bits: 0x1 bean replaced or all its properties changed, 0x2 listener, 0x4 position, 0x8 to
     * 0x80 single bean properties, 0x100 full rebind. The -1 start is overwritten by invalidateAll
     * in the constructor.
     */
    private long mDirtyFlags = -1L;

    public EquipmentItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View layout) {
        // The 1 gives the superclass one observable slot, which updateRegistration(0, ...) fills
        // with the bean.
        super(bindingComponent, layout, 1);
        final Object[] bindings = mapBindings(bindingComponent, layout, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.markText = (TextView) bindings[3];
        this.markText.setTag(null);
        this.statusIcon = (IconView) bindings[4];
        this.statusIcon.setTag(null);
        this.actionLayout = (LinearLayout) bindings[5];
        this.actionLayout.setTag(null);
        this.equipmentIcon = (ImageView) bindings[6];
        this.equipmentIcon.setTag(null);
        this.pointDivider = (View) bindings[7];
        this.pointDivider.setTag(null);
        this.backgroundView = (View) bindings[8];
        this.backgroundView.setTag(null);
        setRootTag(layout);
        // Built before invalidateAll queues the first bind, which attaches it to the root.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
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
        if (25 == variableId) {
            setEquipment((AFEquipmentBean) variable);
        } else if (28 == variableId) {
            setListener((OnItemClickListener) variable);
        } else if (38 == variableId) {
            setPosition((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEquipment(@Nullable AFEquipmentBean equipment) {
        // Moves the observer from the previously bound bean to this one, so only the current
        // bean's changes mark the row dirty.
        updateRegistration(0, equipment);
        this.mEquipment = equipment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    public void setListener(@Nullable OnItemClickListener listener) {
        // Bit 0x2 appears in no mask of executeBindings, because the listener is read only when a
        // click happens.
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    public void setPosition(int position) {
        // Like the listener, bit 0x4 triggers no view update; the click callback reads the
        // position directly.
        this.mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the bean, is the only observed object. Returning true tells the superclass a
        // rebind is needed.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeEquipment((AFEquipmentBean) object, fieldId);
    }

    // maps a changed property of the bound equipment to its dirty bit
    private boolean onChangeEquipment(AFEquipmentBean equipment, int fieldId) {
        // fieldId 0 means all properties changed and sets 0x1, which is part of every bean mask.
        // The others set single bits: 42 the title, 41 the text, 30 the mark, 37 the point divider
        // and 40 the state background. Unknown ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        if (fieldId == 42) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        if (fieldId == 41) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        if (fieldId == 30) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        if (fieldId == 37) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        if (fieldId == 40) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final AFEquipmentBean equipment = mEquipment;
        final OnItemClickListener listener = mListener;
        final int position = mPosition;
        int statusIconVisibility = 0;
        int markVisibility = 0;
        int actionLayoutVisibility = 0;
        int pointDividerVisibility = 0;
        String equipmentTitle = null;
        String equipmentText = null;
        String equipmentMark = null;
        Drawable equipmentIconDrawable = null;
        Drawable equipmentState = null;

        // 0x1f9 is the union of 0x100 and every bean-related bit, leaving out 0x2 and 0x4. A null
        // bean leaves every string and drawable null and every flag false.
        if ((dirtyFlags & 0x1f9L) != 0) {
            actionLayoutVisibility = 8;
            if ((dirtyFlags & 0x141L) != 0) {
                boolean equipmentIsPoint = false;
                if (equipment != null) {
                    equipmentIsPoint = equipment.isPoint();
                }
                if ((dirtyFlags & 0x141L) != 0) {
                    if (equipmentIsPoint) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // A point shows the divider (0, VISIBLE), and anything else hides it (8, GONE).
                pointDividerVisibility = equipmentIsPoint ? 0 : 8;
            }
            if ((dirtyFlags & 0x109L) != 0) {
                if (equipment != null) {
                    equipmentTitle = equipment.getTitle();
                }
            }
            if ((dirtyFlags & 0x111L) != 0) {
                if (equipment != null) {
                    equipmentText = equipment.getText();
                }
            }
            if ((dirtyFlags & 0x181L) != 0) {
                if (equipment != null) {
                    equipmentState = equipment.getState();
                }
            }
            // The add-equipment and video flags have no property bit of their own, so they refresh
            // only when the bean is replaced, when all its properties change, or on a full rebind.
            // Example: add-equipment true and video false give status icon VISIBLE, action layout
            // GONE, the plain icon and a VISIBLE mark. Video true makes the mark INVISIBLE (4),
            // which keeps its space.
            if ((dirtyFlags & 0x101L) != 0) {
                boolean isAddEquipment = false;
                boolean isVideo = false;
                if (equipment != null) {
                    isAddEquipment = equipment.isAddEquipment();
                    isVideo = equipment.isVideo();
                }
                if ((dirtyFlags & 0x101L) != 0) {
                    if (isAddEquipment) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x101L) != 0) {
                    if (isVideo) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                    }
                }
                statusIconVisibility = isAddEquipment ? 0 : 8;
                if (!isAddEquipment) {
                    actionLayoutVisibility = 0;
                }
                if (isVideo) {
                    equipmentIconDrawable = getDrawableFromResource(equipmentIcon, R.drawable.ic_equipment_video);
                } else {
                    equipmentIconDrawable = getDrawableFromResource(equipmentIcon, R.drawable.ic_equipment);
                }
                markVisibility = isVideo ? 4 : 0;
            } else {
                actionLayoutVisibility = 0;
            }
            if ((dirtyFlags & 0x121L) != 0) {
                if (equipment != null) {
                    equipmentMark = equipment.getMark();
                }
            }
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // The callback object never changes, so it is attached only on a full rebind.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, equipmentTitle);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, equipmentText);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            TextViewBindingAdapter.setText(this.markText, equipmentMark);
        }
        // These four views share mask 0x101 because they all depend on the two flags.
        if ((dirtyFlags & 0x101L) != 0) {
            this.markText.setVisibility(markVisibility);
            this.statusIcon.setVisibility(statusIconVisibility);
            this.actionLayout.setVisibility(actionLayoutVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.equipmentIcon, equipmentIconDrawable);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            this.pointDivider.setVisibility(pointDividerVisibility);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // The bean's state drawable is used as is, and null clears the background.
            ViewBindingAdapter.setBackground(this.backgroundView, equipmentState);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        final AFEquipmentBean equipment = mEquipment;
        final int position = mPosition;
        final OnItemClickListener listener = mListener;
        if (listener != null) {
            listener.onItemClick(position, equipment);
        }
    }
}
