package com.fennovel.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts and finishes activities through the list Utils keeps.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void startActivity(Class<?> cls) {
        Activity top = Utils.getTopActivity();
        Context context = top != null ? top : Utils.getApp();
        startActivity(new Intent(context, cls));
    }

    /**
     * Starts from the top live activity; with none, from the app context in a new task.
     */
    public static void startActivity(Intent intent) {
        Activity top = Utils.getTopActivity();
        if (top != null) {
            top.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
        }
    }

    /**
     * Finishes every live activity whose class is not cls.
     */
    public static void finishOtherActivities(Class<?> cls) {
        for (Activity activity : Utils.getActivities()) {
            if (activity.getClass() != cls) {
                activity.finish();
            }
        }
    }

    public static void finishAllActivities() {
        for (Activity activity : Utils.getActivities()) {
            activity.finish();
        }
    }
}
