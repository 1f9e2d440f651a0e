/*
 * Callback pair told when an AFNewCustomBean is selected or deselected.
 */
package com.valvozo.qqa.anfang.adapter;

import com.valvozo.qqa.anfang.bean.AFNewCustomBean;

public interface CustomItemListener {
    void onItemSelected(AFNewCustomBean customBean);
    void onItemDeselected(AFNewCustomBean customBean);
}
