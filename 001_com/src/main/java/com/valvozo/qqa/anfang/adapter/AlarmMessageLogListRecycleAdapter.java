/*
 * Shows an alarm's handling log as a list in which each entry's operate type, 0 to 3, picks one of
 * four row layouts. getItemViewType returns that type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills the texts from the same entry. Phone and trail taps go out
 * through two listeners set by the caller. Type 2 rows also show the alarm's attached files in a
 * horizontal list driven by one shared file adapter. The setters store data but do not notify, so
 * the caller must refresh the list afterwards.
 */
package com.valvozo.qqa.anfang.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvozo.qqa.anfang.bean.AlarmMessageDetailBean;
import com.valvozo.qqa.customer.R;

import java.util.ArrayList;
import java.util.List;

public class AlarmMessageLogListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One entry per row; each entry's operate type also chooses that row's layout.
     */
    List<AlarmMessageDetailBean.WarningLogListBean> warningLogs = new ArrayList<>();
    /**
     * Files shown in the picture list of type 2 rows, held separately from the log entries.
     */
    List<AlarmMessageDetailBean.FileListBean> fileList = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;
    LinearLayoutManager layoutManager;
    /**
     * A single file adapter is shared by every type 2 row, so all such rows show the same file
     * list.
     */
    AlarmMessageFileRecycleAdapter fileAdapter;

    public AlarmMessageLogListRecycleAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fileAdapter = new AlarmMessageFileRecycleAdapter(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // the view type is the item operate type, see getItemViewType
        View view = null;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.af_item_message_alarm_detail_part0, parent, false);
                holder = new Holder0(view);
                view.setTag(holder);
                break;
            case 1:
                view = inflater.inflate(R.layout.af_item_message_alarm_detail_part1, parent, false);
                holder = new Holder1(view);
                view.setTag(holder);
                break;
            case 2:
                view = inflater.inflate(R.layout.af_item_message_alarm_detail_part2, parent, false);
                holder = new Holder2(view);
                view.setTag(holder);
                break;
            case 3:
                view = inflater.inflate(R.layout.af_item_message_alarm_detail_part3, parent, false);
                holder = new Holder3(view);
                view.setTag(holder);
                break;
            default:
                // Any type outside 0 to 3 gets an empty plain view, and onBindViewHolder leaves it
                // untouched.
                holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {};
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AlarmMessageDetailBean.WarningLogListBean bean = warningLogs.get(position);
        Holder0 holder0;
        Holder1 holder1;
        Holder2 holder2;
        Holder3 holder3;
        switch (bean.getOperateType()) {
            case 0:
                holder0 = (Holder0) holder;
                setTextOrEmpty(holder0.tv_time_part0, bean.getOperateTime());
                setTextOrEmpty(holder0.tv_name1_part0, bean.getOperater());
                setTextOrEmpty(holder0.tv_real_part0, bean.getWarningType());
                setTextOrEmpty(holder0.tv_suggestion_part0, bean.getOperateSuggestion());
                break;
            case 1:
                holder1 = (Holder1) holder;
                setTextOrEmpty(holder1.tv_desc_part1, bean.getOperateTypeDesc());
                setTextOrEmpty(holder1.tv_name_part1, bean.getOperater());
                setTextOrEmpty(holder1.tv_phone_part1, bean.getPhone());
                // A tap on the phone text passes this entry's number to the phone listener.
                bindPhoneClick(bean.getPhone(), holder1.tv_phone_part1);
                setTextOrEmpty(holder1.tv_time_part1, bean.getOperateTime());
                // The trail container is shown only when the entry's show flag is set and removed
                // from layout otherwise.
                holder1.ll_trail_part1.setVisibility(bean.getShow() ? View.VISIBLE : View.GONE);
                // The trail tap carries no data; the listener is expected to know which alarm it
                // belongs to.
                holder1.tv_trail_part1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trailClickListener.onTrailClick();
                    }
                });
                break;
            case 2:
                holder2 = (Holder2) holder;
                setTextOrEmpty(holder2.tv_time_part2, bean.getOperateTime());
                setTextOrEmpty(holder2.tv_name_part2, bean.getOperater());
                setTextOrEmpty(holder2.tv_phone_part2, bean.getPhone());
                bindPhoneClick(bean.getPhone(), holder2.tv_phone_part2);
                setTextOrEmpty(holder2.tv_suggestion_part2, bean.getOperateSuggestion());
                // With no files, the picture list is left without adapter changes.
                if (fileList.size() > 0) {
                    holder2.rcv_pic.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                    // A fresh horizontal layout manager is set on each bind, then the shared file
                    // adapter is attached and given the whole file list.
                    holder2.rcv_pic.setAdapter(fileAdapter);
                    fileAdapter.setData(fileList);
                    fileAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                holder3 = (Holder3) holder;
                setTextOrEmpty(holder3.tv_desc_part3, bean.getWarningDealDesc());
                setTextOrEmpty(holder3.tv_name_part3, bean.getOperater());
                setTextOrEmpty(holder3.tv_phone_part3, bean.getPhone());
                bindPhoneClick(bean.getPhone(), holder3.tv_phone_part3);
                break;
            default:;
        }
    }

    /**
     * The listener is set only for a non-null phone; with null the view keeps whatever listener it
     * already had.
     */
    private void bindPhoneClick(final String phone, TextView tv) {
        if (phone != null) {
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneClickListener.onPhoneClick(phone);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The raw operate type is the view type, which ties layout choice to onCreateViewHolder's
        // cases.
        return warningLogs.get(position).getOperateType();
    }

    @Override
    public int getItemCount() {
        return warningLogs.size();
    }

    /**
     * The given list is kept by reference, not copied; null empties the current list in place. No
     * notify is sent, so the caller must refresh the view.
     */
    public void setWarningLogs(List<AlarmMessageDetailBean.WarningLogListBean> warningLogs) {
        if (warningLogs != null) {
            this.warningLogs = warningLogs;
        } else {
            this.warningLogs.clear();
        }
    }

    /**
     * Same rule as setWarningLogs: the list is kept by reference and null clears the current one.
     */
    public void setFiles(List<AlarmMessageDetailBean.FileListBean> files) {
        if (files != null) {
            this.fileList = files;
        } else {
            this.fileList.clear();
        }
    }

    public static class Holder0 extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time_part0)
        TextView tv_time_part0;
        @BindView(R.id.tv_name1_part0)
        TextView tv_name1_part0;
        @BindView(R.id.tv_real_part0)
        TextView tv_real_part0;
        @BindView(R.id.tv_suggestion_part0)
        TextView tv_suggestion_part0;

        public Holder0(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class Holder1 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_desc_part1)
        TextView tv_desc_part1;
        @BindView(R.id.tv_name_part1) TextView tv_name_part1;
        @BindView(R.id.tv_phone_part1) TextView tv_phone_part1;
        @BindView(R.id.tv_time_part1) TextView tv_time_part1;
        @BindView(R.id.tv_trail_part1) TextView tv_trail_part1;
        @BindView(R.id.ll_trail_part1) LinearLayout ll_trail_part1;

        public Holder1(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class Holder2 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time_part2)
        TextView tv_time_part2;
        @BindView(R.id.tv_name_part2)
        TextView tv_name_part2;
        @BindView(R.id.tv_phone_part2)
        TextView tv_phone_part2;
        @BindView(R.id.tv_suggestion_part2)
        TextView tv_suggestion_part2;
        @BindView(R.id.rcv_pic)
        RecyclerView rcv_pic;

        public Holder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public static class Holder3 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_desc_part3)
        TextView tv_desc_part3;
        @BindView(R.id.tv_name_part3)
        TextView tv_name_part3;
        @BindView(R.id.tv_phone_part3)
        TextView tv_phone_part3;

        public Holder3(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Null text is shown as an empty string so a recycled row never keeps an older value; a null
     * view is skipped.
     */
    public void setTextOrEmpty(TextView tv, String str) {
        if (tv != null) {
            tv.setText(str == null ? "" : str);
        }
    }

    /**
     * Both listeners are called from click handlers without a null check, so they should be set
     * before rows can be tapped.
     */
    private PhoneClickListener phoneClickListener;
    private TrailClickListener trailClickListener;

    public interface PhoneClickListener {
        void onPhoneClick(String phone);
    }

    public void setPhoneClickListener(PhoneClickListener phoneClickListener) {
        this.phoneClickListener = phoneClickListener;
    }

    public interface TrailClickListener {
        void onTrailClick();
    }

    public void setTrailClickListener(TrailClickListener trailClickListener) {
        this.trailClickListener = trailClickListener;
    }
}
