/*
 * Presenter for RestActivity with no state or behaviour beyond BasePresenter.
 */
package com.fennovel.hddparent.pages.main.mine.rest;

import com.fennovel.common.base.BasePresenter;

public class RestPresenter extends BasePresenter<IRestView>{

    public RestPresenter() {
    }
}
