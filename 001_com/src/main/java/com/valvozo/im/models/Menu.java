package com.valvozo.im.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 工作台/侧边栏菜单项 (服务端 appMenu 接口返回, 本地按 key 缓存)
 */
public class Menu implements Parcelable, Serializable {
    private String groupName;
    private int homeDisplay;
    private int id;
    private String img;
    private String name;
    private int type;
    private String url;
    /** 本地排序号, -1 表示未排序 */
    private int order = -1;

    public static final Creator<Menu> CREATOR = new Creator<Menu>() {
        @Override
        public Menu createFromParcel(Parcel in) {
            return new Menu(in);
        }

        @Override
        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };

    public Menu() {
    }

    public Menu(String groupName, int homeDisplay, String name) {
        this.groupName = groupName;
        this.homeDisplay = homeDisplay;
        this.name = name;
    }

    protected Menu(Parcel in) {
        groupName = in.readString();
        homeDisplay = in.readInt();
        id = in.readInt();
        img = in.readString();
        name = in.readString();
        type = in.readInt();
        url = in.readString();
        order = in.readInt();
    }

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

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupName);
        dest.writeInt(homeDisplay);
        dest.writeInt(id);
        dest.writeString(img);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeInt(order);
    }
}
