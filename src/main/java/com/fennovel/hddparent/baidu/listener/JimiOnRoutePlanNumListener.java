/*
 * Callback that receives a planned route's distance and time as doubles.
 */
package com.fennovel.hddparent.baidu.listener;

public interface JimiOnRoutePlanNumListener {
    void onRoutePlanNum(double distance, double time);
}
