package com.fennovel.hddparent.base;

import android.os.Bundle;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.base.BasePresenter;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;

/**
 * A screen that shows only the title bar over an empty page. The title is the activity's label
 * from the manifest.
 */
public abstract class TitlePageActivity extends BaseActivity<BasePresenter> {

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_title_page;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitleText(String.valueOf(getTitle()));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void setListener() {
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
    }
}
