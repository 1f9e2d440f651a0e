/*
 * Describes a work-platform entry (group name, home display value, id, image, name, type and URL)
 * that can be passed between Android components as a Parcelable and also implements Serializable.
 * The Parcel constructor and writeToParcel must handle the fields in the same order and with the
 * same types, or values would land in the wrong fields after unparceling.
 */
package com.valvozo.qqa.installer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class WorkPlatform implements Parcelable, Serializable {
    private String groupName;
    private int homeDisplay;
    private int id;
    private String img;
    private String name;
    private int type;
    private String url;

    /**
     * Android requires this public static CREATOR to rebuild Parcelable instances; it delegates to
     * the Parcel constructor.
     */
    public static final Creator<WorkPlatform> CREATOR = new Creator<WorkPlatform>() {
        @Override
        public WorkPlatform createFromParcel(Parcel in) {
            return new WorkPlatform(in);
        }

        @Override
        public WorkPlatform[] newArray(int size) {
            return new WorkPlatform[size];
        }
    };

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getHomeDisplay() {
        return homeDisplay;
    }

    public void setHomeDisplay(int homeDisplay) {
        this.homeDisplay = homeDisplay;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public WorkPlatform() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: String, int, int, String,
     * String, int, String.
     */
    protected WorkPlatform(Parcel in) {
        groupName = in.readString();
        homeDisplay = in.readInt();
        id = in.readInt();
        img = in.readString();
        name = in.readString();
        type = in.readInt();
        url = in.readString();
    }

    /**
     * Only groupName, homeDisplay and name come from the arguments; id, img, type and url keep
     * their defaults of 0 or null.
     */
    public WorkPlatform(String groupName, int homeDisplay, String name) {
        this.groupName = groupName;
        this.homeDisplay = homeDisplay;
        this.id = id;
        this.img = img;
        this.name = name;
        this.type = type;
        this.url = url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added or reordered here must be changed the same way in the Parcel
        // constructor.
        dest.writeString(groupName);
        dest.writeInt(homeDisplay);
        dest.writeInt(id);
        dest.writeString(img);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(url);
    }
}
