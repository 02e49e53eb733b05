package com.fennovel.hddparent.pages.main.mine.card.alipay;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * Callbacks that InstructionPresenter delivers on the main thread for one device command.
 */
public interface IInstructionView extends BaseView {

    /**
     * method is the command name that was sent, e.g. "sendShutDown".
     */
    void onOperationSuccess(String method);

    void onOperationError(int code, String error);

    <T> LifecycleTransformer<T> provideLifecycle();
}
