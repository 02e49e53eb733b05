// Stand-in for the Heytap (OPPO) push SDK 2.x: HeytapPushManager; register answers with a new push
// id through the callback later on the main thread, as the SDK does after its server replies.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;

import org.json.JSONObject;

import java.util.UUID;

public class HeytapPushManager {

    public static void init(Context context, boolean debug) {
        Log.d("HeytapPushManager", "init debug=" + debug);
    }

    /**
     * Posts onRegister(0, id) to the main thread, the id made from the app key and a random UUID.
     */
    public static void register(Context context, String appKey, String appSecret, JSONObject extras,
                                ICallBackResultService callback) {
        if (callback != null) {
            String id = appKey + "-" + UUID.randomUUID();
            new Handler(Looper.getMainLooper()).post(() -> callback.onRegister(0, id));
        }
    }
}
