/*
 * Shared broadcaster of administrator changes. get() lazily creates one instance with
 * double-checked locking. Each notify method calls the matching AdminObserver callback on every
 * registered observer, walking from the end so an observer removing itself mid-loop skips no
 * other.
 */
package com.fennovel.hddparent.tools.observer.admin;

import com.fennovel.hddparent.tools.observer.BaseObservable;

public class AdminObservable extends BaseObservable<AdminObserver> {

    public static AdminObservable instance;

    public static AdminObservable get() {
        if (instance == null) {
            synchronized (AdminObservable.class) {
                if (instance == null) {
                    instance = new AdminObservable();
                }
            }
        }
        return instance;
    }

    /**
     * 切换管理员
     */
    public void notifyAdminSwitched() {
        for (int i = observers.size() - 1; i >= 0; i--) {
            observers.get(i).onAdminSwitched();
        }
    }

    /**
     * 删除管理员
     */
    public void notifyAdminRemoved() {
        for (int i = observers.size() - 1; i >= 0; i--) {
            observers.get(i).onAdminRemoved();
        }
    }
}
