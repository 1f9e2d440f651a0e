package com.valvozo.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Backend stand-in for the H5 auth plugin: a session id (sid) is traded for an access token, which gives a login
 * code (/sns/login) and the user's info (/sns/userInfo). A dispatcher hands it every request; it answers the paths
 * it knows and returns null for the others.
 */
public class AuthEndpoints {
    private final Map<String, String> userBySid = new HashMap<>();
    private final Map<String, String> sidByToken = new HashMap<>();

    /** A logged-in session of the app and the user (JSON) it belongs to. */
    public void addSession(String sid, String userJson) {
        userBySid.put(sid, userJson);
    }

    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        Map<String, String> form = form(request.getBody().readUtf8());
        if (path.endsWith("/api-uaa/oauth/user/sid")) {
            String sid = form.get("sid");
            if (sid == null || !userBySid.containsKey(sid)) return json(401, "{\"error\":\"invalid_sid\"}");
            String token = UUID.randomUUID().toString();
            sidByToken.put(token, sid);
            return json(200, "{\"access_token\":\"" + token + "\",\"expires_in\":7200}");
        }
        if (path.endsWith("/sns/login") || path.endsWith("/sns/userInfo")) {
            String sid = sidByToken.get(form.get("access_token"));
            if (sid == null) return json(401, "{\"error\":\"invalid_token\"}");
            String obj = path.endsWith("/sns/login") ? "\"" + Integer.toHexString(sid.hashCode()) + UUID.randomUUID().toString().substring(0, 8) + "\""
                    : userBySid.get(sid);
            return json(200, "{\"code\":0,\"obj\":" + obj + "}");
        }
        return null;
    }

    private static MockResponse json(int code, String body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return form;
    }
}
