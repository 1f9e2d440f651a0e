/*
 * Feeds a fixed three-page welcome sequence to a RecyclerView. The constructor fills the page list
 * with title, info and content drawable triples. Each page inflates layout_welcome_page and sets
 * its three image views from the triple at its position, with the adapter overrides just
 * forwarding to createPageViewHolder and bindPage.
 */
package com.valvozo.qqa.anfang.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvozo.qqa.customer.R;

import java.util.ArrayList;
import java.util.List;

public class WelcomeAdapter extends RecyclerView.Adapter {
    /**
     * Page order and count come from this list, which is only filled in the constructor.
     */
    private final List<PageImages> pageImages = new ArrayList<>();

    public WelcomeAdapter() {
        pageImages.add(new PageImages(R.drawable.ic_page1_title, R.drawable.ic_page1_info, R.drawable.ic_page1));
        pageImages.add(new PageImages(R.drawable.ic_page2_title, R.drawable.ic_page2_info, R.drawable.ic_page2));
        pageImages.add(new PageImages(R.drawable.ic_page3_title, R.drawable.ic_page3_info, R.drawable.ic_page3));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createPageViewHolder only makes WelcomeViewHolder instances.
        bindPage((WelcomeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return pageImages.size();
    }

    @NonNull
    public WelcomeViewHolder createPageViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WelcomeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_welcome_page, parent, false));
    }

    public void bindPage(@NonNull WelcomeViewHolder holder, int position) {
        final PageImages pageImages = getPage(position);
        holder.bindImages(pageImages);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to 2.
     */
    private PageImages getPage(int position) {
        return pageImages.get(position);
    }

    final static class WelcomeViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView titleView;
        public AppCompatImageView infoView;
        public AppCompatImageView contentView;

        WelcomeViewHolder(@NonNull final View itemView) {
            super(itemView);

            // Ids are read through valvozo.push.R, so layout_welcome_page must carry title, info
            // and content ids from there, or bindImages fails on a null view.
            titleView = itemView.findViewById(valvozo.push.R.id.title);
            infoView = itemView.findViewById(valvozo.push.R.id.info);
            contentView = itemView.findViewById(valvozo.push.R.id.content);
        }

        public void bindImages(PageImages pageImages) {
            titleView.setImageResource(pageImages.titleRes);
            infoView.setImageResource(pageImages.infoRes);
            contentView.setImageResource(pageImages.contentRes);
        }
    }

    /**
     * Three drawable resource ids shown together on one page.
     */
    final static class PageImages {
        private int titleRes;
        private int infoRes;
        private int contentRes;

        PageImages(int titleRes, int infoRes, int contentRes) {
            this.titleRes = titleRes;
            this.infoRes = infoRes;
            this.contentRes = contentRes;
        }
    }
}
