package com.fennovel.hddparent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovel.hddparent.R;

/**
 * A settings row: the label from the XML attribute bbvLabel at the start, a value text and an
 * arrow at the end.
 */
public class BarButtonView extends LinearLayout {
    private final TextView endText;

    public BarButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_bar_button, this, true);
        TextView label = findViewById(R.id.tv_bar_button_label);
        endText = findViewById(R.id.tv_bar_button_end);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BarButtonView);
        label.setText(a.getText(R.styleable.BarButtonView_bbvLabel));
        a.recycle();
    }

    public void setEndText(CharSequence text) {
        endText.setText(text);
    }
}
