/*
 * Shared broadcaster for device switches. get() creates the single instance on first call with
 * double-checked locking. notifyDeviceSwitched asks every ISwitchDeviceObserver added through the
 * base addObserver to run reloadImei.
 */
package com.fennovel.hddparent.tools.observer.change;

import com.fennovel.hddparent.tools.observer.BaseObservable;

public class SwitchDevice extends BaseObservable<ISwitchDeviceObserver> {

    public static SwitchDevice instance;

    public static SwitchDevice get() {
        if (instance == null) {
            synchronized (SwitchDevice.class) {
                if (instance == null) {
                    instance = new SwitchDevice();
                }
            }
        }
        return instance;
    }

    public void notifyDeviceSwitched() {
        // Backwards, so an observer may unregister during reloadImei without others being
        // skipped.
        for (int i = observers.size() - 1; i >= 0; i--) {
            observers.get(i).reloadImei();
        }
    }
}
