/*
 * Plays voice clips from a URL or a local path through a lazily created inner MediaPlayer, with
 * remote files first downloaded into a per-app media cache. play records the URL, stops whatever
 * was playing and loads the clip; loading either hands a local path straight back or queues a
 * DownloadTask on one background thread, whose callback starts asynchronous preparation, and
 * onPrepared then starts playback. The current URL, the listener and a pending seek position are
 * shared between these calls and the MediaPlayer callbacks. setVoiceType switches between the call
 * and music audio streams by reloading the current clip and resuming where it was.
 */
package com.valvozo.app.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.valvozo.qqa.installer.core.AppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class VoicePlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    private MediaPlayer player;

    /**
     * A single thread runs downloads one at a time, and load callbacks from downloads run on that
     * thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Downloads in progress, keyed by the MD5 of their URL, so repeated loads of one URL share one
     * task.
     */
    private final Map<String, DownloadTask> downloadTasks = new ConcurrentHashMap<>();
    private final Object lock = new Object();
    /**
     * Empty string means nothing is loaded; play compares against it to ignore a repeat request
     * for the same clip.
     */
    private final AtomicReference<String> currentUrl = new AtomicReference<>("");
    private PlaybackListener listener;
    // Position to resume from after the stream type changed; -1 when not resuming
    private int pendingSeek = -1;
    private final String cacheDir;
    private boolean changingVoiceType = false;

    /**
     * Static, so the stream choice is shared by every VoicePlayer; 1 selects the voice-call
     * stream, any other value the music stream.
     */
    private static AtomicInteger voiceType = new AtomicInteger(0);

    public VoicePlayer(Context context) {
        this.cacheDir = CacheDirUtils.getCacheDir(context, "").getAbsolutePath()
                + File.separator + "media";
    }

    /**
     * Creates the inner player on first use and after release, registering this object for its
     * callbacks.
     */
    private void initPlayer() {
        if (player == null) {
            player = new MediaPlayer();
            player.setLooping(false);
            player.setOnErrorListener(this);
            player.setOnCompletionListener(this);
            player.setOnPreparedListener(this);
            Log.e("Media"," initIfNecessary ");
        }
    }

    public boolean isCurrentUrl(String url) {
        return url != null && url.equals(currentUrl.get());
    }

    /**
     * An empty URL is reported to the listener kept from the previous call; the listener passed
     * here is not stored in that case. A URL equal to the current one returns at once, keeping the
     * old listener. Otherwise the old listener gets onCompleted before it is replaced.
     */
    public void play(final String url, PlaybackListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (this.listener != null) {
                this.listener.onPlayError(-1, "语音不存在");
            }
            return;
        }

        synchronized (lock) {
            changingVoiceType = false;
            final String oldUrl = this.currentUrl.getAndSet(url);
            if (oldUrl.equals(url)) {return;}
            if (player != null) {player.stop();}
            if (this.listener != null) {this.listener.onCompleted();}
            this.listener = listener;
            loadUrl(url, new LoadCallback() {
                @Override
                public void onSuccess(String filePath) {
                    startPlayback(filePath);
                }
                @Override
                public void onError(int code, String message) {
                    if (VoicePlayer.this.listener != null) {
                        VoicePlayer.this.listener.onPlayError(code, message);
                    }
                }
            });
        }
    }

    public final void preload(String url) {
        loadUrl(url, null);
    }

    /**
     * Only URLs starting with "http" are downloaded; anything else is treated as a local path and
     * handed to the callback at once on the caller's thread. If a download for the same key is
     * already queued, its callback is replaced, so only the latest requester is told; preload
     * passes null and so leaves an existing callback alone.
     */
    private void loadUrl(final String url, LoadCallback callback) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            final String fileKey = md5(url);
            DownloadTask downloadTask = downloadTasks.get(fileKey);
            if (downloadTask == null) {
                downloadTask = new DownloadTask(downloadTasks, cacheDir, fileKey, url, callback);
                downloadTasks.put(fileKey, downloadTask);
                executor.execute(downloadTask);
            } else if (callback != null) {
                downloadTask.callback = callback;
            }
        } else if (callback != null) {
            callback.onSuccess(url);
        }
    }

    /**
     * Reset clears the previous source so the player can take a new one; the stream type must be
     * set before preparing. Playback starts later in onPrepared.
     */
    private void startPlayback(String filePath) {
        initPlayer();
        try {
            player.reset();
            player.setDataSource(filePath);
            if (voiceType.get() == 1) {
                player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            } else {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            player.prepareAsync();

        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onPlayError(-1, e.getMessage());
            }
        }
    }

    /**
     * Shutting the executor down lets queued downloads finish but accepts no new ones.
     */
    @Override
    public void release() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        super.release();
        executor.shutdown();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e("MediaSetVoiceType"," onCompletion ");
        player.reset();
        currentUrl.set("");
        if (pendingSeek == -1 && listener != null) {
            listener.onCompleted();
        }
        if (changingVoiceType){
            Log.e("Media"," onCompletion changeVoiceType");
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("MediaSetVoiceType"," onError "+what+extra);
        currentUrl.set("");
        if (listener != null) {
            listener.onPlayError(-1, "play error [what:"+what+" extra:"+extra+"]");
        }
        if (changingVoiceType){
            Log.e("Media"," onError changeVoiceType");
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.e("MediaSetVoiceType"," onPrepared "+pendingSeek);
        if (listener != null) {
            listener.onPlayPrepared();
        }
        if(mp!=null){
            mp.start();
            if (pendingSeek >= 0) {
                mp.seekTo(pendingSeek);
            }
            pendingSeek = -1;
        }
    }


    /**
     * Does nothing until a clip has been played once, since the inner player does not exist before
     * that.
     */
    public void setVoiceType(int type) {
        if(player==null){
            return;
        }
        if(voiceType.getAndSet(type)!=type){
            Log.e("MediaSetVoiceType","setVoiceType:"+type);
            synchronized (lock){
                if (TextUtils.isEmpty(currentUrl.get())) {
                    return;
                }
                // After getAndSet, get returns the new type: switching to the call stream restarts
                // from 0, while switching to the music stream resumes, e.g. at 4200 ms if that is
                // the current position.
                pendingSeek = voiceType.get() == 1 ? 0 : player.getCurrentPosition();
                changingVoiceType = true;
                if (player.isPlaying()){
                    player.stop();
                }
                // The clip is normally already cached, so the download task finds the saved file
                // and calls back without fetching again.
                loadUrl(currentUrl.get(), new LoadCallback() {
                    @Override
                    public void onSuccess(String filePath) {
                        Log.e("Media"," setVoiceType playInner : "+filePath);

                        startPlayback(filePath);
                    }
                    @Override
                    public void onError(int code, String message) {
                        if (VoicePlayer.this.listener != null) {
                            VoicePlayer.this.listener.onPlayError(code, message);
                        }
                    }
                });
            }
        }
    }

    public interface PlaybackListener {
        void onPlayPrepared();

        void onPlayError(int code, String message);

        void onCompleted();
    }

    interface LoadCallback {
        void onSuccess(String path);

        void onError(int code, String message);
    }

    // Downloads a remote voice file into the cache directory, reusing an already cached copy
    static final class DownloadTask implements Runnable {

        private final String cacheDir;
        private final String fileKey;
        private final String url;
        private final Map<String, DownloadTask> downloadTasks;
        private LoadCallback callback;

        DownloadTask(Map<String, DownloadTask> downloadTasks, String cacheDir, String fileKey, String url, LoadCallback callback) {
            this.cacheDir = cacheDir;
            this.fileKey = fileKey;
            this.url = url;
            this.callback = callback;
            this.downloadTasks = downloadTasks;
        }

        @Override
        public void run() {
            try {
                File baseDir = new File(cacheDir);
                if (!baseDir.exists()) {
                    // If the directory cannot be created the task ends without calling the
                    // callback.
                    if (!baseDir.mkdirs()) {
                        return;
                    }
                }
                // The download is written to a .tmp file and only renamed to the .amr name once
                // complete, so a cached .amr file found here is always a finished download.
                File saveFile = new File(cacheDir, fileKey + ".amr");
                File tmpFile = new File(cacheDir, fileKey + ".amr.tmp");
                if (saveFile.isFile() && saveFile.exists()) {
                    if (callback != null) {
                        callback.onSuccess(saveFile.getAbsolutePath());
                    }
                    return;
                }
                // Blocks the executor thread until the first response body arrives.
                ResponseBody body = AppApplication.getRemoteServiceFrom(AppApplication.getAppContext()).downloadFile(url).blockingFirst();
                if (body != null) {
                    InputStream in = body.byteStream();
                    byte[] buf = new byte[1024];
                    int ch;
                    FileOutputStream fos = new FileOutputStream(tmpFile);
                    while ((ch = in.read(buf)) != -1) {
                        fos.write(buf, 0, ch);
                        fos.flush();
                    }
                    fos.close();
                    in.close();
                    if (!tmpFile.renameTo(saveFile)) {
                        throw new IOException("rename failed");
                    }
                    if (callback != null) {
                        callback.onSuccess(saveFile.getAbsolutePath());
                    }
                } else if (callback != null) {
                        callback.onError(-1, "下载失败!");
                    }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Download", e.getMessage());
                if (callback != null) {
                    callback.onError(-1, e.getMessage());
                }
            } finally {
                // Removing the task lets a later load of the same URL start a new task, which then
                // reads the cache or retries a failed download.
                if (downloadTasks != null) {
                    downloadTasks.remove(fileKey);
                }
            }
        }
    }

    /**
     * Returns 32 lowercase hex characters, two per digest byte; a byte 0x0a gives "a", padded to
     * "0a". Empty input, or a platform without MD5, returns the input unchanged.
     */
    private  static String md5(String source) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }
        String result;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(source.getBytes());
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                stringBuilder.append(temp);
            }
            result = stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            result = source;
        }
        return result;
    }
}
