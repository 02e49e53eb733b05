/*
 * Shared broadcaster for info updates and clears. get() creates the one instance on first call
 * under a class lock. Each notify method calls the matching InfoObserver callback on every
 * registered observer, last registered first, so self-removal during a callback skips none.
 */
package com.fennovel.hddparent.tools.observer.info;

import com.fennovel.hddparent.tools.observer.BaseObservable;

public class InfoObservable extends BaseObservable<InfoObserver> {

    public static InfoObservable instance;

    public static InfoObservable get() {
        if (instance == null) {
            synchronized (InfoObservable.class) {
                if (instance == null) {
                    instance = new InfoObservable();
                }
            }
        }
        return instance;
    }

    public void notifyInfoUpdated() {
        for (int i = observers.size() - 1; i >= 0; i--) {
            observers.get(i).onInfoUpdated();
        }
    }

    public void notifyInfoCleared() {
        for (int i = observers.size() - 1; i >= 0; i--) {
            observers.get(i).onInfoCleared();
        }
    }
}
