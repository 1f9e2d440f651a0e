/*
 * Host actions a web page can invoke: opening URLs, refresh control, host plugin calls, reading
 * the URL, and confirm and prompt requests.
 */
package com.valvozo.client;

public interface JsBridge {

    void openNew(String url);

    void openExternalApp(String url);

    void dragRefresh();

    void disableRefresh();

    void callHostPlugin(String json);

    void callHostPlugin(String plugin, String method, String param);

    String getUrl();

    void confirm(String json);

    void prompt(String json);
}
