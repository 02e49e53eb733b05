/*
 * Turns a list of alarms into per-position labels. Each entry holds a day title, an "HH:mm" time
 * and the alarm type, all derived from the alarm's push time. Day titles become the localized
 * today, yesterday or day-before-yesterday strings when the date matches. Alarms on the same day
 * therefore share one title. The getters return an empty string for out-of-range positions or
 * empty values.
 */
package com.fennovel.hddparent.pages.adapter.decoration;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.AlarmBean;
import com.fennovel.hddparent.pages.entity.TimeAxisBean;
import com.fennovel.hddparent.tools.utils.DateUtil;

import java.util.List;

public class TimeAxisHelper {
    public Context mContext;
    public SparseArray<TimeAxisBean> timeBeans = new SparseArray<>();

    public TimeAxisHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Keys run 0 to size - 1 in list order, so each key equals the adapter position. Calling this
     * again without clearing overwrites keys but keeps any higher leftover ones.
     */
    public final void buildBeans(@NonNull List<AlarmBean> alarmBeans) {
        for (int i = 0; i < alarmBeans.size(); i++) {
            String originTime = alarmBeans.get(i).getPushTime();
            String title = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", originTime);
            String time = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "HH:mm", originTime);
            // Dates are compared as "yyyy-MM-dd" strings against now, now minus 1 day and now
            // minus 2 days. Any other date keeps its "yyyy-MM-dd" form, for example "2020-01-05".
            if (TextUtils.equals(title, DateUtil.formatNow("yyyy-MM-dd"))) {
                title = mContext.getResources().getString(R.string.today);
            } else if (TextUtils.equals(title, DateUtil.formatDateAfterDays("yyyy-MM-dd", -1))) {
                title = mContext.getResources().getString(R.string.yesterday);
            } else if (TextUtils.equals(title, DateUtil.formatDateAfterDays("yyyy-MM-dd", -2))) {
                title = mContext.getResources().getString(R.string.the_day_before_yesterday);
            }
            timeBeans.put(i, new TimeAxisBean(title, time,alarmBeans.get(i).getAlarmType()));
        }
    }


    public String getTime(int position) {
        // Because keys are contiguous from 0, any position in range has an entry, and any other
        // position yields "".
        if (position < 0 || position >= timeBeans.size()) return "";
        String time = timeBeans.get(position).getTime();
        return TextUtils.isEmpty(time) ? "" : time;
    }

    public String getType(int position) {
        if (position < 0 || position >= timeBeans.size()) return "";
        String type = timeBeans.get(position).getType();
        return TextUtils.isEmpty(type) ? "" : type;
    }
    /**
     * Clearing first ensures no labels from a longer previous list survive.
     */
    public void setList(@NonNull List<AlarmBean> alarmBeans) {
        timeBeans.clear();
        buildBeans(alarmBeans);
    }

    public String getTitle(int position) {
        if (position < 0 || position >= timeBeans.size()) return "";
        String title = timeBeans.get(position).getTitle();
        return TextUtils.isEmpty(title) ? "" : title;
    }
}
