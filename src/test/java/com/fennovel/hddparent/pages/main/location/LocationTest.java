/*
 * Opens LocationActivity the way a user does: sign in, pick a device row, grant location
 * permissions, find Home's location menu item by its title, then build the activity from the
 * intent that tap started. open sets the controller, activity and page fields that each test's
 * later steps share, so every test calls it first. Asynchronous answers are awaited with
 * waitUntil. Timed behavior, such as the 60-second refresh timeout and the footprint playback
 * intervals, is driven by advancing the main looper's clock with idleFor.
 */
package com.fennovel.hddparent.pages.main.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.fennovel.hddparent.AppTestSupport;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.dialog.LoadingDialog;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.main.MainActivity;
import com.fennovel.hddparent.pages.main.location.footprint.FootprintActivity;
import com.fennovel.hddparent.pages.main.location.frequency.FrequencyActivity;
import com.fennovel.hddparent.tools.utils.DateUtil;
import com.fennovel.hddparent.view.FootprintConsoleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The location screen, opened from Home after sign-in: the device's position, status, battery and
 * address; refresh, zoom, layer, warning, call and navigate; the footprint and in/out screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest extends AppTestSupport {

    /**
     * Set by open and null until it runs. The controller is kept so tests can pause the activity.
     */
    ActivityController<LocationActivity> controller;
    LocationActivity activity;
    LocationFragment page;

    /** From the launcher: sign in, pick the device at the row, grant location, tap Home's location item. */
    void open(int row) {
        MainActivity main = signInAndPick(row);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Items of a RecyclerView outside the viewport have no holder, so each position is
        // scrolled to and measured and laid out again before its holder is read.
        RecyclerView menu = main.fragments[0].getView().findViewById(R.id.menu_rv);
        String name = main.getString(R.string.main_location_tv_title_text);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            menu.measure(View.MeasureSpec.makeMeasureSpec(menu.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(menu.getHeight(), View.MeasureSpec.EXACTLY));
            menu.layout(menu.getLeft(), menu.getTop(), menu.getRight(), menu.getBottom());
            View item = menu.findViewHolderForAdapterPosition(i).itemView;
            // The item is matched by its title text rather than its position.
            if (texts(item).contains(name)) {
                click(item);
                break;
            }
        }
        // The first started intent is the location screen. The rest are drained so that later
        // nextStartedIntent calls only see what the test starts.
        Intent intent = nextStartedIntent();
        while (nextStartedIntent() != null) {
            // MainActivity's own permission request.
        }
        assertEquals(LocationActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(LocationActivity.class, intent).setup();
        activity = controller.get();
        page = (LocationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_title_page_content);
        // The page counts as ready once the device marker exists and the loading view is gone.
        waitUntil(() -> page.iconMarker != null && page.loading.getVisibility() == View.GONE);
    }

    /**
     * The tolerance of 1e-4 degrees, about ten metres of latitude, lets converted coordinates
     * match without exact equality.
     */
    static void assertAt(double lat, double lng, LatLng p) {
        assertEquals(lat, p.latitude, 1e-4);
        assertEquals(lng, p.longitude, 1e-4);
    }

    static void assertAt(LatLng expected, LatLng p) {
        assertAt(expected.latitude, expected.longitude, p);
    }

    /** The dialog on top, after the main looper ran. */
    static Dialog dialog() {
        // Dialogs may be shown from posted messages, so the looper runs before the latest dialog
        // is taken.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheSeededPositionStatusBatteryAndAddress() {
        open(0);
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList(
                "定位", "王小明", "在线", "GPS定位", "85%", "北京市海淀区中关村大街27号", "中关村大厦附近")));
        BaiduMap map = page.mvLocationMap.getMap();
        // The overlay, point, marker and map centre must all sit on the same seeded position.
        assertAt(39.990488, 116.328907, page.overlay.getCenter());
        assertAt(39.990488, 116.328907, page.point.getPosition());
        assertAt(39.990488, 116.328907, page.iconMarker.getPosition());
        assertAt(39.990488, 116.328907, map.getMapStatus().target);
        // Device 0 is online, so the warning panel stays hidden.
        assertEquals(View.GONE, page.rlLocationWarning.getVisibility());
    }

    @Test
    public void refreshRotatesTheIconAndShowsLoadingUntilTheFixOrTheTimeout() {
        open(0);
        // The answer may come as soon as the main looper runs: look before it does.
        page.ibtnFootstepsRefreshIcon.performClick();
        assertNotNull(page.ibtnFootstepsRefreshIcon.getAnimation());
        assertEquals(View.VISIBLE, page.loading.getVisibility());
        assertTrue(LoadingDialog.getInstance().dialog.isShowing());
        waitUntil(() -> page.loading.getVisibility() == View.GONE);
        assertNull(page.ibtnFootstepsRefreshIcon.getAnimation());
        assertNull(LoadingDialog.getInstance().dialog);

        // Paused before any answer: the requests end and the 60 s timeout hides the loading.
        sleep(600);
        page.ibtnFootstepsRefreshIcon.performClick();
        // Pausing while the request is out leaves only the timeout to end the loading.
        controller.pause();
        // At 59 s the loading is still visible. One more second reaches 60 s and hides it along
        // with the loading dialog.
        idleFor(59_000);
        assertEquals(View.VISIBLE, page.loading.getVisibility());
        idleFor(1_000);
        assertEquals(View.GONE, page.loading.getVisibility());
        assertNull(LoadingDialog.getInstance().dialog);
    }

    @Test
    public void zoomStopsAtBothLimitsWithAToastAndTheLayerToggles() {
        open(0);
        BaiduMap map = page.mvLocationMap.getMap();
        // Twenty taps are enough to pass the limit here, so the level is pinned at 21 and the
        // limit toast shows. The same count outward pins it at 4.
        for (int i = 0; i < 20; i++) {
            click(page.ibtnLocationZoomIn);
        }
        assertEquals(21f, map.getMapStatus().zoom, 0f);
        assertEquals(activity.getString(R.string.fragment_location_map_large_level), lastToast());
        for (int i = 0; i < 20; i++) {
            click(page.ibtnLocationZoomOut);
        }
        assertEquals(4f, map.getMapStatus().zoom, 0f);
        assertEquals(activity.getString(R.string.fragment_location_map_small_level), lastToast());

        // Each layer tap toggles between satellite and normal.
        click(page.ctvLocationLayer);
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        click(page.ctvLocationLayer);
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMapType());
    }

    @Test
    public void anOfflineDeviceShowsTheWarningPanelAndItsDialog() {
        // Row 1 is the offline device, which shows the warning panel.
        open(1);
        assertTrue(texts(page.getView()).contains("离线"));
        assertEquals(View.VISIBLE, page.rlLocationWarning.getVisibility());
        click(page.rlLocationWarning);
        Dialog warning = dialog();
        assertTrue(warning.isShowing());
        click(warning.findViewById(R.id.tv_dialog_disconnect_confirm));
        assertFalse(warning.isShowing());
    }

    /** Taps the call button and picks the phone list's row. */
    void call(int row) {
        click(page.ivLocationCall);
        // The pick list appears only after the phone numbers load, so the dialog is polled for it.
        waitUntil(() -> dialog().findViewById(R.id.ll_pick_list_items) != null);
        click(((ViewGroup) dialog().findViewById(R.id.ll_pick_list_items)).getChildAt(row));
    }

    @Test
    public void callDialsThePickedNumberOrShowsTheEmptyNumberNotice() {
        open(0);
        call(0);
        Dialog tips = dialog();
        // The confirm dialog names the chosen number. Confirming starts ACTION_DIAL with a tel
        // URI, which opens the dialer without placing a call.
        assertTrue(texts(tips.getWindow().getDecorView()).toString().contains("13800000011"));
        click(tips.findViewById(R.id.tv_dialog_general_confirm));
        Intent dial = nextStartedIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000011", dial.getDataString());

        sleep(600);
        // Row 1 of the picker has no number, so the call tips text shows and nothing is started.
        call(1);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(activity.getString(R.string.dialog_call_tips)));
        assertNull(nextStartedIntent());
    }

    @Test
    public void withTheServerGoneRefreshAndCallEndWithANotice() {
        open(0);
        // With the server unreachable, the refresh ends: the animation and the loading dialog go
        // away and the can't-get-position toast shows.
        System.setProperty("api.redirect", "http://127.0.0.1:1");
        page.ibtnFootstepsRefreshIcon.performClick();
        waitUntil(() -> page.loading.getVisibility() == View.GONE);
        assertNull(page.ibtnFootstepsRefreshIcon.getAnimation());
        assertNull(LoadingDialog.getInstance().dialog);
        assertEquals(activity.getString(R.string.fragment_location_can_not_get_current_position), lastToast());

        // The toast is reset so the wait below only sees the call's notice. No waiting dialog may
        // be left open.
        ShadowToast.reset();
        click(page.ivLocationCall);
        waitUntil(() -> lastToast() != null);
        assertNull(WaitingDialog.getInstance().dialog);
    }

    /** Taps navigate and, once the phone's fix arrived, the map app at the row. */
    Intent navigate(int row) {
        sleep(600);
        click(page.tvLocationNavigation);
        waitUntil(() -> dialog().findViewById(R.id.ll_pick_list_items) != null);
        click(((ViewGroup) dialog().findViewById(R.id.ll_pick_list_items)).getChildAt(row));
        // Returns null if the row tap started nothing.
        return nextStartedIntent();
    }

    static double[] coords(Intent intent, String before) {
        // The prefix is used as a regex and the two numbers after it are read as latitude and
        // longitude. For example, q=39.98,116.32 gives 39.98 and 116.32.
        Matcher m = Pattern.compile(before + "([0-9.]+),([0-9.]+)").matcher(intent.getDataString());
        assertTrue(intent.getDataString(), m.find());
        return new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))};
    }

    @Test
    public void navigateTakesThePhonesFixAndOpensTheChosenMapApp() {
        open(0);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // With location off, navigate asks to open the location settings, and confirming starts
        // that settings action.
        shadowOf(manager).setLocationEnabled(false);
        click(page.tvLocationNavigation);
        click(dialog().findViewById(R.id.tv_dialog_general_confirm));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStartedIntent().getAction());

        shadowOf(manager).setLocationEnabled(true);
        sleep(600);
        click(page.tvLocationNavigation);
        // With location on, navigate waits behind the loading dialog for the phone's location.
        // simulateLocation supplies one, after which the dialog closes and the map-app picker
        // shows.
        assertTrue(LoadingDialog.getInstance().dialog.isShowing());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        idle();
        assertNull(LoadingDialog.getInstance().dialog);
        click(((ViewGroup) dialog().findViewById(R.id.ll_pick_list_items)).getChildAt(0));
        // Google Maps: the device's WGS-84 position in GCJ-02.
        Intent google = nextStartedIntent();
        assertEquals("com.google.android.apps.maps", google.getPackage());
        double[] to = coords(google, "q=");
        assertEquals(39.98469, to[0], 1e-4);
        assertEquals(116.32232, to[1], 1e-4);
        // Baidu Maps: BD-09, the seeded map point.
        to = coords(navigate(1), "latlng:");
        assertEquals(39.990488, to[0], 1e-4);
        assertEquals(116.328907, to[1], 1e-4);
        // Amap receives the same GCJ-02 latitude as Google Maps.
        Intent amap = navigate(2);
        assertEquals("com.autonavi.minimap", amap.getPackage());
        assertTrue(amap.getDataString().contains("lat=39.9846"));
        // Tencent Maps: from the phone's fix in BD-09 to the device in GCJ-02.
        Intent tencent = navigate(3);
        double[] from = coords(tencent, "fromcoord=");
        assertEquals(39.90773, from[0], 1e-4);
        assertEquals(116.41263, from[1], 1e-4);
        assertEquals(116.32232, coords(tencent, "tocoord=")[1], 1e-4);
    }

    @Test
    public void inOutScreenOpensAndADayWithoutTrackLeavesTheConsoleHidden() {
        // Row 1 has no track for the day: the footprint screen shows the no-data toast, keeps the
        // console hidden and leaves track null.
        open(1);
        click(page.tvLocationFrequency);
        assertTrue(texts(launchNext(FrequencyActivity.class).getWindow().getDecorView())
                .contains(activity.getString(R.string.frequency_title)));
        sleep(600);
        click(page.tvLocationFootprint);
        FootprintActivity footprint = launchNext(FootprintActivity.class);
        waitUntil(() -> footprint.getString(R.string.footprint_no_data).equals(lastToast()));
        assertEquals(View.GONE, footprint.console.getVisibility());
        assertNull(footprint.track);
    }

    /** Where the footprint's marker is now. */
    static LatLng marker(FootprintActivity footprint) {
        // Reads through the helper's nested marker fields, which throws if no track was drawn.
        return footprint.markerHelper.marker.marker.getPosition();
    }

    static void idleFor(long ms) {
        // Advances the main looper's clock, running the playback and timeout tasks that fall due
        // within the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Presses and lets go of the seek bar at the given fraction of its width. */
    static void drag(View bar, float fraction) {
        // A down and an up at the same x act as a tap at that fraction of the width. The looper
        // then runs so the seek takes effect.
        float x = bar.getWidth() * fraction;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
        idle();
    }

    static int leftIcon(TextView view) {
        // Index 0 of getCompoundDrawables is the left drawable, and the shadow reports the
        // resource it was created from.
        return shadowOf(view.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void footprintPlaysTheSeededDaysTrack() {
        open(0);
        click(page.tvLocationFootprint);
        FootprintActivity footprint = launchNext(FootprintActivity.class);
        FootprintConsoleView console = footprint.console;
        waitUntil(() -> console.getVisibility() == View.VISIBLE);
        assertTrue(texts(footprint.getWindow().getDecorView()).contains(footprint.getString(R.string.location_footprint)));
        List<LatLng> points = footprint.track.polyline.getPoints();
        // There are twelve points, indices 0 to 11. The marker starts on point 0, and the console
        // shows that point's time, signal level and address.
        assertEquals(12, points.size());
        assertAt(39.972086, 116.328691, marker(footprint));
        String today = DateUtil.formatNow("yyyy-MM-dd");
        assertEquals(today + " 07:30:00", console.dateText.getText().toString());
        assertEquals(2, console.signalIcon.getDrawable().getLevel());
        assertEquals("北京市海淀区中关村南大街", console.addressText.getText().toString());

        // Play: a step at once, then one every 500 ms (medium).
        click(console.playCheckBox);
        assertAt(points.get(1), marker(footprint));
        assertEquals(today + " 07:40:00", console.dateText.getText().toString());
        assertEquals(1, console.signalIcon.getDrawable().getLevel());
        // After 500 ms at medium speed the marker is on point 2.
        idleFor(500);
        assertAt(points.get(2), marker(footprint));
        click(console.speedText);
        assertEquals(footprint.getString(R.string.footprint_play_fast), console.speedText.getText().toString());
        // The medium step already scheduled fires after 500 ms and reaches point 3. The first fast
        // step, 200 ms later, reaches point 4.
        idleFor(500);
        idleFor(200);
        assertAt(points.get(4), marker(footprint));
        // Pause.
        click(console.playCheckBox);
        // Two seconds while paused leave the marker on point 4.
        idleFor(2000);
        assertAt(points.get(4), marker(footprint));
        // Drag to seek.
        drag(console.progressSeekBar, 0.5f);
        int seek = console.progressSeekBar.getProgress();
        // Half the bar lands strictly between points 4 and 11, and the marker jumps straight to
        // the seeked point.
        assertTrue(seek > 4 && seek < 11);
        assertAt(points.get(seek), marker(footprint));
        // Play to the end: the restart icon shows; playing again starts over, one step per 200 ms.
        click(console.playCheckBox);
        // Eleven fast steps cover the rest from any seek position, so playback reaches point 11,
        // stops and unchecks the button.
        idleFor(200 * 11);
        assertAt(points.get(11), marker(footprint));
        assertFalse(console.playCheckBox.isChecked());
        assertEquals(R.drawable.icon_positioning_restart, leftIcon(console.playCheckBox));
        // Playing from the end starts over, and the step taken at once lands on point 1, not 0.
        click(console.playCheckBox);
        assertAt(points.get(1), marker(footprint));
        idleFor(200);
        assertAt(points.get(2), marker(footprint));
    }
}
