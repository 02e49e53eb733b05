/*
 * Receives Baidu route-plan search results and handles only driving results. It checks each
 * driving result and then calls one of two hooks: onRouteLoaded for a usable route, onError
 * otherwise. Both hooks do nothing here; subclasses override them. The other result callbacks are
 * final and empty, so those results are ignored. startPoint and endPoint hold the two ends for
 * subclasses to use.
 */
package com.fennovel.hddparent.baidu.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.fennovel.hddparent.baidu.byo.MyLatLng;

import java.util.List;

/**
 * 驾车路线规划管理
 */
public class RoutePlanManager implements OnGetRoutePlanResultListener {

    public MyLatLng startPoint;
    public MyLatLng endPoint;

    @Override
    public final void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result, any error code or no route list goes to onError.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.getRouteLines() != null) {
            // 路线坐标点少于两个时视为规划失败
            List<DrivingRouteLine> routeLines = result.getRouteLines();
            // Only the first route line is checked.
            List<DrivingRouteLine.DrivingStep> allStep = routeLines.get(0).getAllStep();
            int points = 0;
            // Waypoints are counted across steps, stopping as soon as two are found. Steps with
            // one waypoint each pass after the second step, while a single step with one waypoint
            // fails.
            for (int i = 0; i < allStep.size(); i++) {
                List<LatLng> wayPoints = allStep.get(i).getWayPoints();
                if (wayPoints != null) {
                    points += wayPoints.size();
                }
                if (points >= 2) {
                    break;
                }
            }
            if (points < 2) {
                onError();
                return;
            }
            onRouteLoaded(result);
        } else {
            onError();
        }
    }

    /**
     * Receives only results with no error, a route list and at least two waypoints on the first
     * route.
     */
    public void onRouteLoaded(DrivingRouteResult result) {}

    /**
     * Called for a null or failed result, a result without routes and for routes with fewer than
     * two points; the default does nothing.
     */
    public void onError() {}

    @Override
    public final void onGetWalkingRouteResult(WalkingRouteResult result) {}

    @Override
    public final void onGetTransitRouteResult(TransitRouteResult result) {}

    @Override
    public final void onGetMassTransitRouteResult(MassTransitRouteResult result) {}

    @Override
    public final void onGetIndoorRouteResult(IndoorRouteResult result) {}

    @Override
    public final void onGetBikingRouteResult(BikingRouteResult result) { }
}
