/*
 * Drives the plugin update flow on screen: startCheck asks the injected UpdatePresenter to check
 * for updates, and that presenter reports back through the VersionView methods here. showVersions
 * keeps the list and shows a dialog of every version. Pressing update opens a progress dialog and
 * downloads the versions one at a time, with currentIndex as the shared cursor that showVersion
 * advances after each install. After the last install the process exits if any installed plugin
 * was running, and otherwise PMF is initialised and attached again. Callback.onShow and onDismiss
 * bracket the flow for the host, and unregister drops the progress listener added to the
 * application.
 */
package com.valvozo.qqa.installer.download;

import android.app.AlertDialog;
import android.os.Environment;
import android.support.annotation.StringRes;
import android.view.View;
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
import com.valvozo.qqa.installer.core.BaseActivity;
import com.valvozo.qqa.installer.core.DownloadConfig;
import com.valvozo.qqa.installer.view.VersionView;
import com.valvozo.qqa.installer.model.Versions;
import com.valvozo.qqa.installer.presenter.UpdatePresenter;

import java.util.List;

public class DownloadPresenter implements VersionView {
	private BaseActivity activity;
	/**
	 * Package-private so DownloadPresenter_MembersInjector can assign it; it must be set before
	 * register() calls attachView.
	 */
	UpdatePresenter downloadManager;
	private AlertDialog updateDialog;
	/**
	 * downloadCurrent indexes into this list with currentIndex, so showVersions must set it before
	 * any download starts.
	 */
	private List<Versions> versions;
	private Button cancelButton;
	private AlertDialog progressDialog;
	private TextView progressMessage;
	private TextView currentNumText;
	/**
	 * Reset to 0 on each update click and raised once per installed version; with three versions
	 * it goes 1, 2, 3, and reaching 3 ends the loop.
	 */
	private int currentIndex;
	/**
	 * Once any installed plugin reports running, later checks are skipped so the flag stays true
	 * until the final step reads it.
	 */
	private boolean pluginRunning;
	private Callback callback;
	private ProgressListener progressListener;

	public DownloadPresenter(BaseActivity activity) {
		this.activity = activity;
		// Injection comes first because register() dereferences downloadManager right after.
		register();
	}

	private void register() {
		activity.getComponent().injectPresenter(this);
		downloadManager.attachView(this);
	}

	public void startCheck() {
		downloadManager.checkUpdate();
	}

	@Override
	public void showDownloading() {
		// Posted to the UI thread so callers on other threads can use it; progressMessage exists
		// only after showProgressDialog has run.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressMessage.setText("正在下载...");
			}
		});

	}

	@Override
	public void hideDownloading() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressMessage.setText("正在安裝...");
			}
		});
	}

	@Override
	public void showVersion(Versions versions) {
		// Runs on the calling thread, unlike showDownloading, and needs the progress dialog to
		// exist.
		progressMessage.setText("安裝完成");
		// A null result closes the progress dialog without advancing the cursor or notifying the
		// callback.
		if (versions == null) {
			progressDialog.dismiss();
		} else {
			if (!pluginRunning) {
				pluginRunning = RePlugin.isPluginRunning(versions.getName());
			}
			currentIndex++;
			currentNumText.setText(String.valueOf(currentIndex));

			// More versions remain, so the next one is fetched with the index just incremented.
			if (currentIndex < this.versions.size()) {
				downloadCurrent();
			} else {
				dismissUpdateDialog();
				progressDialog.dismiss();
				notifyFinished();
				ToastUtils.show("安装成功");
				// When any plugin was running the whole process ends; otherwise PMF is initialised
				// with the application instance and attached again.
				if (pluginRunning) {
					System.exit(0);
				} else {
					PMF.init(AppApplication.sInstance);
					PMF.callAttach();
				}
			}
		}
	}

	@Override
	public void showUpdateDialog() {
		// Ends the flow: closes both dialogs, stops receiving view callbacks and notifies the
		// host; it assumes the progress dialog was already built.
		progressDialog.dismiss();
		downloadManager.detachView();
		notifyFinished();
		dismissUpdateDialog();
	}

	@Override
	public void showVersions(List<Versions> versions) {
		if (callback != null) {
			callback.onShow();
		}
		// Kept for downloadCurrent and for the total shown in the progress dialog.
		this.versions = versions;
		String versionInfo = "";
		String version = "";
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ActivityDialogStyle);
		// Notes and labels are joined without separators; versions 1.2 and 1.3 give the label
		// V1.2V1.3.
		for (int i = 0; i < versions.size(); i++) {
			versionInfo += versions.get(i).getVersionInfo();
			version += "V" + versions.get(i).getVersion();
		}
		View view = View.inflate(activity, R.layout.download_dialog, null);
		builder.setView(view);
		// Not cancelable, so the back key cannot close it; only the close icon or the end of the
		// flow removes it.
		updateDialog = builder.setCancelable(false).create();
		updateDialog.show();
		TextView contentText = view.findViewById(R.id.tv_content);
		TextView versionText = view.findViewById(R.id.tv_version);
		Button update_button = view.findViewById(R.id.btn_update);
		ImageView ivClose = view.findViewById(R.id.iv_close);

		contentText.setText(versionInfo);
		versionText.setText(version);
		update_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each press restarts from the first version, and the progress dialog is built
				// before downloadCurrent so its views exist when callbacks arrive.
				currentIndex = 0;
				showProgressDialog();
				downloadCurrent();
			}
		});
		// Any forced version hides the close icon, leaving update as the only way forward.
		ivClose.setVisibility(hasForceUpdate(versions) ? View.GONE : View.VISIBLE);
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				updateDialog.dismiss();
				notifyFinished();
				// Records the time of the skip under lastCheckTime.
				SpHelper.put("lastCheckTime", System.currentTimeMillis());
			}
		});
	}

	/**
	 * True when at least one version is marked forced; a null or empty list gives false.
	 */
	private boolean hasForceUpdate(List<Versions> versions) {
		if (versions != null && versions.size() > 0) {
			for (int i = 0; i < versions.size(); i++) {
				if (versions.get(i).isForceUpdate()) return true;
			}
		}
		return false;
	}

	@Override
	public void onDownloadFinish() {
		// Only notifies the host; the dialogs are left as they are.
		notifyFinished();
	}

	@Override
	public void onDownloadFailed() {

	}

	private void downloadCurrent() {
		// When external storage is not mounted the call does nothing.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			downloadManager.downloadAndInstall(versions.get(currentIndex), DownloadConfig.downloadDir);
		}
	}

	private void dismissUpdateDialog() {
		// Guarded because several paths reach here after the dialog is gone or before it was ever
		// built.
		if (updateDialog != null && updateDialog.isShowing()) {
			updateDialog.dismiss();
		}
	}

	/**
	 * Builds a new progress dialog each time and rebinds progressMessage and currentNumText, which
	 * the VersionView callbacks write to.
	 */
	private void showProgressDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View view = View.inflate(activity, R.layout.download_progress, null);
		progressMessage = view.findViewById(R.id.tvMsg);
		currentNumText = view.findViewById(R.id.tvCurrentNum);
		TextView sumText = view.findViewById(R.id.tvSum);
		currentNumText.setText(String.valueOf(currentIndex));
		sumText.setText(String.valueOf(versions.size()));
		cancelButton = view.findViewById(R.id.btCancel);
		ProgressBar progressBar = view.findViewById(R.id.pb);
		progressBar.setProgress(0);
		builder.setView(view);
		builder.setCancelable(false);
		progressDialog = builder.create();
		progressDialog.show();
		//设置取消按钮是否可以点击
		cancelButton.setEnabled(!hasForceUpdate(versions));
		//取消更新
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel is enabled only when no version is forced; it closes both dialogs and
				// detaches, so later download callbacks no longer reach this view.
				progressDialog.dismiss();
				notifyFinished();
				downloadManager.detachView();
				dismissUpdateDialog();
			}
		});

		AppApplication application = AppApplication.from(activity);
		// Percent is progress * 100 / total, so 512 of 2048 bytes gives 25; each dialog adds a new
		// listener and the field keeps only the latest.
		progressListener = new ProgressListener() {
			@Override
			public void onProgress(long progress, long total, boolean done) {
				progressBar.setProgress((int) (progress * 100 / total));
			}
		};
		// Stays registered with the application until unregister() removes it.
		application.addProgressListener(progressListener);
	}

	@Override
	public void showLoading() {
		activity.showLoading();
	}

	@Override
	public void hideLoading(long delay) {
		activity.hideLoading(delay);
	}

	@Override
	public void onSessionExpired() {
		activity.onSessionExpired();
	}

	@Override
	public void showError(@StringRes int error) {
		// Errors end the flow for the host but leave any open dialog in place.
		activity.showError(error);
		notifyFinished();
	}

	@Override
	public void showError(String error) {
		activity.showError(error);
		notifyFinished();
	}

	public void unregister() {
		// Removes only the listener from the most recent showProgressDialog; if no dialog was
		// shown, the field is still null.
		AppApplication.sInstance.removeProgressListener(progressListener);
	}

	private void notifyFinished() {
		if (callback != null) {
			callback.onDismiss();
		}
	}

	/**
	 * Host hooks: onShow fires as the version dialog is about to appear, and onDismiss fires on
	 * each path that ends the flow.
	 */
	public interface Callback {

		void onShow();

		void onDismiss();

	}
}
