package com.fennovel.network;

import android.util.Log;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Base subscriber of the app's requests: errors are only logged here and completion does nothing.
 */
public abstract class LocalSubscriber<T> extends DisposableSubscriber<T> {
    @Override
    public void onError(Throwable e) {
        Log.e("LocalSubscriber", "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
