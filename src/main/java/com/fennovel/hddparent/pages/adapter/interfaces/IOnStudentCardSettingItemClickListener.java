package com.fennovel.hddparent.pages.adapter.interfaces;

import com.fennovel.hddparent.pages.entity.StudentCardSettingListBean;

/**
 * Called when a row of the card settings list is tapped.
 */
public interface IOnStudentCardSettingItemClickListener {
    void onItemClick(int position, StudentCardSettingListBean bean);
}
