/*
 * Stand-in for RePlugin (com.qihoo360.loader, not served): the name of the running process.
 */
package com.qihoo360.loader.utils;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;

public class SysUtils {

    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (name != null && !name.isEmpty()) return name;
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int len = in.read(buf);
            int end = 0;
            while (end < len && buf[end] != 0) end++;
            return len > 0 ? new String(buf, 0, end, "UTF-8") : null;
        } catch (Exception e) {
            return null;
        }
    }
}
