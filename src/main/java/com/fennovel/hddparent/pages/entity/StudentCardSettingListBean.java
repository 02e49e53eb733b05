package com.fennovel.hddparent.pages.entity;

/**
 * One entry of the card settings list.
 */
public class StudentCardSettingListBean {
    public String typeName;

    public String getTypeName() {
        return typeName;
    }
}
