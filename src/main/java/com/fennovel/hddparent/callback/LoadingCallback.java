/*
 * Supplies the layout that LoadSir shows while data loads.
 */
package com.fennovel.hddparent.callback;

import android.content.Context;
import android.view.View;

import com.fennovel.hddparent.R;
import com.kingja.loadsir.callback.Callback;

/**
 * Page shown while loading; taps are ignored.
 */
public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.callback_loading;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        // Returning true marks the tap as handled, so the reload listener (onNetReload) is not
        // called.
        return true;
    }
}
