package com.example.administrator.hnpolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;

import com.example.administrator.hnpolice.api.ApiManage;
import com.example.administrator.hnpolice.base.BaseActivity;
import com.example.administrator.hnpolice.prefs.SharePrefManager;
import com.example.administrator.hnpolice.ui.webview.WebViewActivity;
import com.example.administrator.hnpolice.util.HeaderUtil;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.server.StandInServer;

/** Waits for the app's network answers, and makes accounts on the stand-in server. */
public class TestUtil {
    private static int nextPhone = (int) (System.nanoTime() % 90000000);

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Asserts that the next started screen is WebViewActivity with this url and title. */
    public static void assertPage(String url, String title) {
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals(title, intent.getStringExtra("title"));
    }

    /** The shown fragment of this class in the activity, as the app added it. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** BaseActivity.checkDoubleClick keeps its last time across tests: let the next click through. */
    public static void allowClick() throws Exception {
        Field last = BaseActivity.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    /** Logs an account in on the device as LoginActivity stores it. */
    public static void login(String phone, String realName, String idNum, int identityStatus) {
        StandInServer.User user = StandInServer.get().user(phone);
        SharePrefManager.setLoginInfo(phone, user.password, user.guid, 0, realName, idNum, identityStatus);
    }

    /** Whether the drawer is open once its slide has run (it moves on draw, which nothing calls here). */
    public static boolean drawerOpen(Activity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String newPhone() {
        return "139" + String.format("%08d", nextPhone++ % 100000000);
    }

    /** An 18-character ID number not used before. */
    public static String newIdNum() {
        return "43010219900101" + String.format("%04d", nextPhone++ % 10000);
    }

    /** Registers an account through the server's own register steps. */
    public static void register(String phone, String password, String realName, String idNum) {
        StandInServer server = StandInServer.get();
        String key = "t" + phone;
        ApiManage.getInstance().getMainApi().getImgCode(HeaderUtil.getMap(), key).blockingFirst();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("verCodeKey", key);
        map.put("verCode", server.captcha(key));
        assertTrue(ApiManage.getInstance().getMainApi().getSms(HeaderUtil.getMap(), json(map)).blockingFirst().isSucc());
        map.clear();
        map.put("acountId", phone);
        map.put("password", password);
        map.put("smscode", server.sms(phone));
        map.put("realName", realName);
        map.put("idNum", idNum);
        assertTrue(ApiManage.getInstance().getMainApi().register(HeaderUtil.getMap(), json(map)).blockingFirst().isSucc());
    }

    public static RequestBody json(Object body) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body));
    }
}
