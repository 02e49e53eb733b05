/*
 * Declares what a main view offers beyond BaseView: showing a version result, coded failures and
 * warnings, an AdminBean, and a lifecycle transformer for streams.
 */
package com.fennovel.hddparent.pages.main;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.AdminBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IMainView extends BaseView{

    void showResult(String newVersionUrl,boolean success,boolean needForceUpdate,String newVersionName,String instruction);

    void showFailure(int code, String message);

    void showWarning(int code, String message);

    <T> LifecycleTransformer<T> bindLifecycle();

    void showAdmin(AdminBean data);
}
