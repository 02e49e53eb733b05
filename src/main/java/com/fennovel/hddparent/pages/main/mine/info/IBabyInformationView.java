/*
 * Contract for a screen that shows a child's profile and grade choices. A presenter pushes the
 * profile and both grade lists through it, and reports each failed operation through its own
 * callback. bindLifecycle gives an RxLifecycle transformer that ties requests to the view.
 */
package com.fennovel.hddparent.pages.main.mine.info;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.BabyInfoBean;
import com.fennovel.hddparent.pages.entity.GradeBean;
import com.fennovel.hddparent.pages.entity.GradeChildeBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IBabyInformationView extends BaseView {
    void showBabyInfo(BabyInfoBean bean);
    /**
     * Every failure callback takes an error code and a message, with one method per operation, so
     * the view can react to each failure differently.
     */
    void showSaveFailure(int errCode, String MsgInfo);
    void showLoadFailure(int errCode, String MsgInfo);
    void showDeleteFailure(int errCode, String MsgInfo);
    void showUpdateFailure(int errCode, String MsgInfo);
    void showNetworkFailure(int errCode, String MsgInfo);
    void showGradeList(List<GradeBean> list);
    void showGradeChildList(List<GradeChildeBean> list);
    void showQueryFailure(int errCode, String MsgInfo);
    void showSubmitFailure(int errCode, String MsgInfo);
    void clearPending();
    void showToast(String msg);
    void showMessage(String msg);
    <T> LifecycleTransformer<T> bindLifecycle();
}
