/*
 * Adapter item for the company header row, reporting type 6 and an empty parent key and storing
 * whatever position setParentPosition gives it.
 */
package com.valvozo.qqa.installer.model;

import android.databinding.BaseObservable;

import com.valvozo.qqa.installer.adapter.AdapterItem;

/**
 * 机构头部的点击事件
 */
public class CompanyTopClick extends BaseObservable implements AdapterItem {


    /**
     * Stays -1 until setParentPosition is called.
     */
    private int parentPosition = -1;


    @Override
    public String parent() {
        return "";
    }


    @Override
    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }


    public int getParentPosition() {
        return parentPosition;
    }

    @Override
    public int getType() {
        return 6;
    }


    /**
     * 创建群聊
     */
    public void chatGroupClick() {

    }

    /**
     * 邀请同事
     */
    public void inviteClick() {

    }
}
