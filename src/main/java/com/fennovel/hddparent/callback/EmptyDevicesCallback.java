package com.fennovel.hddparent.callback;

import com.fennovel.hddparent.R;
import com.kingja.loadsir.callback.Callback;

/**
 * Page shown when no device is bound.
 */
public class EmptyDevicesCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.callback_empty_devices;
    }
}
