/*
 * Shows an alarm's videos as a list of thumbnails, one image per video. Each row loads the video's
 * screenshot URL through Glide with a fallback image, and a tap goes to one of two abstract hooks
 * that subclasses provide. Data is given by reference through setVideos, and the caller must
 * notify the adapter to redraw.
 */
package com.valvozo.qqa.anfang.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valvozo.qqa.anfang.bean.Video;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.core.AppApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class AlarmMessageVideoRecycleAdapter extends RecyclerView.Adapter {

    List<Video> videos = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row is built by createHolder, so the cast to Holder always matches.
        bindHolder((Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        return createHolder(parent, viewType);
    }

    public AlarmMessageVideoRecycleAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.af_item_recycle_video, parent,
                false);
        Holder holder = new Holder(view);
        view.setTag(holder);
        return holder;
    }

    /**
     * Loads the screenshot for this video into the row's image and wires the tap.
     */
    public void bindHolder(Holder holder, int position) {
        final Video video = videos.get(position);
        Log.d("photoPath", video.getPrintScreen() == null ? "null" : video.getPrintScreen());
        // The screenshot path is resolved by the application before loading; the placeholder and
        // error image both switch on the linked flag, so a value of 1 uses the linked background
        // and anything else the plain one.
        Glide.with(activity).load(AppApplication.resolveUrl(video.getPrintScreen()))
                .apply(new RequestOptions()
                        .placeholder(video.getIsLianDongFlag() == 1 ? R.mipmap.af_alarm_video_liandong_bg : R.mipmap.af_alarm_video_bg)
                        .error(video.getIsLianDongFlag() == 1 ? R.mipmap.af_alarm_video_liandong_bg : R.mipmap.af_alarm_video_bg))
                .into(holder.iv_video);
        holder.iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty source URL goes to onVideoSrcClick with just that URL; an empty or
                // null one passes the whole video to onVideoClick.
                if (!TextUtils.isEmpty(video.getVideoSrc())) {
                    onVideoSrcClick(video.getVideoSrc());
                } else {
                    onVideoClick(video);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_video)
        ImageView iv_video;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    protected abstract void onVideoClick(Video video);

    protected abstract void onVideoSrcClick(String url);

    /**
     * Keeps the given list by reference; null clears the current list in place. No notify is sent.
     */
    public void setVideos(List<Video> videos) {
        if (videos != null) {
            this.videos = videos;
        } else {
            this.videos.clear();
        }
    }
}
