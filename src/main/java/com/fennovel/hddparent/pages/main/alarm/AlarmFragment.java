/*
 * Lists the current device's alarms page by page in a RecyclerView with a time-axis decoration.
 * The page field is the shared cursor: refresh sets it to 1, load more advances it before the
 * request, and showAlarms or onAlarmsFailed read it to choose between replacing and appending rows
 * and which SmartRefreshLayout finish call to make. After every data change TimeAxisHelper is
 * refilled from the adapter's rows, so the titles and times the decoration asks for line up with
 * row positions.
 */
package com.fennovel.hddparent.pages.main.alarm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseFragment;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.pages.adapter.AlarmAdapter;
import com.fennovel.hddparent.pages.adapter.decoration.TimeAxisDecoration;
import com.fennovel.hddparent.pages.adapter.decoration.TimeAxisHelper;
import com.fennovel.hddparent.pages.entity.AlarmBean;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab: the current device's pushed alarms on a time axis grouped by day, with pull to
 * refresh and load more. The first page loads when the tab is first shown.
 */
public class AlarmFragment extends BaseFragment<AlarmPresenter> implements IAlarmView {

    @BindView(R.id.srl_alarm_refresh)
    public SmartRefreshLayout srlAlarmRefresh;
    @BindView(R.id.rv_alarm_list)
    public RecyclerView rvAlarmList;

    public AlarmAdapter adapter;
    /**
     * Day titles and times per row; rebuilt from the adapter's rows after every change.
     */
    public TimeAxisHelper timeAxisHelper;
    /**
     * One-based index of the last page requested.
     */
    public int page = 1;
    /**
     * Set once the first page has been asked for; later showings of the tab don't reload.
     */
    public boolean loaded;

    @Override
    public int getRootLayoutResID() {
        return R.layout.fragment_alarm;
    }

    @Override
    public AlarmPresenter createPresenter() {
        return new AlarmPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Cleared on every initView, so the next lazyLoad fetches page 1 for the newly set up
        // views.
        loaded = false;
        srlAlarmRefresh.setRefreshHeader(new ClassicsHeader(requireContext()));
        srlAlarmRefresh.setRefreshFooter(new ClassicsFooter(requireContext()));
        adapter = new AlarmAdapter();
        timeAxisHelper = new TimeAxisHelper(requireContext());
        // Built once; the callback below hands the same bitmap to every row.
        final Bitmap icon = createAxisIcon();
        TimeAxisDecoration decoration = new TimeAxisDecoration(requireContext());
        // The decoration asks for these per position and both lookups go to timeAxisHelper, so it
        // must hold the same list as the adapter.
        decoration.setTitleCallback(new TimeAxisDecoration.IOnGroupTitleCallback() {
            @Override
            public String getTime(int position) {
                return timeAxisHelper.getTime(position);
            }

            @Override
            public String getGroupKey(int position) {
                return timeAxisHelper.getTitle(position);
            }

            @Override
            public Bitmap getBitmap(int position) {
                return icon;
            }
        });
        rvAlarmList.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvAlarmList.addItemDecoration(decoration);
        rvAlarmList.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        srlAlarmRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With page back at 1, showAlarms replaces the rows instead of appending.
                page = 1;
                mPresenter.loadAlarms(page);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; a 400 steps it back.
                page++;
                mPresenter.loadAlarms(page);
            }
        });
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (!loaded) {
            loaded = true;
            page = 1;
            // The loading layout stays until showAlarms or onAlarmsFailed replaces it.
            showLayout(LoadingCallback.class);
            mPresenter.loadAlarms(page);
        }
    }

    /**
     * The error page's retry asks for the same page again.
     */
    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        // After a failed load more this is the advanced page, since only a 400 steps page back.
        mPresenter.loadAlarms(page);
    }

    @Override
    public void showAlarms(List<AlarmBean> alarms) {
        showSuccess();
        // A null reply is handled as an empty page.
        if (alarms == null) {
            alarms = new ArrayList<>();
        }
        if (page == 1) {
            // A copy is passed, so the adapter does not hold the list the callback received.
            adapter.setNewData(new ArrayList<>(alarms));
            srlAlarmRefresh.finishRefresh();
        } else {
            adapter.addData(alarms);
            // A later page of 15 keeps load more enabled; one of 9 ends it. Page 1 is never
            // checked here, so a short first page still allows load more.
            if (alarms.size() < AlarmPresenter.PAGE_SIZE) {
                srlAlarmRefresh.finishLoadMoreWithNoMoreData();
            } else {
                srlAlarmRefresh.finishLoadMore();
            }
        }
        // Rebuilt from the adapter's whole list, not just this page, so positions still match
        // after an append.
        timeAxisHelper.setList(adapter.getData());
    }

    @Override
    public void onAlarmsFailed(int code, String msg) {
        if (code == 400) {
            // No data: page 1 shows the empty view; a later page means there is nothing more.
            if (page == 1) {
                adapter.setNewData(new ArrayList<AlarmBean>());
                adapter.setEmptyView(R.layout.view_empty_notice);
                // The rows and the helper are cleared together, so the decoration never reads
                // positions from the old list.
                timeAxisHelper.setList(adapter.getData());
                srlAlarmRefresh.finishRefresh();
            } else {
                // For example, page 3 came back empty, so page is 2 again and the next load more
                // asks for 3.
                page--;
                srlAlarmRefresh.finishLoadMoreWithNoMoreData();
            }
            // Shows the list, or its empty view, in place of the loading layout.
            showSuccess();
        } else {
            if (page == 1) {
                srlAlarmRefresh.finishRefresh();
            } else {
                srlAlarmRefresh.finishLoadMore();
            }
            // The error layout replaces the list even when only a load more failed; its retry goes
            // through onNetReload with the current page.
            showLayout(ErrorCallback.class);
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Gives the presenter's requests this fragment's lifecycle to bind to.
        return bindToLifecycle();
    }

    /**
     * The 32dp node drawn beside each row on the axis, the size TimeAxisDecoration lays out for.
     */
    private Bitmap createAxisIcon() {
        // 32dp converted to pixels, for example 96 px at density 3.
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics()));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The shape is painted into a bitmap because the decoration's callback can only hand back
        // a Bitmap.
        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.shape_alarm_axis_icon);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
