/*
 * Defines what SQPresenter may call on its view: lifecycle binding, error reporting, and commit
 * success.
 */
package com.fennovel.hddparent.pages.main.mine.rest.sq;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface ISQView extends BaseView {
    <T> LifecycleTransformer<T> bindLifecycle();

    void showError(int code, String msg);

    void onCommitSuccess();

}
