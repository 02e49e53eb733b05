/*
 * Callbacks that InfoObservable fires when the info is updated or cleared.
 */
package com.fennovel.hddparent.tools.observer.info;

import com.fennovel.hddparent.tools.observer.BaseObserver;

public interface InfoObserver extends BaseObserver {
    void onInfoCleared();

    void onInfoUpdated();
}
