/*
 * Holds one equipment entry for data binding, so layouts can read its @Bindable getters. The int
 * state drives both getMark and getState, so one setState call changes the label and the drawable
 * together. A non-null video makes getMark skip the state switch and return the stored mark. The
 * title, text and mark setters turn null or empty input into an empty string before storing it,
 * and getIcon substitutes a default glyph when no icon is set.
 */
package com.valvozo.qqa.anfang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.valvozo.app.utils.CommonUtils;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.core.AppApplication;

public class AFEquipmentBean extends BaseObservable {
    private String uniqueIdentifier;//唯一标识
    private String title;//标题
    private String text;//内容
    private String mark;//标记
    private String url;
    private String params;//其他参数
    private boolean point;
    /**
     * Starts at 0, which makes getState return null and getMark return an empty string until
     * setState is called.
     */
    private int state = 0;//状态
    /**
     * Only its nullness is used here: isVideo tests it, and a non-null value makes getMark return
     * the stored mark whatever the state.
     */
    private Video video;//是否是视频功能
    private boolean addEquipment;
    private String id;
    private String icon;//图标

    public AFEquipmentBean(String uniqueIdentifier, String title, String text, String mark, Video video) {
        this.uniqueIdentifier = uniqueIdentifier;
        this.title = title;
        this.text = text;
        this.mark = mark;
        this.video = video;
    }

    /**
     * Chains through the four-argument constructor, which passes a null video, so an entry built
     * this way has a null uniqueIdentifier and isVideo is false.
     */
    public AFEquipmentBean(String title, String text, String mark) {
        this(null, title, text, mark);
    }

    public AFEquipmentBean(String uniqueIdentifier, String title, String text, String mark) {
        this(uniqueIdentifier, title, text, mark, null);
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        // Normalising first means the stored title is never null after this setter runs; an equal
        // value leaves the field untouched.
        if (TextUtils.isEmpty(title))
            title = "";
        if (!title.equals(this.title)) {
            this.title = title;
        }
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
    public String getMark() {
        if (isVideo()) {
            return mark;
        }

        // Example: state 1 gives "设备布防", state 7 gives "设备报警", state -1 gives the stored mark, and
        // an unlisted value such as 0 or 3 gives an empty string.
        switch (state) {
            //1--设备布防，2--设备撤防，4--设备外出布防延时，7--设备报警
            case -1:
                return mark;
            case 1:
                return "设备布防";
            case 2:
                return "设备撤防";
            case 4:
                return "设备外出布防延时";
            case 7:
                return "设备报警";
            default:
                return "";
        }
    }

    public void setMark(String mark) {
        if (TextUtils.isEmpty(mark))
            mark = "";
        if (!mark.equals(this.mark)) {
            this.mark = mark;
        }
    }

    @Bindable
    public boolean isPoint() {
        return point;
    }

    public void setPoint(boolean point) {
        this.point = point;
    }

    //当前开关状态，-1离线，0无，2撤防，其他布防
    @Bindable
    public Drawable getState() {
        // Values 1, 4 and 7 have no case of their own and fall to the default armed shape; each
        // call looks the Drawable up again through the application context's resources.
        switch (state) {
            case -1:
                return AppApplication.getAppContext().getResources().getDrawable(R.drawable.af_off_line_shape);
            case 2:
                return AppApplication.getAppContext().getResources().getDrawable(R.drawable.af_che_fang_shape);
            case 0:
                return null;
            default:
                return AppApplication.getAppContext().getResources().getDrawable(R.drawable.af_bu_fang_shape);
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public boolean isVideo() {
        return video != null;
    }

    public boolean isAddEquipment() {
        return addEquipment;
    }

    public void setAddEquipment(boolean addEquipment) {
        this.addEquipment = addEquipment;
    }

    @Bindable
    public String getIcon() {
        // A null or empty icon is replaced by a fixed default glyph string, so bound views always
        // receive non-null text.
        return TextUtils.isEmpty(icon) ? "\ue691" : icon;
    }

    public void setIcon(String icon) {
        // The raw value goes through CommonUtils.formatIcon before it is stored, so getIcon later
        // returns whatever formatIcon produced.
        this.icon = CommonUtils.formatIcon(icon);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
