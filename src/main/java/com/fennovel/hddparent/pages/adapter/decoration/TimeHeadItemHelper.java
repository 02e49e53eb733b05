/*
 * Builds one header string per alarm position from its push time. Dates that are today, yesterday
 * or the day before become the matching localized word followed by "HH:mm", and any other date is
 * shown as "yyyy-MM-dd HH:mm". Labels are stored by position, and setList replaces them all.
 */
package com.fennovel.hddparent.pages.adapter.decoration;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.AlarmBean;
import com.fennovel.hddparent.tools.utils.DateUtil;

import java.util.List;

public class TimeHeadItemHelper {
    public Context mContext;
    public SparseArray<String> title = new SparseArray<>();

    public TimeHeadItemHelper(Context context) {
        this.mContext = context;
    }

    public final void buildTitles(@NonNull List<AlarmBean> alarmBeans) {
        for (int i = 0; i < alarmBeans.size(); i++) {
            // The same push time is parsed twice: into "HH:mm" for the relative labels, and into
            // "yyyy-MM-dd" to decide which label applies.
            String time = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "HH:mm", alarmBeans.get(i).getPushTime());
            String originalTime = alarmBeans.get(i).getPushTime();
            String dateTime = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", originalTime);
            String totalTime ;
            if (TextUtils.equals(dateTime, DateUtil.formatNow("yyyy-MM-dd"))) {
                // The day word and time are joined with no separator. For example, a time of
                // "08:30" is appended directly to the localized word for today.
                totalTime = mContext.getResources().getString(R.string.today) + time;
            } else if (TextUtils.equals(dateTime, DateUtil.formatDateAfterDays("yyyy-MM-dd", -1))) {
                totalTime = mContext.getResources().getString(R.string.yesterday) + time;
            } else if (TextUtils.equals(dateTime, DateUtil.formatDateAfterDays("yyyy-MM-dd", -2))) {
                totalTime = mContext.getResources().getString(R.string.the_day_before_yesterday) + time;
            } else {
                totalTime = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss",
                        "yyyy-MM-dd HH:mm", originalTime);
            }
            title.put(i, totalTime);
        }
    }


    public String getTime(int position) {
        if (position < 0 || position > title.size()) return "";
        // A position with no stored title gives "" because the lookup returns null for a missing
        // key.
        return TextUtils.isEmpty(title.get(position)) ? "" : title.get(position);
    }

    public void setList(@NonNull List<AlarmBean> alarmBeans) {
        // Clearing first drops labels left over from a longer previous list.
        title.clear();
        buildTitles(alarmBeans);
    }


}
