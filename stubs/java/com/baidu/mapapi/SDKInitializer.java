/* Stand-in for the Baidu map SDK's SDKInitializer: records the privacy consent and the initialisation. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static boolean agreePrivacy;
    private static Context context;

    /** Records whether the user agreed to the SDK's privacy terms. */
    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    /** Records the application context the SDK was initialised with. */
    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }
}
