/*
 * Shows a scrolling list of alarm messages, one inflated row per AlarmMessageBean. bindHolder
 * fills the text fields, then picks the row's video preview and tap action from the first source
 * the bean has, checked in this order: a "pw" linkage with a video source, a cloud record, an sxt
 * entity, an nvr entity, or none. It also sets a status badge. Taps are forwarded to an optional
 * ItemListener. setData replaces the list, appendData extends it, and both redraw every row.
 */
package com.valvozo.qqa.anfang.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valvozo.qqa.anfang.bean.AlarmMessageBean;
import com.valvozo.qqa.anfang.bean.Video;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.core.AppApplication;

import java.util.ArrayList;
import java.util.List;

public class AlarmMessageAdapter extends RecyclerView.Adapter<AlarmMessageAdapter.Holder> {
    /**
     * May stay null; every click handler reads it at tap time, so it can be set before or after
     * rows are bound.
     */
    private ItemListener listener;

    public void setItemListener(ItemListener listener) {
        this.listener = listener;
    }

    public interface ItemListener {
        void onItemClick(AlarmMessageBean alarmMessageBean);

        void onVideoUrlClick(String path);

        void onVideoClick(Video video);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Backing list whose index equals the adapter position; getItemCount and bindHolder both read
     * it.
     */
    List<AlarmMessageBean> beans = new ArrayList<>();

    public AlarmMessageAdapter(Activity activity) {
        mInflater = LayoutInflater.from(activity);
    }

    private LayoutInflater mInflater;

    /**
     * viewType is ignored, so every row uses the same layout; inflating with the parent but attach
     * false lets the row take the parent's layout params.
     */
    public Holder createHolder(ViewGroup viewGroup, int viewType) {
        View convertView2 = mInflater.inflate(
                R.layout.af_item_message_alarm, viewGroup, false);
        Holder holder = new Holder(convertView2);
        convertView2.setTag(holder);

        return holder;
    }

    public void bindHolder(final Holder holder, int i) {
        // Final so the click lambdas below keep the bean of this binding even after the holder is
        // recycled.
        final AlarmMessageBean bean = beans.get(i);
        setTextSafe(holder.tv_time, bean.getCreateTime());
        String standardDesc = bean.getStandardCodeDesc();
        // Only the description is defaulted, so a comment like "Door open" with no description
        // shows "Door open" instead of "Door opennull".
        if (standardDesc == null) {
            standardDesc = "";
        }
        setTextSafe(holder.tv_content, bean.getEventComments() + standardDesc);
        setTextSafe(holder.tv_code, bean.getAreaCode());
        setTextSafe(holder.tv_place, bean.getSectorPlace());
        setTextSafe(holder.tv_status, bean.getDealStatus());

        //联动录像：PW
        if ("pw".equalsIgnoreCase(bean.getLinkageid()) && !TextUtils.isEmpty(bean.getVideoSrc())) {//联动录像
            Glide.with(holder.iv_video)
                    .load(R.mipmap.af_alarm_video_liandong_bg)
                    .apply(new RequestOptions())
                    .into(holder.iv_video);
            holder.iv_video.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onVideoUrlClick(bean.getVideoSrc());
                }
            });
            // Each video branch re-enables clicking because a recycled holder may come from a row
            // where the final branch turned it off.
            holder.iv_video.setClickable(true);
            holder.tv_cloud_type.setText(R.string.cloud_type_1);
        } else if (bean.getCloudRecord() != null) {//云录像
            Glide.with(holder.iv_video)
                    .load(R.mipmap.af_alarm_video_liandong_bg)
                    .apply(new RequestOptions())
                    .into(holder.iv_video);
            holder.iv_video.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onVideoClick(bean.getCloudRecord());
                }
            });
            holder.iv_video.setClickable(true);
            holder.tv_cloud_type.setText(R.string.cloud_type_1);
        } else if (bean.getSxtEntity() != null) {//摄像机
            Glide.with(holder.iv_video)
                    .load(AppApplication.resolveUrl(bean.getSxtEntity().getPrintScreen()))
                    .apply(new RequestOptions().placeholder(R.mipmap.af_alarm_video_bg).error(R.mipmap.af_alarm_video_bg))
                    .into(holder.iv_video);
            holder.iv_video.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onVideoClick(bean.getSxtEntity());
                }
            });
            holder.iv_video.setClickable(true);
            // Camera and NVR rows blank the type text so a recycled row does not keep the label
            // from its previous bean.
            holder.tv_cloud_type.setText("");
        } else if (bean.getNvrEntity() != null) {//NVR视频
            Glide.with(holder.iv_video)
                    .load(AppApplication.resolveUrl(bean.getNvrEntity().getPrintScreen()))
                    .apply(new RequestOptions().placeholder(R.mipmap.af_alarm_video_bg).error(R.mipmap.af_alarm_video_bg))
                    .into(holder.iv_video);
            holder.iv_video.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onVideoClick(bean.getNvrEntity());
                }
            });
            holder.iv_video.setClickable(true);
            holder.tv_cloud_type.setText("");
        } else {
            Glide.with(holder.iv_video)
                    .load(R.mipmap.af_alarm_video_bg_error)
                    .into(holder.iv_video);
            // Clearing the listener stops a recycled row from still opening the previous bean's
            // video.
            holder.iv_video.setOnClickListener(null);
            holder.iv_video.setClickable(false);
            holder.tv_cloud_type.setText(R.string.cloud_type_2);

        }
        // Calling equals on the literal keeps a null warning value safe; it falls to the last
        // branch, like any other unmatched value.
        if ("真警".equals(bean.getIsRealWarning())) {
            holder.iv_video_status.setBackgroundResource(R.mipmap.af_alarm_baojing);
        } else if ("误报".equals(bean.getIsRealWarning())) {
            holder.iv_video_status.setBackgroundResource(R.mipmap.af_alarm_wubao);

        } else {
            // Resource id 0 removes the background, clearing any badge left from an earlier bind.
            holder.iv_video_status.setBackgroundResource(0);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Clears first and then reuses appendData, so a null or empty list leaves the adapter empty
     * but still refreshes it.
     */
    public void setData(List<AlarmMessageBean> beans) {
        this.beans.clear();
        appendData(beans);
    }

    public void appendData(List<AlarmMessageBean> beans) {
        // Null or empty input adds nothing, but the full redraw below runs anyway.
        if (beans != null && beans.size() >= 1) {
            this.beans.addAll(beans);
        }
        notifyDataSetChanged();
    }

    /**
     * A null view is skipped, and null text becomes an empty string so recycled rows never keep
     * old text.
     */
    public void setTextSafe(TextView tv, String content) {
        if (tv != null) {
            tv.setText(content == null ? "" : content);
        }
    }

    /**
     * Non-static, so each holder is tied to its adapter instance; its fields are filled by
     * ButterKnife in the constructor.
     */
    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(com.valvozo.im.R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_code)
        TextView tv_code;
        @BindView(R.id.tv_place)
        TextView tv_place;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_cloud_type)
        TextView tv_cloud_type;
        @BindView(R.id.iv_video)
        ImageView iv_video;
        @BindView(R.id.iv_video_status)
        ImageView iv_video_status;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
