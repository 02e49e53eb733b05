/*
 * Starts LoginActivity under Robolectric and checks the Hawk keys and the static
 * MyApplication.isInit that consent and sign-in leave behind. Tests that go through consent reset
 * isInit first because it is static. The first test then reuses its own stored session: a new
 * LoginActivity finishes at once and routes to the device list, or to MainActivity once an imei is
 * stored.
 */
package com.fennovel.hddparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.hddparent.pages.device.DeviceListActivity;
import com.fennovel.hddparent.pages.main.MainActivity;
import com.fennovel.hddparent.pages.start.login.LoginActivity;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sign-in from the launcher: the consent step, the form and its refusals, and a stored session.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestSupport {

    @Test
    public void consentAndSignInReachTheDeviceListAndAStoredSessionSkipsTheForm() {
        MyApplication.isInit = false;
        DeviceListActivity list = signIn();
        assertTrue(Hawk.get("isAgree", false));
        assertTrue(MyApplication.isInit);
        assertEquals(PHONE, Hawk.get("phone"));
        assertEquals("u1001", Hawk.get("userId"));
        assertNotNull(Hawk.get("refreshToken"));
        RecyclerView rows = list.findViewById(R.id.rv_device_list);
        // The device list fills asynchronously, so its count is polled until all five rows are
        // there.
        waitUntil(() -> rows.getAdapter().getItemCount() == 5);

        // With a session stored, a fresh login screen finishes at once and opens the device list,
        // because no device is picked yet.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        launchNext(DeviceListActivity.class);
        // With an imei stored, the same launch goes to MainActivity instead.
        Hawk.put("imei", FIRST_IMEI);
        Robolectric.buildActivity(LoginActivity.class).setup();
        launchNext(MainActivity.class);
    }

    @Test
    public void decliningConsentEndsTheApp() {
        MyApplication.isInit = false;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Cancelling on the consent dialog finishes login. Consent is not stored and the app stays
        // uninitialized.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_general_cancel));
        assertTrue(login.isFinishing());
        assertFalse(Hawk.contains("isAgree"));
        assertFalse(MyApplication.isInit);
    }

    @Test
    public void formRefusesAnEmptyFieldAndShowsTheServersRefusal() {
        // Consent is stored in advance, so no consent dialog covers the form.
        Hawk.put("isAgree", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.login_phone_empty), lastToast());
        type(login, R.id.edt_login_phone, PHONE);
        // Waiting the minimum interval keeps NonFastClickListener from dropping this click as too
        // soon after the last.
        sleep(NonFastClickListener.MIN_CLICK_INTERVAL);
        click(login.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.login_password_empty), lastToast());

        type(login, R.id.edt_login_password, "654321");
        sleep(NonFastClickListener.MIN_CLICK_INTERVAL);
        click(login.findViewById(R.id.btn_login));
        // The wrong password returns the server's refusal as a toast. No token is stored, login
        // stays open and nothing is started.
        waitUntil(() -> "账号或密码错误".equals(lastToast()));
        assertNull(Hawk.get("token"));
        assertFalse(login.isFinishing());
        assertNull(nextStartedIntent());
    }
}
