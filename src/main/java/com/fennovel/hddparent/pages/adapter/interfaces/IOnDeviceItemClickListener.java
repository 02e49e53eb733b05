package com.fennovel.hddparent.pages.adapter.interfaces;

import com.fennovel.hddparent.pages.entity.DeviceBean;

/**
 * Called when a row of the device list is tapped.
 */
public interface IOnDeviceItemClickListener {
    void onDeviceItemClick(int pos, DeviceBean device);
}
