/*
 * Holds each item back until a minimum time has passed since apply(), so a fast response still
 * waits, while a slow one is passed on at once.
 */
package com.valvozo.qqa.anfang.alarm;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Delays each item so that it is not emitted earlier than intervalMillis
 * after the transformer was applied.
 */
public class MinIntervalTransformer<T> implements ObservableTransformer<T, T> {
    /**
     * One second unless the constructor is given another value.
     */
    private long intervalMillis = 1000L;
    /**
     * Overwritten by every apply(), so an instance reused for several streams measures from the
     * latest one; the callers shown create a new instance per request.
     */
    private long lastStartTime = 0L;

    public MinIntervalTransformer() {
    }

    public MinIntervalTransformer(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        lastStartTime = System.currentTimeMillis();
        return upstream.flatMap(new Function<T, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(final T bo) throws Exception {
                long finishTime = System.currentTimeMillis();
                // Applied at t=0 with the default interval, an item arriving at 300 ms waits 700
                // ms; one arriving at 1200 ms gets -200 and is emitted at once. Observable.timer
                // runs on RxJava's computation scheduler, which is why the callers switch to the
                // main thread afterwards.
                long mill = (intervalMillis + lastStartTime) - finishTime;
                if (mill >= 1L) {
                    return Observable.timer(mill, TimeUnit.MILLISECONDS)
                            .map(new Function<Long, T>() {
                                @Override
                                public T apply(Long aLong) throws Exception {
                                    return bo;
                                }
                            });
                } else {
                    return Observable.just(bo);
                }
            }
        });
    }
}
