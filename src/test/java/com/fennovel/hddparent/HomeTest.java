/*
 * Drives the Home tab of MainActivity under Robolectric after signing in, and checks five areas:
 * the banners, the bound-device card, the menu grid, location polling and the fallbacks to the
 * device list. Static helpers find grid rows by their name resource, read view text, switch
 * bottom-navigation tabs and drain started intents, so each test can assert on what the app
 * launched. db() reaches the server object's private JSON by reflection so tests can read or empty
 * its data in place. A test that installs its own RxJava scheduler relies on the After hook to
 * remove it.
 */
package com.fennovel.hddparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.hddparent.pages.adapter.BannerViewPagerAdapter;
import com.fennovel.hddparent.pages.adapter.HomeItemAdapter;
import com.fennovel.hddparent.pages.device.DeviceListActivity;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.pages.entity.HomeMenuItem;
import com.fennovel.hddparent.pages.main.MainActivity;
import com.fennovel.hddparent.pages.main.location.LocationActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The Home tab from the launcher: banners, device card with status and battery, the menu grid
 * with its dots and targets, location polling and the device-list fallbacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class HomeTest extends AppTestSupport {

    @After
    public void resetRx() {
        // RxJavaPlugins handlers are global to the JVM, so without this reset a TestScheduler
        // installed by one test would keep driving the timed operators of the next test.
        RxJavaPlugins.reset();
    }

    private static RecyclerView grid(MainActivity main) {
        return main.findViewById(R.id.menu_rv);
    }

    /**
     * Searches the adapter's data linearly by name resource id; ids are ints, so == compares them
     * exactly. A missing entry throws AssertionError instead of returning -1, so the failure names
     * the item.
     */
    private static int indexOf(MainActivity main, int name) {
        List<HomeMenuItem> items = ((HomeItemAdapter) grid(main).getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName() == name) return i;
        }
        throw new AssertionError("no item " + name);
    }

    private static View row(MainActivity main, int name) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would throw here, so callers use this only once the grid has been bound.
        return grid(main).findViewHolderForAdapterPosition(indexOf(main, name)).itemView;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tab(MainActivity main, int id) {
        ((BottomNavigationView) main.findViewById(R.id.bnv_main_navigation_bar)).setSelectedItemId(id);
        // Selecting the item goes through the navigation listener as a tap does, and idle()
        // follows so the tab change has run before the caller asserts.
        idle();
    }

    /** The classes of the activities started since the last call. */
    private static List<String> started() {
        List<String> out = new ArrayList<>();
        // Drains the queue of started intents until it is empty, so a later call sees only intents
        // started after this one.
        for (Intent i; (i = nextStartedIntent()) != null; ) {
            // An implicit intent such as ACTION_VIEW has no component, so its action string is
            // recorded in place of a class name.
            out.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        return out;
    }

    /** The backend stand-in's state. */
    private JsonObject db() throws Exception {
        // getDeclaredField finds only fields declared on server's own class, not inherited ones.
        Field f = server.getClass().getDeclaredField("db");
        f.setAccessible(true);
        // Field.get returns the same JsonObject the server holds, so edits made through it are
        // seen by the server's later requests.
        return (JsonObject) f.get(server);
    }

    @Test
    public void homeShowsBannersCardStatusGridAndDots() throws Exception {
        MainActivity main = signInAndPick(0);
        Fragment home = main.fragments[0];
        ViewPager2 pager = main.findViewById(R.id.iv_home_banner);
        waitUntil(() -> pager.getAdapter() != null);
        BannerViewPagerAdapter banners = (BannerViewPagerAdapter) pager.getAdapter();
        assertEquals(3, banners.banners.size());
        assertTrue(banners.banners.get(2).getImgUrl().endsWith("/img/banner3.png"));
        // The fragment starts the pager at 498, and each automatic advance adds exactly one to
        // that position.
        assertEquals(498, pager.getCurrentItem());
        // Every 5 s while resumed, not while paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(499, pager.getCurrentItem());
        // Capping the fragment at STARTED pauses it without removing it, so 15 s pass with no
        // advance; restoring RESUMED restarts the timer, and the next 5 s move the pager to 500.
        main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(home, Lifecycle.State.STARTED).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(499, pager.getCurrentItem());
        main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(home, Lifecycle.State.RESUMED).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(500, pager.getCurrentItem());

        // Card, status and battery of the seed's first device (online, 85 %).
        waitUntil(() -> text(main, R.id.tv_location_battery).equals("85%"));
        assertEquals(main.getString(R.string.online), text(main, R.id.online_tv));
        // For a battery of 85 % the image level is 90, so the drawable level is not the raw
        // percentage; this pins the mapping the fragment applies.
        assertEquals(90, ((ImageView) main.findViewById(R.id.iv_location_battery_img)).getDrawable().getLevel());
        View card = main.findViewById(R.id.current_bind_user_ll);
        assertTrue(texts(card).containsAll(List.of("王小明", "北京市中关村第一小学", main.getString(R.string.home_imei, FIRST_IMEI))));
        ImageView avatar = main.findViewById(R.id.iv_mine_card_avatar);
        // The stand-in paints each image in a colour taken from its path.
        int seeded = 0xFF000000 | ("/img/avatar1.png".hashCode() & 0xFFFFFF);
        waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(20, 20) == seeded);

        // The grid, in order, with the dots on leave and alarm only.
        int[] names = {R.string.main_mine_phone_book, R.string.adapter_student_card_setting_family_number,
                R.string.adapter_student_card_setting_sos_number, R.string.activity_security_title,
                R.string.main_location_tv_title_text, R.string.main_mine_not_disturb_text,
                R.string.home_class_schedule_title, R.string.activity_instruction_close_title,
                R.string.activity_instruction_reboot_title, R.string.adapter_student_card_member,
                R.string.main_mine_setting_text, R.string.qing_jia, R.string.bao_jing};
        RecyclerView grid = grid(main);
        // Thirteen entries are expected. Indexes 11 and 12 are leave and alarm, so i >= 11 selects
        // exactly the two rows that must show a dot.
        assertEquals(names.length, grid.getAdapter().getItemCount());
        waitUntil(() -> row(main, R.string.qing_jia).findViewById(R.id.v_home_menu_dot).getVisibility() == View.VISIBLE
                && row(main, R.string.bao_jing).findViewById(R.id.v_home_menu_dot).getVisibility() == View.VISIBLE);
        for (int i = 0; i < names.length; i++) {
            View item = grid.findViewHolderForAdapterPosition(i).itemView;
            // Only the first text of each row is compared, so a row may hold further text views
            // without failing this check.
            assertEquals(List.of(main.getString(names[i])), texts(item).subList(0, 1));
            assertEquals(i >= 11, item.findViewById(R.id.v_home_menu_dot).getVisibility() == View.VISIBLE);
        }

    }

    @Test
    public void locationIsPolledEvery20sOnlyWhileHomeIsVisible() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every Rx computation timer created after this line runs on the virtual clock. It is set
        // before signInAndPick so the poller is built on it, and the interval fires only when the
        // test moves the clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        JsonObject device = db().getAsJsonArray("devices").get(0).getAsJsonObject();
        // The seeded time value changes once the app sends its immediate-location command; waiting
        // for that shows Home has started before the clock is driven.
        String seeded = device.get("time").getAsString();
        MainActivity main = signInAndPick(0);
        String online = main.getString(R.string.online);
        TextView status = main.findViewById(R.id.online_tv);
        // The immediate-location command, then the first poll at once.
        waitUntil(() -> !device.get("time").getAsString().equals(seeded));
        // triggerActions runs the work due at the current virtual time, the first poll, without
        // advancing the clock.
        clock.triggerActions();
        waitUntil(() -> status.getText().toString().equals(online));
        // Clearing the status means the next wait for the online text can only pass after a fresh
        // poll, not on the old value.
        status.setText("");
        // Exactly one 20 s interval of virtual time, so one more poll.
        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        waitUntil(() -> status.getText().toString().equals(online));

        // Hidden and shown again by tab switches: polled again when shown, one poller at a time,
        // none while hidden.
        for (int i = 0; i < 2; i++) {
            tab(main, R.id.menu_main_navigation_message);
            status.setText("");
            tab(main, R.id.menu_main_navigation_location);
            // On each reshow the poll due at once is fired with triggerActions; running the round
            // twice covers a restart after an earlier stop.
            clock.triggerActions();
            waitUntil(() -> status.getText().toString().equals(online));
        }
        tab(main, R.id.menu_main_navigation_message);
        // The real-time sleeps and idle() calls let any pending callbacks land before the check.
        // After that, three intervals (60 s) of virtual time must leave the cleared text empty.
        sleep(300);
        idle();
        status.setText("");
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        sleep(300);
        idle();
        assertEquals("", status.getText().toString());
    }

    @Test
    public void withoutStoredDeviceHomePicksStoredImeiCardTapSwitchesAndAnEmptyListLeavesTheList() throws Exception {
        RecyclerView rows = signIn().findViewById(R.id.rv_device_list);
        waitUntil(() -> rows.findViewHolderForAdapterPosition(1) != null);
        click(rows.findViewHolderForAdapterPosition(1).itemView);
        // Deleting the stored device object after the pick leaves Home to rebuild it from what
        // remains stored; the test then expects the second seeded IMEI, ending in 2.
        Hawk.delete("imei_userinfo");
        // setup() runs the activity through create, start and resume using the intent the device
        // list started.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, nextStartedIntent()).setup();
        MainActivity main = controller.get();
        View card = main.findViewById(R.id.current_bind_user_ll);
        waitUntil(() -> Hawk.get("imei_userinfo") != null);
        assertEquals("860000000000002", ((DeviceBean) Hawk.get("imei_userinfo")).getImei());
        assertTrue(texts(card).contains("王小红"));

        // A tap on the card opens the device list; back on Home with the third device, its card
        // and its phone-book check (the web page) follow.
        click(card);
        RecyclerView again = launchNext(DeviceListActivity.class).findViewById(R.id.rv_device_list);
        // Pausing and stopping the main activity mirrors it going to the background while the list
        // is on top, so restart().resume() below replays the return path.
        controller.pause().stop();
        waitUntil(() -> again.findViewHolderForAdapterPosition(2) != null);
        click(again.findViewHolderForAdapterPosition(2).itemView);
        // newIntent hands the list's intent to the existing activity before it restarts, as a
        // relaunch of a running activity would.
        controller.newIntent(nextStartedIntent()).restart().resume();
        List<HomeMenuItem> items = ((HomeItemAdapter) grid(main).getAdapter()).getData();
        // Waits for both the phone-book item's intent and the third device's name, since each is
        // set separately after the switch.
        waitUntil(() -> items.get(0).getIntent() != null && texts(card).contains("王小刚"));
        click(row(main, R.string.main_mine_phone_book));
        // For this device the phone-book item opens an implicit ACTION_VIEW intent, not an in-app
        // screen.
        assertEquals(Intent.ACTION_VIEW, nextStartedIntent().getAction());

        // No device left on the account: the stored device is cleared and only the list stays.
        JsonArray devices = db().getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("devices");
        while (devices.size() > 0) devices.remove(0);
        Hawk.delete("imei_userinfo");
        tab(main, R.id.menu_main_navigation_message);
        // Leaving the tab that hosts Home and returning to it makes Home reload and find the empty
        // list.
        tab(main, R.id.menu_main_navigation_location);
        waitUntil(main::isFinishing);
        assertNull(Hawk.get("imei"));
        assertNull(Hawk.get("imei_userinfo"));
        // Confirms the device list is the screen started once MainActivity finishes.
        launchNext(DeviceListActivity.class);
    }

    @Test
    public void everyGridItemOpensItsScreenAndLocationAsksThePermission() throws Exception {
        // The seed's second device keeps the in-app phone book.
        MainActivity main = signInAndPick(1);
        RecyclerView grid = grid(main);
        List<HomeMenuItem> items = ((HomeItemAdapter) grid.getAdapter()).getData();
        // A null waiting dialog marks the end of Home's loading. started() is called next only to
        // discard the intents queued so far, so each click below is matched with its own intent.
        waitUntil(() -> WaitingDialog.getInstance().dialog == null);
        started();
        for (int i = 0; i < items.size(); i++) {
            int name = items.get(i).getName();
            // Location is skipped because it goes through a permission request; it is checked
            // below.
            if (name == R.string.main_location_tv_title_text) continue;
            click(grid.findViewHolderForAdapterPosition(i).itemView);
            Intent intent = nextStartedIntent();
            @SuppressWarnings("unchecked")
            Class<BaseActivity<?>> cls = (Class<BaseActivity<?>>) Class.forName(intent.getComponent().getClassName());
            BaseActivity<?> screen = Robolectric.buildActivity(cls, intent).setup().get();
            // Each started screen is built from its intent, and its title must equal the grid
            // label, tying every item to the screen it opens.
            assertEquals(main.getString(name), text(screen, R.id.tv_title_bar_title));
        }

        // Location: refused → the warning; granted → the location screen.
        View location = row(main, R.string.main_location_tv_title_text);
        click(location);
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // One result per requested permission, both denied, so the app shows its warning dialog
        // instead of starting the location screen.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_general_content))
                .contains(main.getString(R.string.dialog_permission_warning_location)));
        // This started() call also drains the queue, so the final check sees only intents from the
        // second click.
        assertFalse(started().contains(LocationActivity.class.getName()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A real-time pause before clicking the same row again, so the second click is not dropped
        // as too soon after the first; with both permissions granted the location screen starts.
        sleep(510);
        click(location);
        assertTrue(started().contains(LocationActivity.class.getName()));
    }
}
