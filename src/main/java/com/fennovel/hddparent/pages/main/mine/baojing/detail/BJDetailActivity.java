/*
 * Shows one alarm. Its id arrives in the "id" intent extra and BJDetailPresenter loads it;
 * showAlarmDetail stores it in bean and fills the text views, the handled and unhandled panels and
 * a Baidu map marking the position. The map view's lifecycle is forwarded from the activity's
 * onPause, onResume and onDestroy. Marking the alarm handled goes through a confirm dialog and
 * dealAbnormalAlarm, and success reloads the alarm so the screen redraws with the new status.
 * Until the first load returns, bean is null.
 */
package com.fennovel.hddparent.pages.main.mine.baojing.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.dialog.AlarmDialog;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.entity.baojing.BJBean;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.hddparent.tools.utils.ViewUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * 异常报警详情
 */
public class BJDetailActivity extends BaseActivity<BJDetailPresenter> implements IBJDetailView {

    @BindView(R.id.tv_student_name)
    public AppCompatTextView tvStudentName;
    @BindView(R.id.mv_map)
    public MapView mvMap;
    @BindView(R.id.iv_add_danger_zone_img)
    public AppCompatImageView ivAddDangerZoneImg;
    @BindView(R.id.ll_add_danger_zone_range)
    public LinearLayout llAddDangerZoneRange;
    @BindView(R.id.tv_time)
    public AppCompatTextView tvTime;
    @BindView(R.id.tv_address)
    public AppCompatTextView tvAddress;
    @BindView(R.id.ll_had_deal)
    public LinearLayoutCompat llHadDeal;
    @BindView(R.id.ll_no_deal)
    public LinearLayoutCompat llNoDeal;
    @BindView(R.id.tv_deal)
    public AppCompatTextView tvDeal;
    @BindView(R.id.tv_deal_time)
    public AppCompatTextView tvDealTime;
    @BindView(R.id.tv_remove_jb)
    public AppCompatTextView tvRemoveJb;
    @BindView(R.id.tv_call)
    public AppCompatTextView tvCall;
    public BaiduMap baiduMap;
    /**
     * Marker and circle currently on the map; redrawMap sets both to null so drawOverlays creates
     * new ones.
     */
    public Marker point;
    /**
     * Alarm position in Baidu coordinates, from getBdLat and getBdLng.
     */
    public LatLng mLatLng;
    public String id;
    public int yOffset;
    public Circle overlay;
    /**
     * Last loaded alarm; null until showAlarmDetail runs, which the call button checks.
     */
    public BJBean bean;
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is requested.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phoneNum));
        //打开拨号界面
        startActivity(phoneIntent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Baidu's MapView needs the activity's lifecycle calls forwarded to it.
        mvMap.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mvMap.onResume();
    }

    @Override
    public void onDestroy() {
        // Before super, which unbinds the map view.
        mvMap.onDestroy();
        super.onDestroy();
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        // The id is kept so showDealSuccess can reload the same alarm.
        id = getIntent().getStringExtra("id");
        WaitingDialog.getInstance().showWaitingDialog(this, "");
        mPresenter.loadAbnormalAlarm(id);
    }

    @Override
    public void showAlarmDetail(BJBean bean) {
        WaitingDialog.getInstance().dismiss();
        this.bean = bean;
        showDetail();
    }

    @Override
    public void showLoadError(int errCode, String errMsg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showToast(errMsg);
    }

    public final void showDetail() {
        tvStudentName.setText(bean.getStudentName());
        tvAddress.setText(bean.getAddr());
        tvTime.setText(bean.getOtherPosTime());
        // Status 0 means not yet handled and shows the unhandled panel; any other status shows who
        // handled it and when.
        if (bean.getStatus() == 0) {
            llHadDeal.setVisibility(View.GONE);
            llNoDeal.setVisibility(View.VISIBLE);
        } else {
            llHadDeal.setVisibility(View.VISIBLE);
            llNoDeal.setVisibility(View.GONE);
            tvDeal.setText(getResources().getString(R.string.deal_people, bean.getUserName()));
            tvDealTime.setText(getResources().getString(R.string.deal_time, bean.getUpdateTime()));
        }
        baiduMap = mvMap.getMap();
        // Zoom buttons, scale bar, overlook and panning are turned off, so the map cannot be
        // dragged away from the alarm point.
        mvMap.showZoomControls(false);
        mvMap.showScaleControl(false);// 比例尺
        mvMap.getMap().getUiSettings().setOverlookingGesturesEnabled(false);//不支持俯视
        mvMap.getMap().getUiSettings().setScrollGesturesEnabled(false);// 不支持平移
        yOffset = ViewUtil.getDrawableSize(getResources(), R.drawable.icon_point)[1] / 2;
        // Zooms to four steps above the minimum first; drawOverlays then animates to a close zoom
        // centred on the point.
        MapStatusUpdate u2 = MapStatusUpdateFactory.zoomTo(baiduMap.getMinZoomLevel() + 4);
        baiduMap.animateMapStatus(u2);
        mLatLng = new LatLng(bean.getBdLat(), bean.getBdLng());
        // Runs on every load, including the reload after handling, so old overlays are removed
        // before new ones are drawn.
        redrawMap();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {
        // The negative button just cancels; the positive one shows the waiting dialog and sends
        // the handle request, whose reply arrives in showDealSuccess or showDealError.
        setOnClick(R.id.tv_remove_jb, v -> {
            AlarmDialog.getInstance().showAlarmDialog(BJDetailActivity.this, (dialog, which) -> {
                dialog.cancel();
            }, (dialog, which) -> {
                WaitingDialog.getInstance().showWaitingDialog(BJDetailActivity.this, "");
                mPresenter.dealAbnormalAlarm(id);
                dialog.dismiss();
            });
        });
        setOnClick(R.id.tv_call, v -> {
            // Ignored until the alarm has loaded.
            if (bean == null) return;
            callPhone(bean.getTeacherPhone());
        });
    }

    public final void drawOverlays() {
        // 添加圆形和Marker
        if (overlay != null) {
            overlay.setCenter(mLatLng);
        } else {
            //绘制一个圆形，以当前位置为圆心，半径为50m
            OverlayOptions circleOptions = new CircleOptions().center(mLatLng)
                    .fillColor(ContextCompat.getColor(this, R.color.location_circle_solid_color)).radius(50);
            //添加到地图上
            overlay = (Circle) baiduMap.addOverlay(circleOptions);
        }

        if (point != null) {
            point.setPosition(mLatLng);
        } else {
            OverlayOptions markerOptions = new MarkerOptions().position(mLatLng)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_point));
            point = (Marker) baiduMap.addOverlay(markerOptions);
        }
        // Centres on the point at two steps below the maximum zoom.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(mLatLng, baiduMap.getMaxZoomLevel() - 2);
        baiduMap.animateMapStatus(u);
    }

    public final void redrawMap() {
        // clear removes every overlay, so the held references are reset to make drawOverlays add
        // fresh ones.
        baiduMap.clear();
        overlay = null;
        point = null;
        drawOverlays();
    }

    @Override
    public void showDealError(int errCode, String errMsg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showToast(errMsg);
    }

    @Override
    public void showDealSuccess() {
        WaitingDialog.getInstance().dismiss();
        // Reloads the alarm so showAlarmDetail redraws it with the new status; the waiting dialog
        // is not shown again for this load.
        mPresenter.loadAbnormalAlarm(id);
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitleText(getResources().getString(R.string.bao_jing));
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_bjdetail;
    }

    @Override
    public BJDetailPresenter createPresenter() {
        return new BJDetailPresenter();
    }

    @Override
    public <T> LifecycleTransformer<T> provideLifecycle() {
        return this.bindToLifecycle();
    }
}
