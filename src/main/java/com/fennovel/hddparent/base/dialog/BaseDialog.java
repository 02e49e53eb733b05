/*
 * Builds dialogs from one layout. Builder stores texts, visibilities and click listeners keyed by
 * view id. create() makes a BaseDialog with the shared style, sets the layout, and then applies
 * each stored setting to the matching view, skipping ids the layout does not contain. The getView,
 * setText and setVisibility helpers also let callers change the dialog after it is built.
 */
package com.fennovel.hddparent.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatDialog;

import com.fennovel.hddparent.R;

/**
 * A dialog showing one layout, built with Builder.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
    }

    public View getView(@IdRes int id) {
        return findViewById(id);
    }

    public void setText(@IdRes int id, CharSequence text) {
        View view = getView(id);
        // Only TextViews and their subclasses take the text; a missing id or another view type is
        // ignored silently.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setVisibility(@IdRes int id, int visibility) {
        View view = getView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Records the settings in any order and applies them in create(). The last setContentView
     * wins.
     */
    public static class Builder {
        private final Context context;
        private int layoutId;
        private boolean cancelable = true;
        /**
         * Boxed so that null means never set; create then leaves the dialog's default
         * touch-outside behaviour alone.
         */
        private Boolean canceledOnTouchOutside;
        private boolean fromBottom;
        /**
         * Keyed by view id, so a second call with the same id replaces the first.
         */
        private final SparseArray<CharSequence> texts = new SparseArray<>();
        private final SparseIntArray visibilities = new SparseIntArray();
        private final SparseArray<DialogInterface.OnClickListener> listeners = new SparseArray<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Must be called before create(), which sets this layout as the dialog's content.
         */
        public Builder setContentView(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setText(@IdRes int id, CharSequence text) {
            texts.put(id, text);
            return this;
        }

        public Builder setVisibility(@IdRes int id, int visibility) {
            visibilities.put(id, visibility);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * Shows the dialog as a full-width sheet sliding in at the bottom.
         */
        public Builder fromBottom() {
            this.fromBottom = true;
            return this;
        }

        /**
         * A tap on view id calls listener.onClick(dialog, id).
         */
        public Builder setOnClickListener(@IdRes int id, DialogInterface.OnClickListener listener) {
            listeners.put(id, listener);
            return this;
        }

        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(context);
            // The layout is set first so that the id lookups below can find its views.
            dialog.setContentView(layoutId);
            for (int i = 0; i < texts.size(); i++) {
                dialog.setText(texts.keyAt(i), texts.valueAt(i));
            }
            for (int i = 0; i < visibilities.size(); i++) {
                dialog.setVisibility(visibilities.keyAt(i), visibilities.valueAt(i));
            }
            for (int i = 0; i < listeners.size(); i++) {
                // The id and listener are copied into locals so the lambda captures the values of
                // this step.
                int id = listeners.keyAt(i);
                DialogInterface.OnClickListener listener = listeners.valueAt(i);
                View view = dialog.getView(id);
                if (view != null) {
                    // The dialog stays open after the tap unless the listener dismisses it.
                    view.setOnClickListener(v -> listener.onClick(dialog, id));
                }
            }
            if (canceledOnTouchOutside != null) {
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            }
            // After setCanceledOnTouchOutside, which would turn cancelable back on.
            dialog.setCancelable(cancelable);
            if (fromBottom) {
                // If the dialog has no window, the bottom placement is skipped.
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.BOTTOM);
                    // Applied after setContentView. The width spans the parent and the height
                    // follows the layout.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setWindowAnimations(R.style.BaseDialogBottomAnimation);
                }
            }
            return dialog;
        }

        /**
         * Each call builds a fresh dialog, so two calls give two dialogs with the same settings.
         */
        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
