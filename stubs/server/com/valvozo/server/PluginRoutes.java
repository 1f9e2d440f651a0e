/*
 * Part of the backend stand-in: the version list (host APK and plugins) and plugin file downloads.
 * The app asks for the list at an absolute URL (http://console.vendor.example/qqs-admin/update/version.json); it is
 * pointed at this server by the JVM proxy settings http.proxyHost/http.proxyPort, so that request arrives here in
 * absolute form, and the "" route below dispatches it by its own path.
 * Table "versions": rows {name, version, versionInfo, forceUpdate, mainAPK, packageName, mainActivity, url}; a plugin
 * row without url is served from plugin.apk, a plugin file the RePlugin stand-in installs (properties text).
 */
package com.valvozo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class PluginRoutes {

    static void register(final Backend backend) {
        backend.route("qqs-admin/update/version.json", new Backend.Route() {
            @Override
            public Object handle(Backend.Call call) {
                JSONArray list = new JSONArray();
                for (JSONObject row : backend.table("versions")) {
                    JSONObject v = (JSONObject) row.clone();
                    if (v.getString("url") == null && !v.getBooleanValue("mainAPK")) {
                        v.put("url", call.request.getRequestUrl().newBuilder()
                                .encodedPath("/qqs-admin/update/plugin.apk").query(null)
                                .addQueryParameter("name", v.getString("name"))
                                .addQueryParameter("version", v.getString("version")).build().toString());
                    }
                    list.add(v);
                }
                return list;
            }
        });
        backend.rawRoute("qqs-admin/update/plugin.apk", new Backend.RawRoute() {
            @Override
            public MockResponse handle(Backend.Call call) {
                for (JSONObject row : backend.table("versions")) {
                    if (row.getString("name").equals(call.get("name"))
                            && row.getString("version").equals(call.get("version"))) {
                        String body = "name=" + row.getString("name") + "\nversion=" + row.getString("version")
                                + "\npackageName=" + row.getString("packageName") + "\n";
                        return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(body);
                    }
                }
                return new MockResponse().setResponseCode(404).setBody("{\"message\":\"no such plugin\"}");
            }
        });
        // A request sent through this server as an HTTP proxy has an absolute URL: dispatch it by that URL's path.
        backend.rawRoute("", new Backend.RawRoute() {
            @Override
            public MockResponse handle(Backend.Call call) throws IOException {
                RecordedRequest request = call.request;
                String[] line = request.getRequestLine().split(" ");
                HttpUrl target = line.length == 3 ? HttpUrl.parse(line[1]) : null;
                if (target == null || "/".equals(target.encodedPath())) {
                    return new MockResponse().setResponseCode(404).setBody("{\"message\":\"no such path\"}");
                }
                String query = target.encodedQuery();
                final HttpUrl local = request.getRequestUrl();
                final InetAddress address = InetAddress.getByName(local.host());
                Socket socket = new Socket() {
                    @Override
                    public InetAddress getLocalAddress() {
                        return address;
                    }

                    @Override
                    public int getLocalPort() {
                        return local.port();
                    }
                };
                return backend.dispatch(new RecordedRequest(
                        line[0] + " " + target.encodedPath() + (query == null ? "" : "?" + query) + " " + line[2],
                        request.getHeaders(), request.getChunkSizes(), request.getBodySize(), request.getBody().clone(),
                        request.getSequenceNumber(), socket));
            }
        });
    }
}
