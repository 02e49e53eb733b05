/*
 * Drives MainActivity under Robolectric after the AppTestSupport sign-in helpers return it, and
 * asserts on its bottom-bar tabs, its fragments, its dialogs and the intents it starts. Most tests
 * follow the same order: get the activity, act through click or a direct call, then wait on a
 * condition before asserting, because pages fill their data asynchronously. A failed request is
 * produced by pointing the api.redirect system property at a loopback port that refuses
 * connections, then setting it back to server.url() so later steps reach the server again. Static
 * state changed outside the activity, the badge observer and FactoryUtils.manufacturer, is put
 * back in finally blocks.
 */
package com.fennovel.hddparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.pages.device.DeviceListActivity;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.main.MainActivity;
import com.fennovel.hddparent.pages.main.alarm.AlarmFragment;
import com.fennovel.hddparent.pages.main.mine.MineFragment;
import com.fennovel.hddparent.pages.main.mine.card.StudentCardSettingActivity;
import com.fennovel.hddparent.pages.start.login.LoginActivity;
import com.fennovel.hddparent.tools.Information;
import com.fennovel.hddparent.tools.observer.badge.BadgeObservable;
import com.fennovel.hddparent.tools.observer.badge.BadgeObserver;
import com.fennovel.hddparent.tools.observer.change.SwitchDevice;
import com.fennovel.hddparent.tools.utils.FactoryUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

import q.rorbin.badgeview.QBadgeView;

/**
 * The main screen from the launcher: tabs, the Message and Mine tabs, admin badges, the update,
 * the push id, reconnect, exit and the position extra.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {
    /**
     * Extra key that MainActivity reads to choose its starting tab. The value indexes the
     * fragments array: 2 selects Mine and 1 selects Message, as the last test checks on start and
     * on a new intent.
     */
    private static final String POSITION = "com.moon.moonparent.position";

    /** The dot bound over the bottom-bar tab, or null. */
    private static QBadgeView dot(MainActivity main, int tabId) {
        // The badge is bound beside the tab view, not inside it, so the search runs over the tab's
        // parent. The first QBadgeView child found is returned, and null means no dot is bound at
        // the moment.
        ViewGroup parent = (ViewGroup) main.findViewById(tabId).getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof QBadgeView) {
                return (QBadgeView) parent.getChildAt(i);
            }
        }
        return null;
    }

    private static String startedClass() {
        // When nothing was started, nextStartedIntent returns null (SignInTest asserts that case),
        // and this line then throws and fails the test at that step.
        return nextStartedIntent().getComponent().getClassName();
    }

    @Test
    public void newUserSwitchesTabsSeesAlarmsOnTheTimeAxisAndSignsOutFromMine() {
        // Index 0 is the location tab, so its fragment must already be visible before any tab is
        // clicked.
        MainActivity main = signInAndPick(0);
        assertTrue(main.fragments[0].isVisible());

        click(main.findViewById(R.id.menu_main_navigation_message));
        AlarmFragment alarms = (AlarmFragment) main.fragments[1];
        // Alarms arrive asynchronously. Waiting for all six rows makes the day titles and times
        // below come from the full list rather than a partial one.
        waitUntil(() -> alarms.adapter.getData().size() == 6);
        assertTrue(alarms.isVisible() && !main.fragments[0].isVisible());
        // Newest first, grouped by day on the axis.
        assertEquals(main.getString(R.string.today), alarms.timeAxisHelper.getTitle(1));
        assertEquals(main.getString(R.string.yesterday), alarms.timeAxisHelper.getTitle(2));
        // Position 0 holds the newest alarm, so its time is the first one on the axis.
        assertEquals("07:58", alarms.timeAxisHelper.getTime(0));
        RecyclerView.ViewHolder row = alarms.rvAlarmList.findViewHolderForAdapterPosition(0);
        // The first row's texts must match both the type label and the message, in that order.
        assertEquals(Arrays.asList("到校", "王小明已到校"), texts(row.itemView));

        click(main.findViewById(R.id.menu_main_navigation_mine));
        MineFragment mine = (MineFragment) main.fragments[2];
        assertTrue(mine.isVisible() && !alarms.isVisible());
        // Opening card settings from Mine starts another activity but leaves the tabs as they
        // were, which the next step relies on.
        click(mine.tvMineCardSetting);
        assertEquals(StudentCardSettingActivity.class.getName(), startedClass());

        // Returning to location after Mine checks that a tab switch hides the previous fragment
        // instead of leaving both shown.
        click(main.findViewById(R.id.menu_main_navigation_location));
        assertTrue(main.fragments[0].isVisible() && !mine.isVisible());

        // Logout is triggered on the kept Mine fragment while location is showing. It clears the
        // token but keeps the chosen device's imei, starts login and finishes main.
        click(mine.tvMineLogout);
        assertNull(Hawk.get("token"));
        assertEquals(FIRST_IMEI, Hawk.get("imei"));
        assertEquals(LoginActivity.class.getName(), startedClass());
        assertTrue(main.isFinishing());
    }

    @Test
    public void messageTabShowsTheEmptyPageAndTheErrorPageWithRetry() {
        // Device row 1 has no alarms, so the Message tab ends with the adapter's empty view.
        MainActivity main = signInAndPick(1);
        click(main.findViewById(R.id.menu_main_navigation_message));
        AlarmFragment alarms = (AlarmFragment) main.fragments[1];
        waitUntil(() -> alarms.adapter.hasEmptyView());

        // Port 1 on loopback refuses the connection, so the refresh fails and the load service
        // switches to ErrorCallback.
        System.setProperty("api.redirect", "http://127.0.0.1:1");
        alarms.srlAlarmRefresh.autoRefresh();
        waitUntil(() -> alarms.loadService.getCurrentCallback() == ErrorCallback.class);
        // The redirect is restored before the retry so that the retry reaches the server.
        System.setProperty("api.redirect", server.url());
        ViewGroup pages = alarms.loadService.getLoadLayout();
        // The error page is the load layout's last child. Clicking it retries, and the callback
        // going back to null means content is shown again, here the empty view.
        click(pages.getChildAt(pages.getChildCount() - 1));
        waitUntil(() -> alarms.loadService.getCurrentCallback() == null);
        assertTrue(alarms.adapter.hasEmptyView());
    }

    @Test
    public void seededAdminPutsDotsOnMineAndMessageThatGoAtZero() {
        // A one-element array lets the lambda count notifications, because locals captured by a
        // lambda must be effectively final.
        int[] notified = {0};
        BadgeObserver observer = () -> notified[0]++;
        // The observer is registered before sign-in so the first badge notification is not missed.
        // BadgeObservable is reached through get() and outlives this test, so the observer is
        // removed in finally.
        BadgeObservable.get().addObserver(observer);
        try {
            MainActivity main = signInAndPick(0);
            waitUntil(() -> dot(main, R.id.menu_main_navigation_mine) != null
                    && dot(main, R.id.menu_main_navigation_message) != null);
            // In QBadgeView a number of -1 draws a plain dot with no count, which is how the Mine
            // badge is shown.
            assertEquals(-1, dot(main, R.id.menu_main_navigation_mine).getBadgeNumber());
            assertTrue(notified[0] > 0);

            // The second device's admin has nothing unaudited or unread.
            Hawk.put("imei", "860000000000002");
            // The stored imei is changed first and the switch is notified after it, so the badges
            // reload for the second device. Both dots must then disappear.
            SwitchDevice.get().notifyDeviceSwitched();
            waitUntil(() -> dot(main, R.id.menu_main_navigation_mine) == null
                    && dot(main, R.id.menu_main_navigation_message) == null);
        } finally {
            BadgeObservable.get().removeObserver(observer);
        }
    }

    @Test
    public void seededUpdateDownloadsWithProgressAndOpensTheInstaller() {
        MainActivity main = signInAndPick(0);
        // The update offer only appears once the version check answers, so the field is polled
        // until it is set.
        waitUntil(() -> main.versionUpdateDialog != null);
        BaseDialog offer = main.versionUpdateDialog;
        assertTrue(texts(offer.getWindow().getDecorView())
                .contains(main.getString(R.string.activity_main_new_version, "1.1.0")));
        // The later button is visible, so this seeded update is optional, unlike the forced case
        // in the next test.
        assertEquals(View.VISIBLE, offer.getView(R.id.tv_app_update_later).getVisibility());

        // The first download fails: the tips dialog offers a retry, which succeeds.
        System.setProperty("api.redirect", "http://127.0.0.1:1");
        click(offer.getView(R.id.tv_app_update_immediately));
        waitUntil(() -> TipsDialog.getInstance().dialog != null && TipsDialog.getInstance().dialog.isShowing());
        // No progress dialog exists when the failure dialog shows. The retry below is what creates
        // it.
        assertNull(main.updateDialog);
        System.setProperty("api.redirect", server.url());
        click(TipsDialog.getInstance().dialog.getView(R.id.tv_dialog_general_confirm));
        // The progress dialog closes when the download ends. Its bar must then read 100 and its
        // label 100%.
        waitUntil(() -> !main.updateDialog.isShowing());
        assertEquals(100, ((ProgressBar) main.updateDialog.findViewById(R.id.pb_update_progress)).getProgress());
        assertEquals("100%", ((TextView) main.updateDialog.findViewById(R.id.tv_update_progress_text)).getText().toString());

        // The installer intent opens the downloaded APK through a FileProvider content URI. It
        // must carry the read-URI grant, or the installer could not read the file.
        Intent install = nextStartedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.moon.moonparent.fileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // A successful optional update leaves main running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void givingUpAFailedForcedUpdateFinishesMain() {
        MainActivity main = signInAndPick(0);
        waitUntil(() -> main.versionUpdateDialog != null);
        // The seeded offer is dismissed, and showResult is called directly with both flags true.
        // The later button is then GONE, so the update offered is forced.
        main.versionUpdateDialog.dismiss();
        main.showResult(server.url() + "/parent/apk/api/download/a.apk", true, true, "1.1.0", "");
        assertEquals(View.GONE, main.versionUpdateDialog.getView(R.id.tv_app_update_later).getVisibility());
        System.setProperty("api.redirect", "http://127.0.0.1:1");
        click(main.versionUpdateDialog.getView(R.id.tv_app_update_immediately));
        waitUntil(() -> TipsDialog.getInstance().dialog != null && TipsDialog.getInstance().dialog.isShowing());
        // Cancelling the retry of a failed forced update finishes main.
        click(TipsDialog.getInstance().dialog.getView(R.id.tv_dialog_general_cancel));
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushRegisterIdsOfOppoAndVivoReachTheServer() {
        // The manufacturer is set before sign-in so that registration takes the OPPO push path.
        // The field is static, so finally restores Build.MANUFACTURER.
        FactoryUtils.manufacturer = "OPPO";
        try {
            signInAndPick(0);
            waitUntil(() -> server.registrationId(PHONE) != null);
            // The server must hold the same id that the app stored under registrationId.
            assertEquals(Hawk.get("registrationId"), server.registrationId(PHONE));

            FactoryUtils.manufacturer = "vivo";
            // initFactory runs again after the manufacturer changes, so registration is redone for
            // vivo. The id on the server then starts with the prefix checked below.
            MyApplication.getInstance().initFactory();
            waitUntil(() -> server.registrationId(PHONE).startsWith("com.moon.moonparent-"));
        } finally {
            FactoryUtils.manufacturer = Build.MANUFACTURER;
        }
    }

    @Test
    public void reconnectWithNoAdminReloadsIt() {
        MainActivity main = signInAndPick(0);
        // The admin is loaded first and then cleared, so the admin seen at the end can only come
        // from the reconnect.
        waitUntil(() -> Information.getInfo().getAdmin() != null);
        Information.getInfo().setAdmin(null);
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // The current network info is kept so the online state can be restored after the simulated
        // drop.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A disconnected WiFi broadcast followed by the original network gives an
        // offline-to-online transition. The idle between the two broadcasts lets the receiver
        // handle the offline state first.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        shadowOf(cm).setActiveNetworkInfo(online);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> Information.getInfo().getAdmin() != null);
        // The reloaded admin carries the seeded unread notice count.
        assertEquals("3", Information.getInfo().getAdmin().getUnreadNoticeCount());
    }

    @Test
    public void backOnceToastsAndTwiceWithinTwoSecondsExits() {
        MainActivity main = signInAndPick(0);
        // The same event is dispatched twice with no delay, so the second press falls inside the
        // two-second window.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        // The first press only shows the toast and keeps the activity.
        assertEquals(main.getString(R.string.all_click_again_exit), lastToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void positionExtraSelectsTheTabOnStartAndOnNewIntent() {
        DeviceListActivity list = signIn();
        RecyclerView rows = list.findViewById(R.id.rv_device_list);
        waitUntil(() -> rows.findViewHolderForAdapterPosition(0) != null);
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        // The row tap yields the intent for MainActivity. The position extra is added before the
        // activity is built so that it is read at start.
        Intent open = nextStartedIntent().putExtra(POSITION, 2);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, open).setup();
        MainActivity main = controller.get();
        assertEquals(R.id.menu_main_navigation_mine, main.bnvMainNavigationBar.getSelectedItemId());
        assertTrue(main.fragments[2].isVisible() && !main.fragments[0].isVisible());

        // newIntent delivers the extra to the running activity through onNewIntent. The selection
        // moves to Message and Mine is hidden.
        controller.newIntent(new Intent(open).putExtra(POSITION, 1));
        idle();
        assertEquals(R.id.menu_main_navigation_message, main.bnvMainNavigationBar.getSelectedItemId());
        assertTrue(main.fragments[1].isVisible() && !main.fragments[2].isVisible());

        // Recreated (a rotation): one tab shows, one of the new activity's.
        MainActivity again = controller.recreate().get();
        idle();
        int shown = 0;
        // Every fragment the manager holds is counted, not only the fragments array, so fragments
        // restored after recreation but left unhidden would make the count exceed one.
        for (androidx.fragment.app.Fragment tab : again.getSupportFragmentManager().getFragments()) {
            shown += tab.isVisible() ? 1 : 0;
        }
        assertEquals(1, shown);
        // The one visible tab must be the one that mIndex records.
        assertTrue(again.fragments[again.mIndex].isVisible());
    }
}
