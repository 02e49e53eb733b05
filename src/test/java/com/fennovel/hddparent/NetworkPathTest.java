/*
 * Checks how answers travel from HTTP through Api and ApiManager to the AppRemoteSubscriber
 * callbacks, subscribing on the main thread and reducing each result to a single string. The first
 * test uses the shared server and then removes the active network. The second starts a local
 * HttpServer and points api.redirect at it, and the method query value of each request chooses the
 * body, status or delay. For the read timeout, Api's private OkHttpClient is swapped by reflection
 * and ApiManager._instance is cleared. finally puts the original client back, clears the manager
 * again and stops the server.
 */
package com.fennovel.hddparent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.net.AppReq;
import com.fennovel.network.Api;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.OkHttpClient;

/**
 * The app's network path (Api, its redirect, the envelope converter, ExceptionEngine) carries each
 * kind of answer to AppRemoteSubscriber's branches.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkPathTest extends AppTestSupport {

    /** Subscribes as the presenters do; the outcome is "next:VALUE" or "CODE:MESSAGE". */
    private static String outcome(Flowable<?> call) {
        // Holds whichever callback fired first to set it. outcome polls it until it is non-null.
        AtomicReference<String> out = new AtomicReference<>();
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(new AppRemoteSubscriber<Object>() {
            @Override
            public void onNext(Object value) {
                // The value is appended as is, so a null payload reads next:null.
                out.set("next:" + value);
            }

            @Override
            public void onApiError(int code, String message) {
                // An error is reduced to code and message, for example 502 followed by the
                // maintenance text.
                out.set(code + ":" + message);
            }
        });
        waitUntil(() -> out.get() != null);
        return out.get();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void standInRefusesAWrongSignAndOfflineComesFirst() {
        AppReq req = ApiManager.getInstance().getAppReq();
        // With this sign value the server refuses the login, and the subscriber gets code 403 with
        // the server's message.
        assertEquals("403:签名错误", outcome(req.login("1", "login", "0123456789abcdef", PHONE, PASSWORD)));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network turns the same call into code 1002 with the local
        // connect-exception text instead of the server's 403.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("1002:" + text(R.string.net_error_network_connect_exception),
                outcome(req.login("1", "login", "0123456789abcdef", PHONE, PASSWORD)));
    }

    @Test
    public void envelopeAndHttpBranchesReachTheSubscriber() throws Exception {
        // A server whose answer is chosen by the request's "method" value.
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fake.createContext("/", ex -> {
            // The regex keeps only the method value. For example, a=1&method=plain&b=2 gives
            // plain.
            String method = ex.getRequestURI().getQuery().replaceAll(".*method=([^&]*).*", "$1");
            String body = "{\"code\":0,\"msg\":\"已发送\"}";
            int status = 200;
            if (method.equals("nullData")) body = "{\"code\":0,\"msg\":\"无\",\"data\":null}";
            if (method.equals("code200")) body = "{\"code\":200,\"msg\":\"ok\",\"data\":3}";
            if (method.equals("plain")) body = "received";
            if (method.equals("down")) status = 502;
            // The one-second delay is longer than the 200 ms read timeout set later in the test.
            if (method.equals("slow")) sleep(1000);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, because some bodies
            // contain multi-byte text.
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        fake.start();
        // The server was bound to port 0 so the system picks a free port. The real port is read
        // back for the redirect.
        System.setProperty("api.redirect", "http://127.0.0.1:" + fake.getAddress().getPort());
        // The private field is opened here so the client can be replaced later and restored in
        // finally.
        Field client = Api.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        OkHttpClient normal = Api.getInstance().getOkHttpClient();
        try {
            AppReq req = ApiManager.getInstance().getAppReq();
            // A code-0 envelope with no data field passes its msg on as the value.
            assertEquals("next:已发送", outcome(req.checkPhoneBound("1", "noData", null, null, null)));
            // An explicit null data field is passed on as null.
            assertEquals("next:null", outcome(req.checkPhoneBound("1", "nullData", null, null, null)));
            // Code 200 also counts as success, and its data of 3 is delivered.
            assertEquals("next:3", outcome(req.getUntreatedAbnormalAlarm("1", "code200", null, null, null)));
            // A plain string body is handed on as it is.
            assertEquals("next:received", outcome(req.checkPhoneBound("1", "plain", null, null, null)));
            // HTTP 502 reaches onApiError with the status as code and the server-maintenance text.
            assertEquals("502:" + text(R.string.net_error_server_maintenance),
                    outcome(req.checkPhoneBound("1", "down", null, null, null)));

            // The same client with a short read timeout.
            client.set(Api.getInstance(), normal.newBuilder().readTimeout(200, TimeUnit.MILLISECONDS).build());
            // The cached manager is dropped so that the next getInstance does not reuse one built
            // over the old client.
            ApiManager._instance = null;
            // A read timeout arrives as code 1000 with the timeout text.
            assertEquals("1000:" + text(R.string.net_error_network_connect_timeout),
                    outcome(ApiManager.getInstance().getAppReq().checkPhoneBound("1", "slow", null, null, null)));
        } finally {
            client.set(Api.getInstance(), normal);
            ApiManager._instance = null;
            fake.stop(0);
        }
    }
}
