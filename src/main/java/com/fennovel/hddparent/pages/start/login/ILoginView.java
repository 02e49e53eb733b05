/*
 * Login callbacks: success with the phone and returned LoginBean, failure with code and message,
 * plus a lifecycle transformer.
 */
package com.fennovel.hddparent.pages.start.login;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.LoginBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface ILoginView extends BaseView {

    void onLoginSuccess(String phone, LoginBean login);

    void onLoginFailed(int code, String message);

    <T> LifecycleTransformer<T> bindLifecycle();
}
