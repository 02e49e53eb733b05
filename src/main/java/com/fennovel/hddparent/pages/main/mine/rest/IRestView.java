/*
 * Empty view contract for RestActivity, adding nothing to BaseView.
 */
package com.fennovel.hddparent.pages.main.mine.rest;

import com.fennovel.common.base.BaseView;

public interface IRestView extends BaseView {
}
