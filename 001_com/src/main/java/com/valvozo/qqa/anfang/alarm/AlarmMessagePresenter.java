/*
 * Pages through alarm messages for one device and keyword and fills an AlarmMessageAdapter with
 * them. refresh restarts at page 1 and loadNextPage asks for the following page; both go through
 * loadPage. loadPage fetches on the io thread and stamps the device token and message fields onto
 * each message's nvr and sxt videos and cloud record. Then, on the main thread, it replaces or
 * appends adapter data and tells the ProgressView whether more pages exist. pageNum is the shared
 * state, set before each request and stepped back when one fails.
 */
package com.valvozo.qqa.anfang.alarm;

import android.text.TextUtils;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.CommonUtils;
import com.valvozo.qqa.anfang.adapter.AlarmMessageAdapter;
import com.valvozo.qqa.anfang.bean.AlarmMessageBean;
import com.valvozo.qqa.anfang.bean.AlarmMessageDetailBean;
import com.valvozo.qqa.anfang.bean.AlarmMessagePager;
import com.valvozo.qqa.anfang.bean.PagerResponse;
import com.valvozo.qqa.anfang.bean.Video;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.http.ResponseData;
import com.valvozo.qqa.installer.service.InstallerApi;
import com.valvozo.qqa.installer.view.ProgressView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AlarmMessagePresenter {
    private final AlarmMessageAdapter adapter;
    private final ProgressView view;
    private final String deviceId;
    private final boolean showAll;
    private final String keyword;
    /**
     * Last requested page; 0 until the first load, and a value of 1 makes a successful response
     * replace the adapter data instead of appending.
     */
    private int pageNum = 0;

    public AlarmMessagePresenter(AlarmMessageAdapter adapter, ProgressView view, String deviceId, String keyword, boolean showAll) {
        this.adapter = adapter;
        this.view = view;
        this.deviceId = deviceId;
        this.keyword = keyword;
        this.showAll = showAll;
    }

    public void refresh() {
        pageNum = 1;

        loadPage(pageNum);

    }

    public void loadNextPage() {
        // Pre-increment stores the new page before the request starts, so a failure can step it
        // back.
        loadPage(++pageNum);
    }

    private void loadPage(int pageNum) {
        // Without an api the stream starts as an error, so the failure handler still runs
        // onLoadError and the page rollback.
        InstallerApi api = AppApplication.getRemoteServiceFrom(AppApplication.getAppContext());

        Observable<ResponseData<AlarmMessagePager>> listObservable;
        if (api != null) {
            // showAll is sent to the server as 1 or 0.
            listObservable = api.getAlarmMessageList(SpHelper.getToken(), keyword, deviceId, pageNum, showAll ? 1 : 0);
        } else {
            listObservable = Observable.error(new NullPointerException("api service is null"));
        }
        final Disposable disposable = listObservable
                .compose(new MinIntervalTransformer<>())
                .map(responseData -> {
                    // getObj() is used without a null check; a null there, or a null entity list
                    // below, throws inside map and reaches the error handler instead of the
                    // adapter.
                    final PagerResponse<List<AlarmMessageBean>> pager = responseData.getObj().getPager();

                    AlarmMessageDetailBean.QqsDeviceTokenBean testToken = responseData.getObj().getQqsDeviceToken();
                    // Empty when the response has no device token; it is put on every video built
                    // below.
                    String deviceToken = "";
                    if (testToken == null) {
                        deviceToken = "";
                    } else {
                        deviceToken = testToken.getToken();
                    }
                    if (pager != null) {
                        for (AlarmMessageBean messageBean : pager.getEntityList()) {
                            final Video nvrEntity = messageBean.getNvrEntity();
                            if (nvrEntity != null) {
                                nvrEntity.setToken(deviceToken);
                                nvrEntity.setPwUserName(messageBean.getPwUsername());
                                nvrEntity.setPwPassword(messageBean.getPwPassword());
                                nvrEntity.setEquipmentModelId("nvr");
                                nvrEntity.setMaxTime(messageBean.getVideoPlayMaxTime());
                                nvrEntity.setOwner(messageBean.getOwner());

                                //  ms-channelid
                                nvrEntity.setChannelid(messageBean.getChannelid());
                                nvrEntity.setStandardCode(messageBean.getStandardCode());
                                nvrEntity.setSupplier(messageBean.getSupplier());
                                nvrEntity.setHappenTime(messageBean.getHappenTime());
                                nvrEntity.setUniqueIdentifier(messageBean.getUniqueIdentifier());
                                nvrEntity.setVideoSrc(messageBean.getVideoSrc());
                                nvrEntity.setCloudToken(messageBean.getCloudToken());
                            }
                            final Video sxtEntity = messageBean.getSxtEntity();
                            if (sxtEntity != null) {
                                sxtEntity.setToken(deviceToken);
                                sxtEntity.setPwUserName(messageBean.getPwUsername());
                                sxtEntity.setPwPassword(messageBean.getPwPassword());
                                sxtEntity.setEquipmentModelId("sxt");
                                sxtEntity.setMaxTime(messageBean.getVideoPlayMaxTime());
                                sxtEntity.setOwner(messageBean.getOwner());

                                //  ms-channelid
                                sxtEntity.setChannelid(messageBean.getChannelid());
                                sxtEntity.setStandardCode(messageBean.getStandardCode());
                                sxtEntity.setSupplier(messageBean.getSupplier());
                                sxtEntity.setHappenTime(messageBean.getHappenTime());
                                sxtEntity.setUniqueIdentifier(messageBean.getUniqueIdentifier());
                                sxtEntity.setVideoSrc(messageBean.getVideoSrc());
                                sxtEntity.setCloudToken(messageBean.getCloudToken());
                            }
                            // A cloud record sample is built only when the message carries a
                            // record; the record gives its id, play window and channel number, and
                            // the message gives the rest.
                            AlarmMessageDetailBean.Record record = messageBean.getRecord();

                            if(record != null) {
                                final Video recordSample = new Video();
                                recordSample.setKeyDefence(messageBean.getKeyDefence());

                                recordSample.setRecordId(record.getRecordId());
                                recordSample.setPlayStartTime(CommonUtils.toTimestamp(record.getLocalBeginTime()));
                                recordSample.setPlayEndTime(CommonUtils.toTimestamp(record.getLocalEndTime()));
                                recordSample.setToken(deviceToken);
                                recordSample.setChannelNo(record.getChannelNo());
                                // Channel number falls back to the message channel id: a record
                                // with an empty channel number and channelid "5" yields "5".
                                if(TextUtils.isEmpty(recordSample.getChannelNo())
                                        && !TextUtils.isEmpty(messageBean.getChannelid())) {
                                    recordSample.setChannelNo(messageBean.getChannelid());
                                }

                                recordSample.setMaxTime(messageBean.getVideoPlayMaxTime());
                                recordSample.setOwner(messageBean.getOwner());
                                //  ms-channelid
                                recordSample.setChannelid(messageBean.getChannelid());
                                recordSample.setStandardCode(messageBean.getStandardCode());
                                recordSample.setSupplier(messageBean.getSupplier());
                                recordSample.setHappenTime(messageBean.getHappenTime());
                                recordSample.setUniqueIdentifier(messageBean.getUniqueIdentifier());
                                recordSample.setVideoSrc(messageBean.getVideoSrc());
                                recordSample.setCloudToken(messageBean.getCloudToken());

                                messageBean.setCloudRecord(recordSample);
                            }

                        }
                    }
                    // A missing pager becomes an empty PagerResponse so the subscriber always gets
                    // an object.
                    return pager == null ? new PagerResponse<List<AlarmMessageBean>>() : pager;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pagerResponse -> {
                    if (adapter != null) {
                        // Decides by the field's current value, not by the page this response was
                        // requested for.
                        if (this.pageNum == 1) {
                            adapter.setData(pagerResponse.getEntityList());
                            view.finishRefresh();
                        } else {
                            // Pages past the total are dropped: a response for page 4 of 3 appends
                            // nothing.
                            if (pagerResponse.getPageNum() <= pagerResponse.getTotalPages()) {
                                //  追加数据
                                adapter.appendData(pagerResponse.getEntityList());
                            }
                        }
                    }
                    // More pages exist while the current page is below the total, e.g. page 2 of 3
                    // gives true and page 3 of 3 gives false.
                    if (view != null) {
                        //  标记是否还有下一页
                        view.setHasMore(AlarmMessagePresenter.this.pageNum < pagerResponse.getTotalPages());
                    }
                    if (view != null) {
                        view.onLoadComplete();
                    }

                }, throwable -> {
                    // Rolls back only when no later call moved the field: if loadNextPage set it
                    // to 3 and that request fails, it returns to 2 so the next call asks for 3
                    // again; if a refresh has already set it to 1, it is left alone.
                    if (this.pageNum == pageNum) {
                        this.pageNum = pageNum - 1;
                    }

                    if (view != null) {
                        view.onLoadError();
                    }

                });
        if (view != null) {
            // The view holds the subscription so it can dispose it; with no view it is not tracked
            // anywhere here.
            view.addDisposable(disposable);
        }
    }
}
