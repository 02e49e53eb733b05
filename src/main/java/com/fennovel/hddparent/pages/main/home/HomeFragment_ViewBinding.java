/*
 * Looks up ten views of fragment_parent_home by id and type when constructed and assigns them into
 * HomeFragment's fields; unbind sets the same fields and the target to null. The fragment can only
 * rely on these fields between this binding's construction and its unbind.
 */
package com.fennovel.hddparent.pages.main.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the banner, menu grid and device card of fragment_parent_home into HomeFragment's
 * package-private fields.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind, which is how a repeated unbind is detected.
   */
  public HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type in fragment_parent_home fails here.
    target.ivHomeBanner = Utils.findRequiredViewAsType(source, R.id.iv_home_banner, "field 'ivHomeBanner'", ViewPager2.class);
    // Field names and ids differ here: recyclerView is the view with id menu_rv, so match by id
    // when editing the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.menu_rv, "field 'recyclerView'", RecyclerView.class);
    target.ivLocationBatteryImg = Utils.findRequiredViewAsType(source, R.id.iv_location_battery_img, "field 'ivLocationBatteryImg'", AppCompatImageView.class);
    target.batteryTv = Utils.findRequiredViewAsType(source, R.id.tv_location_battery, "field 'batteryTv'", AppCompatTextView.class);
    // The card texts and avatar use the mine_card ids, so those ids have to stay in
    // fragment_parent_home.
    target.homecardName = Utils.findRequiredViewAsType(source, R.id.tv_mine_card_name, "field 'homecardName'", AppCompatTextView.class);
    // The view must be a CircleImageView; a plain ImageView with this id fails at bind.
    target.homecardAvatar = Utils.findRequiredViewAsType(source, R.id.iv_mine_card_avatar, "field 'homecardAvatar'", CircleImageView.class);
    target.homeCardSchool = Utils.findRequiredViewAsType(source, R.id.tv_mine_card_school, "field 'homeCardSchool'", AppCompatTextView.class);
    // Despite the id's ending, the view with this id must be a ConstraintLayout, or binding fails.
    target.homeCard = Utils.findRequiredViewAsType(source, R.id.current_bind_user_ll, "field 'homeCard'", ConstraintLayout.class);
    target.imeiTv = Utils.findRequiredViewAsType(source, R.id.imei_tv, "field 'imeiTv'", AppCompatTextView.class);
    target.onLineTv = Utils.findRequiredViewAsType(source, R.id.online_tv, "field 'onLineTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is set to null here; a field added there needs a matching
    // line here.
    target.ivHomeBanner = null;
    target.recyclerView = null;
    target.ivLocationBatteryImg = null;
    target.batteryTv = null;
    target.homecardName = null;
    target.homecardAvatar = null;
    target.homeCardSchool = null;
    target.homeCard = null;
    target.imeiTv = null;
    target.onLineTv = null;
  }
}
