/*
 * Shows a date as three linked number pickers for year, month and day, kept inside optional
 * minimum and maximum dates. Each picker's change listener copies the values into the year, month
 * and day fields, recomputes the ranges that depend on the changed part, then reports the date to
 * one IOnDatePickerListener. The range helpers read those fields and the stored bounds, so the
 * fields must be set first and the month range before the day range. setDate and the min/max date
 * setters keep that order; the single-field setters do not touch ranges.
 */
package com.fennovel.hddparent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.tools.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePicker extends LinearLayout {

    /**
     * Mirror of the selection, with month counted 1 to 12 as the month picker's default range
     * shows; the range helpers read these fields, not the pickers.
     */
    public int year, month, day;

    /**
     * Upper bound: maxMonth applies only while year equals maxYear, and maxDay only while both
     * year and month equal the bound. All three stay 0 until set.
     */
    public int maxYear, maxMonth, maxDay;

    /**
     * Lower bound, applied the same way as the upper one.
     */
    public int minYear, minMonth, minDay;

    /**
     * When positive, setDate moves the max year to the given year plus this many years; 0 leaves
     * it alone.
     */
    public int yearRange;


    public CustomNumberPicker yearPicker;
    public CustomNumberPicker monthPicker;
    public CustomNumberPicker dayPicker;

    /**
     * May be null, in which case changes are only stored.
     */
    public IOnDatePickerListener listener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * setDate runs before the change listeners are attached and while listener is still null, so
     * the first date notifies nobody. The bounds are all 0 then, so the month range falls back to
     * 1 to 12.
     */
    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_date_picker, this, true);
        yearPicker = findViewById(R.id.view_picker_year);
        monthPicker = findViewById(R.id.view_picker_month);
        dayPicker = findViewById(R.id.view_picker_day);

        dayPicker.setWrapSelectorWheel(true);

        setDate(Calendar.getInstance(Locale.ENGLISH));

        yearPicker.setOnValueChangedListener(yearChangeListener);
        monthPicker.setOnValueChangedListener(monthChangeListener);
        dayPicker.setOnValueChangedListener(dayChangeListener);

    }

    /**
     * A year change can move the month bounds and, in turn, the day bounds. So the month range is
     * recomputed before the day range, which reads the updated month; month and day are read
     * after their ranges have clamped them.
     */
    public CustomNumberPicker.OnValueChangeListener yearChangeListener = (picker, oldVal, newVal) -> {
        year = newVal;
        updateMonthRange();
        month = getMonth();
        updateDayRange();
        day = getDay();

        if (listener != null) {
            listener.onDateChanged(this, newVal, month, day);
        }
    };


    /**
     * The year is unchanged, so only the day range (month length and the min/max day) needs
     * recomputing; the day is read after it has clamped it.
     */
    public CustomNumberPicker.OnValueChangeListener monthChangeListener = (picker, oldVal, newVal) -> {
        year = getYear();
        month = newVal;
        updateDayRange();
        day = getDay();

        if (listener != null) {
            listener.onDateChanged(this, year, newVal, day);
        }
    };


    /**
     * A day change cannot move any bound, so no range is recomputed.
     */
    public CustomNumberPicker.OnValueChangeListener dayChangeListener = (picker, oldVal, newVal) -> {
        year = getYear();
        month = getMonth();
        day = newVal;

        if (listener != null) {
            listener.onDateChanged(this, year, month, newVal);
        }
    };

    /**
     * Sets the day picker to the length of the current month, then narrows it in the bound months.
     * Calendar.MONTH counts from 0, so setting it to the 1-based month with day 0 rolls back to
     * the last day of the intended month: year 2024, month 2 gives March 0, that is February 29,
     * so the range is 1 to 29.
     */
    public final void updateDayRange() {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // The full range is set first so the checks below can narrow it; in a month equal to both
        // bounds both narrowings apply.
        dayPicker.setMaxValue(maxDay);
        dayPicker.setMinValue(1);

        if (year == maxYear && month == maxMonth) {
            dayPicker.setMaxValue(this.maxDay);
        }

        if (year == minYear && month == minMonth) {
            dayPicker.setMinValue(minDay);
        }
    }

    /**
     * 动态更新月的范围
     */
    public final void updateMonthRange() {
        // Only the bound year is limited, so moving away from it restores 1 to 12.
        if (year == maxYear) {
            monthPicker.setMaxValue(maxMonth);
        } else {
            monthPicker.setMaxValue(12);
        }

        if (year == minYear) {
            monthPicker.setMinValue(minMonth);
        } else {
            monthPicker.setMinValue(1);
        }
    }

    /**
     * 设置日历的最大时间
     */
    public void setMaxDate(int year, int month, int day) {
        // setMaxYear limits the year picker at once; month and day are stored raw and take effect
        // through the two updates, which compare them with the current year and month.
        setMaxYear(year);

        this.maxMonth = month;
        this.maxDay = day;

        updateMonthRange();
        updateDayRange();
    }

    /**
     * 日历设置最大时间
     */
    public void setMaxDate(Date date) {
        Calendar calendar = DateUtil.toCalendar(date);
        setMaxDate(DateUtil.getYear(calendar), DateUtil.getMonth(calendar), DateUtil.getDayOfMonth(calendar));
    }

    public void setMaxDate(Calendar calendar) {
        setMaxDate(DateUtil.getYear(calendar), DateUtil.getMonth(calendar), DateUtil.getDayOfMonth(calendar));
    }

    /**
     * Changes only the field and the year picker; unlike setMaxDate it does not recompute the
     * month or day ranges.
     */
    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;

        yearPicker.setMaxValue(maxYear);
    }

    /**
     * Writes the month picker directly; the next updateMonthRange replaces this limit in any year
     * other than maxYear.
     */
    public void setMaxMonth(int maxMonth) {
        this.maxMonth = maxMonth;
        monthPicker.setMaxValue(maxMonth);
    }

    public void setMaxDay(int maxDay) {
        this.maxDay = maxDay;
        dayPicker.setMaxValue(maxDay);
    }

    /**
     * 设置日历最小时间
     */
    public void setMinDate(int year, int month, int day) {
        // Mirror of setMaxDate for the lower bound.
        setMinYear(year);

        this.minMonth = month;
        this.minDay = day;

        updateMonthRange();
        updateDayRange();
    }

    /**
     * 日历设置最小时间
     */
    public void setMinDate(Date date) {
        Calendar calendar = DateUtil.toCalendar(date);
        setMinDate(DateUtil.getYear(calendar), DateUtil.getMonth(calendar), DateUtil.getDayOfMonth(calendar));
    }

    public void setMinDate(Calendar calendar) {
        setMinDate(DateUtil.getYear(calendar), DateUtil.getMonth(calendar), DateUtil.getDayOfMonth(calendar));
    }

    public void setMinYear(int minYear) {
        this.minYear = minYear;
        yearPicker.setMinValue(minYear);
    }

    public void setMinMonth(int minMonth) {
        this.minMonth = minMonth;
        monthPicker.setMinValue(minMonth);
    }

    public void setMinDay(int minDay) {
        this.minDay = minDay;
        dayPicker.setMinValue(minDay);
    }

    /**
     * Also fires the date listener, unlike the individual setters. With yearRange > 0, the max
     * year becomes the given year plus yearRange, e.g. 2020 with range 5 allows up to 2025. Month
     * and day are set once the ranges of the new year and month are in place.
     */
    public void setDate(int year, int month, int dayOfMonth) {
        // setYear stores the field first, so updateMonthRange compares the new year with the
        // bounds.
        setYear(year);

        if (yearRange > 0)
            setMaxYear(yearRange + year);


        // Each range is set before its value, so month and day are written against the ranges of
        // the new year and month rather than the old ones.
        updateMonthRange();
        setMonth(month);
        updateDayRange();
        setDay(dayOfMonth);

        // Passes the requested values, not values read back from the pickers.
        if (listener != null)
            listener.onDateChanged(this, year, month, dayOfMonth);
    }

    /**
     * 设置当前日历
     */
    public void setDate(Date date) {
        Calendar calendar = DateUtil.toCalendar(date);
        setDate(DateUtil.getYear(calendar), DateUtil.getMonth(calendar), DateUtil.getDayOfMonth(calendar));
    }

    /**
     * 日历
     */
    public void setDate(Calendar calendar) {
        setDate(DateUtil.getYear(calendar), DateUtil.getMonth(calendar), DateUtil.getDayOfMonth(calendar));
    }

    public void setYear(int year) {
        this.year = year;
        yearPicker.setValue(year);
    }

    public void setMonth(int month) {
        this.month = month;
        monthPicker.setValue(month);
    }

    public void setDay(int day) {
        this.day = day;
        dayPicker.setValue(day);
    }

    /**
     * Reads the picker, not the field; the change listeners use these to refresh the fields.
     */
    public int getYear() {
        return yearPicker.getValue();
    }

    public int getMonth() {
        return monthPicker.getValue();
    }

    public int getDay() {
        return dayPicker.getValue();
    }

    public void setOnDatePickerListener(IOnDatePickerListener listener) {
        this.listener = listener;
    }

    @Override
    public String toString() {
        // Debug text; a selection of 2024, 2, 29 prints SelectDate: 2024-2-29, then the max and
        // min dates on their own lines.
        return "\nSelectDate: " + year + "-" + month + "-" + day
                + "\n  MaxDate: " + maxYear + "-" + maxMonth + "-" + maxDay
                + "\n  MinDate: " + minYear + "-" + minMonth + "-" + minDay;
    }

    public interface IOnDatePickerListener {
        void onDateChanged(DatePicker view, int year, int month, int day);
    }


}
