/*
 * Robolectric tests of the Unity wrapper driving the sign-in client. Each test runs against a
 * fresh host activity registered as UnityPlayer.currentActivity. System.out is captured so the
 * UnitySendMessage lines it prints can be checked. The login helper plays both sides: it starts
 * the wrapper activity the call launches and answers its agent request with a chosen result. That
 * lets the success, failure, cancel and logout paths run without a real agent. Other tests cover
 * the notice popup and the web view fallback for custom tabs.
 */
package com.aldenex.sdk.unitywrapper;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.aldenex.sdk.unitywrapper.activity.UniversalSdkWrapperActivity;
import com.unity3d.player.UnityPlayer;
import io.github.caldeza.R;
import io.github.caldeza.api.UniversalApiClient;
import io.github.caldeza.ui.BannerDialog;
import io.github.caldeza.ui.CustomWebViewActivity;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import me.relex.circleindicator.CircleIndicator3;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UniversalSdkWrapperTest {
    /**
     * Collects everything printed during a test; the assertions search it for the UnitySendMessage
     * lines.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = host;
        // Autoflush writes each println into out at once.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void tearDown() {
        // Restores the real stream so later tests and the runner print normally.
        System.setOut(stdout);
    }

    @Test
    public void setupShowsNoticePopup() throws Exception {
        new UniversalSdkWrapper().setupSDK();
        BannerDialog dialog = (BannerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewPager2 pager = dialog.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getItemCount());
        // The indicator has as many children as the pager has pages.
        assertEquals(2, ((CircleIndicator3) dialog.findViewById(R.id.circleIndicator)).getChildCount());
        dialog.findViewById(R.id.cbNoShow).performClick();
        assertTrue(dialog.getMNoShowIsChecked());

        // the banner addresses do not resolve: Glide shows the warning image
        shadowOf(Looper.getMainLooper()).idle();
        ImageView banner = (ImageView) ((RecyclerView) pager.getChildAt(0)).getChildAt(0);
        // Glide loads off the main thread, so this polls up to 300 times at 100 ms intervals, 30
        // seconds in all. Each round idles the main looper so the load result is applied.
        for (int i = 0; i < 300 && banner.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(R.drawable.warning, shadowOf(banner.getDrawable()).getCreatedFromResId());

        // A banner tap opens its click link in CustomWebViewActivity, the fallback used when no
        // Custom Tabs browser is found.
        banner.performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(CustomWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.google.com", web.getStringExtra(CustomWebViewActivity.EXTRA_URL));

        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loginSuccessSendsProfile() {
        Activity wrapper = login(RESULT_OK, profile());
        // The JSON sent to Unity renames displayName to name and photoURL to imageURL, and the
        // absent photo comes out as an empty string.
        assertTrue(out.toString().contains("UnitySendMessage Receiver.OnLoginSuccess {\"userID\":\"u1\","
                + "\"idToken\":\"t1\",\"name\":\"Ann\",\"imageURL\":\"\",\"email\":\"a@b.c\",\"authCode\":\"c1\"}\n"));
        // The wrapper activity finishes once it has passed the result on.
        assertTrue(wrapper.isFinishing());
    }

    @Test
    public void loginFailureAndCancelSendError() {
        // Response code 5001 takes the failure branch and carries the agent's error code and
        // message through unchanged.
        login(RESULT_OK, new Intent().putExtra("responseCode", 5001)
                .putExtra("errorCode", 7002).putExtra("errorMessage", "agent failed"));
        assertTrue(out.toString().contains(
                "UnitySendMessage Receiver.OnLoginFailure {\"code\":7002,\"message\":\"agent failed\"}\n"));
        // A cancel with no data also reaches Unity as OnLoginFailure, with its own error code.
        login(RESULT_CANCELED, null);
        assertTrue(out.toString().contains("UnitySendMessage Receiver.OnLoginFailure {\"code\":7001,"));
    }

    @Test
    public void logoutClearsKeptLogin() {
        login(RESULT_OK, profile());
        // Mode 0 is MODE_PRIVATE, the same file the client writes.
        SharedPreferences prefs = host.getSharedPreferences(UniversalApiClient.PREFS_NAME, 0);
        assertEquals("u1", prefs.getString("userID", null));
        UniversalSdkWrapper wrapper = new UniversalSdkWrapper();
        wrapper.setupSDK();
        wrapper.logout();
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void openCustomTabViewFallsBackToWebView() {
        UniversalSdkWrapper wrapper = new UniversalSdkWrapper();
        wrapper.setupSDK();
        wrapper.openCustomTabView("https://example.com/page");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CustomWebViewActivity.class.getName(), intent.getComponent().getClassName());
        CustomWebViewActivity web = Robolectric.buildActivity(CustomWebViewActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.webview);
        assertEquals("https://example.com/page", shadowOf(view).getLastLoadedUrl());
        // The up button finishes the web view activity.
        assertTrue(web.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(web.isFinishing());
    }

    /**
     * There is no photoURL extra, so the profile's photo is null.
     */
    private static Intent profile() {
        return new Intent().putExtra("responseCode", 5000).putExtra("userID", "u1").putExtra("idToken", "t1")
                .putExtra("displayName", "Ann").putExtra("email", "a@b.c").putExtra("authCode", "c1");
    }

    /** Logs in through the wrapper as Unity does and answers as the sign-in agent. */
    private Activity login(int resultCode, Intent answer) {
        // Login type 0 arrives at the agent as "GOOGLE", as checked below.
        new UniversalSdkWrapper().login("Receiver", 0);
        Intent start = shadowOf(host).getNextStartedActivity();
        assertEquals(UniversalSdkWrapperActivity.class.getName(), start.getComponent().getClassName());
        // Robolectric only records started activities, so the wrapper activity is built from the
        // recorded intent to run its part.
        Activity wrapper = Robolectric.buildActivity(UniversalSdkWrapperActivity.class, start).setup().get();
        Intent ask = shadowOf(wrapper).getNextStartedActivityForResult().intent;
        assertEquals("io.github.caldeza.action.LOGIN", ask.getAction());
        assertEquals("GOOGLE", ask.getStringExtra("loginType"));
        // Delivers the chosen answer to the wrapper as the agent's activity result.
        shadowOf(wrapper).receiveResult(ask, resultCode, answer);
        return wrapper;
    }
}
