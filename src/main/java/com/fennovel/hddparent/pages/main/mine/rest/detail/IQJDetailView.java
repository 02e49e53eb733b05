/*
 * Contract for the leave detail screen: it receives either the fetched record or an error code and
 * message, and gives a lifecycle transformer.
 */
package com.fennovel.hddparent.pages.main.mine.rest.detail;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.kaoqin.JlBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IQJDetailView extends BaseView {
    void showDetailError(int errorCode, String error);

    <T> LifecycleTransformer<T> bindLifecycle();

    void showLeaveDetail(JlBean item);
}
