/*
 * Wraps an OkHttp response body so that each read of its content reports the running byte count to
 * a ProgressListener, while content type and length pass straight through.
 */
package com.valvozo.qqa.installer.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
	private ResponseBody responseBody;
	private ProgressListener progressListener;
	private BufferedSource bufferedSource;

	public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
		this.responseBody = responseBody;
		this.progressListener = progressListener;
	}

	@Override
	public MediaType contentType() {
		return responseBody.contentType();
	}

	@Override
	public long contentLength() {
		return responseBody.contentLength();
	}

	@Override
	public BufferedSource source() {
		// Built once and cached so every caller shares one counting source; wrapping again would
		// restart the count at zero.
		if (bufferedSource == null) {
			bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
		}
		return bufferedSource;
	}

	private Source wrapSource(Source source) {
		return new ForwardingSource(source) {
			long totalBytesRead = 0L;

			@Override
			public long read(Buffer sink, long byteCount) throws IOException {
				long bytesRead = super.read(sink, byteCount);
				// A read of -1 marks the end and adds nothing, so the last call passes the full
				// total with done set to true. The total comes from contentLength, which can be -1
				// when the length is unknown.
				totalBytesRead += bytesRead != -1 ? bytesRead : 0;
				if (progressListener != null) {
					progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
				}
				return bytesRead;
			}
		};
	}
}
