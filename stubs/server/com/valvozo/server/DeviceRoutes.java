/*
 * Part of the backend stand-in: realtime GPS upload. Each fix (a message of ask 100 whose content holds
 * longitude, latitude, address and time) is stored once per msgId in the table "gps" under the token's user;
 * the answer lists the msgIds now held, which the app marks as sent.
 */
package com.valvozo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DeviceRoutes {

    static void register(final Backend backend) {
        backend.route("qqs-im/api/location/gps.json", new Backend.Route() {
            @Override
            public Object handle(Backend.Call call) throws Exception {
                JSONObject user = backend.userOf(call.get("token"));
                JSONArray messages = JSON.parseArray(call.require("messages"));
                List<JSONObject> gps = backend.table("gps");
                List<String> held = new ArrayList<>();
                for (int i = 0; i < messages.size(); i++) {
                    JSONObject message = messages.getJSONObject(i);
                    String msgId = message.getString("msgId");
                    Integer ask = message.getInteger("ask");
                    if (msgId == null || (ask != null && ask != 100)) {
                        continue;
                    }
                    if (!stored(gps, msgId)) {
                        JSONObject fix = JSON.parseObject(message.getString("content"));
                        fix.put("msgId", msgId);
                        fix.put("userId", user.getString("id"));
                        fix.put("companyId", call.get("companyId"));
                        fix.put("appId", call.get("appId"));
                        gps.add(fix);
                    }
                    held.add(msgId);
                }
                return held;
            }
        });
    }

    private static boolean stored(List<JSONObject> gps, String msgId) {
        for (JSONObject fix : gps) {
            if (msgId.equals(fix.getString("msgId"))) {
                return true;
            }
        }
        return false;
    }
}
