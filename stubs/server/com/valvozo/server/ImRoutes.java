/*
 * Part of the backend stand-in: the IM (topics, their members' settings, messages, the per-user inbox the app pulls
 * and acknowledges, the IM WebSocket that announces new packets), the important notice and the task menus.
 * Tables: topics {topicId, name, type, companyId, creator, members[]}, topicUsers {topicId, member, onNotify, fixTop,
 * reserved}, messages, inbox {seq, phone, packet}, notices {companyId, title, content}, taskMenus {name, url, icon}.
 */
package com.valvozo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

public class ImRoutes {
    static final String SOCKET_PATH = "qqs-im/websocket";
    private static final Map<Backend, Map<String, WebSocket>> SOCKETS = new HashMap<>();
    private static long nextId = 1000;

    static void register(final Backend backend) {
        final Map<String, WebSocket> sockets = new HashMap<>();
        synchronized (SOCKETS) {
            SOCKETS.put(backend, sockets);
        }
        backend.rawRoute(SOCKET_PATH, call -> {
            final String phone = backend.imTokens.get(call.get("token"));
            if (phone == null) {
                return new MockResponse().setResponseCode(401);
            }
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    synchronized (sockets) {
                        sockets.put(phone, webSocket);
                    }
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    forget(phone, webSocket);
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    webSocket.close(1000, null);
                    forget(phone, webSocket);
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    forget(phone, webSocket);
                }

                private void forget(String phone, WebSocket webSocket) {
                    synchronized (sockets) {
                        if (sockets.get(phone) == webSocket) sockets.remove(phone);
                    }
                }
            });
        });

        backend.route("qqs-im/api/topic/v20/createTopic.json", call -> {
            JSONObject user = backend.userOf(call.get("token"));
            List<String> members = new ArrayList<>();
            members.add(user.getString("phone"));
            for (String receiver : JSON.parseArray(call.require("receiver"), String.class)) {
                if (!receiver.isEmpty() && !members.contains(receiver)) members.add(receiver);
            }
            int type = members.size() == 2 ? 1 : 2;
            if (type == 1) {
                for (JSONObject topic : backend.table("topics")) {
                    if (topic.getIntValue("type") == 1 && topic.getJSONArray("members").containsAll(members)) {
                        return topicFor(backend, topic, user.getString("phone"));
                    }
                }
            }
            return topicFor(backend, addTopic(backend, type, call.get("companyId"), user.getString("phone"), members), user.getString("phone"));
        });
        backend.route("qqs-im/api/topic/v20/getTopic.json", call -> {
            JSONObject user = backend.userOf(call.get("token"));
            return topicFor(backend, memberTopic(backend, call.require("topicId"), user.getString("phone")), user.getString("phone"));
        });
        backend.route("qqs-im/api/topic/v20/getSavedTopics.json", call -> {
            String phone = backend.userOf(call.get("token")).getString("phone");
            JSONArray saved = new JSONArray();
            for (JSONObject topic : backend.table("topics")) {
                if (topic.getJSONArray("members").contains(phone) && setting(backend, topic.getString("topicId"), phone).getIntValue("reserved") == 1) {
                    saved.add(topicFor(backend, topic, phone));
                }
            }
            return saved;
        });
        backend.route("qqs-im/api/topicUser/v20/disposableSettingTopicuser.json", call -> {
            String phone = backend.userOf(call.get("token")).getString("phone");
            JSONObject topic = memberTopic(backend, call.require("topicId"), phone);
            JSONObject setting = setting(backend, topic.getString("topicId"), phone);
            setting.put("onNotify", Integer.parseInt(call.require("onNotify")));
            setting.put("fixTop", Integer.parseInt(call.require("fixTop")));
            setting.put("reserved", Integer.parseInt(call.require("reserved")));
            return topicFor(backend, topic, phone);
        });

        backend.route("qqs-im/api/topicMessage/sendTopicMessage.json", call -> {
            JSONObject sender = backend.userOf(call.get("token"));
            JSONArray accepted = new JSONArray();
            for (Object item : JSON.parseArray(call.require("messages"))) {
                JSONObject in = (JSONObject) item;
                accepted.add(send(backend, sender, in.getString("topicId"), in.getString("msgId"), in.getString("content"),
                        in.getIntValue("contentType"), in.getString("companyId")).getString("msgId"));
            }
            return accepted;
        });
        backend.rawRoute("qqs-im/api/topicMessage/v20/getMessages.json", call -> {
            String phone;
            try {
                phone = backend.userOf(call.get("token")).getString("phone");
            } catch (Backend.Failure f) {
                return answer(false, f.getMessage(), null);
            }
            long lastMsgId = call.get("lastMsgId") == null ? 0 : Long.parseLong(call.get("lastMsgId"));
            JSONArray packets = new JSONArray();
            long last = lastMsgId;
            for (JSONObject row : backend.table("inbox")) {
                if (phone.equals(row.getString("phone")) && row.getLongValue("seq") > lastMsgId && packets.size() < 50) {
                    packets.add(row.getString("packet"));
                    last = row.getLongValue("seq");
                }
            }
            return answer(true, String.valueOf(last), packets);
        });
        backend.route("qqs-im/api/topicMessage/messageAck.json", call -> {
            String phone = backend.userOf(call.get("token")).getString("phone");
            long lastMsgId = Long.parseLong(call.require("lastMsgId"));
            int removed = 0;
            for (Iterator<JSONObject> it = backend.table("inbox").iterator(); it.hasNext(); ) {
                JSONObject row = it.next();
                if (phone.equals(row.getString("phone")) && row.getLongValue("seq") <= lastMsgId) {
                    it.remove();
                    removed++;
                }
            }
            return String.valueOf(removed);
        });

        backend.route("qqs-client/api/importantNotice/getImportantNotice.json", call -> {
            String companyId = backend.userOf(call.get("token")).getString("companyId");
            JSONObject latest = null;
            for (JSONObject notice : backend.table("notices")) {
                if (companyId == null || companyId.equals(notice.getString("companyId"))) latest = notice;
            }
            return latest;
        });
        backend.route("qqs-client/api/appMenu/getTaskMenuList.json", call -> {
            backend.userOf(call.get("token"));
            return backend.table("taskMenus");
        });
    }

    /** A topic of the given members (phones; the creator first); its id is numeric, as the app stores it. */
    public static JSONObject addTopic(Backend backend, int type, String companyId, String creator, List<String> members) {
        JSONObject topic = new JSONObject();
        synchronized (ImRoutes.class) {
            topic.put("topicId", String.valueOf(++nextId));
        }
        List<String> names = new ArrayList<>();
        for (String member : members) {
            JSONObject user = backend.users.get(member);
            names.add(user != null ? user.getString("name") : member);
        }
        topic.put("name", String.join("、", names));
        topic.put("type", type);
        topic.put("companyId", companyId);
        topic.put("creator", creator);
        topic.put("members", new JSONArray(new ArrayList<Object>(members)));
        backend.table("topics").add(topic);
        return topic;
    }

    public static JSONObject addTopic(Backend backend, int type, String companyId, String... members) {
        return addTopic(backend, type, companyId, members[0], Arrays.asList(members));
    }

    /** A member's message to a topic: stored and delivered (ask 20) to the other members. */
    public static JSONObject send(Backend backend, JSONObject sender, String topicId, String msgId, String content,
                                  int contentType, String companyId) throws Backend.Failure {
        String phone = sender.getString("phone");
        JSONObject topic = memberTopic(backend, topicId, phone);
        JSONObject msg = new JSONObject();
        msg.put("msgId", msgId);
        msg.put("topicId", topic.getLongValue("topicId"));
        msg.put("companyId", companyId != null ? companyId : topic.getString("companyId"));
        msg.put("sender", phone);
        msg.put("senderName", sender.getString("name"));
        msg.put("senderThumbnail", sender.getString("face"));
        msg.put("content", content);
        msg.put("contentType", contentType);
        msg.put("messageTime", String.valueOf(System.currentTimeMillis()));
        backend.table("messages").add(msg);
        for (Object member : topic.getJSONArray("members")) {
            if (!phone.equals(member)) {
                JSONObject copy = (JSONObject) msg.clone();
                copy.put("receiver", member);
                deliver(backend, (String) member, packet(20, copy.toJSONString()));
            }
        }
        return msg;
    }

    /** Queues a packet for a user and announces it on the user's open IM connection. */
    public static void deliver(Backend backend, String phone, JSONObject packet) {
        JSONObject row = new JSONObject();
        synchronized (ImRoutes.class) {
            row.put("seq", ++nextId);
        }
        row.put("phone", phone);
        packet.put("id", row.getString("seq"));
        row.put("packet", packet.toJSONString());
        backend.table("inbox").add(row);
        push(backend, phone, packet);
    }

    /** Sends a packet on the user's open IM connection only (e.g. ask 1, the forced logout); false when none. */
    public static boolean push(Backend backend, String phone, JSONObject packet) {
        WebSocket socket = socket(backend, phone);
        return socket != null && socket.send(packet.toJSONString());
    }

    /** Closes the user's open IM connection from the server's side, as a server going away does; false when none. */
    public static boolean close(Backend backend, String phone) {
        WebSocket socket = socket(backend, phone);
        return socket != null && socket.close(1001, "going away");
    }

    private static WebSocket socket(Backend backend, String phone) {
        Map<String, WebSocket> sockets;
        synchronized (SOCKETS) {
            sockets = SOCKETS.get(backend);
        }
        synchronized (sockets) {
            return sockets.get(phone);
        }
    }

    public static JSONObject packet(int ask, String data) {
        JSONObject packet = new JSONObject();
        packet.put("ask", ask);
        packet.put("code", 1);
        packet.put("data", data);
        packet.put("time", System.currentTimeMillis());
        return packet;
    }

    private static JSONObject memberTopic(Backend backend, String topicId, String phone) throws Backend.Failure {
        for (JSONObject topic : backend.table("topics")) {
            if (topic.getString("topicId").equals(topicId)) {
                if (!topic.getJSONArray("members").contains(phone)) throw new Backend.Failure("不是话题成员");
                return topic;
            }
        }
        throw new Backend.Failure("话题不存在");
    }

    private static JSONObject setting(Backend backend, String topicId, String phone) {
        for (JSONObject row : backend.table("topicUsers")) {
            if (row.getString("topicId").equals(topicId) && row.getString("member").equals(phone)) return row;
        }
        JSONObject row = new JSONObject();
        row.put("topicId", topicId);
        row.put("member", phone);
        row.put("onNotify", 1);
        row.put("fixTop", 0);
        row.put("reserved", 0);
        backend.table("topicUsers").add(row);
        return row;
    }

    /** The topic as the user sees it: own settings, members with names and faces. */
    private static JSONObject topicFor(Backend backend, JSONObject topic, String phone) {
        JSONObject out = new JSONObject();
        out.put("topicId", topic.getString("topicId"));
        out.put("name", topic.getString("name"));
        out.put("type", topic.getIntValue("type"));
        out.put("companyId", topic.getString("companyId"));
        out.put("creator", topic.getString("creator"));
        out.put("username", phone);
        out.put("lastSyncTime", System.currentTimeMillis());
        out.putAll(without(setting(backend, topic.getString("topicId"), phone)));
        JSONArray users = new JSONArray();
        for (Object member : topic.getJSONArray("members")) {
            JSONObject user = backend.users.get(member);
            JSONObject u = new JSONObject();
            u.put("topicId", topic.getString("topicId"));
            u.put("member", member);
            u.put("nickname", user != null ? user.getString("name") : member);
            u.put("thumbnail", user != null ? user.getString("face") : "");
            u.put("isRemoved", 0);
            users.add(u);
        }
        out.put("users", users);
        return out;
    }

    private static JSONObject without(JSONObject setting) {
        JSONObject copy = (JSONObject) setting.clone();
        copy.remove("topicId");
        copy.remove("member");
        return copy;
    }

    private static MockResponse answer(boolean success, String message, Object obj) {
        JSONObject body = new JSONObject();
        body.put("success", success);
        body.put("message", message);
        body.put("obj", obj);
        body.put("timeStamp", System.currentTimeMillis());
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json;charset=utf-8")
                .setBody(JSON.toJSONString(body));
    }
}
