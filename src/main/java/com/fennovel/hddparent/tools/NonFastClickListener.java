package com.fennovel.hddparent.tools;

import android.view.View;

/**
 * A click listener that drops taps coming within 500 ms of the last accepted one; the first tap
 * always passes. An accepted tap calls onViewClick, which subclasses override.
 */
public abstract class NonFastClickListener implements View.OnClickListener {
    public static final long MIN_CLICK_INTERVAL = 500L;

    private long lastClickTime;
    private boolean clicked;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (clicked && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        clicked = true;
        lastClickTime = now;
        onViewClick(v);
    }

    public void onViewClick(View v) {
    }
}
