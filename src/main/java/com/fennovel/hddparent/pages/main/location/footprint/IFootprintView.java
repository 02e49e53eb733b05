package com.fennovel.hddparent.pages.main.location.footprint;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.FootstepsBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * Callbacks that FootprintPresenter delivers on the main thread.
 */
public interface IFootprintView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * The day's points, oldest first.
     */
    void showFootsteps(List<FootstepsBean> footsteps);

    void showWarning(int code, String msg);
}
