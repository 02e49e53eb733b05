package com.fennovel.hddparent.tools.utils;

import android.util.Log;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Indexed by getWeekIndex, where 0 is Sunday and 6 is Saturday.
     */
    public static final String[] weekNamesXingqi = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    public static final String[] weekNamesZhou = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 获取当前时间
     *
     * @param pattern 期望格式
     * @return 当前时间字符串
     */
    public static String formatNow(String pattern) {
        return formatTimestamp(pattern, System.currentTimeMillis());
    }

    /**
     * 获取当前时间的 Calendar
     *
     * @return 当前时间的 Calendar
     */
    public static Calendar getCurrentCalendar() {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar;
    }

    /**
     * 计算时间差(天数)
     *
     * @param pattern    0, "yyyyMMdd"  1, "yyyyMMddHHmmss"  2, "yyyyMMddHHmmssSSS"
     * @param startTime  开始时间
     * @param finishTime 结束时间
     * @return 天数
     */
    public static int daysBetween(String pattern, String startTime, String finishTime) {
        // Locale.ENGLISH keeps parsing and formatting independent of the device language.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
        Date startDate;
        int days = 0;
        try {
            startDate = sdf.parse(startTime);
            Date finishDate = sdf.parse(finishTime);
            long millisecond = finishDate.getTime() - startDate.getTime();
            // Truncates toward zero, so times 47 hours apart give 1. The result is negative when
            // finishTime is earlier, and 0 if either string fails to parse.
            days = (int) (millisecond / (24 * 60 * 60 * 1000));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }


    /**
     * 格式化一个数(数字自增自动补零 例如: 01 , 02)
     *
     * @param number 一个数
     * @return 格式化后的数
     */
    public static String padTwoDigits(int number) {
        // 7 gives "07", while 12 gives "12".
        if (number < 10) {
            return "0" + number;
        } else {
            return number + "";
        }
    }

    /**
     * Calendar 获取 前后 n 天
     * <p>
     * - 前，+ 后
     *
     * @param afterDays n 天
     * @return n 天后的 Calendar
     */
    public static Calendar getCalendarAfterDays(int afterDays) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls the month and year over, so -1 on the first of a month lands on the
        // previous month's last day.
        calendar.add(Calendar.DATE, afterDays);
        return calendar;
    }

    /**
     * Calendar 获取 前后 n 天 时间.
     * <p>
     * - 前，+ 后
     *
     * @param afterDays n 天
     * @param pattern   格式
     */
    public static String formatDateAfterDays(String pattern, int afterDays) {
        return getDate(pattern, getCalendarAfterDays(afterDays));
    }

    /**
     * 日期格式化字符串
     *
     * @param pattern  0, "yyyyMMdd" 1, "yyyy-MM-dd" 2, "yyyyMMddHHmmss" 3, "yyyy-MM-dd HH:mm:ss" 4, "yyyyMMddHHmmssSSS" 5, "yyyy-MM-dd HH:mm:ss.SSS"
     * @param calendar Calendar
     */
    public static String getDate(String pattern, Calendar calendar) {
        // Only the instant is used. The formatter applies the default time zone, not the
        // calendar's.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(calendar.getTimeInMillis());
    }

    /**
     * 日期格式化字符串
     *
     * @param pattern 0, "yyyyMMdd" 1, "yyyy-MM-dd" 2, "yyyyMMddHHmmss" 3, "yyyy-MM-dd HH:mm:ss" 4, "yyyyMMddHHmmssSSS" 5, "yyyy-MM-dd HH:mm:ss.SSS"
     * @param date    Date
     * @return 格式化时间后的字符串
     */
    public static String formatDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * 时间戳格式化字符串
     *
     * @param pattern   "yyyy-MM-dd HH:mm:ss"
     * @param timestamp timestamp
     */
    public static String formatTimestamp(String pattern, long timestamp) {
        return formatDate(pattern, new Date(timestamp));
    }

    /**
     * 时间转日期
     *
     * @param millis 时间串
     * @return Date
     */
    public static Date millisToDate(long millis) {
        return new Date(millis);
    }

    /**
     * Date 转日历
     *
     * @param date 时间串
     * @return Calendar
     */
    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * 时间转日历
     *
     * @param millis 时间串
     * @return Calendar
     */
    public static Calendar millisToCalendar(long millis) {
        return toCalendar(millisToDate(millis));
    }

    /**
     * 日期转时间
     *
     * @param pattern 期望日期格式
     * @param date    时间串
     * @return 转换后的时间
     */
    public static long parseTimeMillis(String pattern, String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
        Date parseDate = null;
        try {
            parseDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // -1 marks a parse failure, and parseDate relies on this value.
        return parseDate != null ? parseDate.getTime() : -1;
    }


    /**
     * 获取当前的年
     *
     * @return 当前年
     */
    public static int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 获取当前的月 注意月份是从0开始的, 所以正常使用时要+1
     *
     * @return 当前月
     */
    public static int getMonth(Calendar calendar) {
        // Calendar.MONTH starts at 0, so January returns 1.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前的日
     *
     * @return 当前日
     */
    public static int getDayOfMonth(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取当前周
     *
     * @return 当前周
     */
    public static int getWeekIndex(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Minus one gives an index into
        // weekNamesXingqi and weekNamesZhou.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Returns null when date does not match timeFormat.
     */
    public static Date parseDate(String timeFormat, @NonNull String date) {
        long timeStamp = parseTimeMillis(timeFormat, date);
        if (timeStamp == -1) {
            return null;
        } else {
            return millisToDate(timeStamp);
        }
    }

    /**
     * On a parse failure the input string comes back unchanged, so the result alone does not show
     * whether conversion happened.
     */
    public static String convertDateFormat(String expectedTimeFormat, String newTimeFormat, String date) {
        Date srcDate = parseDate(expectedTimeFormat, date);
        if (srcDate == null) {
            Log.d("DateUtil", "convertDateStrToNewDateStr: 日期格式重新格式化失败");
            return date;
        } else {
            return formatDate(newTimeFormat, srcDate);
        }
    }
}
