/* Stand-in for the Baidu search SDK's DrivingRouteLine: one driving route as a list of steps. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class DrivingRouteLine {

    int duration;
    List<DrivingStep> steps;

    /** Driving time in seconds. */
    public int getDuration() {
        return duration;
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    /** One step of a route, with the points it passes. */
    public static class DrivingStep {
        List<LatLng> wayPoints;

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}
