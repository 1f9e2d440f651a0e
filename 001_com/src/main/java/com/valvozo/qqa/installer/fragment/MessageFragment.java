/*
 * Shows the signed-in user's conversation list, built from the local message database, and keeps
 * it current by pulling new messages from the server. IM service broadcasts and EventBus events
 * feed two paths. scheduleRefresh throttles list reloads through refreshHandler to one per three
 * seconds. pullSubject drives a pull pipeline that fetches messages after the stored last message
 * id, drops ones already stored, inserts the rest, broadcasts status and topic updates and
 * acknowledges the batch. The SpHelper pulling flag is shared by the receivers, requestPull and
 * the pipeline, so that a new pull is not started while one is marked as running.
 */
package com.valvozo.qqa.installer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.vanniktech.emoji.EmojiTextView;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.KeyValueStore;
import com.valvozo.app.utils.PluginLauncher;
import com.valvozo.app.utils.group.GroupImageModel;
import com.valvozo.im.base.ItemViewHolder;
import com.valvozo.im.base.RxListFragmentV4;
import com.valvozo.im.db.ImDao;
import com.valvozo.im.models.Company;
import com.valvozo.im.models.ImMessageBean;
import com.valvozo.im.models.ImMessageContentBean;
import com.valvozo.im.models.ImTopicBean;
import com.valvozo.im.models.ImTopicUser;
import com.valvozo.im.service.DataPacket;
import com.valvozo.im.service.ImService;
import com.valvozo.im.service.MessageData;
import com.valvozo.im.util.DateUtils;
import com.valvozo.im.util.DraftStore;
import com.valvozo.qqa.anfang.adapter.TaskMenuAdapter;
import com.valvozo.qqa.anfang.bean.TaskMenu;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.activity.ChatActivity;
import com.valvozo.qqa.installer.activity.ImportantNoticeInfoActivity;
import com.valvozo.qqa.installer.activity.LoginActivity;
import com.valvozo.qqa.installer.activity.WorkMenuPanelActivity;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.core.RetryWithDelay;
import com.valvozo.qqa.installer.http.ResponseData;
import com.valvozo.qqa.installer.model.ImportantNotice;
import com.valvozo.qqa.installer.model.OrgEvent;
import com.valvozo.qqa.installer.service.InstallerApi;
import com.valvozo.qqa.installer.sync.MessageRetrier;
import com.valvozo.qqa.installer.sync.OrgSync;
import com.valvozo.qqa.installer.widget.ItemListPopup;
import com.valvozo.qqs.installer.event.CompanyChangeEvent;
import com.valvozo.qqs.installer.event.MessageCountEvent;
import com.valvozo.qqs.installer.event.TopicChangeEvent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * List fragment whose rows are ImTopicBean conversations. The base class supplies rows through
 * createViewHolder and data through fetchData, and calls back into onDataLoaded, onItemClick and
 * onItemLongClick. Task-menu clicks from the pull-down popup also arrive here through onMenuClick.
 */
public class MessageFragment extends RxListFragmentV4<ImTopicBean> implements TaskMenuAdapter.OnTaskMenuClickListener, Refreshable {
    private final static String TAG = "MessageFragment";
    /**
     * Three seconds expressed in milliseconds (3000). It is the minimum gap scheduleRefresh keeps
     * between list reloads.
     */
    private static final long REFRESH_INTERVAL_MS = TimeUnit.MILLISECONDS.convert(3, TimeUnit.SECONDS);
    private LinearLayout messageLayout;
    private LinearLayout loginLayout;
    private Button loginButton;
    private TextView importantNoticeText;
    private View importantNoticeLayout;
    private Disposable pullDisposable = null;
    /**
     * Handles every action registered in onViewCreated. Most actions collapse into a throttled
     * scheduleRefresh, so a burst of broadcasts yields one reload. New-message packets start a
     * pull instead, and some packet codes reload the notice banner or announce a company change.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or an empty action is ignored, because all handling below is chosen by
            // the action string.
            if (intent == null) {
                return;
            }
            if(TextUtils.isEmpty(intent.getAction())){
                return;
            }
            // Any parse or handling failure is logged and swallowed, so one malformed broadcast
            // cannot break the receiver for the ones that follow.
            try {
                if ("com.valvozo.im.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                    // The "data" extra holds a DataPacket as JSON. When parsing yields no packet,
                    // nothing else is done.
                    DataPacket packet = JSON.parseObject(intent.getStringExtra("data"), DataPacket.class);
                    if (packet == null) {
                        return;
                    }
                    //消息
                    if (packet.getAsk() == 20) {
                        // For ask code 20 a pull is pushed with value 2, unless the pulling flag
                        // is already set. With value 2 the pipeline stops after one batch and
                        // clears the flag. requestPull uses value 1, which instead keeps pulling
                        // batch after batch.
                        if (SpHelper.isPulling()) {
                            Log.d(TAG, "消息正在拉取，忽略本次请求");
                        } else {
                            if (pullSubject != null) {
                                pullSubject.onNext(2);
                            }
                        }
                    } else {
                        // Remaining codes: 58 forces a reload of the important notice, and 59
                        // posts CompanyChangeEvent, which companyChangeEvent in this fragment also
                        // receives. Code 61 schedules a throttled list reload, and any other code
                        // does nothing here.
                        switch (packet.getAsk()) {
                            case 58://重要通知
                                loadImportantNotice(true);
                                break;
                            case 59://公司变更
                                CompanyChangeEvent event = new CompanyChangeEvent();
                                EventBus.getDefault().post(event);
                                break;
                            case 61:
                                scheduleRefresh();
                                break;
                        }
                    }
                } else if (ImService.MESSAGE_LIST_REFRESH_ACTION.equals(intent.getAction())) {
                    //刷新消息列表
                    scheduleRefresh();

                } else if(ImService.MESSAGE_STATUS_GET.equals(intent.getAction())){
                    // The pull pipeline sends this action itself after inserting a batch, so each
                    // stored batch ends in one throttled list reload.
                    scheduleRefresh();

                } else if (ImService.MESSAGE_TOPIC_UPDATE_ACTION.equals(intent.getAction())) {
                    //topic信息更新，刷新信息列表
                    Log.d(TAG, "消息主题信息更新");
                    // The pipeline also sends this action after it saves a known topic's new last
                    // time, which lets the list re-sort and refresh.
                    scheduleRefresh();

                } else if ("com.valvozo.im.intent.MESSAGE_NAME_FACE_CHANGE".equals(intent.getAction())) {
                    //群头像更新，更新消息列表
                    scheduleRefresh();
                }
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }
    };
    /**
     * Throttles reloads to one per REFRESH_INTERVAL_MS. Any pending reload is removed first, so
     * repeated calls keep a single queued message. Example: last reload 1000 ms ago gives a reload
     * delayed by 3000 - 1000 = 2000 ms. Last reload 5000 ms ago gives an immediate reload and
     * stamps lastRefreshTime. onDataLoaded also stamps the time, so reloads from any source count
     * toward the gap.
     */
    private void scheduleRefresh() {
        final long timeSinceLast;
        // The lock makes remove, time check and send one step, so two callers cannot both see an
        // expired gap and queue two reloads.
        synchronized (refreshHandler) {
            refreshHandler.removeMessages(100);
            // elapsedRealtime is monotonic, so changes to the wall clock cannot stretch or skip
            // the throttle.
            timeSinceLast = SystemClock.elapsedRealtime() - lastRefreshTime;
            if (timeSinceLast >= REFRESH_INTERVAL_MS) {
                lastRefreshTime = SystemClock.elapsedRealtime();
                refreshHandler.sendEmptyMessage(100);
            } else {
                refreshHandler.sendEmptyMessageDelayed(100, REFRESH_INTERVAL_MS - timeSinceLast);
            }
        }
    }

    /**
     * The popup fields below are created each time pull-to-refresh fires in initViews. popupWindow
     * stays null until the first pull-down.
     */
    RecyclerView recyclerView2;
    SmartRefreshLayout refreshLayout;
    TaskMenuAdapter adapter3;
    PopupWindow popupWindow;
    /**
     * Registers three receivers and this fragment on EventBus, all released again in
     * onDestroyView, then builds the pull pipeline. The pulling flag is cleared first, because it
     * is stored in SpHelper and can still be set from an earlier run. Left set, it would make
     * requestPull and new-message pushes skip every pull.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valvozo.im.intent.MESSAGE_RECEIVED");
        filter.addAction(ImService.MESSAGE_LIST_REFRESH_ACTION);
        filter.addAction(ImService.MESSAGE_TOPIC_UPDATE_ACTION);
        filter.addAction(ImService.MESSAGE_STATUS_GET);
        filter.addAction("com.valvozo.im.intent.MESSAGE_TOPIC_GET");
        filter.addAction("com.valvozo.im.intent.MESSAGE_NAME_FACE_CHANGE");
        getActivity().registerReceiver(messageReceiver, filter);
        EventBus.getDefault().register(this);

        SpHelper.setPulling(false);
        setupPullPipeline();

        IntentFilter filterStateReceiver = new IntentFilter();
        filterStateReceiver.addAction("LOGIN_SUCCESS");
        filterStateReceiver.addAction("QUIT_SUCCESS");
        getActivity().registerReceiver(loginStateReceiver, filterStateReceiver);

        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction(ImService.ACTION_START_SERVER);
        getActivity().registerReceiver(actionReceiver, actionFilter);
    }

    /**
     * Time of the last reload, or of the last immediate reload queued by scheduleRefresh. It stays
     * 0 until either happens.
     */
    private long lastRefreshTime = 0;
    /**
     * Constructed without a Looper argument, so it posts to the thread that creates the fragment.
     * Only message code 100 is handled, and it runs a list load. Other codes return false and pass
     * through to the handler's default handling.
     */
    private final Handler refreshHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what != 100) {
                return false;
            }
            load(false, false);
            return true;
        }
    });

    /**
     * The item is inflated against the parent for its layout params but not attached, because
     * RecyclerView attaches item views itself.
     */
    @Override
    protected ItemViewHolder<ImTopicBean> createViewHolder(ViewGroup parent, int viewType, RequestManager glide) {
        View itemView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_message_item, parent, false);
        return new MessageViewHolder(itemView, glide);
    }

    /**
     * Only a signed-in user gets a data source; otherwise null is returned. On a first load it
     * also starts a message pull. That pull runs on its own and reaches the list later through
     * broadcasts and throttled reloads.
     */
    @Override
    protected Observable<List<ImTopicBean>> fetchData(boolean first) {
        if (SpHelper.getBoolean("isLogin")) {
            if (first) {
                //拉取新消息
                requestPull();
            }
            return loadTopics();
        } else {
            return null;
        }
    }
    /**
     * Sum of unread counts across all topics from the latest loadTopics run. deleteTopic reads it
     * to compute a reduced total.
     */
    private int unreadTotal = 0;
    /**
     * Observable.just(1).map defers the database work until subscription, so it runs on whatever
     * scheduler the subscriber picks. For each topic it fills display fields by type, reads the
     * unread count and derives the last-message preview. The counts are summed and posted as
     * MessageCountEvent, and the same list objects are returned.
     */
    private Observable<List<ImTopicBean>> loadTopics() {
        return Observable.just(1)
                .map(integer -> {
                    unreadTotal = 0;
                    String username = SpHelper.getUsername();
                    ImDao dao = ImDao.getInstance(AppApplication.getAppContext());
                    List<ImTopicBean> list = dao.getTopics(username);
                    for (ImTopicBean topic : list) {
                        //设置名字和icon
                        if (topic.getType() == 1) {
                            // Type 1 takes its name and icon from the first member row. The
                            // nickname is preferred and the member id is the fallback. Example:
                            // nickname "" and member "u42" gives the name "u42". With no member
                            // rows the stored name and thumbnail are kept.
                            List<ImTopicUser> members = ImDao.getInstance(getContext()).getTopicUsers(topic.getTopicId(), username);
                            ImTopicUser user = members != null && members.size() >= 1 ? members.get(0) : null;
                            if (user != null) {
                                topic.setName(TextUtils.isEmpty(user.getNickname()) ? user.getMember() : user.getNickname());
                                topic.setThumbnail(user.getThumbnail());
                            }
                        } else if (topic.getType() == 2 || topic.getType() == 4 || topic.getType() == 5) {
                            //群组头像，组合显示
                            topic.setGroupFaces(ImDao.getInstance(getContext())
                                    .getMemberThumbnails(topic.getTopicId(), topic.getCompanyId(), SpHelper.getUsername(), 4));
                        } else if (topic.getType() == 3) {
                            // Types 2, 4 and 5 collect member thumbnails for the combined group
                            // icon drawn in bindData. Type 3 updates its work-topic record in the
                            // database instead. All other types keep their fields as stored.
                            dao.updateWorkTopic(topic.getTopicId(), username);
                        }

                        // The unread count comes fresh from the database on each load, which
                        // overwrites any in-memory reset made by onItemClick.
                        topic.setUnreadCount(dao.getUnreadCount(topic.getTopicId(), username));
                        ImMessageBean bean = dao.getLastMessage(topic.getTopicId(), username);
                        if (bean != null) {
                            // Content type 2 shows the "[图片]" (image) placeholder and 13 shows
                            // "[语音]" (voice). Other types fall through to the text or JSON
                            // handling.
                            if (bean.getContentType() == 2) {
                                topic.setLastMsg("[图片]");
                            } else if (bean.getContentType() == 13) {
                                topic.setLastMsg("[语音]");
                            }

                            else {
                                // Content starting with "{" is treated as a structured message.
                                // The content bean is set and lastMsg is not, so bindData shows
                                // the bean's title. The message's company id is copied so that
                                // bindData can tag items from other companies. Anything else is
                                // shown as plain text.
                                if (!TextUtils.isEmpty(bean.getContent()) && bean.getContent().startsWith("{")) {
                                    topic.setContentBean(bean.getContentBean());
                                    topic.setCompanyId(bean.getCompanyId());
                                } else {
                                    topic.setLastMsg(bean.getContent());
                                }
                            }
                        }
                        // Summing happens after setUnreadCount, so every topic contributes its
                        // fresh count.
                        unreadTotal += topic.getUnreadCount();
                    }
                    // Posted from the scheduler loadTopics is subscribed on, on every load, even
                    // when the total is unchanged.
                    EventBus.getDefault().post(new MessageCountEvent(unreadTotal));
                    return list;
                });
    }

    /**
     * Reverses onViewCreated. Completing pullSubject ends the pull pipeline's subscription.
     * Removing message 100 stops a queued reload from calling load after the view is gone. super
     * runs last so that base cleanup happens after this fragment's own.
     */
    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(messageReceiver);
        getActivity().unregisterReceiver(loginStateReceiver);
        if (pullSubject != null) {
            pullSubject.onComplete();
        }

        refreshHandler.removeMessages(100);
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(actionReceiver);
        if (pullDisposable != null) {
            pullDisposable.dispose();
        }
        super.onDestroyView();

    }

    /**
     * Type 3 opens the work menu panel with the whole topic serialised to JSON, and types 1, 2, 4
     * and 5 open the chat screen. Other types open nothing but still clear the badge. The unread
     * count is reset only in memory here, and the next loadTopics reads it again from the
     * database.
     */
    @Override
    public void onItemClick(ItemViewHolder<ImTopicBean> itemViewHolder, int position) {
        if (itemViewHolder != null) {
            ImTopicBean topicBean = itemViewHolder.getData();
            if (topicBean == null) {
                return;
            }
            if (topicBean.getType() == 3) {
                WorkMenuPanelActivity.start(getActivity(), JSON.toJSONString(topicBean));
            }
            if(topicBean.getType() == 2 || topicBean.getType() == 1
                    || topicBean.getType() == 4 || topicBean.getType() == 5){
                ChatActivity.start(getActivity(), topicBean.getTopicId(), topicBean.getName(),topicBean.getType());
            }

            //清理未读计数
            topicBean.setUnreadCount(0);
            // Only this fragment's own holder type has a badge to clear.
            if (itemViewHolder instanceof MessageViewHolder) {
                ((MessageViewHolder) itemViewHolder).setUnreadBadge(0);
            }
        }
    }

    /**
     * A long press shows the row menu and returns true to consume the event. A null holder falls
     * back to the base behaviour.
     */
    @Override
    public boolean onItemLongClick(ItemViewHolder<ImTopicBean> itemViewHolder, int position) {
        if (itemViewHolder != null) {
            showItemMenu(itemViewHolder.itemView, itemViewHolder.getData(), position);
            return true;
        } else {
            return super.onItemLongClick(itemViewHolder, position);
        }
    }

    /**
     * 处理item弹窗操作
     */
    public void showItemMenu(View anchor, ImTopicBean topicData, int position) {
        if (topicData == null) {
            return;
        }

        // Builds a two-item popup: pin or unpin, then remove. Each item's onClick receives the
        // topic and position captured here.
        ItemListPopup.Builder builder = new ItemListPopup.Builder(getContext());
        builder.setOverrideLayoutRes(R.layout.pop_simp_list_menu);
        builder.setLayoutRes(R.layout.holder_menu_text);
        builder.addItem(new ItemListPopup.PopupItem() {//定义第一项，用于置顶会话
            @Override
            public void onClick() {//定义单击弹窗的动作
                toggleFixTop(topicData, position);
            }

            @Override
            public int getItemIcon() {
                return 0;
            }

            @Override
            public String getItemName() {//定义显示的字符串
                // The label follows fixTop: 0 shows "置顶" (pin), any other value shows "取消置顶"
                // (unpin).
                return topicData.getFixTop() == 0 ? "置顶" : "取消置顶";
            }

            @Override
            public boolean showDivider() {
                return true;
            }
        });
        builder.addItem(new ItemListPopup.PopupItem() {//定义第二项，用于删除会话
            @Override
            public void onClick() {//定义单击弹窗的动作
                deleteTopic(topicData, position);
            }

            @Override
            public int getItemIcon() {
                return 0;
            }

            @Override
            public String getItemName() {//定义显示的字符串
                return "移除";
            }
        });
        PopupWindow popup = builder.build();
        // The popup drops from the anchor's centre. Example: a 400×120 row gives offsets x = 200
        // and y = -60.
        popup.showAsDropDown(anchor, anchor.getWidth()/2, -anchor.getHeight()/2);
    }

    /**
     * The pin flag flips in memory before the request. The new settings then go to the server on
     * the io scheduler, and the database is written only when the server reports success. The list
     * reloads on the main thread after any response.
     */
    private void toggleFixTop(ImTopicBean topicData, int position) {
        if (topicData == null) {
            return;
        }
        // Toggles between 0 and 1 only. Example: fixTop 0 becomes 1 and the server receives 1;
        // fixTop 1 becomes 0.
        topicData.setFixTop(topicData.getFixTop() == 0 ? 1 : 0);
        // Registered with addDisposable, so the request is tied to the base class's disposable
        // handling.
        addDisposable(Observable.just(topicData)
                .flatMap(new Function<ImTopicBean, ObservableSource<ResponseData<ImTopicBean>>>() {
                    @Override
                    public ObservableSource<ResponseData<ImTopicBean>> apply(ImTopicBean bean) {
                        InstallerApi api = AppApplication.getRemoteServiceFrom(getContext());
                        return api.setTopicUserSettings(SpHelper.getToken(),
                                bean.getTopicId(),
                                bean.getUsername(),
                                bean.getOnNotify(),
                                bean.getFixTop(),
                                bean.getReserved());
                    }
                })
                .map(new Function<ResponseData<ImTopicBean>, ResponseData<ImTopicBean>>() {
                    @Override
                    public ResponseData<ImTopicBean> apply(ResponseData<ImTopicBean> response) throws Exception {
                        // Runs on the io scheduler, so the database write happens before the
                        // main-thread reload reads it.
                        if (response.isSuccess()) {
                            ImDao.getInstance(getContext()).updateTopic(topicData);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseData<ImTopicBean>>() {
                    @Override
                    public void accept(ResponseData<ImTopicBean> response) throws Exception {
                        // Reloads whether or not the server accepted the change, so the list is
                        // rebuilt from the database.
                        load(false, true);
                    }
                }));
    }

    /**
     * The row leaves the adapter at once, while the database delete runs on the io scheduler. The
     * posted total subtracts this topic's count. Example: a total of 12 with 5 unread here posts
     * 7.
     */
    protected void deleteTopic(ImTopicBean topicData, int position) {
        if (topicData == null) {
            return;
        }
        // Removed before the database delete, so the row disappears without waiting for the io
        // work.
        removeItem(position);
        addDisposable(Observable.just(topicData)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ImTopicBean>() {
                    @Override
                    public void accept(ImTopicBean bean) throws Exception {
                        ImDao.getInstance(getContext()).deleteTopic(bean);
                        EventBus.getDefault().post(new MessageCountEvent(unreadTotal - bean.getUnreadCount()));
                    }
                }));
    }
    /**
     * Binds the message and login panes, the notice banner and the refresh layout. Pull-to-refresh
     * does not reload the list. It ends at once and opens a full-screen popup with a four-column
     * grid of task menus, which are fetched again on every pull.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        this.messageLayout = (LinearLayout) view.findViewById(R.id.ll_message);
        this.loginLayout = (LinearLayout) view.findViewById(R.id.ll_goLogin);
        this.loginButton = (Button) view.findViewById(R.id.tv_login);
        this.loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                LoginActivity.start(getContext());
            }
        });
        this.importantNoticeText = (TextView) view.findViewById(R.id.txt_important);
        this.importantNoticeLayout = view.findViewById(R.id.layout_important);
        this.importantNoticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ImportantNoticeInfoActivity.class);
                startActivity(intent);
            }
        });
        // Needs messageLayout and loginLayout assigned above, because it toggles their visibility.
        updateLoginState();

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed immediately, since the gesture only opens the
                // popup.
                MessageFragment.this.refreshLayout.finishRefresh();
                LayoutInflater inflater = (LayoutInflater) MessageFragment.this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.renwu_popupwindow,null);
                // The popup fills the screen and is focusable, so touches and key events go to it
                // while it shows.
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
                // A fully transparent background drawable, so only the popup layout's own views
                // are visible.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
                popupWindow.setAnimationStyle(R.style.pop_animation);
                // Turning off clipping lets the popup window extend past the screen bounds when
                // placed at 0,0.
                popupWindow.setClippingEnabled(false);

                ImageView up = (ImageView) popupView.findViewById(R.id.iv_arrow_top);
                up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(popupWindow.isShowing()){
                            popupWindow.dismiss();
                        }
                    }
                });
                // The notice layout serves only as the parent for the window token. The popup is
                // placed at the window's top-left corner.
                popupWindow.showAtLocation(MessageFragment.this.importantNoticeLayout, Gravity.NO_GRAVITY, 0,0);
                recyclerView2 = (RecyclerView) popupView.findViewById(R.id.rcv_view);

                recyclerView2.setLayoutManager(new GridLayoutManager(MessageFragment.this.getContext(), 4));
                // The adapter starts with whatever menuList holds from an earlier fetch.
                // loadTaskMenus then replaces it.
                adapter3 = new TaskMenuAdapter(menuList, MessageFragment.this.getContext(), MessageFragment.this);
                recyclerView2.setAdapter(adapter3);
                loadTaskMenus();
            }
        });
    }

    /**
     * Fetches task menus on the io scheduler. On success it replaces menuList and redraws adapter3
     * on the main thread. Errors reach an empty consumer, so the previous list stays on screen.
     * adapter3 must already exist, which the refresh handler ensures by creating it before
     * calling.
     */
    private void loadTaskMenus(){
        InstallerApi api = AppApplication.getRemoteServiceFrom(getContext());
        if(api != null){
            addDisposable(Observable.just(api)
                    .flatMap(new Function<InstallerApi, Observable<ResponseData<List<TaskMenu>>>>() {
                        @Override
                        public Observable<ResponseData<List<TaskMenu>>> apply(InstallerApi api) throws Exception {
                            return api.getTaskMenus(SpHelper.getToken());
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseData<List<TaskMenu>>>() {
                        @Override
                        public void accept(ResponseData<List<TaskMenu>> data) {
                            // A response that is not successful changes nothing.
                            if(data.isSuccess()){
                                Log.e("accept: ", JSON.toJSONString(data));
                                menuList = data.getObj();
                                adapter3.setMenus(menuList);
                                adapter3.notifyDataSetChanged();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                        }
                    })
            );
        } else {
            Toast.makeText(getContext(), "api service is null", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * LOGIN_SUCCESS switches to the message pane and reloads the list. QUIT_SUCCESS only switches
     * panes, so the old rows stay in the adapter behind the hidden pane.
     */
    private BroadcastReceiver loginStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            switch (intent.getAction()) {
                case "LOGIN_SUCCESS":
                    MessageFragment.this.updateLoginState();
                    MessageFragment.this.reload();
                    break;
                case "QUIT_SUCCESS":
                    MessageFragment.this.updateLoginState();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * When the IM server starts, the message retrier is started and a pull is requested.
     * requestPull skips it if one is marked as running.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals(ImService.ACTION_START_SERVER)) {
                MessageRetrier.start();
                requestPull();
            }
        }
    };

    /**
     * Holds the last fetched task menus. It is replaced on each successful fetch rather than
     * changed in place.
     */
    private List<TaskMenu> menuList = new ArrayList<>();

    /**
     * Only a signed-in user can open a menu's H5 page. The popup is then dismissed.
     */
    @Override
    public void onMenuClick(TaskMenu menus) {
        if (SpHelper.getBoolean("isLogin")) {
            PluginLauncher.openH5(getActivity(), menus.getUrl());
            if(popupWindow.isShowing() && popupWindow != null){
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Login state is read from SpHelper each time, and the message pane and login prompt are shown
     * in exclusive pairs.
     */
    private void updateLoginState() {
        if (SpHelper.getBoolean("isLogin")) {
            this.messageLayout.setVisibility(View.VISIBLE);
            this.loginLayout.setVisibility(View.GONE);
        }
        else {
            this.messageLayout.setVisibility(View.GONE);
            this.loginLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the notice without forcing a reload, so it is skipped while a load is still running.
     * Together with firstLoad, the first result triggers one forced reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SpHelper.getBoolean("isLogin")) {
            loadImportantNotice(false);
        }
    }

    /**
     * Tracks the current notice load, so that overlapping calls can be skipped or cancelled.
     */
    protected Disposable noticeDisposable;

    /**
     * A non-forced call returns if a load is still in flight, while a forced call disposes it and
     * starts again. The result arrives 400 ms later on the main thread and shows the notice title
     * or hides the banner. The very first result starts one forced reload.
     */
    protected void loadImportantNotice(boolean refresh) {
        // A finished load counts as disposed, so a new call proceeds even when refresh is false.
        if (this.noticeDisposable != null && !this.noticeDisposable.isDisposed()) {
            if (!refresh) {
                return;
            }
            this.noticeDisposable.dispose();
        }
        this.noticeDisposable = OrgSync.loadImportantNotice(refresh).delay(400L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ImportantNotice>() {
                    @Override
                    public void accept(ImportantNotice notice) throws Exception {
                        if (notice != null) {
                            MessageFragment.this.importantNoticeLayout.setVisibility(View.VISIBLE);
                            MessageFragment.this.importantNoticeText.setText(notice.getTitle());
                        }
                        else {
                            MessageFragment.this.importantNoticeLayout.setVisibility(View.GONE);
                        }
                        // The nested forced call runs before firstLoad is cleared, but its own
                        // result arrives 400 ms later, when firstLoad is already false. So the
                        // extra reload happens only once.
                        if (firstLoad) {
                            loadImportantNotice(true);
                            firstLoad = false;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                        // Any error hides the banner rather than leaving a stale title.
                        MessageFragment.this.importantNoticeLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * After a company change the notice is forced to reload. The pulling flag is cleared so that a
     * new pull can start. The pipeline also stops chaining once the stored company differs from
     * the one a pull began with.
     */
    @Subscribe
    public void companyChangeEvent(CompanyChangeEvent event) {
        loadImportantNotice(true);
        SpHelper.setPulling(false);
    }

    /**
     * Any org event reloads the list.
     */
    @Subscribe
    public void onOrgEvent(OrgEvent event) {
        load(false, true);
    }

    /**
     * Stamping the time on every completed load makes scheduleRefresh measure its three-second gap
     * from the latest data, whatever started that load.
     */
    @Override
    protected void onDataLoaded(List<ImTopicBean> data) {
        super.onDataLoaded(data);
        //记录刷新时间，用于刷新节流
        lastRefreshTime = SystemClock.elapsedRealtime();
    }

    /**
     * Carries pull requests: 1 from requestPull, which chains further pulls while batches keep
     * arriving, and 2 from a new-message push, which stops after one batch.
     */
    private Subject<Integer> pullSubject;
    /**
     * Start time of the current pull chain, used only to log how long it took.
     */
    private long lastPullTime;

    /**
     * Each value on pullSubject starts one request for messages after the stored last message id.
     * The buffered Flowable queues values instead of dropping them. uuid and dao are captured once
     * here, when the pipeline is built.
     */
    private void setupPullPipeline() {
        pullSubject = PublishSubject.create();
        String uuid = SpHelper.getUuid(getContext());
        ImDao dao = ImDao.getInstance(getContext());
        addDisposable(pullSubject.toFlowable(BackpressureStrategy.BUFFER)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer first) throws Exception {
                        String company = SpHelper.getCompanyId();
                        String user = SpHelper.getUsername();
                        // Without a company or user there is nothing to pull. The flag is cleared
                        // so that later requests are not skipped.
                        if (company.isEmpty() || user.isEmpty()) {
                            SpHelper.setPulling(false);
                            return;
                        }
                        // The start time is reset only when no pull is marked as running, so a
                        // chained pull keeps measuring from the start of its chain.
                        if (!SpHelper.isPulling()) {
                            lastPullTime = SystemClock.elapsedRealtime();
                        }
                        SpHelper.setPulling(true);
                        InstallerApi api = AppApplication.getRemoteServiceFrom(AppApplication.getAppContext());
                        addDisposable(api.getTopicMessages(
                                SpHelper.getToken(),
                                SpHelper.getUuid(getContext()),
                                SpHelper.getLastMessageId())
                                .flatMap(new Function<ResponseData<List<String>>, ObservableSource<ResponseData<Map<String, String>>>>() {
                                    @Override
                                    public ObservableSource<ResponseData<Map<String, String>>> apply(ResponseData<List<String>> response) {
                                        // A failed response returns an empty result without
                                        // storing messages or advancing the last message id.
                                        if (!response.isSuccess()) {
                                            return Observable.just(new ResponseData<>());
                                        }
                                        List<String> list = response.getObj();
                                        try {
                                            List<String> msgIds = new ArrayList<>();
                                            List<MessageData> queriedData = new ArrayList<>();
                                            List<MessageData> insertData = new ArrayList<>();
                                            Map<Long, String> topic2LastTime = new HashMap<>();
                                            if (list != null && list.size() != 0) {
                                                boolean onlyEncode = false;
                                                for (String val : list) {
                                                    DataPacket packet = JSON.parseObject(val, new TypeReference<DataPacket>() {
                                                    });
                                                    // Packets whose data is not a JSON object are not
                                                    // stored. Each one except ask 1 is re-broadcast as
                                                    // MESSAGE_RECEIVED with company and user, so that
                                                    // messageReceiver handles its ask code.
                                                    if (packet.getData() != null && !packet.getData().trim().startsWith("{")) {
                                                        if (packet.getAsk() != 1) {
                                                            Intent intent = new Intent("com.valvozo.im.intent.MESSAGE_RECEIVED");
                                                            intent.setPackage(getContext().getPackageName());
                                                            intent.putExtra("data", val);
                                                            intent.putExtra("companyId", company);
                                                            intent.putExtra("username", user);
                                                            getContext().sendBroadcast(intent);
                                                            timber.log.Timber.tag("file").d("getMessages list  ASK_LOGOUT %s", packet.getData());
                                                        }
                                                        continue;
                                                    }
                                                    //消息
                                                    MessageData data = JSON.parseObject(packet.getData(), new TypeReference<MessageData>() {
                                                    });
                                                    // Entries without a message id are skipped and never
                                                    // stored.
                                                    if (data.getMsgId() == null) {
                                                        continue;
                                                    }
                                                    // Every stored message is marked unread, sent
                                                    // successfully and owned by the current user.
                                                    data.setAsk(packet.getAsk());
                                                    data.setCode(packet.getCode());
                                                    data.setUsername(user);
                                                    data.setIsRead(0);
                                                    data.setSendSuccess(1);
                                                    queriedData.add(data);
                                                    // msgIds keeps the raw packet text in the same order
                                                    // as queriedData.
                                                    msgIds.add(val);
                                                    // The map keeps the latest time per topic, since
                                                    // later entries overwrite earlier ones. Example: two
                                                    // messages for topic 7 at t1 and then t2 leave t2.
                                                    topic2LastTime.put(data.getTopicId(), data.getMessageTime());
                                                    // Inspects JSON content until one message has
                                                    // msgType "0" or "1". That saves the
                                                    // "yu_tong_message" flag once and stops further
                                                    // checks for this batch. A parse failure is printed
                                                    // and checking continues with the next message.
                                                    if (!onlyEncode && data.getContent().startsWith("{")) {
                                                        try {
                                                            ImMessageContentBean messageContent = JSON.parseObject(data.getContent(), ImMessageContentBean.class);
                                                            onlyEncode = "0".equals(messageContent.getMsgType()) || "1".equals(messageContent.getMsgType());
                                                            if (onlyEncode) {
                                                                KeyValueStore.saveValue(getContext(), "yu_tong_message", String.valueOf(onlyEncode));
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }

                                                //过滤本地已存在的消息
                                                List<Object> existingIds = new ArrayList<>();
                                                // Builds the IN list from the topic ids. Example:
                                                // topics 7 and 9 give "7,9" once the trailing comma
                                                // is deleted. The ids are Longs, so only digits and
                                                // commas enter the SQL text.
                                                if (topic2LastTime.keySet().size() != 0) {
                                                    StringBuilder builder = new StringBuilder();
                                                    for (Long topicId : topic2LastTime.keySet()) {
                                                        builder.append(topicId);
                                                        builder.append(",");
                                                    }
                                                    builder.deleteCharAt(builder.length() - 1);
                                                    String sql = "select msg_id from im_message where username=? and topic_id in ("
                                                            + builder.toString() + ")";
                                                    // Returns the msg_id values already stored for these
                                                    // topics and this user. Messages whose id appears
                                                    // here are not inserted again.
                                                    existingIds = dao.queryList(sql, new String[]{user});
                                                }

                                                //插入数据
                                                for (MessageData msg : queriedData) {
                                                    if (!existingIds.contains(msg.getMsgId())) {
                                                        insertData.add(msg);
                                                    }
                                                }
                                                // The returned row ids are broadcast as
                                                // MESSAGE_STATUS_GET. messageReceiver turns that
                                                // into a throttled list reload.
                                                if (insertData.size() != 0) {
                                                    List<Long> ids = dao.insertMessages(insertData);

                                                    //通知消息已接收到
                                                    Intent intent = new Intent(ImService.MESSAGE_STATUS_GET);
                                                    intent.setPackage(getContext().getPackageName());
                                                    intent.putExtra("messageIds", JSONObject.toJSONString(ids));
                                                    intent.putExtra("companyId", company);
                                                    intent.putExtra("receiver", user);
                                                    getContext().sendBroadcast(intent);

                                                    for (int i = 0; i < insertData.size(); i++) {
                                                        MessageData data = insertData.get(i);
                                                        if (TextUtils.isEmpty(data.getReceiver())) { //接收人为空时补全
                                                            data.setReceiver(user);
                                                        }
                                                        // Each topic is handled once per batch: its map
                                                        // entry is removed after its first inserted message.
                                                        // The latest time from the map is used even when
                                                        // that message is older.
                                                        if (topic2LastTime.get(data.getTopicId()) != null) {
                                                            //查询消息归属的Topic信息
                                                            ImTopicBean topic = dao.getTopic("" + data.getTopicId(), user);
                                                            // An unknown topic, or a message with content type
                                                            // 0, triggers a MESSAGE_TOPIC_GET broadcast with the
                                                            // topic id, time and user, so that topic details can
                                                            // be fetched.
                                                            if (topic == null || data.getContentType() == 0) {
                                                                //获取topic信息
                                                                Intent infoIntent = new Intent("com.valvozo.im.intent.MESSAGE_TOPIC_GET");
                                                                infoIntent.setPackage(getContext().getPackageName());
                                                                infoIntent.putExtra("topicId", data.getTopicId().toString());
                                                                infoIntent.putExtra("messageTime", data.getMessageTime());
                                                                infoIntent.putExtra("username", data.getUsername());
                                                                getContext().sendBroadcast(infoIntent);
                                                            }
                                                            if (topic != null) {
                                                                //更新topic已有信息
                                                                Log.d(TAG, "topicId:" + topic.getTopicId() +
                                                                        ", lastTime:" + topic2LastTime.get(data.getTopicId()));

                                                                // The stored topic takes the batch's latest message
                                                                // time for that topic and is saved, so that its
                                                                // position in the list follows the new activity.
                                                                topic.setLastTime(DateUtils.parseTime(topic2LastTime.get(data.getTopicId())));
                                                                dao.saveTopic(topic);

                                                                //通知更新Topic信息
                                                                intent = new Intent(ImService.MESSAGE_TOPIC_UPDATE_ACTION);
                                                                intent.setPackage(getContext().getPackageName());
                                                                intent.putExtra("data", msgIds.get(i));
                                                                getContext().sendBroadcast(intent);
                                                            }
                                                            // Removing the entry keeps later messages of the
                                                            // same topic from repeating the lookup and
                                                            // broadcasts.
                                                            topic2LastTime.remove(data.getTopicId());
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            // The flag is cleared before the error is emitted.
                                            // retryWhen can then start the request again, and a
                                            // retried request sets the flag again itself.
                                            SpHelper.setPulling(false);
                                            return Observable.error(e);
                                        }

                                        // For a non-empty batch the response message carries the
                                        // next last message id, parsed as a long and stored before
                                        // the acknowledgement is sent.
                                        if (list != null && list.size() != 0) {
                                            SpHelper.setLastMessageId(Long.parseLong(response.getMessage()));
                                            // Pulling continues only while the company is
                                            // unchanged. Value 1 re-emits into pullSubject with
                                            // the flag still set, so it pulls again until a batch
                                            // comes back empty. Value 2 clears the flag after this
                                            // batch.
                                            if (list.size() >= 1 && company.equals(SpHelper.getCompanyId())) {
                                                //消息未接收完成，继续请求接收
                                                if (first == 1) {
                                                    pullSubject.onNext(first);
                                                } else {
                                                    SpHelper.setPulling(false);
                                                }
                                                Log.d(TAG, "消息未接收完成，继续请求接收");
                                            } else {
                                                Log.d(TAG, "消息拉取耗时：" + (SystemClock.elapsedRealtime() - lastPullTime));
                                                SpHelper.setPulling(false);
                                            }
                                            // The batch is acknowledged with the same id just
                                            // stored, and the acknowledgement's result is mapped
                                            // to an empty ResponseData.
                                            if (!TextUtils.isEmpty(response.getMessage())) {
                                                return api.acknowledgeMessages(
                                                        SpHelper.getToken(),
                                                        company,
                                                        uuid,
                                                        response.getMessage())
                                                        .map(ack -> new ResponseData<Map<String, String>>());
                                            }
                                        } else {
                                            Log.d(TAG, "消息拉取耗时：" + (SystemClock.elapsedRealtime() - lastPullTime));
                                            SpHelper.setPulling(false);
                                        }
                                        return Observable.just(new ResponseData<>());
                                    }
                                })
                                //重新连接
                                .retryWhen(new RetryWithDelay(1, 100))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<ResponseData<Map<String, String>>>() {
                                    @Override
                                    public void accept(ResponseData<Map<String, String>> response) {
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) {
                                        Log.e(TAG, "", e);
                                        SpHelper.setPulling(false);
                                    }
                                }));
                    }
                }));
    }

    /**
     * Skipped while a pull is marked as running. Otherwise value 1 starts a pull that keeps
     * chaining until the server returns an empty batch or the company changes.
     */
    private void requestPull() {
        if (SpHelper.isPulling()) {
            Log.d(TAG, "消息正在拉取，忽略本次请求");
        } else {
            if (pullSubject != null) {
                pullSubject.onNext(1);
            }
        }
    }

    /**
     * A topic change reloads the list.
     */
    @Subscribe
    public void topicChangeEvent(TopicChangeEvent event) {
        reload();
    }
    /**
     * True until the first notice result arrives; loadImportantNotice then starts one forced
     * reload and clears it.
     */
    private boolean firstLoad=true;
    /**
     * Binds one conversation row: title, preview or draft, time, icon, unread badge and pinned
     * state.
     */
    class MessageViewHolder extends ItemViewHolder<ImTopicBean> {
        private EmojiTextView contentView;
        private TextView titleView;
        private TextView timeView;
        private ImageView iconView;
        private TextView unreadBadge;

        MessageViewHolder(View itemView, RequestManager manager) {
            super(itemView, manager);
            this.unreadBadge = itemView.findViewById(R.id.point);
            this.titleView = itemView.findViewById(R.id.title);
            this.contentView = itemView.findViewById(R.id.content);
            this.timeView = itemView.findViewById(R.id.time);
            this.iconView = itemView.findViewById(R.id.icon);
        }

        /**
         * Without a content bean the preview is the saved draft, if one exists, or else the last
         * message text. With a content bean the preview is its title, tagged with a company name
         * in some cases. Time, icon, badge and activated state follow.
         */
        @Override
        protected void bindData(ImTopicBean imTopic) {
            setText(titleView, imTopic.getName());
            ImMessageContentBean contentBean = imTopic.getContentBean();
            if (contentBean == null) {
                String draft = DraftStore.getDraft(MessageFragment.this.getContext(),
                        imTopic.getUsername(),
                        imTopic.getTopicId());
                if (TextUtils.isEmpty(draft)) {
                    setText(contentView, imTopic.getLastMsg());
                } else {
                    //设置草稿标签
                    SpannableString str = new SpannableString("[草稿] " + draft);
                    // The span covers characters 0 to 3, exactly "[草稿]" (draft). The space and the
                    // draft text keep the default colour.
                    str.setSpan(new ForegroundColorSpan(Color.argb(0xFF, 0xAB, 0x04, 0x04)),
                            0,
                            4,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    setText(contentView, str);
                }
            } else {
                // The topic's own company id is preferred. The content bean's id is the fallback
                // when the topic has none.
                String companyId;
                if (TextUtils.isEmpty(imTopic.getCompanyId())) {
                    companyId = imTopic.getContentBean().getCompanyId();
                } else {
                    companyId = imTopic.getCompanyId();
                }
                // Applies only to type 3 topics whose id is not "1", "2", "4", "5" or "6". The
                // title must be non-empty and not contain "欢迎", and the company must differ from
                // the current one. Then "@" and the company name are appended. Example: title
                // "Task", company "North" gives "Task@North".
                if (imTopic.getType() == 3 && !"1".equals(imTopic.getTopicId())
                        && !"2".equals(imTopic.getTopicId())
                        && !"4".equals(imTopic.getTopicId())
                        && !"5".equals(imTopic.getTopicId())
                        && !"6".equals(imTopic.getTopicId())
                        && !TextUtils.isEmpty(imTopic.getContentBean().getTitle()) && !imTopic.getContentBean().getTitle().contains("欢迎")
                        && !TextUtils.isEmpty(companyId) && !companyId.equals(SpHelper.getCompanyId())
                        ) {
                    // If the company is not found locally, only a bare "@" is appended.
                    Company company = ImDao.getInstance(getActivity()).getCompany(companyId, SpHelper.getUsername());
                    if (company != null) {
                        setText(contentView, imTopic.getContentBean().getTitle() + "@" + company.getName());
                    } else {
                        setText(contentView, imTopic.getContentBean().getTitle() + "@");
                    }
                } else {
                    setText(contentView, imTopic.getContentBean().getTitle());
                }
            }
            setText(timeView, DateUtils.formatShortDate(imTopic.getLastTime()));

            // Group types draw a combined image from the member thumbnails. With no thumbnails
            // they fall back to the default group icon. The same icon also serves as placeholder
            // and error image.
            if (imTopic.getType() == 2 || imTopic.getType() == 4 || imTopic.getType() == 5) {
                //群组头像是组合的
                if (imTopic.getGroupFaces() == null || imTopic.getGroupFaces().size() < 1) {
                    glide.load(R.drawable.ic_default_group).into(iconView);
                } else {
                    glide.load(new GroupImageModel(getResources().getDrawable(R.mipmap.photo_default),
                            imTopic.getGroupFaces().toArray(new String[]{})))
                            .apply(RequestOptions.centerCropTransform()
                                    .placeholder(R.drawable.ic_default_group)
                                    .error(R.drawable.ic_default_group))
                            .into(iconView);
                }
            } else {
                // Other types load one thumbnail through resolveUrl, with the default photo as
                // fallback.
                loadImage(iconView,
                        AppApplication.resolveUrl(imTopic.getThumbnail()),
                        R.mipmap.photo_default);
            }

            // Uses the same badge rules that onItemClick applies when clearing.
            setUnreadBadge(imTopic.getUnreadCount());

            // A forced pin or a user pin marks the row activated, so that a state-based background
            // can highlight it.
            itemView.setActivated(imTopic.getForceTop() == 1 || imTopic.getFixTop() == 1);
        }

        /**
         * Counts of zero or below hide the badge with INVISIBLE, which keeps its space in the
         * layout. Counts up to 99 are shown as numbers, and anything larger shows "99+". Example:
         * 42 shows "42" and 150 shows "99+". A layout without the badge view is skipped.
         */
        void setUnreadBadge(int unreadCount) {
            if (unreadBadge != null) {
                if (unreadCount <= 0) {
                    unreadBadge.setText("0");
                    unreadBadge.setVisibility(View.INVISIBLE);
                } else if (unreadCount <= 99) {
                    unreadBadge.setVisibility(View.VISIBLE);
                    unreadBadge.setText(String.valueOf(unreadCount));
                } else {
                    unreadBadge.setVisibility(View.VISIBLE);
                    unreadBadge.setText("99+");
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    /**
     * Returning true asks the base class to reload whenever the fragment resumes, alongside the
     * notice load in onResume.
     */
    @Override
    protected boolean shouldReloadOnResume() {
        return true;
    }

}
