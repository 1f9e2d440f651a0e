/*
 * Part of the backend stand-in: log in and IM user registration.
 */
package com.valvozo.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

public class AccountRoutes {

    static void register(final Backend backend) {
        backend.route("qqs-client/login.json", new Backend.Route() {
            @Override
            public Object handle(Backend.Call call) throws Exception {
                JSONObject user = backend.users.get(call.require("username"));
                if (user == null || !user.getString("password").equalsIgnoreCase(call.require("password"))) {
                    throw new Backend.Failure("用户名或密码错误");
                }
                String token = UUID.randomUUID().toString();
                backend.tokens.put(token, user.getString("phone"));
                JSONObject obj = (JSONObject) user.clone();
                obj.remove("password");
                obj.put("token", token);
                return obj;
            }
        });
        backend.route("qqs-im/api/user/v20/register.json", new Backend.Route() {
            @Override
            public Object handle(Backend.Call call) throws Exception {
                JSONObject user = backend.userOf(call.get("appKey"));
                if (!user.getString("phone").equals(call.require("username"))) {
                    throw new Backend.Failure("用户不匹配");
                }
                String imToken = UUID.randomUUID().toString();
                backend.imTokens.put(imToken, user.getString("phone"));
                return imToken;
            }
        });
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
