/*
 * Changes a ConstraintLayout's top margins at run time. builder() copies the layout's current
 * constraints into modifiedSet, setTopMargin edits that copy, and commit applies it back.
 * originalSet keeps the constraints seen at construction, and one Builder is reused.
 */
package com.fennovel.hddparent.tools.utils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

public class ConstraintUtil {
    public ConstraintLayout layout;
    public Builder builder;
    public ConstraintSet originalSet = new ConstraintSet();
    public ConstraintSet modifiedSet = new ConstraintSet();

    public ConstraintUtil(ConstraintLayout layout) {
        this.layout = layout;
        this.originalSet.clone(layout);
    }

    public Builder builder() {
        synchronized (Builder.class) {
            if (builder == null) {
                builder = new Builder();
            }
        }

        // The copy is taken again on every builder() call, so edits made earlier but never
        // committed are discarded.
        this.modifiedSet.clone(this.layout);

        return builder;
    }


    public class Builder {
        public Builder setTopMargin(int id, int margin) {
            modifiedSet.setMargin(id, ConstraintSet.TOP , margin);
            return this;
        }

        public void commit() {
            modifiedSet.applyTo(layout);
        }
    }
}
