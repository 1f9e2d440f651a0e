/*
 * Lists the current user's chat topics and lets a row be removed from the list. fetchData picks
 * the source: updateLoginState reads topics already stored through ImDao, while getCloud fetches
 * them from the remote service, writes each topic, its members and its sync time into ImDao, and
 * marks the topics as synced. Both paths then fill in display data: type 1 topics take the name
 * and thumbnail of their first stored member, and types 2, 4 and 5 take a set of member
 * thumbnails. showItemMenu opens a one-item popup whose action runs deleteTopic, and
 * TopicViewHolder draws each row from the fields filled in above.
 */
package com.valvozo.qqa.installer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.ToastUtils;
import com.valvozo.app.utils.group.GroupImageModel;
import com.valvozo.im.base.ItemViewHolder;
import com.valvozo.im.db.ImDao;
import com.valvozo.im.models.ImTopicBean;
import com.valvozo.im.models.ImTopicUser;
import com.valvozo.im.util.DateUtils;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.widget.ItemListPopup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GroupChatListFragment extends MessageFragment {


    /**
     * Each row inflates chat_list_item and receives the fragment's Glide RequestManager, which
     * TopicViewHolder uses for every icon load.
     */
    @Override
    protected ItemViewHolder<ImTopicBean> createViewHolder(ViewGroup parent, int viewType, RequestManager glide) {
        return new GroupChatListFragment.TopicViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.chat_list_item, parent, false), glide);
    }

    /**
     * 初始化数据
     */
    @Override
    protected Observable<List<ImTopicBean>> fetchData(boolean isRefresh) {
        // Only getCloud sets the synced flag, after a successful response, so the flag tells
        // whether ImDao already holds the topics. Once it is set, a plain load reads the database
        // with no spinner. A refresh, or any load before the first successful sync, shows the
        // refresh indicator and goes to the server. For example, isRefresh false with the flag
        // true takes updateLoginState, while isRefresh true takes getCloud whatever the flag says.
        boolean isFirst = SpHelper.isTopicsSynced();
        if (!isRefresh && isFirst) {
            return updateLoginState();
        }
        showRefreshing();
        return getCloud();
    }


    /**
     * Requests the saved topics for the session, device and username, and handles the response
     * inside the stream's map. A successful response sets the synced flag even when its object is
     * null, then returns the topics or an empty list. A failed response returns an empty list and
     * leaves the flag as it was.
     */
    public Observable<List<ImTopicBean>> getCloud() {

        return AppApplication.getRemoteServiceFrom(AppApplication.getAppContext())
                .getSavedTopics(SpHelper.getSessionId(), SpHelper.getDeviceId(getContext()), SpHelper.getUsername())
                .map(commonObjResponseBody -> {
                    //写入数据
                    if (commonObjResponseBody.isSuccess()) {
                        SpHelper.setTopicsSynced(true);
                        if (commonObjResponseBody.getObj() != null) {
                            String username = SpHelper.getUsername();
                            List<ImTopicUser> saveTopicUser = new ArrayList<>();
                            for (ImTopicBean content : commonObjResponseBody.getObj()) {
                                ImDao dao = ImDao.getInstance(AppApplication.getAppContext());
                                // When ImDao already has a message for this topic, that message's
                                // time replaces the topic's last time before the topic is written.
                                // The stored row then carries the newest local message time rather
                                // than the server's value.
                                String lastMessageTime = dao.getLastMessageTime(content.getTopicId(), content.getUsername());
                                if (lastMessageTime != null) {
                                    content.setLastTime(DateUtils.parseTime(lastMessageTime));
                                }
                                dao.updateTopic(content);
                                // The buffer is shared across topics, so it is cleared here to
                                // keep one topic's overflow members from being saved again under
                                // the next topic.
                                saveTopicUser.clear();
                                if (content.getUsers() != null) {
                                    for (int i = 0; i < content.getUsers().size(); i++) {
                                        ImTopicUser info = content.getUsers().get(i);
                                        // Each member is stamped with its topic's username before
                                        // it is saved.
                                        info.setUsername(content.getUsername());
                                        // The first four members, indices 0 to 3, are saved at
                                        // once, so they are already in ImDao when the type 1 and
                                        // thumbnail lookups below read them. Later members go to
                                        // the buffer. A topic with 10 members writes 4 here and
                                        // hands 6 to the background task.
                                        if (i <= 3) {
                                            dao.saveTopicUser(info);
                                        } else {
                                            saveTopicUser.add(info);
                                        }
                                    }
                                    if (saveTopicUser.size() >= 1) {
                                        // A copy of the buffer is handed over because the loop
                                        // clears the buffer for the next topic while the
                                        // background thread may still be iterating. Adding the
                                        // subscription through addDisposable ties these extra
                                        // writes to the fragment's disposables.
                                        addDisposable(Observable.just(new ArrayList<>(saveTopicUser))
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(Schedulers.newThread())
                                                .subscribe(topicUsers -> {
                                                    for (ImTopicUser topicUser : topicUsers) {
                                                        dao.saveTopicUser(topicUser);
                                                    }
                                                }));
                                    }
                                }
                                // The sync time is written per username and topic id, after the
                                // topic and its first members.
                                dao.updateLastSyncTime(content.getUsername(), content.getTopicId(), content.getLastSyncTime());
                                if (content.getType() == 1) {
                                    // The first member ImDao returns supplies the display name and
                                    // the thumbnail. The nickname is used first, and the member
                                    // field when the nickname is empty. With no stored members,
                                    // the topic keeps its server name.
                                    List<ImTopicUser> topicMembers = ImDao.getInstance(getContext()).getTopicUsers(content.getTopicId(), username);
                                    ImTopicUser member = topicMembers != null && topicMembers.size() >= 1 ? topicMembers.get(0) : null;
                                    if (member != null) {
                                        content.setName(TextUtils.isEmpty(member.getNickname()) ? member.getMember() : member.getNickname());
                                        content.setThumbnail(member.getThumbnail());
                                    }
                                } else if (content.getType() == 2 || content.getType() == 4 || content.getType() == 5) {
                                    // These types get only thumbnails, read with the company id
                                    // and username from SpHelper and 4 as the last argument;
                                    // TopicViewHolder combines them into one icon.
                                    content.setGroupFaces(ImDao.getInstance(getContext()).getMemberThumbnails(content.getTopicId(), SpHelper.getCompanyId(), SpHelper.getUsername(), 4));
                                }
                            }
                        }

                        // A null object still counts as success, and subscribers get an empty list
                        // instead of null.
                        return commonObjResponseBody.getObj() != null ? commonObjResponseBody.getObj() : new ArrayList<ImTopicBean>();
                    } else {
                        return new ArrayList<>();
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Runs only ImDao reads, deferred into the stream's map: the value 1 is just a trigger, so
     * nothing is read until subscription. Topics are chosen by company id and username and are
     * decorated exactly as in getCloud, without touching the network or the synced flag.
     */
    private Observable<List<ImTopicBean>> updateLoginState() {
        return Observable.just(1)
                .map(integer -> {
                    String username = SpHelper.getUsername();
                    List<ImTopicBean> topics = ImDao.getInstance(AppApplication.getAppContext()).getTopics(SpHelper.getCompanyId(), username);
                    for (ImTopicBean content : topics) {
                        if (content.getType() == 1) {
                            List<ImTopicUser> topicMembers = ImDao.getInstance(getContext()).getTopicUsers(content.getTopicId(), username);
                            ImTopicUser member = topicMembers != null && topicMembers.size() >= 1 ? topicMembers.get(0) : null;
                            if (member != null) {
                                content.setName(TextUtils.isEmpty(member.getNickname()) ? member.getMember() : member.getNickname());
                                content.setThumbnail(member.getThumbnail());
                            }
                        } else if (content.getType() == 2 || content.getType() == 4 || content.getType() == 5) {
                            content.setGroupFaces(ImDao.getInstance(getContext()).getMemberThumbnails(content.getTopicId(), SpHelper.getCompanyId(), SpHelper.getUsername(), 4));
                        }
                    }
                    return topics;
                });
    }

    /**
     * 加载通知面板
     */
    @Override
    protected void loadImportantNotice(boolean clear) {

    }


    @Override
    public void showItemMenu(View anchor, ImTopicBean item, int position) {
        // A null item opens no menu.
        if (item == null) return;

        ItemListPopup.Builder builder = new ItemListPopup.Builder(getContext());
        builder.setOverrideLayoutRes(R.layout.pop_simp_list_menu);
        builder.setLayoutRes(R.layout.holder_menu_text);
        //删除
        builder.addItem(new ItemListPopup.PopupItem() {
            @Override
            public void onClick() {
                // Passes the position captured when the menu opened; deleteTopic later removes
                // that row from the list.
                deleteTopic(item, position);
            }

            @Override
            public int getItemIcon() {
                return 0;
            }

            @Override
            public String getItemName() {
                return "移除";
            }
        });

        ItemListPopup packagePopup = builder.build();
        // The popup drops from the anchor, shifted right by half its width and up by half its
        // height; a 200 by 80 pixel row gives offsets of 100 and -40.
        packagePopup.showAsDropDown(anchor, anchor.getWidth() / 2, -anchor.getHeight() / 2);
    }

    /**
     * 移除
     */
    @Override
    protected void deleteTopic(ImTopicBean topic, int position) {
        // Sends the topic's current onNotify and fixTop values back with 0 as the last argument,
        // on an io thread, and handles the reply on the main thread. A successful reply is saved
        // locally through saveTopicSetting, and then the row is removed. Otherwise the server's
        // message is shown, or a generic failure text when that message is empty.
        if (topic == null) return;
        addDisposable(Observable.just(topic)
                .flatMap(content -> AppApplication.getRemoteServiceFrom(getContext()).setTopicUserSettings(SpHelper.getSessionId(), content.getTopicId(), SpHelper.getUsername(), content.getOnNotify(), content.getFixTop(), 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonObjResponseBody -> {
                    if (commonObjResponseBody != null && commonObjResponseBody.isSuccess()) {
                        //修改本地数据库的免扰设置
                        ImTopicBean imTopic = commonObjResponseBody.getObj();
                        // The returned topic is stamped with the current username and company id
                        // before the local setting is saved.
                        imTopic.setUsername(SpHelper.getUsername());
                        imTopic.setCompanyId(SpHelper.getCompanyId());
                        boolean result = ImDao.getInstance(getContext()).saveTopicSetting(imTopic);
                        if (result) {
                            Log.d("MainActivity", "im_topic表数据消息免打扰置顶聊天保存到通讯录更新成功：" + JSON.toJSONString(imTopic));
                        }
                        // The row is removed and the toast shown whether or not saveTopicSetting
                        // reported success; that boolean only controls the debug log.
                        removeItem(position);
                        ToastUtils.show("移除成功");

                    } else if (!TextUtils.isEmpty(commonObjResponseBody.getMessage())) {
                        ToastUtils.show(commonObjResponseBody.getMessage());
                    } else {
                        ToastUtils.show("移除失败");
                    }
                }));
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
    }


    @Override
    protected boolean shouldReloadOnResume() {
        return true;
    }

    /**
     * 数据列表对应的 ViewHolder
     */
    class TopicViewHolder extends ItemViewHolder<ImTopicBean> {

        /**
         * Looked up once in the constructor and reused on every bind.
         */
        private TextView titleView;
        private ImageView iconView;

        TopicViewHolder(View itemView, RequestManager glide) {
            super(itemView, glide);
            titleView = itemView.findViewById(R.id.title);
            iconView = itemView.findViewById(R.id.icon);
        }

        @Override
        protected void bindData(ImTopicBean item) {
            setText(titleView, item.getName());
            // Group-style types first show the default group icon. When member thumbnails exist,
            // the icon is replaced by a GroupImageModel built from those URLs and photo_default,
            // with the default group icon as placeholder and error image. Glide keeps only the
            // latest request for an ImageView, so the first load is superseded.
            if (item.getType() == 2 || item.getType() == 4 || item.getType() == 5) {
                glide.load(R.drawable.ic_default_group)
                        .into(iconView);
                if (item.getGroupFaces() != null && item.getGroupFaces().size() >= 1) {
                    RequestOptions defaultRequestOptions = RequestOptions.centerCropTransform()
                            .placeholder(R.drawable.ic_default_group)
                            .error(R.drawable.ic_default_group);
                    //根据成员加载群头像
                    glide.load(new GroupImageModel(getResources().getDrawable(R.mipmap.photo_default), item.getGroupFaces().toArray(new String[]{})))
                            .apply(defaultRequestOptions)
                            .into(iconView);
                } else {
                    glide.load(R.drawable.ic_default_group)
                            .into(iconView);
                }

            } else {
                // Other types show their own thumbnail URL after resolveUrl, with photo_default
                // passed to loadImage.
                loadImage(iconView, AppApplication.resolveUrl(item.getThumbnail()), R.mipmap.photo_default);
            }
        }
    }
}
