/*
 * Appends the message of each Timber log tagged "file" (any letter case) to an in-memory buffer,
 * then writes it to a daily text file in the app's external cache directory, or the internal one
 * when external is unavailable. log appends under the class lock and then calls scheduleFlush,
 * which queues flushTask unless one is already pending. flushTask takes the buffer away under the
 * same lock and writes it outside the lock. On construction, the same worker thread first deletes
 * old files from that directory.
 */
package com.valvozo;

import android.content.Context;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.internal.Util;

import okio.Buffer;
import okio.Okio;
import okio.Sink;

import timber.log.Timber;

/**
 * 支持将日志写入缓存管理
 *
 */
public class FileLogTree extends Timber.Tree {


    /**
     * At most one thread runs and the queue is unbounded, so tasks run one at a time in submission
     * order. The startup cleanup therefore finishes before any flush, and two flushes never
     * overlap.
     */
    private final Executor executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), Util.threadFactory("OkHttp DiskLruCache", true));
    /**
     * Set from the moment a flush is queued until flushTask ends. While it is set, scheduleFlush
     * queues nothing, and new lines wait in the buffer until a later log call.
     */
    private final AtomicBoolean writing = new AtomicBoolean(false);

    private final File logDir;

    /**
     * Guarded by the class lock; null means nothing has been logged since the last flush took the
     * buffer.
     */
    private Buffer buffer = null;

    private Buffer getBuffer() {
        if (buffer == null) {
            synchronized (FileLogTree.class) {
                if (buffer == null) {
                    buffer = new Buffer();
                }
            }
        }
        return buffer;
    }

    private final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            if (!logDir.exists()) {
                // If the directory can't be created, the flag is cleared but the buffer stays in
                // place, so its lines go out with a later flush.
                if (!logDir.mkdirs()) {
                    writing.set(false);
                    return;
                }
            }
            Buffer buffer = null;
            // Detaching the buffer under the lock lets log calls keep filling a fresh buffer while
            // this one is written to disk.
            synchronized (FileLogTree.class) {
                buffer = FileLogTree.this.buffer;
                FileLogTree.this.buffer = null;
            }
            // A one-byte buffer, such as the lone "\n" from an empty message, is not written.
            if (buffer != null && buffer.size() > 1) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd", Locale.CHINA);
                // Each calendar day gets one file named year_month_day.txt, opened for appending
                // so later flushes that day extend it. On a write error the detached lines are
                // lost.
                String fileName = format.format(System.currentTimeMillis());
                File file = new File(logDir, fileName + ".txt");
                try (Sink sink = Okio.appendingSink(file)) {
                    sink.write(buffer, buffer.size());
                    sink.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            writing.set(false);
        }
    };

    private void scheduleFlush() {
        if (buffer == null) {
            return;
        }
        if (writing.compareAndSet(false, true)) {
            executor.execute(flushTask);
        }
    }


    public FileLogTree(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        logDir = externalCacheDir != null ? externalCacheDir : context.getCacheDir();
        executor.execute(() -> {
            File[] files = logDir.listFiles(new FileFilter() {

                private final long cutoff;

                {
                    // The cutoff is one day (86,400,000 ms) before the task runs. Regular files
                    // modified at or before it are deleted; subdirectories are kept.
                    cutoff = System.currentTimeMillis()
                            - TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
                }

                @Override
                public boolean accept(File file) {
                    return file.isFile() && file.lastModified() <= cutoff;
                }
            });
            // listFiles gives null when the directory is missing or can't be read, so nothing is
            // deleted.
            if (files == null) {
                return;
            }
            for (File file : files) {
                file.delete();
            }
        });
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Priority and throwable are ignored; only the message text and a newline are stored.
        if ("file".equalsIgnoreCase(tag)) {
            synchronized (FileLogTree.class) {
                getBuffer().writeUtf8(message)
                        .writeUtf8("\n")
                        .flush();
            }
            scheduleFlush();
        }
    }
}
