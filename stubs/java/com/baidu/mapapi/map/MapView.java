/* Stand-in for the Baidu map SDK's MapView: a plain layout holding one BaiduMap; it draws no map. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapDescriptorFactory.context = context.getApplicationContext();
    }

    public BaiduMap getMap() {
        return map;
    }

    /** No zoom buttons are drawn either way. */
    public void showZoomControls(boolean show) {
    }

    /** No scale bar is drawn either way. */
    public void showScaleControl(boolean show) {
    }

    /** Nothing to resume: no tiles are loaded. */
    public void onResume() {
    }

    /** Nothing to pause: no tiles are loaded. */
    public void onPause() {
    }

    /** Removes the overlays. */
    public void onDestroy() {
        map.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return map.onTouch(event);
    }
}
