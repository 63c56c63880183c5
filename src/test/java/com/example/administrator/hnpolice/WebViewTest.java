/*
 * Robolectric tests of WebViewActivity as a caller opens it through its Builder. The open helper
 * gives each test a WebViewActivity built from the intent that the Builder started. The tests
 * check the loaded URL and the two title modes. They check that back goes through the page's
 * history before it closes the activity. They also check the JavaScript bridge named "android",
 * which starts CheckActivity with the decrypted ID number and ends the page with RESULT_OK.
 */
package com.example.administrator.hnpolice;

import static com.example.administrator.hnpolice.TestUtil.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.hnpolice.ui.main.MainActivity;
import com.example.administrator.hnpolice.ui.person.ui.CheckActivity;
import com.example.administrator.hnpolice.ui.webview.WebViewActivity;
import com.example.administrator.hnpolice.util.DesUtil;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** Portal pages in WebViewActivity and their bridge to the app. */
@RunWith(AppTestRunner.class)
public class WebViewTest {

    /**
     * Starting from a set-up MainActivity, openForResult is asked for request code 7, so the
     * activity under test gets the extras the Builder put into its intent; only autoTitle varies
     * between tests.
     */
    private WebViewActivity open(boolean autoTitle) {
        MainActivity opener = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebViewActivity.openForResult(new WebViewActivity.Builder()
                .setContext(opener)
                .setAutoTitle(autoTitle)
                .setTitle("账号申诉")
                .setUrl("https://service.example/weixin/#/member-appeals"), 7);
        // Robolectric only records a started activity, so the activity is created here from that
        // recorded intent.
        return Robolectric.buildActivity(WebViewActivity.class, nextStarted()).setup().get();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Calls the page bridge as the page's JavaScript would. */
    private static void callBridge(WebView webView, String name, Object... args) throws Exception {
        // This is the object the activity registered with addJavascriptInterface under "android",
        // which ShadowWebView keeps.
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        // Each declared method with that name gets the same arguments; invoke throws
        // IllegalArgumentException for one whose parameters don't match them.
        for (Method method : bridge.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(bridge, args);
            }
        }
        // Runs the work the bridge posted to the main looper, so the caller's assertions see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageLoadsWithItsTitleAndGoesBackFirst() {
        WebViewActivity activity = open(false);
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://service.example/weixin/#/member-appeals", shadow.getLastLoadedUrl());
        assertEquals("账号申诉", title(activity));
        // With autoTitle false, a title sent by the page leaves the Builder's title in place.
        shadow.getWebChromeClient().onReceivedTitle(webView, "页面标题");
        assertEquals("账号申诉", title(activity));
        // While the page has history, back goes back once in the WebView and keeps the activity;
        // with none, the activity finishes.
        shadow.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadow.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void autoTitleTakesThePagesTitle() {
        WebViewActivity activity = open(true);
        WebView webView = activity.findViewById(R.id.webView);
        // With autoTitle true, the page's title replaces the Builder's.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "页面标题");
        assertEquals("页面标题", title(activity));
    }

    @Test
    public void bridgeStartsTheCheckAndEndsThePage() throws Exception {
        WebViewActivity activity = open(false);
        WebView webView = activity.findViewById(R.id.webView);
        // The ID number goes in DES-encrypted, and the check screen must show it in plain form, so
        // the bridge decrypts it before starting CheckActivity.
        callBridge(webView, "check", "page", "郑十", DesUtil.encrypt("430102199001010022"), "guid-1");
        Intent check = nextStarted();
        assertEquals(CheckActivity.class.getName(), check.getComponent().getClassName());
        CheckActivity checkActivity = Robolectric.buildActivity(CheckActivity.class, check).setup().get();
        assertEquals("郑十", ((EditText) checkActivity.findViewById(R.id.et_name)).getText().toString());
        assertEquals("430102199001010022", ((EditText) checkActivity.findViewById(R.id.et_idnum)).getText().toString());
        // The page ends with RESULT_OK, the result the opener gets for request code 7.
        callBridge(webView, "finishWithResult");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
