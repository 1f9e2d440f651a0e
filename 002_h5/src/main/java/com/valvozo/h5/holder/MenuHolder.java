/*
 * Row holder for a navigation menu list. It inflates a layout with a text view and a radio button.
 * On each setData it shows the menu's name, checks the radio button and enables the text only for
 * the selected menu.
 */
package com.valvozo.h5.holder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valvozo.h5.base.ItemHolder;
import com.valvozo.h5.bean.Menu;
import com.valvozo.h5.utils.ViewUtils;
import com.valvozo.web.R;

public class MenuHolder<T extends Menu> extends ItemHolder {
    private TextView textView;
    private RadioButton radioButton;


    @Override
    protected void bindData(Object data) {
        showMenu((T) data);
    }

    @Override
    protected View createView() {
        // This runs from ItemHolder's constructor. The two fields have no initializers, so the
        // values assigned here survive the subclass's initialization.
        View view = ViewUtils.inflate(R.layout.navi_menu_holder);
        textView = (TextView) view.findViewById(R.id.tvText);
        radioButton = (RadioButton) view.findViewById(R.id.RadioButton);
        return view;
    }

    protected void showMenu(T data) {
        textView.setText(data.getName());
        radioButton.setChecked(data.isSelected());
        textView.setEnabled(data.isSelected());
    }
}
