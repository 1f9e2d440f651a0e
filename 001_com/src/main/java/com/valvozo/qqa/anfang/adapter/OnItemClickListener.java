/*
 * Generic click callback that receives the clicked position and its value.
 */
package com.valvozo.qqa.anfang.adapter;

public interface OnItemClickListener<T> {
    void onItemClick(int pos, T value);
}
