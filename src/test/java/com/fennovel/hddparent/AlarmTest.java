/*
 * Drives the alarm screens through a signed-in session against the backend the base class starts
 * for each test. openAlarms signs in, picks a device row, taps the alarm entry on Home and waits
 * for the first answer; tests then read the list through rows, the covering load page through
 * shownPage, and started screens through started. started drains the queue of started intents, so
 * each call counts only what began since the previous drain. The backend's data and the map's
 * overlays are reached by reflection, and "api.redirect" is switched to a closed port to force
 * network failures, then restored.
 */
package com.fennovel.hddparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.fennovel.backend.BackendServer;
import com.fennovel.hddparent.pages.adapter.baojing.BJAdapter;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.main.mine.baojing.BaoJingActivity;
import com.fennovel.hddparent.pages.main.mine.baojing.detail.BJDetailActivity;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kingja.loadsir.core.LoadService;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Alarms, from Home's grid: the list with paging, refresh, empty and error pages; delete; the
 * detail with its map, dealing and calling the teacher.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest extends AppTestSupport {

    /** The rows' texts, one line per row. */
    static String rows(RecyclerView list) {
        // Each adapter position becomes one line: row scrolls it into view and waits for its view
        // holder, so rows off screen are read too. Lines take the list form of texts, e.g. "[name,
        // status, ..., address, delete]", which the startsWith check in the first test depends on.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.append(texts(row(list, i))).append('\n');
        }
        return out.toString();
    }

    /** How many of the activities started since the last look are that class or action. */
    static int started(String classOrAction) {
        int n = 0;
        // The loop reads until nextStartedIntent gives null, emptying the queue; an intent counts
        // when its action or its component's class name equals the argument.
        for (Intent i = nextStartedIntent(); i != null; i = nextStartedIntent()) {
            if (classOrAction.equals(i.getAction())
                    || (i.getComponent() != null && classOrAction.equals(i.getComponent().getClassName()))) {
                n++;
            }
        }
        return n;
    }

    /** The load page shown over the content (error, empty...), or null when the content shows. */
    static View shownPage(LoadService load) {
        ViewGroup layout = load.getLoadLayout();
        // Child 0 is skipped as the content; the first later child that is visible is returned as
        // the page covering it.
        for (int i = 1; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                return layout.getChildAt(i);
            }
        }
        return null;
    }

    BaoJingActivity openAlarms(int device) {
        BaoJingActivity list = openFromHome(signInAndPick(device), R.string.bao_jing, BaoJingActivity.class);
        // Both conditions are needed: beanList alone could be set while a load or error page still
        // covers the list.
        waitUntil(() -> list.beanList != null && shownPage(list.loadService) == null);
        return list;
    }

    @Test
    public void listShowsRowsPagesAndRefreshes() {
        BaoJingActivity list = openAlarms(0);
        String rows = rows(list.rvJlList);
        assertTrue(rows, rows.startsWith("[王小明, 未处理, ") && rows.contains("北京市海淀区中关村大街27号, 删除]"));
        assertEquals(3, list.adapter.getData().size());
        // The first 已处理 comes after the last 未处理, so every 未处理 row is listed before any 已处理 one.
        assertTrue(rows.indexOf("已处理") > rows.lastIndexOf("未处理"));
        // Reaching the end asks for page 2, which is empty: the page steps back, rows stay.
        row(list.rvJlList, 0);
        list.rvJlList.scrollBy(0, 10_000);
        assertEquals(RefreshState.Loading, list.srfJlRefresh.getState());
        waitUntil(() -> list.srfJlRefresh.getState() == RefreshState.None);
        assertEquals(1, list.page);
        assertEquals(3, list.adapter.getData().size());
        // Still 3 rows after refreshing page 1, not 6: the refresh replaces the data rather than
        // adding to it.
        list.srfJlRefresh.autoRefresh();
        waitUntil(() -> list.srfJlRefresh.getState() == RefreshState.None);
        assertEquals(3, list.adapter.getData().size());
    }

    @Test
    public void backFromDetailAfterTheSecondPageShowsEachRowOnce() throws Exception {
        // 15 more alarms on the first device: two pages.
        Field db = BackendServer.class.getDeclaredField("db");
        // db is private, so it is read by reflection after setAccessible. Each copy is a deep copy
        // so giving it a new id (P0 to P14) leaves the first alarm untouched; 3 seeded plus 15
        // makes 18 rows.
        db.setAccessible(true);
        JsonArray alarms = ((JsonObject) db.get(server)).getAsJsonArray("alarms");
        for (int i = 0; i < 15; i++) {
            JsonObject alarm = alarms.get(0).getAsJsonObject().deepCopy();
            alarm.addProperty("id", "P" + i);
            alarms.add(alarm);
        }
        BaoJingActivity list = openAlarms(0);
        row(list.rvJlList, 0);
        // 100,000 px reaches the end and loads page 2; the wait needs 18 rows and the refresh
        // state back to None.
        list.rvJlList.scrollBy(0, 100_000);
        waitUntil(() -> list.adapter.getData().size() == 18 && list.srfJlRefresh.getState() == RefreshState.None);
        // With location granted the row opens the detail at once instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(row(list.rvJlList, 17));
        assertEquals(1, started(BJDetailActivity.class.getName()));

        // Pausing and resuming stands for coming back from the detail; the list reloads from page
        // 1 and must hold 15 rows, the first page alone, not 18 or a total that repeats rows.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        waitUntil(() -> shownPage(list.loadService) == null);
        assertEquals(1, list.page);
        assertEquals(15, list.adapter.getData().size());
    }

    @Test
    public void emptyListAndErrorPageWithRetry() throws Exception {
        // Device row 2 has no alarms: the adapter is empty and shows its empty view rather than a
        // load page.
        BaoJingActivity list = openAlarms(2);
        assertEquals(0, list.adapter.getData().size());
        assertTrue(list.adapter.hasEmptyView());

        // The backend can't be reached: the error page; once it can, a tap on that page reloads.
        System.setProperty("api.redirect", "http://127.0.0.1:1");
        list.srfJlRefresh.autoRefresh();
        waitUntil(() -> shownPage(list.loadService) != null && list.srfJlRefresh.getState() == RefreshState.None);
        assertTrue(texts(shownPage(list.loadService)).contains(list.getString(R.string.core_callback_error)));
        // The redirect is restored before the tap, so the reload the error page starts reaches the
        // backend.
        System.setProperty("api.redirect", server.url());
        click(shownPage(list.loadService));
        waitUntil(() -> shownPage(list.loadService) == null);
    }

    @Test
    public void deleteRefusedForUndealtAlarmAndDoneForDealtOne() {
        BaoJingActivity list = openAlarms(0);
        BJAdapter adapter = list.adapter;
        // Row 0 is undealt: deleting it gives the refusal toast and no waiting dialog is created.
        click(row(list.rvJlList, 0).findViewById(R.id.tv_bj_item_delete));
        assertEquals(list.getString(R.string.no_deal_tip), lastToast());
        assertNull(WaitingDialog.getInstance().dialog);

        // Row 2 is the dealt alarm, per the ordering checked in the first test; deleting it leaves
        // two rows.
        click(row(list.rvJlList, 2).findViewById(R.id.tv_bj_item_delete));
        waitUntil(() -> list.getString(R.string.activity_security_deleted_success).equals(lastToast())
                && adapter.getData().size() == 2);
        // No dealt row remains and B1 is still first, so the undealt rows kept their order.
        assertTrue(!rows(list.rvJlList).contains("已处理") && "B1".equals(adapter.getData().get(0).getId()));
    }

    @Test
    public void rowOpensDetailOnceOrWarnsWhenRefused() throws Exception {
        BaoJingActivity list = openAlarms(0);
        // Location is not granted here, so the tap asks for it; the answer is given directly as
        // denied for both permissions, and idle runs what that posts.
        click(row(list.rvJlList, 0));
        // Refused for good: the warning dialog, and no detail screen.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
        list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(list.getString(R.string.dialog_permission_warning_location)));
        assertEquals(0, started(BJDetailActivity.class.getName()));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Waiting out the click interval keeps the second tap on the row from falling within it
        // after the first one.
        sleep(NonFastClickListener.MIN_CLICK_INTERVAL);
        click(row(list.rvJlList, 0));
        BJDetailActivity detail = launchNext(BJDetailActivity.class);
        // launchNext already took the one detail intent, so 0 here means the tap started the
        // detail only once.
        assertEquals(0, started(BJDetailActivity.class.getName()));
        assertEquals("B1", detail.id);
    }

    @Test
    public void detailShowsMapDealsAndCalls() throws Exception {
        BaoJingActivity list = openAlarms(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(row(list.rvJlList, 0));
        BJDetailActivity detail = launchNext(BJDetailActivity.class);
        waitUntil(() -> detail.bean != null);
        assertEquals("王小明", detail.tvStudentName.getText().toString());
        assertEquals("北京市海淀区中关村大街27号", detail.tvAddress.getText().toString());
        assertEquals(View.VISIBLE, detail.llNoDeal.getVisibility());
        assertEquals(View.GONE, detail.llHadDeal.getVisibility());
        assertOnMap(detail, 39.991679, 116.329713);

        // The confirm in the dialog sends the dealing; status leaving 0 marks the answer, after
        // which the dealt layout, dealer and a time of the form yyyy-MM-dd HH:mm:ss show, and the
        // map still holds both overlays.
        click(detail.tvRemoveJb);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_general_confirm));
        waitUntil(() -> detail.bean.getStatus() != 0);
        assertEquals(View.VISIBLE, detail.llHadDeal.getVisibility());
        assertEquals(View.GONE, detail.llNoDeal.getVisibility());
        assertEquals("处理人：王丽", detail.tvDeal.getText().toString());
        assertTrue(detail.tvDealTime.getText().toString().matches("处理时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertOnMap(detail, 39.991679, 116.329713);

        click(detail.tvCall);
        // The dial intent is only read from the queue, not launched.
        Intent dial = nextStartedIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13600000008", dial.getDataString());

        // A detail that failed to load: the toast, and call does nothing.
        BJDetailActivity missing = Robolectric.buildActivity(BJDetailActivity.class,
                new Intent().putExtra("id", "B404")).setup().get();
        waitUntil(() -> WaitingDialog.getInstance().dialog == null);
        assertEquals("报警记录不存在", lastToast());
        click(missing.tvCall);
        assertEquals(0, started(Intent.ACTION_DIAL));
    }

    /** The circle and the marker are both on the map, at that point. */
    static void assertOnMap(BJDetailActivity detail, double lat, double lng) throws Exception {
        // overlays is private in BaiduMap and read by reflection. Both the circle and the marker
        // must be on the map; latitude is checked on the marker and longitude on the circle's
        // center, each within 1e-9.
        Field field = BaiduMap.class.getDeclaredField("overlays");
        field.setAccessible(true);
        List<?> overlays = (List<?>) field.get(detail.baiduMap);
        assertTrue(overlays.contains(detail.overlay) && overlays.contains(detail.point));
        assertEquals(lat, detail.point.getPosition().latitude, 1e-9);
        assertEquals(lng, detail.overlay.getCenter().longitude, 1e-9);
    }
}
