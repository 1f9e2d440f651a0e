package com.valvozo.qqa.installer.holder;

import android.widget.Space;

import com.valvozo.im.models.Menu;
import com.valvozo.qqa.installer.core.AppApplication;

/** An empty cell that keeps the place of a missing menu. */
public class SpacerHolder extends BaseHolder<Menu> {

    public SpacerHolder() {
        super(new Space(AppApplication.getAppContext()));
    }

    @Override
    public void bind(Menu item) {
    }
}
