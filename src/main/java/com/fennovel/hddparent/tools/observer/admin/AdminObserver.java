/*
 * Callbacks that AdminObservable fires when the administrator is switched or removed.
 */
package com.fennovel.hddparent.tools.observer.admin;

import com.fennovel.hddparent.tools.observer.BaseObserver;

public interface AdminObserver extends BaseObserver {
    void onAdminSwitched();

    void onAdminRemoved();
}
