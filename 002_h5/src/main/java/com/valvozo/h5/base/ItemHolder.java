/*
 * Abstract row holder. The constructor calls createView and tags the view with this holder so it
 * can be recovered from the view, and setData stores the item, then calls bindData.
 */
package com.valvozo.h5.base;

import android.view.View;

public abstract class ItemHolder<T> {
    private T data;
    private int position;
    private View itemView;

    public ItemHolder() {
        // createView runs inside this constructor, before a subclass's own field initializers. A
        // subclass field with an explicit initializer would therefore be reset after createView
        // sets it.
        this.itemView = createView();
        this.itemView.setTag(this);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setData(T data) {
        this.data = data;
        bindData(data);
    }

    public View getItemView() {
        return this.itemView;
    }

    protected abstract View createView();

    protected abstract void bindData(T data);
}
