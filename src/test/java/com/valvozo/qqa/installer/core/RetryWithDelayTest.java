package com.valvozo.qqa.installer.core;

import static org.junit.Assert.assertEquals;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class RetryWithDelayTest {
  @Test
  public void retriesMaxTimesThenPassesTheErrorOn() throws Exception {
    final AtomicInteger subscriptions = new AtomicInteger();
    TestObserver<Object> observer = Observable.fromCallable(new Callable<Object>() {
      @Override public Object call() throws Exception {
        subscriptions.incrementAndGet();
        throw new IOException("down");
      }
    }).retryWhen(new RetryWithDelay(2, 1)).test();

    observer.await(5, TimeUnit.SECONDS);
    observer.assertError(IOException.class);
    assertEquals(3, subscriptions.get());
  }
}
