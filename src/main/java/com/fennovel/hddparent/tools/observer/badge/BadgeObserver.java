/*
 * Callback that BadgeObservable.notifyBadgeChanged fires on every registered observer.
 */
package com.fennovel.hddparent.tools.observer.badge;

import com.fennovel.hddparent.tools.observer.BaseObserver;

public interface BadgeObserver extends BaseObserver {
    void onBadgeChanged();
}
