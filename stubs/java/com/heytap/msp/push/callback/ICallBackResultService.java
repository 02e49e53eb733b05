// Stand-in for the Heytap (OPPO) push SDK 2.x: ICallBackResultService, its result callbacks.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {

    /** code 0 means success; registerId is the device's push id. */
    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String result);
}
