/*
 * One app-wide event bus built lazily through the holder class. Posts from any thread go into a
 * serialized PublishSubject, and subscribers get only events posted after they subscribe that are
 * instances of the requested class.
 */
package com.fennovel.hddparent.tools.rxbus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {

    public final Subject<Object> subject = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    private static class Holder {
        public static final RxBus INSTANCE = new RxBus();
    }

    public static RxBus get() {
        return Holder.INSTANCE;
    }

    public void post(Object object) {
        subject.onNext(object);
    }

    /**
     * Consumers run on the Android main thread; the caller must dispose the returned Disposable to
     * stop receiving.
     */
    public <T> Disposable subscribe(Class<T> clazz, Consumer<T> consumer) {
        return toObservable(clazz)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    public <T> Observable<T> toObservable(final Class<T> clazz) {
        return subject.ofType(clazz);
    }
}
