/*
 * Inflates a guide page holding an image, a title and a description, and offers setters that pass
 * resources or text straight to those views.
 */
package com.fennovel.hddparent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennovel.hddparent.R;

public class GuideView extends ConstraintLayout {

    public AppCompatImageView imageView;
    public AppCompatTextView titleView;
    public AppCompatTextView descriptionView;

    public GuideView(Context context) {
        super(context);
        initViews();
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Runs from every constructor, so the three view fields are bound before any setter can be
     * called.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_guide, this, true);

        imageView = findViewById(R.id.iv_guide_img);
        titleView = findViewById(R.id.tv_guide_title);
        descriptionView = findViewById(R.id.tv_guide_description);
    }

    /**
     * Gives direct access to the image view for changes the setters do not cover.
     */
    public AppCompatImageView getImageView() {
        return imageView;
    }

    public void setDescription(@StringRes int resID) {
        descriptionView.setText(resID);
    }

    public void setDescription(CharSequence charSequence) {
        descriptionView.setText(charSequence);
    }

    public void setImage(@DrawableRes int resId) {
        imageView.setImageResource(resId);
    }


    public void setTitle(@StringRes int resID) {
        titleView.setText(resID);
    }

    public void setTitle(CharSequence charSequence) {
        titleView.setText(charSequence);
    }


}
