/*
 * Part of the backend stand-in: the security area — equipment (hosts) and videos of a user (owner) or shared to
 * them (sharedTo: phones), equipment groups, functions, binding by QR code (custId), host operations and their
 * results, the control history, and alarms with their detail. Tests put rows into the tables named below.
 */
package com.valvozo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class AnFangRoutes {

    static final String EQUIPMENT = "equipment";
    static final String VIDEOS = "videos";
    static final String GROUPS = "equipmentGroups";
    static final String FUNCTIONS = "functions";
    static final String CONTROL = "controlInfo";
    static final String OPERATIONS = "hostOperations";
    static final String ALARMS = "alarms";
    static final int PAGE_SIZE = 10;

    static void register(final Backend backend) {
        backend.route("qqs-client/api/equipment/myEquipment.json", call -> {
            String phone = phone(backend, call);
            JSONObject obj = new JSONObject();
            obj.put("welcome", backend.userOf(call.get("token")).getString("name"));
            obj.put("equipmentGroupList", owned(backend.table(GROUPS), phone));
            obj.put("equipmentList", owned(backend.table(EQUIPMENT), phone));
            obj.put("videoList", owned(backend.table(VIDEOS), phone));
            return obj;
        });
        backend.route("qqs-client/api/equipment/equipmentShareToMe.json", call -> {
            String phone = phone(backend, call);
            JSONObject obj = new JSONObject();
            obj.put("equipmentList", shared(backend.table(EQUIPMENT), phone));
            obj.put("videoList", shared(backend.table(VIDEOS), phone));
            return obj;
        });
        backend.route("qqs-client/api/equipment/getGroupEquipmentList.json", call -> {
            String phone = phone(backend, call);
            String groupId = call.require("groupId");
            JSONObject obj = new JSONObject();
            obj.put("equipmentList", inGroup(visible(backend.table(EQUIPMENT), phone), groupId));
            obj.put("videoList", inGroup(visible(backend.table(VIDEOS), phone), groupId));
            return obj;
        });
        backend.route("qqs-client/api/appUser/function.json", call -> {
            phone(backend, call);
            return backend.table(FUNCTIONS);
        });
        backend.route("qqs-client/api/equipment/equipmentInfo.json",
                call -> find(owned(backend.table(EQUIPMENT), phone(backend, call)), "uniqueIdentifier", call.require("uniqueIdentifier")));
        backend.route("qqs-client/api/equipment/shareEquipmentInfo.json",
                call -> find(shared(backend.table(EQUIPMENT), phone(backend, call)), "uniqueIdentifier", call.require("uniqueIdentifier")));
        backend.route("qqs-client/api/equipment/isBelongOrShare.json", call -> {
            String phone = phone(backend, call);
            List<JSONObject> all = visible(backend.table(VIDEOS), phone);
            all.addAll(visible(backend.table(EQUIPMENT), phone));
            return find(all, "id", call.require("equipmentId")).getString("owner").equals(phone) ? "belong" : "share";
        });
        backend.route("qqs-client/Mine/bindUser.json", call -> {
            String phone = phone(backend, call);
            String custId = call.require("custId");
            int bound = 0;
            for (String table : new String[]{EQUIPMENT, VIDEOS}) {
                for (JSONObject row : backend.table(table)) {
                    if (custId.equals(row.getString("custId"))) {
                        if (row.getString("owner") != null && !phone.equals(row.getString("owner"))) {
                            throw new Backend.Failure("该设备已被其他用户绑定");
                        }
                        row.put("owner", phone);
                        bound++;
                    }
                }
            }
            if (bound == 0) throw new Backend.Failure("无效的二维码");
            return bound;
        });
        backend.route("qqs-client/api/modifyGroupName.json", call -> {
            JSONObject group = find(owned(backend.table(GROUPS), phone(backend, call)), "id", call.require("equipmentId"));
            group.put("groupName", call.require("newGroupName"));
            return group;
        });
        backend.route("qqs-client/Equipment/hostOpt.json", call -> {
            String phone = phone(backend, call);
            JSONObject host = find(visible(backend.table(EQUIPMENT), phone), "uniqueIdentifier", call.require("uniqueIdentifier"));
            if (host.getIntValue("isLocked") == 1) throw new Backend.Failure("设备已锁定");
            String code = call.require("opt");
            JSONObject opt = null;
            JSONArray opts = host.getJSONArray("optInfo");
            for (int i = 0; opts != null && i < opts.size(); i++) {
                if (code.equals(opts.getJSONObject(i).getString("opt"))) opt = opts.getJSONObject(i);
            }
            if (opt == null) throw new Backend.Failure("不支持的操作");
            if (opt.containsKey("status")) host.put("currentStatus", opt.getIntValue("status"));
            Date now = new Date();
            host.put("operateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now));
            JSONObject entry = new JSONObject();
            entry.put("uniqueIdentifier", host.getString("uniqueIdentifier"));
            entry.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now));
            entry.put("time", new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(now));
            entry.put("action", backend.userOf(call.get("token")).getString("name") + " " + opt.getString("name"));
            backend.table(CONTROL).add(0, entry);
            JSONObject operation = new JSONObject();
            operation.put("id", UUID.randomUUID().toString());
            operation.put("result", opt.getString("name") + "成功");
            backend.table(OPERATIONS).add(operation);
            return operation.getString("id");
        });
        backend.route("qqs-client/Equipment/checkOperateResult.json", call -> {
            phone(backend, call);
            return find(backend.table(OPERATIONS), "id", call.require("id")).getString("result");
        });
        backend.route("qqs-client/api/equipment/controlInfo.json", call -> {
            phone(backend, call);
            String id = call.require("uniqueIdentifier");
            List<JSONObject> entries = new ArrayList<>();
            for (JSONObject row : backend.table(CONTROL)) {
                if (id.equals(row.getString("uniqueIdentifier"))) entries.add(row);
            }
            int page = Math.max(1, Integer.parseInt(call.require("nextPage")));
            Map<String, JSONObject> byDate = new LinkedHashMap<>();
            for (JSONObject row : page(entries, page)) {
                JSONObject group = byDate.get(row.getString("date"));
                if (group == null) {
                    group = new JSONObject();
                    group.put("date", row.getString("date"));
                    group.put("items", new JSONArray());
                    byDate.put(row.getString("date"), group);
                }
                JSONObject item = new JSONObject();
                item.put("time", row.getString("time"));
                item.put("action", row.getString("action"));
                group.getJSONArray("items").add(item);
            }
            return pager(new ArrayList<>(byDate.values()), page, entries.size());
        });
        backend.route("qqs-client/api/warning/list.json", call -> {
            String phone = phone(backend, call);
            boolean shared = "1".equals(call.get("isSharedDevice"));
            String equipmentId = call.get("equipmentId");
            String real = call.get("isRealWarning");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject alarm : backend.table(ALARMS)) {
                if (!phone.equals(alarm.getString("owner")) && !(shared && sharedTo(alarm, phone))) continue;
                if (equipmentId != null && !equipmentId.isEmpty() && !equipmentId.equals(alarm.getString("equipmentId"))) continue;
                if (real != null && !real.isEmpty() && !real.equals(alarm.getString("isRealWarning"))) continue;
                rows.add(alarm);
            }
            int page = Math.max(1, Integer.parseInt(call.require("nextPage")));
            JSONObject obj = new JSONObject();
            obj.put("pager", pager(page(rows, page), page, rows.size()));
            obj.put("qqsDeviceToken", deviceToken(backend.userOf(call.get("token"))));
            return obj;
        });
        backend.route("qqs-client/api/warning/detail.json", call -> {
            String phone = phone(backend, call);
            JSONObject alarm = find(backend.table(ALARMS), "id", call.require("id"));
            if (!phone.equals(alarm.getString("owner")) && !sharedTo(alarm, phone)) throw new Backend.Failure("无权查看");
            JSONObject obj = new JSONObject();
            JSONObject entity = (JSONObject) alarm.clone();
            obj.put("entity", entity);
            obj.put("qqsDeviceToken", deviceToken(backend.userOf(call.get("token"))));
            for (String key : new String[]{"nvrList", "sxtList", "warningLogList", "fileList"}) {
                // each list once in the answer (a repeated one would be sent as a "$ref")
                obj.put(key, entity.containsKey(key) ? entity.remove(key) : new JSONArray());
            }
            return obj;
        });
        backend.route("qqs-client/api/v20/getCompanyEquipments.json", call -> {
            String phone = phone(backend, call);
            JSONObject obj = new JSONObject();
            obj.put("custEquipmentList", owned(backend.table(EQUIPMENT), phone));
            obj.put("custSharedEquipmentList", shared(backend.table(EQUIPMENT), phone));
            return obj;
        });
        backend.route("qqs-client/api/v20/getCameraAndNvrList.json", call -> {
            List<JSONObject> videos = visible(backend.table(VIDEOS), phone(backend, call));
            JSONObject obj = new JSONObject();
            List<JSONObject> cameras = new ArrayList<>();
            List<JSONObject> channels = new ArrayList<>();
            for (JSONObject video : videos) {
                ("nvr".equals(video.getString("equipmentModelId")) ? channels : cameras).add(video);
            }
            obj.put("cameraList", cameras);
            obj.put("channelList", channels);
            return obj;
        });
    }

    private static String phone(Backend backend, Backend.Call call) throws Backend.Failure {
        return backend.userOf(call.get("token")).getString("phone");
    }

    private static boolean sharedTo(JSONObject row, String phone) {
        JSONArray to = row.getJSONArray("sharedTo");
        return to != null && to.contains(phone);
    }

    private static List<JSONObject> owned(List<JSONObject> rows, String phone) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            if (phone.equals(row.getString("owner"))) out.add(row);
        }
        return out;
    }

    private static List<JSONObject> shared(List<JSONObject> rows, String phone) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            if (sharedTo(row, phone)) out.add(row);
        }
        return out;
    }

    private static List<JSONObject> visible(List<JSONObject> rows, String phone) {
        List<JSONObject> out = owned(rows, phone);
        out.addAll(shared(rows, phone));
        return out;
    }

    private static List<JSONObject> inGroup(List<JSONObject> rows, String groupId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            if (groupId.equals(row.getString("groupId"))) out.add(row);
        }
        return out;
    }

    private static JSONObject find(List<JSONObject> rows, String key, String value) throws Backend.Failure {
        for (JSONObject row : rows) {
            if (value.equals(row.getString(key))) return row;
        }
        throw new Backend.Failure("设备或记录不存在");
    }

    private static <T> List<T> page(List<T> rows, int page) {
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    private static JSONObject pager(List<?> entities, int page, int total) {
        JSONObject pager = new JSONObject();
        pager.put("entityList", entities);
        pager.put("pageNum", page);
        pager.put("totalCount", total);
        pager.put("totalPages", (total + PAGE_SIZE - 1) / PAGE_SIZE);
        return pager;
    }

    private static JSONObject deviceToken(JSONObject user) {
        JSONObject token = new JSONObject();
        token.put("token", user.getString("deviceToken"));
        return token;
    }
}
