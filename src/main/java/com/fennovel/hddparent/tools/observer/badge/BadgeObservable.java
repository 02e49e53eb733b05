/*
 * Shared broadcaster for badge changes. get() builds the single instance on first use under a
 * class lock. notifyBadgeChanged calls each observer from last to first, so one that removes
 * itself mid-loop skips no other.
 */
package com.fennovel.hddparent.tools.observer.badge;

import com.fennovel.hddparent.tools.observer.BaseObservable;

public class BadgeObservable extends BaseObservable<BadgeObserver> {

    public static BadgeObservable instance;

    public static BadgeObservable get() {
        if (instance == null) {
            synchronized (BadgeObservable.class) {
                if (instance == null) {
                    instance = new BadgeObservable();
                }
            }
        }
        return instance;
    }

    public void notifyBadgeChanged() {
        for (int i = observers.size() - 1; i >= 0; i--) {
            observers.get(i).onBadgeChanged();
        }
    }
}
