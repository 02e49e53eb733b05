/*
 * Callbacks the leave-list presenter drives: a page of records, or an error code and message, plus
 * a lifecycle transformer for its requests.
 */
package com.fennovel.hddparent.pages.main.mine.rest.jl;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.kaoqin.JlBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IJLView extends BaseView {
    void showJlList(List<JlBean> jls);
    void showError(int error, String msg);

    <T> LifecycleTransformer<T> bindLifecycle();
}
