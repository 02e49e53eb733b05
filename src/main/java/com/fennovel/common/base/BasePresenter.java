package com.fennovel.common.base;

/**
 * Holds the view of one screen. The base activity or fragment attaches it before initView and
 * detaches it in onDestroy; the presenter object itself stays usable after that.
 */
public abstract class BasePresenter<V extends BaseView> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * The attached view, or null once detached.
     */
    public V get() {
        return view;
    }

    public void detachView() {
        view = null;
    }
}
