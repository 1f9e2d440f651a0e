/*
 * Flattens a two-level tree of AFNewCustomBean entries into one RecyclerView list. Each bean's
 * view type picks among parent group rows (1), child rows (2), function names (3), function items
 * (4) and shop rows (5). Tapping a collapsed parent marks it expanded and asks the ChildLoader for
 * children; the rows appear once updateChildren stores the full child list and expandHelper
 * inserts the matching beans after the parent. Tapping an expanded parent removes as many
 * following rows as its saved child list holds. The list passed in is changed in place.
 */
package com.valvozo.qqa.anfang.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvozo.app.utils.CommonUtils;
import com.valvozo.qqa.anfang.bean.AFNewCustomBean;
import com.valvozo.qqa.anfang.callback.ChildLoader;
import com.valvozo.qqa.customer.R;

import java.util.ArrayList;
import java.util.List;

public class TreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AFNewCustomBean> items;
    private final LayoutInflater inflater;
    private TreeItemClickListener childClickListener;
    private TreePointListener pointListener;
    private final ChildLoader childLoader;
    /**
     * Every child bean across all groups. expandHelper filters it by parent id, so it has to be
     * set through updateChildren before an expansion can insert rows.
     */
    private List<AFNewCustomBean> allChildren;
    /**
     * Receives the index of the last row touched by an expand or collapse, and is only called when
     * non-null.
     */
    private TreeExpandListener expandListener;

    public TreeAdapter(List<AFNewCustomBean> items, FragmentActivity activity,
                       TreePointListener pointListener, TreeItemClickListener childClickListener, ChildLoader childLoader) {
        this.items = items;
        this.pointListener = pointListener;
        this.childClickListener = childClickListener;
        this.childLoader = childLoader;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                View parentView = inflater.inflate(R.layout.af_fragment_an_fang_new_parent_item, parent, false);
                holder = new ParentViewHolder(parentView);
                parentView.setTag(holder);
                break;

            case 2:
                View alarmView = inflater.inflate(R.layout.af_fragment_an_fang_new_child_item, parent, false);
                holder = new ChildViewHolder(alarmView);
                alarmView.setTag(holder);
                break;
            case 3:
                View functionNameView = inflater.inflate(R.layout.af_fragment_an_fang_new_function_name, parent, false);
                holder = new FunctionNameViewHolder(functionNameView);
                functionNameView.setTag(holder);
                break;
            case 4:
                View functionItemView = inflater.inflate(R.layout.af_fragment_an_fang_new_function_item, parent, false);
                holder = new FunctionViewHolder(functionItemView);
                functionItemView.setTag(holder);
                break;
            case 5:
                View shopView = inflater.inflate(R.layout.af_fragment_an_fang_shop, parent, false);
                holder = new ShopItemHolder(shopView);
                shopView.setTag(holder);
                break;
            // Unknown view types fall back to the child layout and holder, so a holder is always
            // returned.
            default:
                View defaultView = inflater.inflate(R.layout.af_fragment_an_fang_new_child_item, parent, false);
                holder = new ChildViewHolder(defaultView);
                defaultView.setTag(holder);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AFNewCustomBean bean = items.get(position);

        // The type is read again from the bean, matching the holder class built in
        // onCreateViewHolder. Parent rows get expandHelper as their listener, so their clicks
        // drive insertion and removal.
        switch (getItemViewType(position)) {
            case 1:
                ((ParentViewHolder) holder).bind(bean, expandHelper);
                break;
            case 2:
                ((ChildViewHolder) holder).bind(bean, childClickListener);
                break;
            case 3:
                FunctionNameViewHolder functionNameViewHolder = (FunctionNameViewHolder) holder;
                functionNameViewHolder.nameText.setText(bean.getTitle());
                break;
            case 4:
                FunctionViewHolder functionViewHolder = (FunctionViewHolder) holder;
                functionViewHolder.iconText.setText(CommonUtils.getIconText(bean.getIcon()));
                functionViewHolder.childText.setText(bean.getTitle());
                break;
            case 5:
                ShopItemHolder shopItemHolder = (ShopItemHolder) holder;
                TextView nameText = shopItemHolder.nameText;
                nameText.setText(bean.getTitle());
                nameText.setActivated(bean.isSelfZj());
                shopItemHolder.iconView.setActivated(bean.isSelfZj());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Stores the full child list unless it is null, then expands the parent through expandHelper.
     * A null argument keeps the earlier list, which is then filtered for this parent.
     */
    public void updateChildren(List<AFNewCustomBean> allChildren, AFNewCustomBean parent) {
        if (allChildren != null)
            this.allChildren = allChildren;
        if (expandHelper != null)
            expandHelper.onItemSelected(parent);
    }

    /**
     * Each insertion is reported with notifyItemInserted, so RecyclerView's positions stay in step
     * with the list.
     */
    private void insertItem(AFNewCustomBean afNewCustomBean, int position) {
        items.add(position, afNewCustomBean);
        notifyItemInserted(position);
    }

    class ParentViewHolder extends RecyclerView.ViewHolder {

        LinearLayout parentLayout;
        TextView titleView;
        ImageView arrowView;
        ImageView pointView;

        public ParentViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks up its views on every bind. It then sets the title (with the literal suffix for
         * shared groups), sets the arrow from isExpand so that recycled rows show the right state,
         * and attaches the click handlers.
         */
        public void bind(final AFNewCustomBean bean, final CustomItemListener listener) {
            parentLayout = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            titleView = (TextView) itemView.findViewById(R.id.tv_parent);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_expend);
            pointView = (ImageView) itemView.findViewById(R.id.tv_point); //点击事件

            if (!bean.getIsShare())
                titleView.setText(bean.getTitle());
            else titleView.setText(bean.getTitle() + "(共享)");
            // The "未分组" group hides its point button with INVISIBLE, which keeps the row's layout
            // unchanged.
            if ("未分组".equals(bean.getTitle())) {
                pointView.setVisibility(View.INVISIBLE);
            } else {
                pointView.setVisibility(View.VISIBLE);
            }

            if (bean.isExpand()) {
                arrowView.setImageResource(R.drawable.ic_arrow_down);
            } else {
                arrowView.setImageResource(R.drawable.ic_arrow_right);
            }

            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing calls onItemDeselected before clearing the flag, using the child
                    // list saved on expansion to know how many rows to remove. Expanding sets the
                    // flag and arrow at once, but the children only show when updateChildren later
                    // runs for this bean.
                    if (bean.isExpand()) {
                        listener.onItemDeselected(bean);
                        bean.setExpand(false);
                        arrowView.setImageResource(R.drawable.ic_arrow_right);
                    } else {
                        if (childLoader != null)
                            childLoader.loadChildren(bean);
                        bean.setExpand(true);
                        arrowView.setImageResource(R.drawable.ic_arrow_down);
                    }
                }
            });

            pointView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pointListener != null)
                        pointListener.onPointClick(bean);
                }
            });
        }
    }

    static final class ChildViewHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        TextView childTitle;

        public ChildViewHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.iv_pic);
            childTitle = (TextView) itemView.findViewById(R.id.tv_child);
        }

        public void bind(final AFNewCustomBean bean, final TreeItemClickListener listener) {
            // Type 1 beans show the equipment icon, and every other type shows the alarm-video
            // image.
            if (bean.getType() == 1) {
                picView.setImageResource(R.drawable.ic_equipment);
            } else {
                picView.setImageResource(R.mipmap.af_alarm_video);
            }

            // The shared suffix is added only when the bean is both a default group and shared.
            if (bean.isDefGroup() && bean.getIsShare()) {
                childTitle.setText(bean.getTitle() + "(共享)");
            } else {
                childTitle.setText(bean.getTitle());
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Beans with id -1 ignore taps and never reach the listener.
                    if (bean.getId() == -1) {
                        return;
                    }
                    if (listener != null)
                        listener.onChildClick(bean);
                }
            });
        }
    }

    /**
     * Any exception from the removal, such as an index past the end, is logged and swallowed, so
     * the collapse loop keeps going.
     */
    private void removeItem(int position) {
        try {
            items.remove(position);
            notifyItemRemoved(position);
        } catch (Exception e) {
            Log.e("remove", "移除子布局数据出错");
        }
    }

    public interface TreeItemClickListener {
        void onChildClick(AFNewCustomBean bean);
    }

    class FunctionViewHolder extends RecyclerView.ViewHolder {

        TextView iconText;

        TextView childText;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            iconText = (TextView) itemView.findViewById(R.id.tv_icon);
            childText = (TextView) itemView.findViewById(R.id.tv_child);
        }
    }

    public interface TreePointListener {
        void onPointClick(AFNewCustomBean javabean);
    }

    private CustomItemListener expandHelper = new CustomItemListener() {
        @Override
        public void onItemSelected(AFNewCustomBean parentBean) {
            // lastIndexOf relies on AFNewCustomBean equality to find the parent's row.
            int parentIndex = items.lastIndexOf(parentBean);
            List<AFNewCustomBean> currentChildren = new ArrayList<AFNewCustomBean>();
            // Children whose childId equals the parent's id belong to it. The filtered list is
            // saved on the parent even when it is empty, so a later collapse knows how many rows
            // to remove.
            for (AFNewCustomBean bean : allChildren) {
                if (bean.getChildId() == parentBean.getId())
                    currentChildren.add(bean); //筛选出当前分组对应的子节点
            }
            items.get(parentIndex).setChildList(currentChildren);

            if (currentChildren.size() == 0)
                return;

            // Inserting from last to first at the same index keeps the order. For children a, b, c
            // under a parent at 4: c goes to 5, then b goes to 5 and pushes c to 6, then a goes to
            // 5. They end as a, b, c at rows 5 to 7.
            for (int i = currentChildren.size() - 1; i > -1; i--) {
                insertItem(currentChildren.get(i), parentIndex + 1);
            }

            // Checked after insertion, this holds only when the parent was the last row and
            // exactly one child was added. A parent at 4 in five rows plus one child gives six
            // rows, and the listener receives 5.
            if (parentIndex == items.size() - 2) {
                if (expandListener != null)
                    expandListener.onChildrenChanged(parentIndex + currentChildren.size());
            }
        }

        @Override
        public void onItemDeselected(AFNewCustomBean parentBean) {
            // Removes at parentIndex + 1 once per saved child, because each removal shifts the
            // next row up: three children under a parent at 4 mean removing index 5 three times. A
            // null child list returns early without notifying.
            int parentIndex = items.lastIndexOf(parentBean);
            List<AFNewCustomBean> results = parentBean.getChildList();
            if (results == null)
                return;
            for (int i = 1; i < results.size() + 1; i++) {
                removeItem(parentIndex + 1);
            }

            if (expandListener != null)
                expandListener.onChildrenChanged(parentIndex);
        }
    };

    /**
     * rangeEnd is the last affected row: after expansion, the last inserted child; after collapse,
     * the parent itself.
     */
    public interface TreeExpandListener {
        void onChildrenChanged(int rangeEnd);
    }

    class FunctionNameViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public FunctionNameViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }


    public static class ShopItemHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        View iconView;

        public ShopItemHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(valvozo.push.R.id.icon);
        }
    }
}
