/*
 * Holds one ProgressListener given at construction and returns that same instance each time it is
 * asked.
 */
package com.valvozo.qqa.installer.module;

import com.valvozo.qqa.installer.download.ProgressListener;

public class HttpModule {
	private ProgressListener progressListener;

	public HttpModule(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	ProgressListener getProgressListener() {
		return progressListener;
	}
}
