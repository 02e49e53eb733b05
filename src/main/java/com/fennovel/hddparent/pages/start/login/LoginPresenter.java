/*
 * Sends the sign-in request: it builds the signed parameters, calls the login endpoint on the io
 * scheduler, and routes the result to the view's onLoginSuccess or onLoginFailed on the main
 * thread, bound to the view's lifecycle.
 */
package com.fennovel.hddparent.pages.start.login;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.LoginBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in with phone and password.
 */
public class LoginPresenter extends BasePresenter<ILoginView> {

    public void login(String phone, String password) {
        // The map must hold exactly the values the call below sends, since the sign is computed
        // over these fields. Changing one side without the other makes the signature disagree with
        // the request.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "login");
        params.put("phone", phone);
        params.put("password", password);
        String sign = SecurityUtil.getSign(params);
        ApiManager.getInstance().getAppReq().login("1", "login", sign, phone, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<LoginBean>() {
                    @Override
                    public void onNext(LoginBean login) {
                        get().onLoginSuccess(phone, login);
                    }

                    @Override
                    public void onApiError(int code, String message) {
                        get().onLoginFailed(code, message);
                    }
                });
    }
}
