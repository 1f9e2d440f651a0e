/*
 * Describes one bottom tab: its label, target URL, default and active icon URLs, optional params,
 * an activity name and style strings. Once bound to a view, it drives that tab's label, icon and
 * badge. Relative URLs and icon paths are resolved through the H5Activity passed to
 * setActivity(H5Activity), so that call must come before getUrl, the icon getters or setSelected.
 * initView must run before setSelected because setSelected uses the label view. Only name, url,
 * both icons, active, activity and params go through the Parcel. Style fields, views and the host
 * activity are not parcelled.
 */
package com.valvozo.h5.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvozo.h5.activity.H5Activity;
import com.valvozo.h5.utils.ViewUtils;
import com.valvozo.web.R;

import java.io.Serializable;
import java.util.Map;

public class FooterItem implements Parcelable, Serializable {
    private String name;
    private boolean active;
    private String url;
    private String defaultIcon;
    private String activeIcon;
    private Map<String, Object> params;
    private String activity;

    /**
     * These view references are filled by initView. They are not set by the constructors or
     * restored from a Parcel.
     */
    private TextView tvName;
    private ImageView icon;

    private String fontColor;
    private int fontSize;
    private String bgColor;
    private String activeBgColor;
    private TextView badgeView;
    /**
     * Set only by setActivity(H5Activity). The String overload of setActivity sets the activity
     * name instead.
     */
    private H5Activity baseActivity;

    public FooterItem() {
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getActiveBgColor() {
        return activeBgColor;
    }

    public void setActiveBgColor(String activeBgColor) {
        this.activeBgColor = activeBgColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public String getActivity() {
        return activity;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getUrl() {
        if (url == null || !url.contains("://")) {
            return baseActivity.resolveUrl(url);
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDefaultIcon() {
        // A null icon returns null without touching baseActivity.
        if (defaultIcon == null) return null;
        if (!defaultIcon.contains("://")) {
            return baseActivity.resolveUrl(defaultIcon);
        }

        return defaultIcon;
    }

    public void setDefaultIcon(String defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public String getActiveIcon() {
        if (activeIcon == null) return null;
        if (activeIcon.contains("://")) {
            return activeIcon;
        }
        return baseActivity.resolveUrl(activeIcon);
    }

    public void setActiveIcon(String activeIcon) {
        this.activeIcon = activeIcon;
    }


    public void initView(View view) {
        tvName = (TextView) view.findViewById(R.id.tvName);
        icon = (ImageView) view.findViewById(R.id.icon);
        badgeView = (TextView) view.findViewById(R.id.badge);
        tvName.setText(name);
        setSelected(active);
    }

    /**
     * Stores the state and enables the label only when the tab is selected. Glide then loads the
     * active or default icon. If the default icon is null or empty, no load happens, even when an
     * active icon is set.
     */
    public void setSelected(boolean selected) {
        this.active = selected;
        tvName.setEnabled(selected);
        if (!TextUtils.isEmpty(getDefaultIcon())) {
            Glide.with(ViewUtils.getContext())
                    .load(selected ? getActiveIcon() : getDefaultIcon())
                    .into(icon);
        }

    }

    public void setBadgeView(TextView badgeView) {
        this.badgeView = badgeView;
    }

    public void setBadge(int number) {
        if (badgeView == null) return;

        // Counts are clamped for display: 0 or less hides the badge, 1 to 99 shows the number, and
        // 100 or more shows "99+".
        if (number <= 0) {
            badgeView.setText("0");
            badgeView.setVisibility(View.INVISIBLE);
        } else if (number <= 99) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(String.valueOf(number));
        } else {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText("99+");
        }
    }

    public void setBadge(String text) {
        if (badgeView == null) return;

        // A null or empty text hides and clears the badge. Any other text is shown as given.
        if (TextUtils.isEmpty(text)) {
            badgeView.setVisibility(View.INVISIBLE);
            badgeView.setText("");
        } else {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(text);
        }
    }


    @Override
    public String toString() {
        // Style fields are left out of this text.
        return new StringBuffer()
                .append("name:").append(name)
                .append(",url:").append(url)
                .append(",defaultIcon:").append(defaultIcon)
                .append(",activeIcon:").append(activeIcon)
                .append(",activity:").append(activity)
                .append(",active:").append(active)
                .append(",params:").append(params + "")
                .toString();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two methods must change
     * together. params is read with this class's loader.
     */
    protected FooterItem(Parcel in) {
        name = in.readString();
        url = in.readString();
        defaultIcon = in.readString();
        activeIcon = in.readString();
        active = in.readByte() != 0;
        activity = in.readString();
        params = in.readHashMap(FooterItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(defaultIcon);
        dest.writeString(activeIcon);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(activity);
        // Each params value must be a type that Parcel.writeValue accepts, or writing fails.
        dest.writeMap(params);
    }

    @SuppressWarnings("unused")
    public static final Creator<FooterItem> CREATOR = new Creator<FooterItem>() {
        @Override
        public FooterItem createFromParcel(Parcel in) {
            return new FooterItem(in);
        }

        @Override
        public FooterItem[] newArray(int size) {
            return new FooterItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This overload stores the host used to resolve relative URLs and icons.
     */
    public void setActivity(H5Activity activity) {
        this.baseActivity = activity;
    }
}
