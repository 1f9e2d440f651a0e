package com.valvozo.qqa.installer.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.holder.BaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表弹窗: 布局 (getPopupLayout) 里的 R.id.recyclerView 显示 items, 每项由子类 createHolder 生成,
 * 点击项回调 Callback.onItemClick
 */
public abstract class SimpleListPop<T> extends PopupWindow {

    public interface Callback<T> {
        void onItemClick(int position, T item);
    }

    private final Context context;
    private final List<T> items = new ArrayList<>();
    private Callback<T> callback;
    private boolean contentCreated;
    private final RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final int index = position;
            final T item = items.get(position);
            ((BaseHolder<T>) holder).bind(item);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onItemClick(index, item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    public SimpleListPop(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    public void setItems(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        adapter.notifyDataSetChanged();
    }

    @LayoutRes
    public int getPopupLayout() {
        return R.layout.pop_simple_list;
    }

    public abstract BaseHolder createHolder(ViewGroup parent);

    /** 首次显示时创建内容 (子类可覆盖 getPopupLayout) */
    private void ensureContent() {
        if (contentCreated) {
            return;
        }
        contentCreated = true;
        View view = LayoutInflater.from(context).inflate(getPopupLayout(), null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        setContentView(view);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        ensureContent();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        ensureContent();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        ensureContent();
        super.showAtLocation(parent, gravity, x, y);
    }
}
