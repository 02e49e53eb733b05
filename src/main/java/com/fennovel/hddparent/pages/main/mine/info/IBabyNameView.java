/*
 * Contract for name editing: it reports a name error with code and message, shows plain messages,
 * and supplies a lifecycle transformer.
 */
package com.fennovel.hddparent.pages.main.mine.info;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IBabyNameView extends BaseView {
    void showNameError(int errCode, String MsgInfo);
    void showMessage(String msg);
    <T> LifecycleTransformer<T> bindLifecycle();
}
