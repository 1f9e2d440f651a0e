/*
 * Shows the file images attached to an alarm detail as a list of thumbnails. Each row loads its
 * path through AppApplication.resolveUrl with Glide, falling back to a placeholder on load or
 * error. Tapping a thumbnail opens an ImageBrowserPopup built from every file path in the list,
 * with the tapped path given as the one to show.
 */
package com.valvozo.qqa.anfang.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valvozo.qqa.anfang.bean.AlarmMessageDetailBean;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.widget.ImageBrowserPopup;

import java.util.ArrayList;
import java.util.List;

public class AlarmMessageFileRecycleAdapter extends RecyclerView.Adapter<AlarmMessageFileRecycleAdapter.Holder> {
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    /**
     * Replaced wholesale by setData; bindHolder and the click handler both read it at the time
     * they run.
     */
    List<AlarmMessageDetailBean.FileListBean> files = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;

    public AlarmMessageFileRecycleAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    public Holder createHolder(ViewGroup viewGroup, int viewType) {
        AlarmMessageDetailBean.FileListBean bean = files.get(viewType);
        View convertView2 = inflater.inflate(
                R.layout.af_item_recycle_video, null, false);
        Holder holder = new Holder(convertView2);
        convertView2.setTag(holder);
        return holder;
    }

    public void bindHolder(final Holder holder, int i) {
        final AlarmMessageDetailBean.FileListBean bean = files.get(i);

        // Logs the resolved URL under the "photoPath" tag before loading it.
        Log.d("photoPath", AppApplication.resolveUrl(bean.getPath()));
        Glide.with(activity).load(AppApplication.resolveUrl(bean.getPath()))
                .apply(new RequestOptions().placeholder(R.mipmap.af_alarm_file_bg).error(R.mipmap.af_alarm_file_bg))
                .into(holder.iv_video);
        holder.iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The local list shadows the field, which is why the loop names the outer
                // instance; it is rebuilt on each tap, so it matches the list current at that
                // moment.
                List<String> files = new ArrayList<String>();
                for (int i = 0; i < AlarmMessageFileRecycleAdapter.this.files.size(); i++) {
                    files.add(AlarmMessageFileRecycleAdapter.this.files.get(i).getPath());
                }
                // The popup gets the raw paths, not the resolved URLs used for the thumbnails.
                String[] path = files.toArray(new String[files.size()]);
                new ImageBrowserPopup(activity, path, bean.getPath()).showAtLocation(holder.iv_video, Gravity.TOP, 0, 0);

            }
        });

    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * A non-null list is kept by reference, so later changes by the caller show here; null empties
     * whatever list is currently held, which may be a list the caller passed earlier.
     */
    public void setData(List<AlarmMessageDetailBean.FileListBean> beans) {
        if (beans != null) {
            this.files = beans;

        } else files.clear();
    }


    /**
     * Static, unlike the other adapter's holder, so it holds no reference to the adapter.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_video)
        ImageView iv_video;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
