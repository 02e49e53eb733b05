package com.fennovel.hddparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.backend.BackendServer;
import com.fennovel.hddparent.pages.device.DeviceListActivity;
import com.fennovel.hddparent.pages.main.MainActivity;
import com.fennovel.hddparent.pages.start.login.LoginActivity;
import com.fennovel.hddparent.tools.observer.change.SwitchDevice;
import com.orhanobut.hawk.Hawk;

import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: starts the backend stand-in for each test and points the app at it
 * (the "api.redirect" setting), starts activities the app asks for, and waits for results that
 * arrive from the network on the main looper.
 */
public abstract class AppTestSupport {
    /** Seeded account with five devices; its first device is FIRST_IMEI. */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";
    public static final String FIRST_IMEI = "860000000000001";

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Drops what activities of earlier tests left: timers (Home's polling), device-switch observers.
        Schedulers.shutdown();
        Schedulers.start();
        SwitchDevice.instance = null;
        server = BackendServer.start();
        System.setProperty("api.redirect", server.url());
    }

    @After
    public void stopBackend() {
        System.clearProperty("api.redirect");
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            idle();
            sleep(10);
        }
        idle();
    }

    /** Runs what is queued on the main looper now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app started, or null. */
    public static Intent nextStartedIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the app asked for next, which must be of the given class. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launchNext(Class<T> expected) {
        Intent intent = nextStartedIntent();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Types into the field and taps the view with the given id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Launches the app as its launcher does, agrees to the privacy terms and signs in. */
    public DeviceListActivity signIn() {
        return signIn(PHONE, PASSWORD);
    }

    public DeviceListActivity signIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_general_confirm));
        type(login, R.id.edt_login_phone, phone);
        type(login, R.id.edt_login_password, password);
        click(login.findViewById(R.id.btn_login));
        waitUntil(() -> Hawk.get("token") != null);
        return launchNext(DeviceListActivity.class);
    }

    /** Signs in, waits for the device list and picks the device at the given row. */
    public MainActivity signInAndPick(int row) {
        DeviceListActivity list = signIn();
        RecyclerView rows = list.findViewById(R.id.rv_device_list);
        waitUntil(() -> rows.getAdapter().getItemCount() > row);
        click(row(rows, row));
        return launchNext(MainActivity.class);
    }

    /** The row at that position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the Home grid entry with that name and starts the screen it asks for. */
    public static <T extends Activity> T openFromHome(MainActivity main, int name, Class<T> screen) {
        RecyclerView menu = main.fragments[0].getView().findViewById(R.id.menu_rv);
        waitUntil(() -> menu.getAdapter().getItemCount() > 0);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder row = menu.findViewHolderForAdapterPosition(i);
            if (row != null && texts(row.itemView).contains(main.getString(name))) {
                click(row.itemView);
                return launchNext(screen);
            }
        }
        throw new AssertionError("no Home entry " + main.getString(name));
    }

    /** The last toast's text, or null. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text shown under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.add(text.getText().toString());
            } else if (text.getHint() != null) {
                out.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
