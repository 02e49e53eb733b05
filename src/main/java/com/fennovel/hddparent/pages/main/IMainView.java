package com.fennovel.hddparent.pages.main;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.AdminBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IMainView extends BaseView{

    void showResult(String result,boolean sync,boolean bind,String imeiId,String userPhone);

    void showFailure(int i, String message);

    void showWarning(int code, String message);

    <T> LifecycleTransformer<T> bindLifecycle();

    void showAdmin(AdminBean data);
}
