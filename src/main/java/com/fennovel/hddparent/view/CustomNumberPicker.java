package com.fennovel.hddparent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.fennovel.hddparent.R;

/**
 * A NumberPicker whose starting range comes from the XML attributes pickerMin and pickerMax
 * (both 0 when absent).
 */
public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomNumberPicker);
        int min = a.getInt(R.styleable.CustomNumberPicker_pickerMin, 0);
        int max = a.getInt(R.styleable.CustomNumberPicker_pickerMax, min);
        a.recycle();
        setMaxValue(Math.max(min, max));
        setMinValue(min);
    }
}
