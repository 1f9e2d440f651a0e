package com.valvozo.h5.voice;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * Records the voice to an AMR file from when it shows until "finish" is tapped, then hands the file to the listener.
 */
public class VoiceRecorderDialog extends Dialog {
    public interface OnRecordListener {
        void onRecordFinished(String localVoiceFilePath);
    }

    private final OnRecordListener listener;
    private MediaRecorder recorder;
    private File file;

    public VoiceRecorderDialog(Activity activity, OnRecordListener listener) {
        super(activity);
        this.listener = listener;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        TextView hint = new TextView(activity);
        hint.setText("正在录音…");
        Button cancel = new Button(activity);
        cancel.setText("取消");
        Button finish = new Button(activity);
        finish.setText("完成");
        root.addView(hint);
        root.addView(cancel);
        root.addView(finish);
        setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stop();
                if (file != null) file.delete();
                dismiss();
            }
        });
        finish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stop();
                dismiss();
                if (file != null) VoiceRecorderDialog.this.listener.onRecordFinished(file.getPath());
            }
        });
    }

    @Override
    public void show() {
        super.show();
        try {
            file = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            if (recorder != null) recorder.release();
            recorder = null;
            if (file != null) file.delete();
            file = null;
        }
    }

    @Override
    public void cancel() {
        stop();
        if (file != null) file.delete();
        super.cancel();
    }

    private void stop() {
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
        }
        recorder.release();
        recorder = null;
    }

    public File getFile() {
        return file;
    }
}
