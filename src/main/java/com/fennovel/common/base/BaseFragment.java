package com.fennovel.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fennovel.hddparent.tools.NonFastClickListener;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Base of every page fragment. The presenter is attached in onCreate; onCreateView inflates the
 * layout, binds it and wraps it in the load pages; onViewCreated runs initView, setListener and
 * processLogic. The page counts as visible while it is resumed, not hidden and its user-visible
 * hint is set; each change runs the visible or invisible hooks once.
 */
public abstract class BaseFragment<P extends BasePresenter> extends RxFragment {
    public P mPresenter;
    public LoadService loadService;
    public Unbinder unbinder;
    public boolean visible;
    private boolean resumed;

    @LayoutRes
    public abstract int getRootLayoutResID();

    /**
     * May return null when the page needs no presenter.
     */
    public abstract P createPresenter();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void setListener();

    public abstract void processLogic(Bundle savedInstanceState);

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null && this instanceof BaseView) {
            mPresenter.attachView((BaseView) this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getRootLayoutResID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        loadService = LoadSir.getDefault().register(view, v -> onNetReload(v));
        return loadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Detaches the view from the presenter; mPresenter itself stays set, so code after
     * super.onDestroy() may still call it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @SuppressWarnings("deprecation")
    private void updateVisibility() {
        boolean now = resumed && !isHidden() && getUserVisibleHint();
        if (now == visible) {
            return;
        }
        visible = now;
        if (now) {
            lazyLoad();
            onVisibleToUser();
            loadHomeData();
        } else {
            onInvisibleToUser();
            stopLocationPolling();
        }
    }

    /**
     * Runs each time the page becomes visible, before onVisibleToUser.
     */
    public void lazyLoad() {
    }

    public void onVisibleToUser() {
    }

    /**
     * Runs each time the page becomes visible, after onVisibleToUser.
     */
    public void loadHomeData() {
    }

    public void onInvisibleToUser() {
    }

    /**
     * Runs each time the page stops being visible, after onInvisibleToUser.
     */
    public void stopLocationPolling() {
    }

    /**
     * Runs when a load page that allows it (such as the error page) is tapped.
     */
    public void onNetReload(View v) {
    }

    public void showLayout(Class<? extends Callback> callback) {
        if (loadService != null) {
            loadService.showCallback(callback);
        }
    }

    public void showSuccess() {
        if (loadService != null) {
            loadService.showSuccess();
        }
    }

    /**
     * Sets a click listener that drops repeated taps within 500 ms.
     */
    public void setOnClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onViewClick(View v) {
                listener.onClick(v);
            }
        });
    }
}
