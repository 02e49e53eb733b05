/*
 * Fills LocationFragment's view fields from the inflated fragment_location view and empties them
 * again. The constructor looks up every id under source, checks its type and writes it straight
 * into the fragment's public field, so the fields are usable only after construction. unbind
 * reverses this field by field and can run once per binding; after it, the fragment's view fields
 * are null and any access to them fails.
 */
package com.fennovel.hddparent.pages.main.location;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.fennovel.hddparent.R;

/**
 * Binds the map, the device card and the map controls of fragment_location into
 * LocationFragment.
 */
public class LocationFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; non-null from construction until unbind, and its null value is how unbind
   * recognises a repeat call.
   */
  public LocationFragment target;

  @UiThread
  public LocationFragment_ViewBinding(LocationFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type in fragment_location fails here.
    target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.tv_location_name, "field 'tvLocationName'", AppCompatTextView.class);
    // Declared as View, so any view class at v_location_dividing_line passes the type check.
    target.vLocationDividingLine = Utils.findRequiredViewAsType(source, R.id.v_location_dividing_line, "field 'vLocationDividingLine'", View.class);
    target.ibtnFootstepsRefreshIcon = Utils.findRequiredViewAsType(source, R.id.ibtn_footsteps_refresh_icon, "field 'ibtnFootstepsRefreshIcon'", AppCompatImageButton.class);
    target.tvLocationStatus = Utils.findRequiredViewAsType(source, R.id.tv_location_status, "field 'tvLocationStatus'", AppCompatTextView.class);
    // The layout must place a TextureMapView (or a subclass) at mv_location_map; any other map
    // view class fails the cast.
    target.mvLocationMap = Utils.findRequiredViewAsType(source, R.id.mv_location_map, "field 'mvLocationMap'", TextureMapView.class);
    target.rlLocationWarning = Utils.findRequiredViewAsType(source, R.id.rl_location_warning, "field 'rlLocationWarning'", RelativeLayout.class);
    target.ivLocationSignalImg = Utils.findRequiredViewAsType(source, R.id.iv_location_signal_img, "field 'ivLocationSignalImg'", AppCompatImageView.class);
    target.tvLocationType = Utils.findRequiredViewAsType(source, R.id.tv_location_type, "field 'tvLocationType'", AppCompatTextView.class);
    target.tvLocationTime = Utils.findRequiredViewAsType(source, R.id.tv_location_time, "field 'tvLocationTime'", AppCompatTextView.class);
    target.tvLocationBattery = Utils.findRequiredViewAsType(source, R.id.tv_location_battery, "field 'tvLocationBattery'", AppCompatTextView.class);
    target.tvLocationAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tvLocationAddress'", AppCompatTextView.class);
    target.tvLocationAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_location_address1, "field 'tvLocationAddress1'", AppCompatTextView.class);
    target.ctvLocationLayer = Utils.findRequiredViewAsType(source, R.id.ctv_location_layer, "field 'ctvLocationLayer'", AppCompatCheckedTextView.class);
    target.ibtnLocationZoomOut = Utils.findRequiredViewAsType(source, R.id.ibtn_location_zoom_out, "field 'ibtnLocationZoomOut'", AppCompatImageButton.class);
    target.ibtnLocationZoomIn = Utils.findRequiredViewAsType(source, R.id.ibtn_location_zoom_in, "field 'ibtnLocationZoomIn'", AppCompatImageButton.class);
    target.ivLocationBatteryImg = Utils.findRequiredViewAsType(source, R.id.iv_location_battery_img, "field 'ivLocationBatteryImg'", AppCompatImageView.class);
    target.ivLocationSignalAddress = Utils.findRequiredViewAsType(source, R.id.iv_location_signal_address, "field 'ivLocationSignalAddress'", AppCompatImageView.class);
    target.tvLocationFootprint = Utils.findRequiredViewAsType(source, R.id.tv_location_footprint, "field 'tvLocationFootprint'", AppCompatTextView.class);
    target.tvLocationFrequency = Utils.findRequiredViewAsType(source, R.id.tv_location_frequency, "field 'tvLocationFrequency'", AppCompatTextView.class);
    // The view at iv_location_call must be an AppCompatImageButton; a plain image view there fails
    // the type check.
    target.ivLocationCall = Utils.findRequiredViewAsType(source, R.id.iv_location_call, "field 'ivLocationCall'", AppCompatImageButton.class);
    target.tvLocationNavigation = Utils.findRequiredViewAsType(source, R.id.tv_location_navigation, "field 'tvLocationNavigation'", AppCompatTextView.class);
    // loading only needs to be a TextView, so any TextView subclass at R.id.loading is accepted.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", TextView.class);
    target.cvLocationZoom = Utils.findRequiredViewAsType(source, R.id.cv_location_zoom, "field 'cvLocationZoom'", CardView.class);
    target.cvLocationLayer = Utils.findRequiredViewAsType(source, R.id.cv_location_layer, "field 'cvLocationLayer'", CardView.class);
    target.cvLocationFunction = Utils.findRequiredViewAsType(source, R.id.cv_location_function, "field 'cvLocationFunction'", CardView.class);
    // The lookups run in order and the first missing id throws, so the order only decides which
    // missing view is reported.
    target.tvLocationRefreshLocation = Utils.findRequiredViewAsType(source, R.id.tv_location_refresh_location, "field 'tvLocationRefreshLocation'", AppCompatTextView.class);
  }

  /**
   * Must be called at most once; CallSuper obliges any overriding subclass to call this so the
   * fragment's fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the check and the field clearing use the same reference after
    // this.target is nulled.
    LocationFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes the binding drop its own reference to the fragment as well as the
    // fragment's references to views.
    this.target = null;

    // Each field set in the constructor is nulled here, letting the views be collected while the
    // fragment object lives on; a field added to the constructor but not here keeps its view
    // reachable.
    target.tvLocationName = null;
    target.vLocationDividingLine = null;
    target.ibtnFootstepsRefreshIcon = null;
    target.tvLocationStatus = null;
    // Only the field is dropped; no map lifecycle method is called here.
    target.mvLocationMap = null;
    target.rlLocationWarning = null;
    target.ivLocationSignalImg = null;
    target.tvLocationType = null;
    target.tvLocationTime = null;
    target.tvLocationBattery = null;
    target.tvLocationAddress = null;
    target.tvLocationAddress1 = null;
    target.ctvLocationLayer = null;
    target.ibtnLocationZoomOut = null;
    target.ibtnLocationZoomIn = null;
    target.ivLocationBatteryImg = null;
    target.ivLocationSignalAddress = null;
    target.tvLocationFootprint = null;
    target.tvLocationFrequency = null;
    target.ivLocationCall = null;
    target.tvLocationNavigation = null;
    target.loading = null;
    target.cvLocationZoom = null;
    target.cvLocationLayer = null;
    target.cvLocationFunction = null;
    target.tvLocationRefreshLocation = null;
  }
}
