/*
 * Shows a paged list of alarm records, using SmartRefreshLayout for pull-to-refresh and load-more
 * and a BJAdapter for the rows. Every load goes through BaoJingPresenter.loadAlarms(page), which
 * answers through onListLoaded or onLoadFailed. Those callbacks read the shared page field to
 * decide whether to replace the rows (page 1) or append them. A successful delete reloads from
 * page 1, and tapping a row asks for location permissions before opening BJDetailActivity with the
 * row's id.
 */
package com.fennovel.hddparent.pages.main.mine.baojing;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.pages.adapter.baojing.BJAdapter;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.dialog.WarningDialog;
import com.fennovel.hddparent.pages.entity.baojing.BJBean;
import com.fennovel.hddparent.pages.main.mine.baojing.detail.BJDetailActivity;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class BaoJingActivity extends BaseActivity<BaoJingPresenter> implements IBaoJingView, BJAdapter.IOnBJItemClickListener {

    @BindView(R.id.srf_jl_refresh)
    public SmartRefreshLayout srfJlRefresh;
    @BindView(R.id.rv_jl_list)
    public RecyclerView rvJlList;
    /**
     * Current page, 1-based; it is changed before each request and read again when the reply
     * arrives, so the reply is handled against whatever value the field holds at that moment.
     */
    public int page = 1;
    public BJAdapter adapter;
    /**
     * Activity-side copy of the rows shown, rebuilt on page 1 and extended on later pages.
     */
    public List<BJBean> beanList;

    @Override
    public void onItemClick(int position, BJBean bean) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEachCombined emits one combined result for both location permissions, granted
        // only when both are granted.
        rxPermissions.requestEachCombined(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ).subscribe(permission -> {
            if (permission.granted) {
                Intent intent = new Intent(BaoJingActivity.this, BJDetailActivity.class);
                intent.putExtra("id", bean.getId());
                startActivity(intent);
            } else if (permission.shouldShowRequestPermissionRationale) {
                // Denied but still askable: the detail screen is opened anyway.
                Intent intent = new Intent(BaoJingActivity.this, BJDetailActivity.class);
                intent.putExtra("id", bean.getId());
                startActivity(intent);
            }
            else {
                // Denied with no rationale to show, as after "don't ask again", so only a warning
                // dialog appears and no screen opens.
                WarningDialog.getInstance().showWarningDialog(BaoJingActivity.this, this.getResources().getString(R.string.dialog_permission_warning_location));
            }
        });
    }

    @Override
    public void onDeleteClick(int position, BJBean bean) {
        // Status 0 is treated as not yet handled; such rows cannot be deleted and only get a tip.
        if (bean.getStatus() == 0) {
            ToastUtil.showToast(this.getResources().getString(R.string.no_deal_tip));
            return;
        }
        // The waiting dialog is dismissed in onDeleteSuccess or onDeleteFailed.
        WaitingDialog.getInstance().showWaitingDialog(this, "");
        mPresenter.deleteAlarm(bean.getId());
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The header drives onRefresh and the footer drives onLoadMore in setListener.
        srfJlRefresh.setRefreshHeader(new ClassicsHeader(this));
        srfJlRefresh.setRefreshFooter(new ClassicsFooter(this));
        adapter = new BJAdapter(this);
        adapter.setOnBJItemClickListener(this);
        rvJlList.setLayoutManager(new LinearLayoutManager(this));
        rvJlList.setAdapter(adapter);
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitleText(getResources().getString(R.string.bao_jing));
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_baojing;
    }

    @Override
    public BaoJingPresenter createPresenter() {
        return new BaoJingPresenter();
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        // Reloads whatever page the field holds, so the reply follows the same replace-or-append
        // rule as any other load.
        mPresenter.loadAlarms(page);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the detail screen reloads the list from page 1,
        // whose result replaces the rows.
        showLayout(LoadingCallback.class);
        page = 1;
        mPresenter.loadAlarms(page);
    }

    @Override
    public void setListener() {
        srfJlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; if that page comes back with code 400,
                // onLoadFailed steps it back.
                page++;
                mPresenter.loadAlarms(page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.loadAlarms(page);
            }
        });
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void onDeleteFailed(int errCode, String errMsg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showToast(errMsg);
    }

    @Override
    public void onDeleteSuccess() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showToast(getResources().getString(R.string.activity_security_deleted_success));
        // Resetting to page 1 makes the refetched list replace all rows.
        page = 1;
        mPresenter.loadAlarms(page);
    }

    @Override
    public void onListLoaded(List<BJBean> beanList) {
        showSuccess();
        if (page == 1) {
            // A copy is kept here while the adapter receives the reply list itself.
            this.beanList = new ArrayList<>(beanList);
            adapter.setNewList(beanList);
            adapter.setEmptyLayout(R.layout.view_empty_baojing);
            srfJlRefresh.finishRefresh();
        } else {
            this.beanList.addAll(beanList);
            adapter.addList(beanList);
            // 15 matches the pageSize sent by BaoJingPresenter; a short page ends paging, e.g. 7
            // rows on page 3 stops further load-more, while exactly 15 keeps it open.
            if (beanList.size() < 15) {
                srfJlRefresh.finishLoadMoreWithNoMoreData();
            } else {
                srfJlRefresh.finishLoadMore();
            }

        }
    }

    @Override
    public void onLoadFailed(int errCode, String errMsg) {
        // Code 400 is handled as "no records" rather than an error: the content layout stays and
        // no toast appears.
        if (errCode == 400) {
            if (page == 1) {
                this.beanList = new ArrayList<>();
                adapter.setNewList(null);
                adapter.setEmptyLayout(R.layout.view_empty_notice);
                srfJlRefresh.finishRefresh();
            } else {
                // Stepping back makes the next load-more ask for the same page again, e.g. page 3
                // answered with 400 leaves page at 2, and the next pull asks for 3.
                page--;
                srfJlRefresh.finishLoadMoreWithNoMoreData();
            }
            showSuccess();
        } else {
            // Other failures end the spinner, switch to the error layout and toast the message;
            // the page number is left as it was.
            if (page == 1) {
                srfJlRefresh.finishRefresh();
            } else {
                srfJlRefresh.finishLoadMore();
            }
            showLayout(ErrorCallback.class);
            ToastUtil.showToast(errMsg);
        }
    }
}
