// Stand-in for LoadSir 1.3.x: Callback, one page (loading, error, empty...) a LoadService can show.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Subclasses name their layout in onCreateView and have a public no-arg constructor; each
 * LoadService makes its own instance of every registered callback class.
 */
public abstract class Callback {

    private View rootView;

    /** The layout resource of this page. */
    protected abstract int onCreateView();

    /**
     * Called when the shown page is tapped; true consumes the tap, false passes it on to the
     * OnReloadListener.
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /**
     * Inflates this page into parent on the first call (not attached) and returns it; a tap on it
     * runs onReloadEvent and then, unless consumed, the listener.
     */
    public View obtainRootView(ViewGroup parent, final OnReloadListener listener) {
        if (rootView == null) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(onCreateView(), parent, false);
            rootView.setOnClickListener(v -> {
                if (!onReloadEvent(v.getContext(), v) && listener != null) {
                    listener.onReload(v);
                }
            });
        }
        return rootView;
    }

    public interface OnReloadListener extends java.io.Serializable {
        void onReload(View v);
    }
}
