/*
 * Sends one device command, named by the method argument, and reports the outcome to
 * IInstructionView. The signed parameters repeat the values passed to postImeiCommand, so the
 * signature covers the command name too.
 */
package com.fennovel.hddparent.pages.main.mine.card.alipay;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class InstructionPresenter extends BasePresenter<IInstructionView> {

    /**
     * 开机/关机/重启/重置密码
     */
    public void sendCommand(String token, String imei, final String method) {
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", method);
        params.put("token", token);
        params.put("imei", imei);

        String sign = SecurityUtil.getSign(params);

        ApiManager.getInstance().getAppReq().postImeiCommand("1", method, token, imei, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().provideLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {

                    @Override
                    public void onApiError(int code, String msg) {
                        get().onOperationError(code, msg);
                    }

                    // The response body is ignored. Because method is final, the callback can pass
                    // the command name back, letting the view pick its success message.
                    @Override
                    public void onNext(Object o) {
                        get().onOperationSuccess(method);
                    }
                });
    }
}
