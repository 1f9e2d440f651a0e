/*
 * Stand-in for the app's backend (qqs-client / qqs-im servers, which can't be had here), built on mockwebserver.
 * Each route is real code over the in-memory state below; areas of the app register their routes from their own
 * *Routes classes. Answers use the {"success","message","obj","timeStamp"} shape the app's ResponseData parses.
 */
package com.valvozo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class Backend extends Dispatcher {

    /** A route answers one path; it returns the obj of a successful answer or throws Failure. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** A route that answers with its own MockResponse (e.g. a WebSocket upgrade). */
    public interface RawRoute {
        MockResponse handle(Call call) throws Exception;
    }

    public static class Failure extends Exception {
        public final int code;

        public Failure(String message) {
            this(200, message);
        }

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: query and form parameters merged. */
    public static class Call {
        public final RecordedRequest request;
        public final Map<String, String> params = new HashMap<>();

        Call(RecordedRequest request) throws IOException {
            this.request = request;
            HttpUrl url = request.getRequestUrl();
            for (String name : url.queryParameterNames()) {
                params.put(name, url.queryParameter(name));
            }
            String type = request.getHeader("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : request.getBody().clone().readUtf8().split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
        }

        public String get(String name) {
            return params.get(name);
        }

        public String require(String name) throws Failure {
            String value = params.get(name);
            if (value == null || value.isEmpty()) throw new Failure("缺少参数" + name);
            return value;
        }
    }

    // ---- in-memory state, shared by every route ----
    /** users by phone (login account); each a JSONObject with id, phone, password (md5), name, nickname, face, companyId ... */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** issued token -> phone */
    public final Map<String, String> tokens = new HashMap<>();
    /** IM token -> phone */
    public final Map<String, String> imTokens = new HashMap<>();
    /** any other collection a route keeps (companies, departments, topics, messages, menus, equipment ...) */
    public final Map<String, List<JSONObject>> tables = new HashMap<>();

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, RawRoute> rawRoutes = new HashMap<>();
    private MockWebServer server;

    public Backend() {
        AccountRoutes.register(this);
        AnFangRoutes.register(this);
        PluginRoutes.register(this);
        WorkMeRoutes.register(this);
        ImRoutes.register(this);
        DeviceRoutes.register(this);
        OrgRoutes.register(this);
    }

    public void route(String path, Route route) {
        if (routes.put(path, route) != null) throw new IllegalStateException("two routes for " + path);
    }

    public void rawRoute(String path, RawRoute route) {
        rawRoutes.put(path, route);
    }

    public List<JSONObject> table(String name) {
        List<JSONObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    public JSONObject addUser(String phone, String password, String name, String companyId) {
        JSONObject user = new JSONObject();
        user.put("id", UUID.randomUUID().toString().replace("-", ""));
        user.put("phone", phone);
        user.put("password", AccountRoutes.md5(password));
        user.put("name", name);
        user.put("nickname", name);
        user.put("face", "");
        user.put("companyId", companyId);
        users.put(phone, user);
        return user;
    }

    /** The user a token was issued to, or a 401 failure. */
    public JSONObject userOf(String token) throws Failure {
        String phone = token == null ? null : tokens.get(token);
        if (phone == null) phone = token == null ? null : imTokens.get(token);
        if (phone == null) throw new Failure(401, "登录已过期，请重新登录");
        return users.get(phone);
    }

    public MockWebServer start() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(this);
        server.start();
        return server;
    }

    public void stop() throws IOException {
        if (server != null) server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().substring(1);
        try {
            Call call = new Call(request);
            RawRoute raw = rawRoutes.get(path);
            if (raw != null) return raw.handle(call);
            Route route = routes.get(path);
            if (route == null) return new MockResponse().setResponseCode(404).setBody("{\"message\":\"no such path\"}");
            return answer(200, true, null, route.handle(call));
        } catch (Failure f) {
            return answer(f.code, false, f.getMessage(), null);
        } catch (Exception e) {
            return answer(500, false, String.valueOf(e), null);
        }
    }

    private static MockResponse answer(int code, boolean success, String message, Object obj) {
        JSONObject body = new JSONObject();
        body.put("success", success);
        body.put("message", message);
        body.put("obj", obj);
        body.put("timeStamp", System.currentTimeMillis());
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json;charset=utf-8")
                .setBody(JSON.toJSONString(body));
    }
}
