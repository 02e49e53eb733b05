package com.fennovel.hddparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.backend.BackendServer;
import com.fennovel.common.utils.Utils;
import com.fennovel.hddparent.pages.device.DeviceListActivity;
import com.fennovel.hddparent.pages.main.MainActivity;
import com.fennovel.hddparent.pages.start.login.LoginActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-out paths: logout from the mine tab keeps the chosen device; a 405 on a later call drops
 * the whole session and leaves the login screen alone.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest extends AppTestSupport {

    @Test
    public void logoutKeepsTheDeviceAndAn405DropsTheSession() throws Exception {
        MainActivity main = signInAndPick(0);
        main.bnvMainNavigationBar.setSelectedItemId(R.id.menu_main_navigation_mine);
        idle();
        click(main.findViewById(R.id.tv_mine_logout));
        assertNull(Hawk.get("token"));
        assertEquals(FIRST_IMEI, Hawk.get("imei"));
        assertNotNull(Hawk.get("imei_userinfo"));
        assertTrue(main.isFinishing());

        // Signs in again from the login screen logout opened.
        LoginActivity login = launchNext(LoginActivity.class);
        type(login, R.id.edt_login_phone, PHONE);
        type(login, R.id.edt_login_password, PASSWORD);
        click(login.findViewById(R.id.btn_login));
        waitUntil(() -> Hawk.get("token") != null);
        DeviceListActivity list = launchNext(DeviceListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_device_list);
        waitUntil(() -> rows.getAdapter().getItemCount() == 5);

        // The server restarts and forgets the session: the next call answers 405.
        server.stop();
        server = BackendServer.start();
        System.setProperty("api.redirect", server.url());
        list.srlDeviceListLoad.autoRefresh();
        // Both lists answer 405; the device list's answer is the one that shows the message.
        waitUntil(() -> Hawk.get("token") == null && lastToast() != null);
        assertNull(Hawk.get("imei"));
        assertNull(Hawk.get("imei_userinfo"));
        assertEquals(list.getString(R.string.net_error_token_invalid), lastToast());
        LoginActivity alone = launchNext(LoginActivity.class);
        List<Activity> live = new ArrayList<>();
        for (Activity a : Utils.getActivities()) {
            if (!a.isFinishing()) live.add(a);
        }
        assertEquals(1, live.size());
        assertTrue(live.get(0) == alone);
    }
}
