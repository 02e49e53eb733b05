package com.fennovel.hddparent.callback;

import com.fennovel.hddparent.R;
import com.kingja.loadsir.callback.Callback;

/**
 * Page shown when a list has no data.
 */
public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.callback_empty;
    }
}
