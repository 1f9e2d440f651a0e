package com.valvozo.qqa.installer.core;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
  private final int maxRetries;
  private final int delayMillis;
  /**
   * Kept on the instance and never reset, so one instance shares its retry budget across every
   * subscription that uses it.
   */
  private int retryCount;

  public RetryWithDelay(int maxRetries, int delayMillis) {
    this.maxRetries = maxRetries;
    this.delayMillis = delayMillis;
  }

  @Override
  public Observable<?> apply(final Observable<? extends Throwable> attempts) throws Exception {
    return attempts.flatMap(new Function<Throwable, ObservableSource<?>>() {
      @Override public ObservableSource<?> apply(final Throwable throwable) throws Exception {
        // With maxRetries 3, errors 1 to 3 each resubscribe after delayMillis. The 4th error is
        // passed downstream.
        if (++retryCount <= maxRetries) {
          // When this Observable calls onNext, the original
          // Observable will be retried (i.e. re-subscribed).
          return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
        }

        // Max retries hit, just pass the error along
        return Observable.error(throwable);
      }
    });
  }
}
