/*
 * Runs PushRegistrar and FcmServerControl against a local PushServer, which setUp starts on a free
 * port and points ServerUrl at through push.server. Each test checks stored preferences, toasts,
 * log lines or the server's request count. Toasts and listener callbacks are posted to the main
 * looper, so awaitLog and toast() idle it before reading. tearDown stops the server, so every test
 * gets a fresh one with no registrations.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import pushserver.PushServer;
import tw.com.hostingservice24.app.util.ApplicationHelper;
import tw.com.hostingservice24.tcyj.MainActivity;
import tw.com.hostingservice24.tcyj.R;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private PushServer server;
    private ApplicationHelper app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and port() reads it back.
        server = new PushServer(0);
        System.setProperty("push.server", "http://127.0.0.1:" + server.port());
        app = (ApplicationHelper) RuntimeEnvironment.getApplication();
        // Gives the device a fixed ANDROID_ID, so every run sees the same value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // Runs the main looper until something is logged under tag; gives the last line.
    private static String awaitLog(String tag) throws InterruptedException {
        // Polls up to 500 times with a 20 ms sleep, about 10 s in all, idling the main looper each
        // round so posted work can run and log.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
            if (!logs.isEmpty()) {
                return logs.get(logs.size() - 1).msg;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing logged under " + tag);
    }

    /**
     * Idles first, because ToastUtil only posts the toast.
     */
    private String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void postRegistrationStoresPushIdOrGivesUpAfterFiveRequests() {
        assertTrue(PushRegistrar.postRegistration(app, "token-1", "YOUR_APP_ID"));
        assertEquals("token-1", app.getPref("push_id"));
        assertEquals(app.getString(R.string.server_registered), toast());

        // An empty token makes the server answer 400, so registration is tried again until it
        // gives up.
        assertFalse(PushRegistrar.postRegistration(app, "", "YOUR_APP_ID"));
        // One request for token-1 plus five failed tries for the empty token gives 6.
        assertEquals(6, server.requests());
        assertEquals(app.getString(R.string.server_register_error, 5), toast());
    }

    @Test
    public void startRegistersTheTokenOnce() throws Exception {
        // setup() runs onCreate, which starts registration.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("push registration succeeded", awaitLog("MainActivity"));
        AtomicReference<String> token = new AtomicReference<>();
        // The listener is posted to the main looper; toast() idles it, so token is set before
        // push_id is compared.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token::set);
        assertEquals(app.getString(R.string.server_registered), toast());
        assertEquals(token.get(), app.getPref("push_id"));

        // A second activity must log a second result without sending another request, because
        // push_id is already stored.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, ShadowLog.getLogsForTag("MainActivity").size());
        assertEquals(1, server.requests());
    }

    @Test
    public void startReportsAFailedRegistration() throws Exception {
        // With the server stopped, the registration request cannot connect and the failure
        // callback must fire.
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("push registration failed", awaitLog("MainActivity"));
    }

    @Test
    public void updateDeviceRetriesAnUnknownPushId() throws Exception {
        PushRegistrar.postRegistration(app, "token-1", "YOUR_APP_ID");
        PushRegistrar.updateDevice(app, "token-1", "YOUR_APP_ID", "A123");
        assertEquals("200", awaitLog("Get Response - update"));
        PushRegistrar.updateDevice(app, "unknown", "YOUR_APP_ID", "A123");
        assertEquals("404", awaitLog("Get Response - update"));
        // 1 registration plus 1 accepted update plus 5 tries for the unknown push id (each
        // answered 404) gives 7.
        assertEquals(7, server.requests());
    }

    @Test
    public void verifyRegistrationChecksTheStoredIds() throws Exception {
        PushRegistrar.postRegistration(app, "token-1", "YOUR_APP_ID");
        // With no national_id stored yet, verification is expected to log under log_tag without
        // sending a request, so the count stays at 1.
        FcmServerControl.verifyRegistration(app);
        awaitLog("log_tag");
        assertEquals(1, server.requests());

        PushRegistrar.updateDevice(app, "token-1", "YOUR_APP_ID", "A123");
        app.setPref("national_id", "A123");
        // The server now holds national_id A123 for token-1, so its check_id answer reports
        // success.
        FcmServerControl.verifyRegistration(app);
        assertTrue(awaitLog("Get Response - FCMServerControl").contains("\"state\":\"success\""));
    }
}
