package com.valvozo.h5.utils;

import android.net.Uri;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class FileUtils {
    private static final Set<String> trustedHosts = new HashSet<>();
    private static final String[] CACHED_TYPES = {".css", ".js", ".png", ".jpg", ".jpeg", ".gif", ".webp", ".svg",
            ".ico", ".woff", ".woff2", ".ttf"};

    /** Hosts the page token may be sent to: those of the pages the host opened with a token. */
    public static void trustHost(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host != null) trustedHosts.add(host.toLowerCase(Locale.ROOT));
    }

    public static boolean isTrustedUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && trustedHosts.contains(host.toLowerCase(Locale.ROOT));
    }

    /** Static resources (stylesheets, scripts, images, fonts) fetched over http(s) go through the OkHttp proxy. */
    public static boolean shouldIntercept(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) return false;
        String path = Uri.parse(url).getPath();
        if (path == null) return false;
        path = path.toLowerCase(Locale.ROOT);
        for (String type : CACHED_TYPES) {
            if (path.endsWith(type)) return true;
        }
        return false;
    }

    /** A local-image path as the page writes it (maybe URL-encoded, maybe file://) to a file path. */
    public static String toFilePath(String path) {
        String p = Uri.decode(path);
        return p.startsWith("file://") ? p.substring("file://".length()) : p;
    }

    public static String getRealPath(String path) {
        return toFilePath(path);
    }

    public static String encodeToString(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return Base64.encodeToString(bytes, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
