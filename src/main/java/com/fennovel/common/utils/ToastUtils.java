package com.fennovel.common.utils;

import com.fennovel.hddparent.tools.utils.ToastUtil;

/**
 * Short toasts, shown through the app's ToastUtil.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        ToastUtil.showToast(text == null ? null : text.toString());
    }
}
