/*
 * Callback for the start, progress and finish of a map status change; each method receives the
 * status in a MyChangeMapStatus.
 */
package com.fennovel.hddparent.baidu.listener;

import com.fennovel.hddparent.baidu.byo.MyChangeMapStatus;

public interface JimiOnMapStatusChangeListener {

    void onMapStatusChangeStart(MyChangeMapStatus myChangeMapStatus);

    void onMapStatusChange(MyChangeMapStatus myChangeMapStatus);

    void onMapStatusChangeFinish(MyChangeMapStatus myChangeMapStatus);
}
