package com.valvozo.qqa.anfang.fragment;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import com.valvozo.qqa.installer.fragment.ContactsView;
import com.valvozo.qqa.installer.view.DisposableView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A fragment that disposes the loads it started when it is destroyed. The loaders' onLoadComplete()/onLoadError()
 * (load finished / load failed) reach a ContactsView as onDataLoaded()/onDataFailed().
 */
public abstract class AbsDisposableFragment extends Fragment implements DisposableView {
	private final CompositeDisposable disposables = new CompositeDisposable();
	private ProgressDialog loadingDialog;

	@Override
	public void addDisposable(Disposable disposable) {
		if (disposable != null) {
			disposables.add(disposable);
		}
	}

	public void clearDisposables() {
		disposables.clear();
	}

	@Override
	public void onLoadComplete() {
		if (this instanceof ContactsView) {
			((ContactsView) this).onDataLoaded();
		}
	}

	@Override
	public void onLoadError() {
		if (this instanceof ContactsView) {
			((ContactsView) this).onDataFailed();
		}
	}

	public void showLoadingDialog(String message) {
		if (getActivity() == null) {
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(getActivity());
			loadingDialog.setCancelable(false);
		}
		loadingDialog.setMessage(message);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void hideLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		hideLoadingDialog();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		disposables.clear();
		super.onDestroy();
	}
}
