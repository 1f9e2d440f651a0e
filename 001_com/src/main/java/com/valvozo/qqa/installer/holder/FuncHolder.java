package com.valvozo.qqa.installer.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.model.FuncData;

/** A function row: its name and whether it is in use (holder_function_item). */
public class FuncHolder extends BaseHolder<FuncData> {
    private final TextView nameView;
    private final CheckBox stateView;

    public FuncHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        stateView = (CheckBox) itemView.findViewById(R.id.cb_state);
    }

    @Override
    public void bind(FuncData item) {
        nameView.setText(item.getName());
        stateView.setChecked(item.getStatus() == 1);
    }
}
