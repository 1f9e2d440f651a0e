package com.valvozo.qqa.installer.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.valvozo.app.utils.CommonUtils;
import com.valvozo.qqa.installer.R;

/** A popup row that shows the name of a ListItem (holder_simple_text). */
public class SimpleTextHolder extends BaseHolder<ListItem> {
    private final TextView nameView;

    public SimpleTextHolder(ViewGroup parent) {
        super(CommonUtils.inflate(R.layout.holder_simple_text, parent));
        nameView = (TextView) itemView.findViewById(R.id.tvName);
    }

    @Override
    public void bind(ListItem item) {
        nameView.setText(item == null ? "" : item.getItemName());
    }
}
