/*
 * Loads one alarm message's detail and prepares its video entries before the view sees them.
 * loadDetail calls getWarningDetail with the stored token, and on the io thread doOnNext edits the
 * returned bean in place. It builds a cloud record Video when the entity carries a record and
 * stamps the device token and entity fields onto every nvr and sxt video. The result is handed to
 * showDetail on the main thread, and the subscription is added to the presenter's disposables.
 */
package com.valvozo.qqa.anfang.alarm;

import android.text.TextUtils;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.CommonUtils;
import com.valvozo.qqa.anfang.bean.AlarmMessageDetailBean;
import com.valvozo.qqa.anfang.bean.Video;
import com.valvozo.qqa.anfang.view.AlarmDetailView;
import com.valvozo.qqa.installer.core.BasePresenter;
import com.valvozo.qqa.installer.http.ResponseConsumer;
import com.valvozo.qqa.installer.service.InstallerApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class AlarmDetailPresenter extends BasePresenter<AlarmDetailView> {

    /**
     * API used for the detail request, supplied through the constructor.
     */
    InstallerApi service;

    public AlarmDetailPresenter(CompositeDisposable disposable, InstallerApi service) {
        super(disposable);
        this.service = service;
    }

    public void loadDetail(int messageId) {

        getDisposables().add(service.getWarningDetail(SpHelper.getToken(), messageId)
                .doOnNext(detailData -> {
                    //  获取视频相关参数
                    final AlarmMessageDetailBean detailBean = detailData.getObj();
                    // With no detail object the enrichment is skipped, but the response still
                    // reaches the subscriber.
                    if (detailBean == null) {
                        return;
                    }
                    //  设备token
                    String deviceToken = "";
                    // Stays empty when the detail has no device token; the same value goes onto
                    // the cloud record and onto each video.
                    if (detailBean.getQqsDeviceToken() != null) {
                        deviceToken = detailBean.getQqsDeviceToken().getToken();
                    }
                    AlarmMessageDetailBean.Record record = null;
                    if (detailBean.getEntity() != null) {
                        record = detailBean.getEntity().getRecord();
                    }

                    final AlarmMessageDetailBean.EntityBean entity = detailBean.getEntity();

                    // A cloud record takes priority over local playback: when one exists every nvr
                    // and sxt video gets needLoadRecord false, otherwise true.
                    boolean needLoadLocalRecord = true;
                    if (record != null) {
                        //  云录像存在，则走云录像流程
                        needLoadLocalRecord = false;

                        //  云录像
                        final Video recordSample = new Video();
                        // The entity is non-null here, since record was read from it.
                        recordSample.setKeyDefence(detailBean.getEntity().getKeyDefence());
                        recordSample.setRecordId(record.getRecordId());

                        // Falls back to the entity's channel id when the new sample has no channel
                        // number and that id is non-empty.
                        if(TextUtils.isEmpty(recordSample.getChannelNo())
                                && detailBean.getEntity() != null && !TextUtils.isEmpty(detailBean.getEntity().getChannelid())) {
                            recordSample.setChannelNo(detailBean.getEntity().getChannelid());
                        }

                        recordSample.setPlayStartTime(CommonUtils.toTimestamp(record.getLocalBeginTime()));
                        recordSample.setPlayEndTime(CommonUtils.toTimestamp(record.getLocalEndTime()));
                        recordSample.setToken(deviceToken);

                        if (entity != null) {
                            recordSample.setChannelid(entity.getChannelid());
                            recordSample.setStandardCode(entity.getStandardCode());
                            recordSample.setHappenTime(entity.getHappenTime());
                            recordSample.setUniqueIdentifier(entity.getUniqueIdentifier());
                            recordSample.setVideoSrc(entity.getVideoSrc());
                            recordSample.setCloudToken(entity.getCloudToken());
                        }

                        detailBean.setCloudRecord(recordSample);
                    }

                    //  视频列表，回放分为云回放和本地回放
                    //  nvr列表
                    if (detailBean.getNvrList() != null) {
                        // Entity fields are copied only when the entity exists; with a null entity
                        // a video gets just the token, model id and record flag.
                        for (Video video : detailBean.getNvrList()) {
                            video.setToken(deviceToken);
                            video.setEquipmentModelId("nvr");
                            video.setNeedLoadRecord(needLoadLocalRecord);
                            if (entity != null) {
                                video.setPwUserName(entity.getPwUsername());
                                video.setPwPassword(entity.getPwPassword());
                                video.setChannelid(entity.getChannelid());
                                video.setStandardCode(entity.getStandardCode());
                                video.setHappenTime(entity.getHappenTime());
                                video.setUniqueIdentifier(entity.getUniqueIdentifier());
                                video.setCloudToken(entity.getCloudToken());
                            }
                        }
                    }

                    //  sxt列表
                    if (detailBean.getSxtList() != null) {
                        // Same stamping as the nvr list but tagged "sxt", so both loops need the
                        // same fields when one changes.
                        for (Video video : detailBean.getSxtList()) {
                            video.setToken(deviceToken);
                            video.setEquipmentModelId("sxt");
                            video.setNeedLoadRecord(needLoadLocalRecord);
                            if (entity != null) {
                                video.setPwUserName(entity.getPwUsername());
                                video.setPwPassword(entity.getPwPassword());
                                video.setChannelid(entity.getChannelid());
                                video.setStandardCode(entity.getStandardCode());
                                video.setHappenTime(entity.getHappenTime());
                                video.setUniqueIdentifier(entity.getUniqueIdentifier());
                                video.setCloudToken(entity.getCloudToken());
                            }
                        }
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new ResponseConsumer<AlarmMessageDetailBean>() {
                    // Receives the bean already enriched by doOnNext and forwards it to the view
                    // on the main thread through handleDetail.
                    @Override
                    public void onSuccess(AlarmMessageDetailBean t) {
                        handleDetail(t);
                    }

                    public void handleDetail(AlarmMessageDetailBean obj) {
                        getView().showDetail(obj);
                    }

                }, httpClient));
    }
}
