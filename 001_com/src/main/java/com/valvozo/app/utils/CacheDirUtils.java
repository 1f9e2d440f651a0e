package com.valvozo.app.utils;

import android.content.Context;
import android.os.Environment;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 缓存目录、下载文件保存与插件安装
 */
public class CacheDirUtils {

    /** 磁盘缓存目录：有外部存储时用外部缓存目录，否则用内部缓存目录 */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, uniqueName);
        dir.mkdirs();
        return dir;
    }

    /** 内部缓存目录下的子目录 */
    public static File getCacheDir(Context context, String uniqueName) {
        File dir = new File(context.getCacheDir(), uniqueName);
        dir.mkdirs();
        return dir;
    }

    /** 把流写入 saveDir/saveName（覆盖），写完关闭流 */
    public static File saveStream(InputStream in, String saveDir, String saveName) throws IOException {
        File dir = new File(saveDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录 " + saveDir);
        }
        File file = new File(dir, saveName);
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = input.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        }
        return file;
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /** 安装插件文件；失败返回 null */
    public static PluginInfo installFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        return RePlugin.install(file.getAbsolutePath());
    }
}
