/*
 * Sets up exactly one push service, picked by the device maker in Build.MANUFACTURER, which is
 * read once when the class loads; other makers get none. For the OPPO and VIVO channels, a
 * registration id delivered in a callback is saved in Hawk under "registrationId". A
 * NoticeRegisterId naming that channel is then posted on RxBus for listeners.
 */
package com.fennovel.hddparent.tools.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.push.HmsMessaging;
import com.fennovel.hddparent.tools.rxbus.BusEvent;
import com.fennovel.hddparent.tools.rxbus.RxBus;
import com.orhanobut.hawk.Hawk;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 这里处理推送
 * 通过 Build.MANUFACTURER 判断是什么厂家
 */
public class FactoryUtils {

    public static String manufacturer = Build.MANUFACTURER;

    /**
     * Matching ignores case, so "HUAWEI" and "honor" both count.
     */
    public static Boolean isHuawei() {
        return manufacturer.equalsIgnoreCase("Huawei") || manufacturer.equalsIgnoreCase("HONOR");
    }

    public static Boolean isOppo() {
        // OnePlus devices are routed to the same channel as oppo.
        return manufacturer.equalsIgnoreCase("oppo") || manufacturer.equalsIgnoreCase("OnePlus");
    }

    public static Boolean isVivo() {
        return manufacturer.equalsIgnoreCase("vivo");
    }

    public static Boolean isXiaomi() {
        return manufacturer.equalsIgnoreCase("Xiaomi");
    }

    public static void initPush(Context context) {
        if (isHuawei()) {//华为
            initHuaweiPush(context);
        } else if (isVivo()) {//Vivo
            initVivoPush(context);
        } else if (isOppo()) {//OPPO
            initOppoPush(context);
        } else if (isXiaomi()) {//小米
            initXiaomiPush(context);
        }
    }

    public static void initOppoPush(Context context) {
        Log.d("initPush", "OppOInit");
        HeytapPushManager.init(context, false);
        // Only onRegister acts: it stores whatever registerId arrives and posts the "OPPO" event,
        // while the other callbacks do nothing.
        HeytapPushManager.register(context, "YOUR_OPPO_APP_KEY",
                "YOUR_OPPO_APP_SECRET", null, new ICallBackResultService() {
            @Override
            public void onRegister(int code, String registerId) {
                Log.d("initPush", "OPPO: " + registerId);
                Hawk.put("registrationId", registerId);
                RxBus.get().post(new BusEvent.NoticeRegisterId("OPPO"));
            }

            @Override
            public void onUnRegister(int code) {

            }

            @Override
            public void onGetPushStatus(int code, int status) {

            }

            @Override
            public void onGetNotificationStatus(int code, int status) {

            }

            @Override
            public void onSetPushTime(int code, String s) {

            }
        });
    }

    public static void initVivoPush(Context context) {
        // An exception while starting the SDK is caught and dropped, so the app carries on with no
        // VIVO registration event.
        try {
            // 初始化push
            PushClient.getInstance(context).initialize();
            // 开启push开关
            PushClient.getInstance(context).turnOnPush(new IPushActionListener() {

                @Override
                public void onStateChanged(int state) {
                    Log.d("initPush", "state: " + state);
                    // Only state 0 reads and stores the id; any other state is just logged.
                    if (state == 0) {
                        String regId = PushClient.getInstance(context).getRegId();
                        Log.d("initPush", "VIVO: " + regId);
                        Hawk.put("registrationId", regId);
                        RxBus.get().post(new BusEvent.NoticeRegisterId("VIVO"));
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    public static void initXiaomiPush(Context context) {
        Log.d("initPush", "XiaoMiInit");
        // Registration only; nothing here stores an id or posts an RxBus event for this channel.
        MiPushClient.registerPush(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
    }

    public static void initHuaweiPush(final Context context) {
        Log.d("initPush", "HUAWEI init");
        // Turns on the SDK's automatic token setup; no id is stored or posted here.
        HmsMessaging.getInstance(context).setAutoInitEnabled(true);
    }
}
