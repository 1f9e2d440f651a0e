package com.valvozo.im.db;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.models.Company;
import com.valvozo.im.models.ImMessageBean;
import com.valvozo.im.models.ImTopicBean;
import com.valvozo.im.models.ImTopicUser;
import com.valvozo.im.models.Menu;
import com.valvozo.im.service.MessageData;
import com.valvozo.im.util.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's local store (DBContentProvider): conversations, members and messages of the IM, the organisation cache
 * (company, department, contacts, department_contacts), menus and settings (config).
 */
public class ImDao extends DataBaseHelper {
    public static final String AUTHORITY = "com.valvozo.qqa.customer.imdb";

    private static volatile ImDao instance;
    private final Context context;

    private ImDao(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImDao getInstance(Context context) {
        if (instance == null) {
            synchronized (ImDao.class) {
                if (instance == null) {
                    instance = new ImDao(context);
                }
            }
        }
        return instance;
    }

    @Override
    ContentResolver getResolver() {
        return context.getContentResolver();
    }

    @Override
    Uri.Builder getUriBuilder() {
        return new Uri.Builder().scheme("content").authority(AUTHORITY);
    }

    private <T> List<T> queryBeans(String sql, String[] args, Class<T> type) {
        return JSON.parseArray(JSON.toJSONString(queryMaps(sql, args)), type);
    }

    private <T> T queryBean(String sql, String[] args, Class<T> type) {
        List<T> list = queryBeans(sql, args, type);
        return list.isEmpty() ? null : list.get(0);
    }

    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /** Updates the row that matches where, else inserts it; null values leave the stored ones. */
    private boolean upsert(String table, String[] names, Object[] values, String[] where, String[] whereArgs) {
        List<String> n = new ArrayList<>();
        List<Object> v = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            if (values[i] != null) {
                n.add(names[i]);
                v.add(values[i]);
            }
        }
        if (updateRow(table, n.toArray(new String[0]), v.toArray(), where, whereArgs)) {
            return true;
        }
        return insertRow(table, n.toArray(new String[0]), v.toArray());
    }

    // ---- topics ----

    private static final String TOPIC_COLUMNS = "t.topic_id as topicId,t.name,t.type,t.username,t.company_id as companyId,"
            + "t.org_id as orgId,t.creator,t.announcement,t.thumbnail,t.last_time as lastTime,"
            + "t.last_sync_time as lastSyncTime,t.fix_top as fixTop,t.force_top as forceTop,t.on_notify as onNotify,"
            + "t.reserved";

    /** The user's conversations, pinned ones first, then the latest. */
    public List<ImTopicBean> getTopics(String username) {
        return queryBeans("select " + TOPIC_COLUMNS + " from im_topic t where t.username=?"
                + " order by t.force_top desc, t.fix_top desc, t.last_time desc", new String[]{username}, ImTopicBean.class);
    }

    /** The group chats the user saved (reserved) in a company. */
    public List<ImTopicBean> getTopics(String companyId, String username) {
        return queryBeans("select " + TOPIC_COLUMNS + " from im_topic t where t.username=? AND t.company_id=?"
                + " AND t.reserved=1 AND t.type in (2,4,5) order by t.last_time desc",
                new String[]{username, companyId}, ImTopicBean.class);
    }

    /** The group chats of a company (department and company groups and saved groups) to share to. */
    public List<ImTopicBean> getSpecialTopics(String companyId, String username) {
        return queryBeans("select " + TOPIC_COLUMNS + " from im_topic t where t.username=? AND t.company_id=?"
                + " AND (t.type in (4,5) OR (t.type=2 AND t.reserved=1)) order by t.type desc, t.last_time desc",
                new String[]{username, companyId}, ImTopicBean.class);
    }

    public ImTopicBean getTopic(String topicId, String username) {
        return queryBean("select " + TOPIC_COLUMNS + " from im_topic t where t.topic_id=? AND t.username=?",
                new String[]{topicId, username}, ImTopicBean.class);
    }

    public boolean saveTopic(ImTopicBean topic) {
        return updateTopic(topic);
    }

    public boolean updateTopic(ImTopicBean topic) {
        String username = topic.getUsername() != null ? topic.getUsername() : SpHelper.getUsername();
        return upsert("im_topic",
                new String[]{"topic_id", "username", "name", "type", "company_id", "org_id", "creator", "announcement",
                        "thumbnail", "last_time", "last_sync_time", "fix_top", "force_top", "on_notify", "reserved"},
                new Object[]{topic.getTopicId(), username, topic.getName(), topic.getType(), topic.getCompanyId(),
                        topic.getOrgId(), topic.getCreator(), topic.getAnnouncement(), topic.getThumbnail(),
                        topic.getLastTime(), topic.getLastSyncTime(), topic.getFixTop(), topic.getForceTop(),
                        topic.getOnNotify(), topic.getReserved()},
                new String[]{"topic_id", "username"}, new String[]{topic.getTopicId(), username});
    }

    public boolean deleteTopic(ImTopicBean topic) {
        return deleteRows("im_topic", new String[]{"topic_id", "username"}, new String[]{topic.getTopicId(), topic.getUsername()});
    }

    public boolean saveTopicSetting(ImTopicBean topic) {
        return updateRow("im_topic", new String[]{"on_notify", "fix_top", "reserved"},
                new Object[]{topic.getOnNotify(), topic.getFixTop(), topic.getReserved()},
                new String[]{"topic_id", "username"}, new String[]{topic.getTopicId(), topic.getUsername()});
    }

    /** A work (notice) topic takes the time of its latest message. */
    public void updateWorkTopic(String topicId, String username) {
        String last = getLastMessageTime(topicId, username);
        if (last != null) {
            updateRow("im_topic", new String[]{"last_time"}, new Object[]{DateUtils.parseTime(last)},
                    new String[]{"topic_id", "username"}, new String[]{topicId, username});
        }
    }

    public void updateLastSyncTime(String username, String topicId, Long lastSyncTime) {
        if (lastSyncTime != null) {
            updateRow("im_topic", new String[]{"last_sync_time"}, new Object[]{lastSyncTime},
                    new String[]{"topic_id", "username"}, new String[]{topicId, username});
        }
    }

    // ---- members ----

    /** The other members of a topic (for a single chat: the one partner). */
    public List<ImTopicUser> getTopicUsers(String topicId, String username) {
        return queryBeans("select id,topic_id as topicId,member,nickname,thumbnail,is_removed as isRemoved,username"
                        + " from im_topic_user where topic_id=? AND username=? AND member!=? AND ifnull(is_removed,0)=0 order by id",
                new String[]{topicId, username, username}, ImTopicUser.class);
    }

    public boolean saveTopicUser(ImTopicUser user) {
        return upsert("im_topic_user", new String[]{"topic_id", "member", "username", "nickname", "thumbnail", "is_removed"},
                new Object[]{user.getTopicId(), user.getMember(), user.getUsername(), user.getNickname(),
                        user.getThumbnail(), user.getIsRemoved()},
                new String[]{"topic_id", "member", "username"},
                new String[]{user.getTopicId(), user.getMember(), user.getUsername()});
    }

    /** Up to limit member faces of a group (the contact's face in the company when known). */
    public List<String> getMemberThumbnails(String topicId, String companyId, String username, int limit) {
        List<String> faces = new ArrayList<>();
        for (Object face : queryFirstColumn("select ifnull((select c.face from contacts c where c.phone=u.member AND"
                        + " c.username=u.username AND c.company_id=? limit 1),ifnull(u.thumbnail,'')) from im_topic_user u"
                        + " where u.topic_id=? AND u.username=? AND ifnull(u.is_removed,0)=0 group by u.member order by u.id limit " + limit,
                new String[]{companyId == null ? "" : companyId, topicId, username})) {
            faces.add(String.valueOf(face));
        }
        return faces;
    }

    public void updateMemberNickname(String phone, String name, String face) {
        updateRow("im_topic_user", new String[]{"nickname", "thumbnail"}, new Object[]{name, face},
                new String[]{"member"}, new String[]{phone});
    }

    // ---- messages ----

    private static final String MESSAGE_COLUMNS = "msg_id as msgId,topic_id as topicId,company_id as companyId,sender,"
            + "sender_name as senderName,sender_thumbnail as senderThumbnail,receiver,username,content,"
            + "content_type as contentType,ask,code,message_time as messageTime,is_read as isRead,"
            + "send_success as sendSuccess,sort";

    public long insertMessage(MessageData msg) {
        return Long.parseLong(insertReturnId("im_message",
                new String[]{"msg_id", "topic_id", "company_id", "sender", "sender_name", "sender_thumbnail", "receiver",
                        "username", "content", "content_type", "ask", "code", "message_time", "is_read", "send_success", "sort"},
                new Object[]{msg.getMsgId(), msg.getTopicId(), msg.getCompanyId(), msg.getSender(), msg.getSenderName(),
                        msg.getSenderThumbnail(), msg.getReceiver(), msg.getUsername(), msg.getContent(),
                        msg.getContentType(), msg.getAsk(), msg.getCode(),
                        msg.getMessageTime() != null ? DateUtils.parseTime(msg.getMessageTime()) : Long.valueOf(System.currentTimeMillis()),
                        msg.getIsRead(), msg.getSendSuccess(), msg.getSort()}));
    }

    public List<Long> insertMessages(List<MessageData> messages) {
        List<Long> ids = new ArrayList<>();
        for (MessageData msg : messages) {
            ids.add(insertMessage(msg));
        }
        return ids;
    }

    public long saveMessage(MessageData msg) {
        return insertMessage(msg);
    }

    public void updateMessageSort(String msgId, String sort) {
        updateRow("im_message", new String[]{"sort"}, new Object[]{Integer.valueOf(sort)},
                new String[]{"msg_id"}, new String[]{msgId});
    }

    public boolean markSent(String msgId) {
        return updateRow("im_message", new String[]{"send_success"}, new Object[]{1},
                new String[]{"msg_id"}, new String[]{msgId});
    }

    public void markFailed(String msgId) {
        updateRow("im_message", new String[]{"send_success"}, new Object[]{-1},
                new String[]{"msg_id"}, new String[]{msgId});
    }

    public void markRead(String topicId, String username) {
        updateRow("im_message", new String[]{"is_read"}, new Object[]{1},
                new String[]{"topic_id", "username"}, new String[]{topicId, username});
    }

    /** Chat messages of the user not yet accepted by the server. */
    public List<ImMessageBean> getUnsentMessages(String username, String userId) {
        return queryBeans("select " + MESSAGE_COLUMNS + " from im_message where username in (?,?) AND ask=20"
                + " AND ifnull(send_success,0)!=1 order by id", new String[]{username, userId}, ImMessageBean.class);
    }

    /** Location reports of the user not yet uploaded. */
    public List<MessageData> getUnsentMessageData(String username) {
        return queryBeans("select " + MESSAGE_COLUMNS + " from im_message where username=? AND ask=100"
                + " AND ifnull(send_success,0)!=1 order by id", new String[]{username}, MessageData.class);
    }

    /** The chat messages with these row ids (the ids insertMessages returned). */
    public List<MessageData> getMessagesByIds(List<Long> ids) {
        return queryBeans("select " + MESSAGE_COLUMNS + " from im_message where ask=20 AND id in ("
                + android.text.TextUtils.join(",", ids) + ")", new String[0], MessageData.class);
    }

    /** The messages of a topic, oldest first. */
    public List<ImMessageBean> getMessages(String topicId, String username) {
        return queryBeans("select " + MESSAGE_COLUMNS + " from im_message where topic_id=? AND username=? AND ask=20"
                + " order by message_time, id", new String[]{topicId, username}, ImMessageBean.class);
    }

    public ImMessageBean getLastMessage(String topicId, String username) {
        return queryBean("select " + MESSAGE_COLUMNS + " from im_message where topic_id=? AND username=? AND ask=20"
                + " order by message_time desc, id desc limit 1", new String[]{topicId, username}, ImMessageBean.class);
    }

    public String getLastMessageTime(String topicId, String username) {
        List<Object> rows = queryFirstColumn("select max(message_time) from im_message where topic_id=? AND username=?",
                new String[]{topicId, username});
        return rows.isEmpty() ? null : str(rows.get(0));
    }

    public int getUnreadCount(String topicId, String username) {
        List<Object> rows = queryFirstColumn("select count(*) from im_message where topic_id=? AND username=?"
                + " AND ask=20 AND ifnull(is_read,0)=0", new String[]{topicId, username});
        return rows.isEmpty() ? 0 : ((Number) rows.get(0)).intValue();
    }

    public List<Object> queryList(String sql, String[] args) {
        return queryFirstColumn(sql, args);
    }

    // ---- organisation ----

    public int updateContactDetails(String id, String companyId, String name, String face, String phone, int position,
                                    String positionName, int isHide) {
        return updateRow("contacts", new String[]{"name", "face", "phone", "position", "position_name", "is_hide"},
                new Object[]{name, face, phone, position, positionName, isHide},
                new String[]{"id", "company_id"}, new String[]{id, companyId}) ? 1 : 0;
    }

    public void updateContactProfile(String name, String face, String phone) {
        updateRow("contacts", new String[]{"name", "face"}, new Object[]{name, face},
                new String[]{"phone"}, new String[]{phone});
    }

    /** The phone of the company's creator, "" when unknown. */
    public String getCompanyCreator(String companyId) {
        List<Object> rows = queryFirstColumn("select creator from company where id=? AND username=?",
                new String[]{companyId, SpHelper.getUsername()});
        return rows.isEmpty() || rows.get(0) == null ? "" : String.valueOf(rows.get(0));
    }

    public Company getCompany(String companyId, String username) {
        return queryBean("select id,name,username,creator from company where id=? AND username=?",
                new String[]{companyId, username}, Company.class);
    }

    // ---- menus ----

    public void saveMenus(List<Menu> menus, String username, String companyId, String type) {
        deleteRows("menu", new String[]{"username", "company_id", "type"}, new String[]{username, companyId, type});
        if (menus == null) {
            return;
        }
        for (int i = 0; i < menus.size(); i++) {
            insertRow("menu", new String[]{"username", "company_id", "type", "order_no", "content"},
                    new Object[]{username, companyId, type, i, JSON.toJSONString(menus.get(i))});
        }
    }

    public List<Menu> getMenus(String username, String companyId, String type) {
        List<Menu> menus = new ArrayList<>();
        for (String json : queryStrings("select content from menu where username=? AND company_id=? AND type=? order by order_no",
                new String[]{username, companyId, type})) {
            menus.add(JSON.parseObject(json, Menu.class));
        }
        return menus;
    }

    // ---- settings ----

    public void saveConfig(String key, String value) {
        upsert("config", new String[]{"key", "value"}, new Object[]{key, value}, new String[]{"key"}, new String[]{key});
    }

    /** The stored setting, null when none. */
    public String nullToEmpty(String key) {
        Map row = queryRow("select value from config where key=?", new String[]{key});
        return str(row.get("value"));
    }
}
