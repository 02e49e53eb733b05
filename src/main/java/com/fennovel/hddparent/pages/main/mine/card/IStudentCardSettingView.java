/*
 * Callbacks StudentCardSettingPresenter uses to show the settings list or an error, and to bind
 * its request to the screen's lifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.card;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.StudentCardSettingListBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IStudentCardSettingView extends BaseView {

    void showCardSettingList(List<StudentCardSettingListBean> list);

    void showError(int code, String msg);

    <T> LifecycleTransformer<T> provideLifecycle();
}
