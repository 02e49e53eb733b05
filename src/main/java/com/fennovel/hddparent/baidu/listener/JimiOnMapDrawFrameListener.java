/*
 * Callback that receives the map status, wrapped in a MyChangeMapStatus, for each drawn frame.
 */
package com.fennovel.hddparent.baidu.listener;

import com.fennovel.hddparent.baidu.byo.MyChangeMapStatus;

public interface JimiOnMapDrawFrameListener {

    void onMapDrawFrame(MyChangeMapStatus myChangeMapStatus);
}
