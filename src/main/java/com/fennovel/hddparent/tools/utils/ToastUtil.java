/*
 * Shows short toasts through a context stored once by init. Until init runs, every call is dropped
 * without a message.
 */
package com.fennovel.hddparent.tools.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts on the app context, from any thread. Null or empty texts show nothing.
 */
public class ToastUtil {
    private static Context context;

    public static void init(Context context) {
        ToastUtil.context = context.getApplicationContext();
    }

    public static void showToast(String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // A toast needs a looper thread, so calls from other threads post it to the main looper
        // instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
