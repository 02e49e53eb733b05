package com.fennovel.hddparent.pages.main.location.footprint;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.map.TextureMapView;
import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.baidu.Map;
import com.fennovel.hddparent.baidu.byo.MyLatLng;
import com.fennovel.hddparent.baidu.byo.MyPolyline;
import com.fennovel.hddparent.baidu.byo.MyPolylineOptions;
import com.fennovel.hddparent.pages.entity.FootstepsBean;
import com.fennovel.hddparent.tools.helper.MarkerToMapHelper;
import com.fennovel.hddparent.tools.utils.DateUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.hddparent.view.FootprintConsoleView;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's track for today: the points drawn as a line on the map and played back with the
 * console, which moves the marker from point to point and shows each point's time, signal level
 * and address. The title is the activity's label from the manifest.
 */
public class FootprintActivity extends BaseActivity<FootprintPresenter>
        implements IFootprintView, FootprintConsoleView.IOnPlayClickListener {

    public Map<TextureMapView> map = new Map<>();
    public TextureMapView mvFootprintMap;
    public FootprintConsoleView console;
    public MarkerToMapHelper markerHelper;
    public MyPolyline track;
    public List<FootstepsBean> footsteps = new ArrayList<>();

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_footprint;
    }

    @Override
    public FootprintPresenter createPresenter() {
        return new FootprintPresenter();
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitleText(String.valueOf(getTitle()));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mvFootprintMap = findViewById(R.id.mv_footprint_map);
        console = findViewById(R.id.fcv_footprint_console);
        map.initMapView(this, mvFootprintMap);
        map.hideZoomControls();
        markerHelper = new MarkerToMapHelper(map, console);
    }

    @Override
    public void setListener() {
        console.setOnPlayClickListener(this);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        mPresenter.loadFootsteps(Hawk.get("token"), Hawk.get("imei"), DateUtil.formatNow("yyyy-MM-dd"));
    }

    /**
     * Draws the track, puts the marker on its first point and shows the console; without points
     * only a notice is shown.
     */
    @Override
    public void showFootsteps(List<FootstepsBean> list) {
        if (list == null || list.isEmpty()) {
            ToastUtil.showToast(getString(R.string.footprint_no_data));
            return;
        }
        footsteps = list;
        List<MyLatLng> points = new ArrayList<>();
        for (FootstepsBean step : list) {
            points.add(new MyLatLng(step.getBdLat(), step.getBdLng()));
        }
        track = map.addPolyline(new MyPolylineOptions().setPointList(points)
                .color(ContextCompat.getColor(this, R.color.theme_color)).width(8));
        map.centerOn(points.get(0));
        console.setProgressMax(list.size() - 1);
        console.setVisibility(View.VISIBLE);
        onPlaybackProgress(0, false);
    }

    @Override
    public void showWarning(int code, String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Moves the marker to the point at index and shows its time, signal level and address.
     */
    @Override
    public void onPlaybackProgress(int index, boolean isDragIndex) {
        FootstepsBean step = footsteps.get(index);
        markerHelper.moveMarker(new MyLatLng(step.getBdLat(), step.getBdLng()), R.drawable.icon_marker);
        console.setDateAndTime(step.getTime());
        console.setLocationType(step.getLocType());
        console.setAddress(step.getAddress());
    }

    /**
     * Playback starts over: the marker goes back to the first point.
     */
    @Override
    public void onPlaybackFinished() {
        onPlaybackProgress(0, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        console.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }
}
