/*
 * Turns request failures into an error code and a localized message, then hands them to the
 * subclass's onApiError. onError classifies the throwable. dispatchError then treats code 0 as
 * success and code 405 as an invalid token, which also clears the stored user data.
 */
package com.fennovel.hddparent.net;

import com.fennovel.common.utils.NetworkUtils;
import com.fennovel.hddparent.MyApplication;
import com.fennovel.hddparent.R;
import com.fennovel.network.ApiException;
import com.fennovel.network.ExceptionEngine;
import com.fennovel.network.LocalSubscriber;

import java.net.SocketTimeoutException;

/******************************************************************************
 ** 描述:远程请求订阅类
 **
 ******************************************************************************/
public abstract class AppRemoteSubscriber<T> extends LocalSubscriber<T> {

    @Override
    public void onError(Throwable e) {
        // Calls the parent handler before any of the classification below.
        super.onError(e);

        // Connectivity is checked before the exception type, so a timeout while offline is
        // reported as a network error, not as code 1000.
        if (!NetworkUtils.isConnected()) {
            // This branch and the timeout branch call onApiError directly, so dispatchError's
            // handling of 0 and 405 never applies to them.
            onApiError(ExceptionEngine.NETWORK_ERROR,
                    MyApplication.getInstance().getApplicationContext().getString(R.string.net_error_network_connect_exception));
        } else if (e instanceof SocketTimeoutException) {
            onApiError(1000,
                    MyApplication.getInstance().getApplicationContext().getString(R.string.net_error_network_connect_timeout));
        } else {
            ApiException exception = ExceptionEngine.handleException(e);
            // A 502 keeps its code, but the server's message is replaced with the maintenance
            // text.
            if (exception.getCode() == 502) {
                dispatchError(502, MyApplication.getInstance().getApplicationContext().getString(R.string.net_error_server_maintenance));
            } else {
                dispatchError(exception.getCode(), exception.getMessage());
            }
        }
    }

    public abstract void onApiError(int code, String errorMessage);

    /**
     * Final, so subclasses cannot change the handling of codes 0 and 405.
     */
    public final void dispatchError(int code, String errorMessage) {
        if (code == 0) {
            // Code 0 counts as success, so onNext receives null, and subclasses must accept a null
            // result.
            onNext(null);
        } else if (code == 405) {
            // token no longer valid: report it and clear the logged-in user's data
            onApiError(code,
                    MyApplication.getInstance().getApplicationContext().getString(R.string.net_error_token_invalid));
            // Runs after onApiError, so the subclass gets the token message while the user data
            // still exists.
            MyApplication.getInstance().clearUserData();
        } else {
            onApiError(code, errorMessage);
        }
    }
}
