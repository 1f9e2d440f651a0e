/*
 * Pairs one PagerResponse whose type argument is a List of AlarmMessageBean with one
 * AlarmMessageDetailBean.QqsDeviceTokenBean; both are null until their setters run and both are
 * returned as the stored references.
 */
package com.valvozo.qqa.anfang.bean;

import java.util.List;

public class AlarmMessagePager {

    private PagerResponse<List<AlarmMessageBean>> pager;
    private AlarmMessageDetailBean.QqsDeviceTokenBean qqsDeviceToken;


    public PagerResponse<List<AlarmMessageBean>> getPager() {
        return pager;
    }

    public void setPager(PagerResponse<List<AlarmMessageBean>> pager) {
        this.pager = pager;
    }

    public AlarmMessageDetailBean.QqsDeviceTokenBean getQqsDeviceToken() {
        return qqsDeviceToken;
    }

    public void setQqsDeviceToken(AlarmMessageDetailBean.QqsDeviceTokenBean qqsDeviceToken) {
        this.qqsDeviceToken = qqsDeviceToken;
    }

}
