/*
 * Callbacks a detail screen implements so BJDetailPresenter can bind requests to its lifecycle and
 * show the loaded alarm, load failures, and the result of handling it.
 */
package com.fennovel.hddparent.pages.main.mine.baojing.detail;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.baojing.BJBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IBJDetailView extends BaseView {
    <T> LifecycleTransformer<T> provideLifecycle();

    /** V层展示报警信息结果*/
    void showAlarmDetail(BJBean bean);
    /** V层展示加载出错信息结果*/
    void showLoadError(int code, String message);

    /** V层展示处理报警出错结果*/
    void showDealError(int code, String message);
    /** V层展示处理报警成功结果*/
    void showDealSuccess();
}
