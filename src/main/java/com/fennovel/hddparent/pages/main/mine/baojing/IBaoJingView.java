/*
 * Callbacks BaoJingPresenter calls on the main thread for list and delete results; bindLifecycle
 * ties each request to the view's lifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.baojing;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.baojing.BJBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IBaoJingView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    void onDeleteFailed(int errCode, String errMsg);

    void onDeleteSuccess();

    void onListLoaded(List<BJBean> beans);

    void onLoadFailed(int errCode, String errMsg);
}
