// Stand-in for LoadSir 1.3.x: LoadService, the load layout of one registered view.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A FrameLayout ("load layout") takes the content view's place in its parent (same index and
 * layout params) and holds it; without a parent the load layout just wraps it. Callback pages
 * are shown over the content, which is INVISIBLE meanwhile.
 */
public class LoadService {

    private final FrameLayout loadLayout;
    private final View content;
    private final List<Callback> registered;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, View> callbackViews = new HashMap<>();
    private Class<? extends Callback> currentCallback;

    LoadService(View content, List<Callback> registered, Callback.OnReloadListener onReloadListener) {
        this.content = content;
        this.registered = registered;
        this.onReloadListener = onReloadListener;
        loadLayout = new FrameLayout(content.getContext());
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        ViewParent parent = content.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(content);
            group.removeView(content);
            group.addView(loadLayout, index, lp);
        } else if (lp != null) {
            loadLayout.setLayoutParams(lp);
        }
        loadLayout.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The layout that now stands where the content was (return it from onCreateView). */
    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    /**
     * Shows the page of that callback class over the content, creating it on first use from a new
     * instance of the class; the class must have been added to the LoadSir builder.
     */
    public void showCallback(@NonNull Class<? extends Callback> callbackClass) {
        View page = callbackViews.get(callbackClass);
        if (page == null) {
            page = createCallback(callbackClass).obtainRootView(loadLayout, onReloadListener);
            loadLayout.addView(page);
            callbackViews.put(callbackClass, page);
        }
        for (View view : callbackViews.values()) {
            view.setVisibility(view == page ? View.VISIBLE : View.GONE);
        }
        content.setVisibility(View.INVISIBLE);
        currentCallback = callbackClass;
    }

    /** Shows the content and hides every callback page. */
    public void showSuccess() {
        for (View view : callbackViews.values()) {
            view.setVisibility(View.GONE);
        }
        content.setVisibility(View.VISIBLE);
        currentCallback = null;
    }

    /** The class of the page shown, or null while the content is shown. */
    @Nullable
    public Class<? extends Callback> getCurrentCallback() {
        return currentCallback;
    }

    private Callback createCallback(Class<? extends Callback> callbackClass) {
        for (Callback callback : registered) {
            if (callback.getClass() == callbackClass) {
                try {
                    return callbackClass.getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(callbackClass + " needs a public no-arg constructor", e);
                }
            }
        }
        throw new IllegalArgumentException(callbackClass + " was not added to LoadSir");
    }
}
