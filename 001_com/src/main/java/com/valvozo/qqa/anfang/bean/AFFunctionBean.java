/*
 * Describes one function entry for data binding: an id, a label, an icon and two flags telling
 * whether the entry is a divider line and whether it can be clicked.
 */
package com.valvozo.qqa.anfang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.valvozo.app.utils.IconFont;

public class AFFunctionBean extends BaseObservable {
    private String id;//标识id
    private String text;//标题内容
    /**
     * Both flags are transient, so Java serialization leaves them out.
     */
    private transient boolean line;//是否是分割线
    private transient boolean activated;//是否可以点击
    private String icon;

    public AFFunctionBean(String id, String text, boolean line, boolean activated, String icon) {
        this.id = id;
        this.text = text;
        this.line = line;
        this.activated = activated;
        // The icon is routed through setIcon, which stores it as given.
        setIcon(icon);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Bindable
    public String getText() {
        return text;
    }

    public void setText(String text) {
        if (TextUtils.isEmpty(text))
            text = "";
        if (!text.equals(this.text)) {
            this.text = text;
        }
    }

    @Bindable
    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        if (this.activated != activated) {
            this.activated = activated;
            // Change notification fires with property id 1, and only when the flag actually flips.
            notifyPropertyChanged(1);
        }
    }

    @Bindable
    public boolean isLine() {
        return line;
    }

    public void setLine(boolean line) {
        if (this.line != line) {
            this.line = line;
        }
    }

    @Bindable
    public String getIcon() {
        // An empty or null icon falls back to the IconFont entry named icon-zhubaodian.
        return TextUtils.isEmpty(icon) ? IconFont.getIcon("icon-zhubaodian") : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
