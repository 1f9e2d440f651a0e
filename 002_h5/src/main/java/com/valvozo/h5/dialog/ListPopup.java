/*
 * Generic drop-down popup that lists items of type T in a ListView, with the row views supplied by
 * the subclass through createAdapter. The constructor inflates the layout and wires a
 * ViewHolderAdapter backed by the items list, so setItems only swaps that list's contents and
 * notifies the adapter. A row click first dismisses the popup when dismissOnItemClick is set, then
 * passes the index and item to the listener. When dimBackground is on, the four-argument
 * showAsDropDown lowers the host activity's window alpha, and a dismiss listener restores it.
 */
package com.valvozo.h5.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valvozo.h5.adapter.ViewHolderAdapter;
import com.valvozo.h5.base.ItemHolder;
import com.valvozo.web.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ListPopup<T> extends PopupWindow {
    /**
     * Shared with the adapter by reference. Only its contents are ever replaced, which keeps the
     * adapter looking at the same list.
     */
    private List<T> items = new ArrayList<>();
    private ViewHolderAdapter<T> adapter;
    private ListView listView;
    private ItemClickListener<T> itemClickListener;
    private Activity activity;
    /**
     * Both constructors set this to true.
     */
    private boolean dismissOnItemClick;
    private View contentView;
    private boolean dimBackground = true;

    public interface ItemClickListener<E> {
        void onItemClick(int index, E item);
    }

    public ListPopup(Activity activity) {
        this.activity = activity;
        this.dismissOnItemClick = true;
        initView();
    }

    public ListPopup(Activity activity, boolean dimBackground) {
        this.activity = activity;
        this.dismissOnItemClick = true;
        // Assigned before initView, which reads it to decide whether to register the dismiss
        // listener that restores the alpha.
        this.dimBackground = dimBackground;
        initView();
    }

    public Activity getActivity() {
        return activity;
    }

    private void initView() {
        // Without an activity nothing is built, and listView and adapter stay null.
        // setDividerColor and setListBackground then do nothing, and setItems only stores the
        // items.
        if (activity == null) {
            return;
        }

        contentView = View.inflate(activity, R.layout.pop_top_menu, null);
        setContentView(contentView);
        listView = (ListView) contentView.findViewById(R.id.listView);
        adapter = new ViewHolderAdapter<T>(items) {

            @Override
            protected ItemHolder<T> createViewHolder() {
                // Each row holder comes from the subclass's createAdapter.
                return createAdapter();
            }
        };
        listView.setAdapter(adapter);
        adapter.setListener(new ViewHolderAdapter.OnItemClickListener<T>() {
            @Override
            public void onItemClick(int poisition, T cItem) {
                // Dismissing first means the window alpha is already restored by the dismiss
                // listener when the item listener runs.
                if (dismissOnItemClick) {
                    dismiss();
                }

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(poisition, cItem);
                }
            }
        });

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setTouchable(true);
        if (dimBackground) {
            // PopupWindow keeps a single dismiss listener, so a later setOnDismissListener call
            // replaces this alpha restore.
            setOnDismissListener(new OnDismissListener() {
                // 使用透明度实现窗口背景渐淡的效果
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });
        }
    }

    /**
     * Called through the adapter whenever it needs a new row holder.
     */
    public abstract ItemHolder<T> createAdapter();

    public void setItems(List<T> newItems) {
        // A null list is ignored and keeps the current items; an empty list clears them.
        if (newItems == null) {
            return;
        }

        this.items.clear();
        this.items.addAll(newItems);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public void setDividerColor(int color) {
        if (listView == null) {
            return;
        }
        listView.setDivider(new ColorDrawable(color));
        // The divider is 1 pixel high in the given colour.
        listView.setDividerHeight(1);
    }

    public void setListBackground(ColorDrawable background) {
        if (listView == null) {
            return;
        }
        listView.setBackground(background);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (dimBackground) {
            // Only this overload dims the screen, setting the whole activity window to 0.8 alpha
            // before the popup appears.
            setWindowAlpha(0.8f);
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * 设置Window的透明度
     *
     * @param value
     */
    private void setWindowAlpha(float value) {
        // Any exception, for example one caused by a null activity, is swallowed, so a failed dim
        // or restore does not stop the popup from showing or dismissing.
        try {
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.alpha = value;
            getActivity().getWindow().setAttributes(params);
        } catch (Exception e) {
        }
    }
}
