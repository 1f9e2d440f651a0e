/*
 * Displays AFNewCustomBean entries in two row kinds, chosen by each bean's view type: 5 gives a
 * shop row and any other value gives a host item row. Shop rows mirror isSelfZj in the activated
 * state of their name and icon. Host rows show the title, with a literal suffix for shared
 * entries, plus the current status, and forward container clicks to the HostItemClickListener.
 * setItems swaps the list but does not itself notify the RecyclerView.
 */
package com.valvozo.qqa.anfang.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvozo.qqa.anfang.bean.AFNewCustomBean;
import com.valvozo.qqa.customer.R;

import java.util.List;

public class HostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AFNewCustomBean> items;
    private HostItemClickListener clickListener;
    private LayoutInflater inflater;

    public HostAdapter(List<AFNewCustomBean> items, Activity context, HostItemClickListener listener) {
        this.items = items;
        clickListener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        // The view type here comes from getItemViewType, which reads it from the bean, so this
        // check and the one in onBindViewHolder agree on which holder class a row gets.
        if (viewType == 5) {
            View recordGroupView = inflater.inflate(R.layout.af_fragment_an_fang_shop, parent, false);
            holder = new HostShopViewHolder(recordGroupView);
        } else {
            View recordItemView = inflater.inflate(R.layout.af_activity_zhuji_item, parent, false);
            holder = new HostItemViewHolder(recordItemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AFNewCustomBean bean = items.get(position);
        final int viewType = bean.getViewType();

        if (viewType == 5) {

            HostShopViewHolder shopItemHolder = (HostShopViewHolder) holder;
            TextView nameText = shopItemHolder.nameText;
            nameText.setText(bean.getTitle());
            // Activated is set on every bind for both the name and the icon, so a recycled row
            // never keeps the previous bean's state.
            nameText.setActivated(bean.isSelfZj());
            shopItemHolder.iconView.setActivated(bean.isSelfZj());

        } else {

            HostItemViewHolder record = (HostItemViewHolder) holder;
            record.bind(bean);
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
     * Inner rather than static, so that bind can reach the adapter's clickListener.
     */
    class HostItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;

        TextView titleText;
        TextView statusText;

        public HostItemViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            titleText = (TextView) itemView.findViewById(com.valvozo.im.R.id.tv_content);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
        }

        public void bind(final AFNewCustomBean bean) {
            if (!bean.getIsShare())
                titleText.setText(bean.getTitle());
            else {
                titleText.setText(bean.getTitle() + "(共享)");
            }

            statusText.setText(bean.getCurrentStatus());
            // A fresh listener is set on every bind, so a recycled row reports the bean it now
            // shows, not the one it was created for.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null)
                        clickListener.onItemClick(bean);
                }
            });
        }
    }

    /**
     * A null list is ignored and the adapter keeps its previous items.
     */
    public void setItems(List<AFNewCustomBean> items) {
        if (items != null)
            this.items = items;
    }

    public interface HostItemClickListener {
        void onItemClick(AFNewCustomBean javabean);
    }


    public static class HostShopViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        View iconView;

        public HostShopViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(valvozo.push.R.id.icon);
        }
    }
}
