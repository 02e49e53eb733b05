package com.fennovel.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.fennovel.hddparent.R;

/**
 * The bar above a screen: a back control on the left, the title in the centre and a text on the
 * right, hidden until setRightText. The base activity listens to the left and right views.
 */
public class TitleBar extends FrameLayout {
    private final AppCompatTextView leftCtv;
    private final AppCompatTextView titleTv;
    private final AppCompatTextView rightCtv;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        leftCtv = findViewById(R.id.ctv_title_bar_left);
        titleTv = findViewById(R.id.tv_title_bar_title);
        rightCtv = findViewById(R.id.ctv_title_bar_right);
    }

    public void setTitleText(String title) {
        titleTv.setText(title);
    }

    public void setTitleText(@StringRes int title) {
        titleTv.setText(title);
    }

    public AppCompatTextView getLeftCtv() {
        return leftCtv;
    }

    public AppCompatTextView getRightCtv() {
        return rightCtv;
    }

    public void setRightText(String text) {
        rightCtv.setText(text);
        rightCtv.setVisibility(View.VISIBLE);
    }

    public static int dp2px(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
