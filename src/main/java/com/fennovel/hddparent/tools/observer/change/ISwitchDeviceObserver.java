package com.fennovel.hddparent.tools.observer.change;

import com.fennovel.hddparent.tools.observer.BaseObserver;

/**
 * Told by SwitchDevice that another device was picked, so the stored imei must be read again.
 */
public interface ISwitchDeviceObserver extends BaseObserver {
    void reloadImei();
}
