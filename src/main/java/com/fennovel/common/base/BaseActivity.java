package com.fennovel.common.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fennovel.common.enums.StatusBarMode;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Base of every screen. onCreate sets the status bar, puts the TitleBar (unless getTopBarType()
 * is None) above the layout of getRootLayoutResID(), binds the views, registers the load pages on
 * the content only, attaches the presenter, then runs initTitleBar, initView, setListener and
 * processLogic in that order.
 */
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity {
    public P mPresenter;
    /**
     * Null when getTopBarType() is None.
     */
    public TitleBar mTitleBar;
    public LoadService loadService;
    public Unbinder unbinder;

    @LayoutRes
    public abstract int getRootLayoutResID();

    /**
     * May return null when the screen needs no presenter.
     */
    public abstract P createPresenter();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void setListener();

    public abstract void processLogic(Bundle savedInstanceState);

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        View content;
        if (getTopBarType() == TopBarType.None) {
            setContentView(getRootLayoutResID());
            content = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        } else {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            mTitleBar = new TitleBar(this);
            root.addView(mTitleBar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            content = getLayoutInflater().inflate(getRootLayoutResID(), root, false);
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            setContentView(root);
            setOnClick(mTitleBar.getLeftCtv(), v -> finish());
            setOnClick(mTitleBar.getRightCtv(), v -> onClickRightCtv());
        }
        unbinder = ButterKnife.bind(this);
        // Only the content is swapped for load pages, so the TitleBar stays usable on an error page.
        loadService = LoadSir.getDefault().register(content, v -> onNetReload(v));
        mPresenter = createPresenter();
        if (mPresenter != null && this instanceof BaseView) {
            mPresenter.attachView((BaseView) this);
        }
        if (mTitleBar != null) {
            initTitleBar(mTitleBar);
        }
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
    }

    /**
     * Screen mode draws the content under a transparent status bar; dark font asks for dark status
     * bar icons (on a white bar in the normal mode).
     */
    public void initStatusBar() {
        Window window = getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (showBarStatus() == StatusBarMode.Screen) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else if (isBarDarkFont()) {
            window.setStatusBarColor(Color.WHITE);
        }
        if (isBarDarkFont() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Unbinds the views and detaches the view from the presenter; mPresenter itself stays set, so
     * code after super.onDestroy() may still call it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    public void initTitleBar(TitleBar titleBar) {
    }

    public TopBarType getTopBarType() {
        return TopBarType.TitleBar;
    }

    public StatusBarMode showBarStatus() {
        return StatusBarMode.Normal;
    }

    public boolean isBarDarkFont() {
        return false;
    }

    /**
     * Runs when the TitleBar's right text is tapped.
     */
    public void onClickRightCtv() {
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

    public void setOnClick(@IdRes int id, View.OnClickListener listener) {
        setOnClick(findViewById(id), listener);
    }
}
