/*
 * Shows a paged list of leave records that can be filtered by leave type and by approval state,
 * with pull-to-refresh and load-more. The filter codes and the current page are held in fields.
 * The first lazy load, a network reload, a refresh, a load-more and each filter pick all pass them
 * to JLPresenter.requestLeaveList. The presenter answers through showJlList or showError, and both
 * read page to choose between replacing and appending rows and to pick the matching
 * SmartRefreshLayout finish call. Tapping a row opens the detail screen with that record.
 */
package com.fennovel.hddparent.pages.main.mine.rest.jl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseFragment;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.pages.adapter.kaoqin.JlAdapter;
import com.fennovel.hddparent.pages.dialog.kaoqin.QJJLStateDialog;
import com.fennovel.hddparent.pages.dialog.kaoqin.QJJLTypeDialog;
import com.fennovel.hddparent.pages.entity.kaoqin.JlBean;
import com.fennovel.hddparent.pages.main.mine.rest.detail.QJDetailActivity;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class JLFragment extends BaseFragment<JLPresenter> implements IJLView, JlAdapter.IOnJlItemClickListener {

    @BindView(R.id.srf_jl_refresh)
    public SmartRefreshLayout srfJlRefresh;
    @BindView(R.id.rv_jl_list)
    public RecyclerView rvJlList;
    @BindView(R.id.tv_qj_type)
    public TextView tvQjType;
    @BindView(R.id.tv_qj_state)
    public TextView tvQjState;

    /**
     * Created in initView, so initView has to run before any result reaches showJlList or
     * showError.
     */
    public JlAdapter adapter;

    /**
     * Rows shown so far: replaced on page 1 and appended to on later pages. It stays null until
     * the first list or a page-1 400 arrives.
     */
    public List<JlBean> jlList;

    /**
     * Page of the latest request. The callbacks use it to decide between replace and append, so it
     * must still hold the page that the answer belongs to.
     */
    public int page = 1;       // 默认第一页加载
    /**
     * Null means no type filter, and the presenter then leaves "type" out of the signed
     * parameters.
     */
    public String typeCode;     // 默认全部请假
    /**
     * Label from the last type pick, handed back to the type dialog when it opens.
     */
    public String typeText;     // 默认全部请假
    /**
     * Null means no state filter; otherwise one of "0", "1" or "2", set by the state dialog.
     */
    public String stateCode;    // 默认全部状态
    /**
     * Label from the last state pick, handed back to the state dialog when it opens.
     */
    public String stateText;    // 默认全部状态

    @Override
    public int getRootLayoutResID() {
        return R.layout.fragment_jl;
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 初始化刷新头布局
        srfJlRefresh.setRefreshHeader(new ClassicsHeader(requireContext()));
        srfJlRefresh.setRefreshFooter(new ClassicsFooter(requireContext()));
        // 初始化列表
        adapter = new JlAdapter(requireContext());
        // Row taps come back to onJlItemClick.
        adapter.setOnJlItemClickListener(this);
        rvJlList.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvJlList.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The loading layout stays until showJlList or showError replaces it.
        showLayout(LoadingCallback.class);
        mPresenter.requestLeaveList(typeCode, page, stateCode);
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        // Repeats the request with the same page and filters, which showError leaves unchanged for
        // non-400 errors.
        showLayout(LoadingCallback.class);
        mPresenter.requestLeaveList(typeCode, page, stateCode);
    }

    @Override
    public void setListener() {
        srfJlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; if the server answers 400, showError
                // steps it back.
                page++;
                mPresenter.requestLeaveList(typeCode, page, stateCode);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes showJlList replace the rows instead of appending.
                page = 1;
                mPresenter.requestLeaveList(typeCode, page, stateCode);
            }
        });

        setOnClick(tvQjType, v -> QJJLTypeDialog.get().showQjJlTypeDialog(requireContext(), typeText, new QJJLTypeDialog.IOnQjItemClickListener() {
            @Override
            public void onItemClick(BaseDialog d, String text) {
                // Every pick resets to page 1 so the filtered result replaces the list. Null text
                // means all types, and it restores the default label.
                typeText = text;
                page = 1;

                if (text == null) {
                    tvQjType.setText(getResources().getString(R.string.qing_jia_type_1));
                    typeCode = null;
                }else {
                    tvQjType.setText(text);

                    // Any non-null label other than personal leave maps to "sick".
                    if (TextUtils.equals(text, getResources().getString(R.string.qj_sj))) {
                        typeCode = "personal";
                    }else {
                        typeCode = "sick";
                    }

                }

                mPresenter.requestLeaveList(typeCode, page, stateCode);
            }
        }));

        setOnClick(tvQjState, v -> QJJLStateDialog.get().showQjJlStateDialog(requireContext(), stateText, new QJJLStateDialog.IOnQjItemClickListener() {
            @Override
            public void onItemClick(BaseDialog d, String text) {
                // Every pick resets to page 1; null text clears the state filter.
                stateText = text;
                page = 1;

                if (text == null) {
                    tvQjState.setText(getResources().getString(R.string.qing_jia_state_1));
                    stateCode = null;
                }else {
                    tvQjState.setText(text);

                    // Wait maps to "0" and agree maps to "1"; any other non-null label maps to
                    // "2".
                    if (TextUtils.equals(text, getResources().getString(R.string.qj_tag_wait))) {
                        stateCode = "0";
                    }else if (TextUtils.equals(text, getResources().getString(R.string.qj_tag_agree))) {
                        stateCode = "1";
                    }else {
                        stateCode = "2";
                    }
                }

                mPresenter.requestLeaveList(typeCode, page, stateCode);
            }
        }));
    }

    @Override
    public void showError(int error, String msg) {
        // Code 400 counts as an empty result, not a failure. On page 1 the rows are cleared and
        // the empty notice is shown. On a later page the load-more increment is undone, so page 3
        // goes back to 2, and load-more is closed.
        if (error == 400) {
            if (page == 1) {
                jlList = new ArrayList<>();
                adapter.setNewData(null);
                adapter.setEmptyView(R.layout.view_empty_notice);
                srfJlRefresh.finishRefresh();
            }else {
                page--;
                srfJlRefresh.finishLoadMoreWithNoMoreData();
            }
            // Content stays visible instead of the error layout.
            showSuccess();
        }else {
            // The spinner that matches the request is stopped before switching to the error
            // layout.
            if (page == 1) {
                srfJlRefresh.finishRefresh();
            }else {
                srfJlRefresh.finishLoadMore();
            }
            showLayout(ErrorCallback.class);
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void showJlList(List<JlBean> jls) {
        showSuccess();
        // A page shorter than the page size of 15 is treated as the last one. For example, 9 rows
        // disables load-more, while exactly 15 keeps it on.
        if (page == 1) {
            // A separate copy, so later addAll calls do not change the list handed to the adapter.
            jlList = new ArrayList<>(jls);
            adapter.setNewData(jls);
            adapter.setEmptyView(R.layout.view_empty_jl);

            if (jls.size() < 15) {
                srfJlRefresh.finishRefreshWithNoMoreData();
            }else {
                srfJlRefresh.finishRefresh();
            }

        }else {
            // A later page is appended to both the mirror list and the adapter.
            jlList.addAll(jls);
            adapter.addData(jls);
            if (jls.size() < 15) {
                srfJlRefresh.finishLoadMoreWithNoMoreData();
            }else {
                srfJlRefresh.finishLoadMore();
            }
        }
    }

    @Override
    public void onJlItemClick(int position, JlBean item) {
        Intent intent = new Intent(getActivity(), QJDetailActivity.class);
        // 请假详情
        intent.putExtra("qjItem", item);
        getActivity().startActivity(intent);
    }

    @Override
    public JLPresenter createPresenter() {
        return new JLPresenter();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // RxLifecycle transformer that the presenter composes into its request, so the result is
        // not delivered after the fragment's lifecycle ends.
        return bindToLifecycle();
    }
}
