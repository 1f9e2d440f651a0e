/*
 * Runs a plugin download and install through an injected UpdatePresenter and serves as its view.
 * init injects the downloader and attaches this object; checkUpdate asks the downloader, which
 * answers through the VersionView callbacks. A list received in showVersions is downloaded one
 * entry at a time: downloadedCount indexes the list, and each finished install reported to
 * showVersion advances it and starts the next one. After the last install the plugin framework is
 * initialised (or the process exits) and the stored intent is started. Cancel, close, error and
 * completion paths call notifyFinished so the finish listener is told.
 */
package com.valvozo.qqa.installer.widget;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qihoo360.loader2.PMF;
import com.qihoo360.replugin.RePlugin;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.ToastUtils;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.core.DownloadConfig;
import com.valvozo.qqa.installer.download.ProgressListener;
import com.valvozo.qqa.installer.view.VersionView;
import com.valvozo.qqa.installer.model.Versions;
import com.valvozo.qqa.installer.presenter.UpdatePresenter;

import java.util.List;

/**
 * 插件更新
 */

public class PluginUpdatePresenter implements VersionView {
    private Context context;
    private Intent intent;
    /**
     * Package-private so the members injector can assign it; it is set in init before attachView
     * is called.
     */
    UpdatePresenter downloader;
    private List<Versions> versions;
    public OnUpdateRequestListener listener;

    public void setListener(OnUpdateRequestListener listener) {
        this.listener = listener;
    }

    public interface OnUpdateRequestListener {
        void onUpdateRequest();
    }

    /**
     * Injection runs inside the constructor, so the downloader is ready as soon as the object
     * exists.
     */
    public PluginUpdatePresenter(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
        init();
    }

    private void init() {
        AppApplication.sInstance.getAppComponent().injectWidget(this);
        downloader.attachView(this);
    }

    /**
     * Confirm downloads this one version directly. The progress dialog is shown first because the
     * download callbacks write into its views.
     */
    public void showConfirmDialog(final Versions versions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("下载插件")
                .setMessage(getConfirmMessage(versions))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                showProgressDialog();
                                downloader.downloadAndInstall(versions, DownloadConfig.downloadDir);
                            }
                        }
                )
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Both the cancel button and a back-key cancel end the flow without
                        // downloading.
                        notifyFinished();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        notifyFinished();
                    }
                })
                .create().show();
    }

    public void checkUpdate() {
        downloader.checkUpdate();
    }

    public void stop() {
        downloader.cacheVersions();
    }

    //插件提示框
    private String getConfirmMessage(final Versions versions) {
        String message;
        // Only the name lecheng gets the video-specific prompt, and every other name gets the
        // generic one. A null name throws, because a string switch dereferences its value.
        switch (versions.getName()) {
            case "lecheng":
                message = "播放视频需要视频插件，现在下载安装？";
                break;
            default:
                message = "需要下载插件，现在下载安装？";
                break;
        }
        return message;
    }

    private void dismissUpdateDialog() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    private AlertDialog progressDialog;
    private TextView messageView;
    private TextView currentNumView;
    private Button cancelButton;
    private ProgressListener progressListener;
    /**
     * Once any installed plugin is reported running, this stays true, so the end of a multi-plugin
     * run exits the process if any of them was running.
     */
    private boolean pluginRunning;

    /**
     * Builds a progress dialog that cannot be cancelled and stores its views in fields for the
     * later download callbacks.
     */
    private void showProgressDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        View view = View.inflate(context, R.layout.download_progress, null);
        messageView = (TextView) view.findViewById(R.id.tvMsg);
        currentNumView = (TextView) view.findViewById(R.id.tvCurrentNum);
        TextView sumView = (TextView) view.findViewById(R.id.tvSum);
        currentNumView.setText("0");
        sumView.setText("1");
        cancelButton = (Button) view.findViewById(R.id.btCancel);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb);
        progressBar.setProgress(0);
        builder.setView(view);
        builder.setCancelable(false);
        progressDialog = builder.create();
        progressDialog.show();
        // Cancel closes both dialogs, stops the download and ends the flow.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.dismiss();
                downloader.cancelDownload();
                dismissUpdateDialog();
                notifyFinished();
            }
        });
        // Progress arrives through an application-wide listener, and a new one is registered each
        // time this dialog is built.
        AppApplication application = AppApplication.from(context);
        progressListener = new ProgressListener() {
            @Override
            public void onProgress(long o, long l, boolean b) {
                // Converts bytes done over total into a percentage: 512 of 2048 gives 25. A
                // non-zero total is expected.
                progressBar.setProgress((int) (o * 100 / l));
            }
        };
        application.addProgressListener(progressListener);
    }

    private ProgressDialog loadingDialog;

    @Override
    public void showLoading() {
        loadingDialog = new ProgressDialog(context);
        // The system-alert window type is set before show, so the window is created with that
        // type.
        loadingDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        loadingDialog.show();
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loadingDialog.setContentView(R.layout.progress_dialog);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void showError(@StringRes int stringRes) {
        showError(context.getString(stringRes));
    }

    @Override
    public void showError(String msg) {
        // Any error shows a toast, closes the progress and update dialogs, and ends the flow.
        ToastUtils.show(msg);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        dismissUpdateDialog();
        notifyFinished();
    }

    @Override
    public void showDownloading() {
        messageView.setText("正在下载...");
    }

    @Override
    public void hideDownloading() {
        messageView.setText("正在安裝...");
    }

    @Override
    public void hideLoading(long delay) {

    }

    /**
     * Number of installs finished in the current run; it is reset to 0 when the update button is
     * pressed.
     */
    private int downloadedCount;

    @Override
    public void showVersion(Versions v) {
        messageView.setText("安裝完成");
        // A null version means nothing was installed, so the dialogs are closed and the flow ends.
        if (v == null) {
            progressDialog.dismiss();
            dismissUpdateDialog();
            notifyFinished();
            return;
        }
        if (!pluginRunning) {
            pluginRunning = RePlugin.isPluginRunning(v.getName());//获取这个插件是否在运行中
        }
        // With a list of 3, the first install gives a count of 1, which is below 3, so index 1 is
        // downloaded next; after the third install the count is 3 and the run finishes.
        downloadedCount++;
        currentNumView.setText(downloadedCount + "");
        if (versions != null && downloadedCount < versions.size()) {
            downloadCurrentVersion();
            return;
        }
        ToastUtils.show("安装成功");
        // If any installed plugin was running, the process exits; otherwise the plugin framework
        // is initialised and attached in place.
        if (pluginRunning) {
            System.exit(0);
        } else {
            PMF.init(AppApplication.sInstance);//加载插件
            PMF.callAttach();
        }
        // Starts the activity the caller passed in, through the plugin framework, once
        // installation is done.
        if(intent!=null) {
            RePlugin.startActivity(context, intent);//开始 启动插件
        }
        progressDialog.dismiss();
        dismissUpdateDialog();
        notifyFinished();
    }

    private AlertDialog updateDialog;

    @Override
    public void showUpdateDialog() {
        hideLoading(0L);
        progressDialog.dismiss();
        dismissUpdateDialog();
        downloader.cancelDownload();
        notifyFinished();
    }

    @Override
    public void showVersions(List<Versions> versions) {
        this.versions = versions;
        String updateMessage = "";
        String version = "";
        for (int i = 0; i < this.versions.size(); i++) {
            updateMessage += this.versions.get(i).getVersionInfo();
            version += "V" + this.versions.get(i).getVersion();
        }
        showUpdateDialog(updateMessage, version);
    }

    public void showUpdateDialog(final String updateMessage, final String version) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ActivityDialogStyle);
        View view = View.inflate(context, R.layout.download_dialog, null);
        builder.setView(view);
        // The update dialog cannot be cancelled, so only its button or its close icon moves the
        // flow forward.
        updateDialog = builder.setCancelable(false).create();
        updateDialog.show();
        TextView tv_message = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_version = (TextView) view.findViewById(R.id.tv_version);
        Button btn_update = (Button) view.findViewById(R.id.btn_update);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_message.setText(updateMessage);
        tv_version.setText(version);
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the count so the run begins with the first entry of the list.
                downloadedCount = 0;
                showProgressDialog();
                downloadCurrentVersion();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing stores the current time under lastCheckTime and ends the flow.
                updateDialog.dismiss();//取消更新
                notifyFinished();
                SpHelper.put("lastCheckTime", System.currentTimeMillis());
            }
        });
    }

    //当前版本下载
    private void downloadCurrentVersion() {
        // Without mounted external storage, this returns without starting a download or closing
        // any dialog.
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return;
        }
        downloader.downloadAndInstall(versions.get(downloadedCount), DownloadConfig.downloadDir);
    }

    @Override
    public void onDownloadFinish() {
        // Reports that nothing needs updating and ends the flow.
        ToastUtils.show("版本已是最新");
        notifyFinished();
    }

    @Override
    public void onDownloadFailed() {
        // Hands the failure to the update-request listener, so setListener must have been called
        // first.
        listener.onUpdateRequest();
    }

    @Override
    public void onSessionExpired() {
    }

    public interface OnFinishListener {
        void onFinish();
    }

    private OnFinishListener finishListener;

    /**
     * Does nothing when no finish listener is set.
     */
    private void notifyFinished() {
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }
}
