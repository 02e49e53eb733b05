/*
 * Hosts two pages in a ViewPager under a TabLayout. Both the pager adapter and the tabs get the
 * same two title strings in the same order, so tab index i matches page index i. Listeners run in
 * both directions, so picking a tab moves the pager and swiping the pager moves the tab indicator.
 * showRecordTab lets callers jump to the second page, and no presenter is created.
 */
package com.fennovel.hddparent.pages.main.mine.rest;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.QingjiaPagerAdapter;

public class RestActivity extends BaseActivity<RestPresenter> implements IRestView {
    @BindView(R.id.tl_qing_jia_tab)
    public TabLayout tlQingJiaTab;
    @BindView(R.id.vp_qing_jia_pager)
    public ViewPager vpQingJiaPager;

    public QingjiaPagerAdapter pagerAdapter;

    /**
     * Posting through a Handler on the main looper runs the page change on the UI thread even when
     * this is called from another thread, 100 ms later; index 1 is the second title,
     * qing_jia_ji_lu.
     */
    public void showRecordTab() {
        // Switch to the record page after a short delay
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                vpQingJiaPager.setCurrentItem(1);
            }
        }, 100);
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_rest;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitleText(getResources().getString(R.string.qing_jia));
    }

    @Override
    public RestPresenter createPresenter() {
        return null;
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String[] itemTitles = {getString(R.string.qing_jia_shen_qing), getString(R.string.qing_jia_ji_lu)};
        pagerAdapter = new QingjiaPagerAdapter(getSupportFragmentManager(), itemTitles);
        vpQingJiaPager.setAdapter(pagerAdapter);
        // ViewPager treats any limit below 1 as 1, so the neighbouring page is still created and
        // kept alive.
        vpQingJiaPager.setOffscreenPageLimit(0);
        // The tabs are added by hand in the same order as itemTitles; changing one order without
        // the other would leave tabs and pages out of step.
        tlQingJiaTab.addTab(tlQingJiaTab.newTab().setText(getString(R.string.qing_jia_shen_qing)));
        tlQingJiaTab.addTab(tlQingJiaTab.newTab().setText(getString(R.string.qing_jia_ji_lu)));
        // Without either of these two listeners, the tabs and the pager would stop following each
        // other.
        tlQingJiaTab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpQingJiaPager));
        vpQingJiaPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlQingJiaTab));
    }
}
