// Stand-in for LoadSir 1.3.x: LoadSir, the registry of callback pages and the entry to register views.
package com.kingja.loadsir.core;

import androidx.annotation.NonNull;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the callbacks added through a Builder; commit makes that set the default.
 */
public class LoadSir {

    private static volatile LoadSir defaultLoadSir;

    private final List<Callback> callbacks;

    private LoadSir(List<Callback> callbacks) {
        this.callbacks = callbacks;
    }

    /** The committed LoadSir, or one with no callbacks if none was committed. */
    public static LoadSir getDefault() {
        if (defaultLoadSir == null) {
            synchronized (LoadSir.class) {
                if (defaultLoadSir == null) {
                    defaultLoadSir = new LoadSir(new ArrayList<Callback>());
                }
            }
        }
        return defaultLoadSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /**
     * Puts a load layout in place of the target View (see {@link LoadService}); other targets are
     * refused with IllegalArgumentException.
     */
    public LoadService register(@NonNull Object target, Callback.OnReloadListener onReloadListener) {
        if (!(target instanceof android.view.View)) {
            throw new IllegalArgumentException("Only a View can be registered: " + target);
        }
        return new LoadService((android.view.View) target, callbacks, onReloadListener);
    }

    public static class Builder {

        private final List<Callback> callbacks = new ArrayList<>();

        public Builder addCallback(@NonNull Callback callback) {
            callbacks.add(callback);
            return this;
        }

        /** Makes this set of callbacks the default LoadSir. */
        public void commit() {
            defaultLoadSir = new LoadSir(new ArrayList<>(callbacks));
        }
    }
}
