package com.fennovel.hddparent.pages.main.alarm;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.AlarmBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * Callbacks that AlarmPresenter delivers on the main thread.
 */
public interface IAlarmView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * alarms holds one page; it may be null when the server sent no data.
     */
    void showAlarms(List<AlarmBean> alarms);

    /**
     * Code 400 means the page is empty.
     */
    void onAlarmsFailed(int code, String msg);
}
