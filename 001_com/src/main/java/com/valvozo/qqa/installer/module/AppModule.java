/*
 * Builds the network stack in dependency order: an OkHttpClient with header, logging and progress
 * interceptors, a Retrofit instance on that client with FastJson and RxJava2 adapters, and the
 * InstallerApi created from that Retrofit.
 */
package com.valvozo.qqa.installer.module;

import android.app.Application;
import android.util.Log;

import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.download.ProgressInterceptor;
import com.valvozo.qqa.installer.download.ProgressListener;
import com.valvozo.qqa.installer.http.HeaderInterceptor;
import com.valvozo.qqa.installer.service.InstallerApi;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class AppModule {

	InstallerApi provideApiService(Retrofit retrofit) {
		return retrofit.create(InstallerApi.class);
	}

	Retrofit provideRetrofit(Application application, OkHttpClient okHttpClient) {
		Retrofit.Builder builder = new Retrofit.Builder();
		builder.client(okHttpClient);
		builder.addConverterFactory(FastJsonConverterFactory.create());
		builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
		// The base URL is read from the application each time Retrofit is built; Retrofit rejects
		// a base URL whose path does not end in a slash.
		String serverUrl = AppApplication.getServerUrl(application);
		builder.baseUrl(serverUrl);
		return builder.build();
	}

	OkHttpClient provideOkHttpClient(ProgressListener progressListener) {
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
				message -> Log.e("Api", message)).setLevel(HttpLoggingInterceptor.Level.BASIC);
		ProgressInterceptor progressInterceptor = new ProgressInterceptor(progressListener);
		// Application interceptors run in the order added on the way out and in reverse on the way
		// back, so HeaderInterceptor sees the request before the logger and ProgressInterceptor
		// gets the response first.
		OkHttpClient.Builder builder = new OkHttpClient
				.Builder()
				.readTimeout(30L, TimeUnit.SECONDS)
				.connectTimeout(30L, TimeUnit.SECONDS)
				.addInterceptor(new HeaderInterceptor())
				.addInterceptor(loggingInterceptor)
				.addInterceptor(progressInterceptor);
		return builder.build();

	}

}
