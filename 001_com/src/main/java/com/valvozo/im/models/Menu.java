package com.valvozo.im.models;

import android.os.Parcel;

import com.valvozo.qqa.installer.model.WorkPlatform;

/**
 * 工作台/侧边栏菜单项 (服务端 appMenu 接口返回, 本地按 key 缓存)：WorkPlatform 加上本地排序号
 */
public class Menu extends WorkPlatform {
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
        super(groupName, homeDisplay, name);
    }

    protected Menu(Parcel in) {
        super(in);
        order = in.readInt();
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(order);
    }
}
