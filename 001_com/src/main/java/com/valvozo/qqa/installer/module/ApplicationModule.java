/*
 * Holds the Application for the dependency graph and creates a new CompositeDisposable each time
 * one is requested.
 */
package com.valvozo.qqa.installer.module;

import android.app.Application;

import io.reactivex.disposables.CompositeDisposable;

public class ApplicationModule {

	private Application application;

	public ApplicationModule(Application application) {
		this.application = application;
	}


	CompositeDisposable provideCompositeDisposable() {
		return new CompositeDisposable();
	}

	public Application getApplication() {
		return application;
	}


}
