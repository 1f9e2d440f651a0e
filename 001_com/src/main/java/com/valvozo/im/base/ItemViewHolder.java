/*
 * Base RecyclerView holder that remembers the item and position from its last bind and passes
 * clicks and long clicks, with that position, to the listener the adapter supplies. It also offers
 * null-tolerant helpers for visibility, text and Glide image loading. Subclasses only implement
 * bindData; bind stores the state first, so getData and the click handlers see the new item.
 */
package com.valvozo.im.base;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {
    private volatile T data;
    protected volatile int position;

    protected RequestManager glide;
    private ItemListener<ItemViewHolder<T>> listener;

    public ItemViewHolder(View itemView, RequestManager glide) {
        super(itemView);
        this.glide = glide;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position stored at the last bind, not one looked up at click
                    // time, and does nothing until a listener has been set.
                    listener.onItemClick(ItemViewHolder.this, position);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    return listener.onItemLongClick(ItemViewHolder.this, position);
                }
                return false;
            }
        });
    }

    public T getData() {
        return data;
    }

    void bind(T item, int position) {
        // Any exception thrown by a subclass's bindData is printed and swallowed, so one bad item
        // leaves that row partly bound instead of crashing the list; data and position are already
        // updated by then.
        try {
            this.data = item;
            this.position = position;
            bindData(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void bindData(T item);

    public final void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public final void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    public final void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    public final void loadImage(ImageView imageView, String url) {
        // A null or empty url loads nothing, so the view keeps whatever image it showed before,
        // which in a recycled row may belong to an earlier item.
        if (imageView == null || this.glide == null || url == null || "".equals(url)) {
            return;
        }
        this.glide.load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    /**
     * 加载带有 loading 页面的图片
     *
     * @param imageView   视图
     * @param url         图片路径
     * @param placeholder loading 图片
     */
    public final void loadImage(ImageView imageView, String url, @DrawableRes int placeholder) {
        // -1 means no placeholder and falls back to the plain overload, which skips empty urls.
        if (placeholder == -1) {
            loadImage(imageView, url);
            return;
        }
        // 图片路径可以为空
        if (imageView == null || this.glide == null) {
            return;
        }
        this.glide.load(url).apply(RequestOptions.centerCropTransform().placeholder(placeholder)).into(imageView);
    }

    public final void loadImage(ImageView imageView, String url, RequestOptions options) {
        if (imageView == null || this.glide == null) {
            return;
        }
        // Null options load the url with Glide's defaults, without the center crop that the other
        // overloads apply.
        if (options != null) {
            this.glide.load(url).apply(options).into(imageView);
        } else {
            this.glide.load(url).into(imageView);
        }
    }

    void setListener(ItemListener<ItemViewHolder<T>> listener) {
        this.listener = listener;
    }

    public interface ItemListener<T> {
        void onItemClick(T viewHolder, int position);

        boolean onItemLongClick(T viewHolder, int position);
    }

    @Override
    public String toString() {
        // Appends the bound item, serialized as JSON by fastjson, to the default Object
        // description.
        return super.toString() + "---" + JSON.toJSONString(this.data);
    }
}
