/*
 * Lists an untyped collection of function entries, each shown by a FuncHolder inflated from
 * holder_function_item and filled by passing it the raw element. The adapter keeps the caller's
 * list rather than a copy, so later edits show up once the caller notifies the adapter.
 */
package com.valvozo.qqa.installer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.holder.BaseHolder;
import com.valvozo.qqa.installer.holder.FuncHolder;

import java.util.List;

public class FunctionAdapter extends RecyclerView.Adapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    private List functions;

    public FunctionAdapter(List functions){
        this.functions = functions;
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        return new FuncHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_function_item, parent, false));
    }

    public void bindHolder(BaseHolder holder, int position) {
        holder.bind(functions.get(position));
    }

    @Override
    public int getItemCount() {
        return functions.size();
    }

    /**
     * Always 0, because every row uses the same holder type.
     */
    @Override
    public int getItemViewType(int position){
        return 0;
    }
}
