/*
 * Holds an activity for a dependency module and supplies a LoginPresenter by returning the
 * LoginActivity-typed presenter unchanged.
 */
package com.valvozo.qqa.installer.module;

import android.support.v7.app.AppCompatActivity;

import com.valvozo.qqa.installer.activity.LoginActivity;
import com.valvozo.qqa.installer.presenter.LoginPresenter;

public class ActivityModule {
	private AppCompatActivity activity;

	public ActivityModule(AppCompatActivity activity) {
		this.activity = activity;
	}

	LoginPresenter provideWrapper(LoginPresenter<LoginActivity> presenter) {
		return presenter;
	}

}
