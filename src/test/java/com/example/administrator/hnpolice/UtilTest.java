/*
 * Checks the app's helper classes, one rule per test. The tests run on Robolectric, so Bitmap,
 * Handler and Log behave as on a device. Each test calls a utility directly and compares its
 * output or side effects with fixed expectations. Several tests idle the main looper by hand so
 * posted work runs before the assertions.
 */
package com.example.administrator.hnpolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.example.administrator.hnpolice.base.BaseData;
import com.example.administrator.hnpolice.util.CountDownTimerUtils;
import com.example.administrator.hnpolice.util.DesUtil;
import com.example.administrator.hnpolice.util.HeaderUtil;
import com.example.administrator.hnpolice.util.ImageUtil;
import com.example.administrator.hnpolice.util.KeyboardHelper;
import com.example.administrator.hnpolice.util.L;
import com.example.administrator.hnpolice.util.MD5Utils;
import com.example.administrator.hnpolice.util.ParseUtil;
import com.example.administrator.hnpolice.util.PwdCheckUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** The utilities' rules. */
@RunWith(AppTestRunner.class)
public class UtilTest {

    @Test
    public void desRoundTripsAnIdNumber() {
        String idNum = "43010219900101001X";
        String secret = DesUtil.encrypt(idNum);
        assertNotEquals(idNum, secret);
        assertEquals(idNum, DesUtil.decrypt(secret));
        // Input that encrypt did not produce decrypts to null rather than throwing.
        assertNull(DesUtil.decrypt("bm90IGEgY2lwaGVy"));
    }

    @Test
    public void headersCarryASignedTimestamp() throws Exception {
        Map<String, String> headers = HeaderUtil.getMap();
        String oauth = headers.get("oauth");
        // oauth is a digit, two 32-character hex digests and a digit, 66 characters in all, so the
        // second digest occupies indexes 33 to 64.
        assertTrue(oauth.matches("\\d[0-9a-f]{32}[0-9a-f]{32}\\d"));
        // The second digest is the MD5 of the fixed key joined with the timestamp header.
        assertEquals(MD5Utils.MD5Encode("SECRET_KEY_PLACEHOLDER" + headers.get("timestamp"), "UTF-8"), oauth.substring(33, 65));
        // The first digest differs between two calls, so it carries a per-call value.
        assertNotEquals(oauth.substring(1, 33), HeaderUtil.getMap().get("oauth").substring(1, 33));
    }

    @Test
    public void passwordRules() {
        // By these cases, isAll accepts letters plus a digit only when a capital or a special
        // character is present; it rejects lower-case letters with a digit and capitals alone.
        assertTrue(PwdCheckUtil.isAll("Abcdefg1"));
        assertTrue(PwdCheckUtil.isAll("abcdefg1!"));
        assertFalse(PwdCheckUtil.isAll("abcdefg1"));
        assertFalse(PwdCheckUtil.isAll("ABCDEFGH"));
        // isContainAll rejects a mix of capital, lower-case, digit and special characters, and
        // isLetterNumAndSpecificMix rejects letters plus a special character without a digit.
        assertFalse(PwdCheckUtil.isContainAll("Abcdefg1!"));
        assertFalse(PwdCheckUtil.isLetterNumAndSpecificMix("abcdefg!"));
    }

    @Test
    public void codesBecomeTexts() {
        Gson gson = new Gson();
        // Code 211001 maps to a fixed wrong-account-or-password text and ignores msg, while code 1
        // falls back to the server's msg.
        assertEquals("账户或密码不正确", ParseUtil.parseCode(gson.fromJson("{\"code\":211001,\"msg\":\"x\"}", BaseData.class)));
        assertEquals("服务器的话", ParseUtil.parseCode(gson.fromJson("{\"code\":1,\"msg\":\"服务器的话\"}", BaseData.class)));
    }

    @Test
    public void bitmapGoesToBase64AndBack() {
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        Bitmap back = ImageUtil.base64ToBitmap(ImageUtil.bitmapToBase64(bitmap));
        // Only the dimensions are compared after the round trip.
        assertEquals(30, back.getWidth());
        assertEquals(20, back.getHeight());
        assertNull(ImageUtil.bitmapToBase64(null));
    }

    @Test
    public void countdownShowsSecondsThenResets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button button = new Button(activity);
        List<Integer> finished = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                finished.add(msg.what);
            }
        };
        // The timer runs 3000 ms with 1000 ms ticks, and it reports its finish through the
        // handler.
        CountDownTimerUtils timer = new CountDownTimerUtils(button, 3000, 1000, handler);
        // With 2400 ms left the button reads 2s, because 2400 / 1000 truncates to 2.
        timer.onTick(2400);
        assertEquals("2s", button.getText().toString());
        assertFalse(button.isClickable());
        timer.onFinish();
        // The finish message is posted through the handler, so the looper must run before it is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isClickable());
        // One finish delivers exactly one message.
        assertEquals(1, finished.size());
    }

    @Test
    public void keyboardHelperTellsShowAndHide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = new View(activity);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        KeyboardHelper helper = new KeyboardHelper();
        List<String> events = new ArrayList<>();
        helper.setKeyboardChangeListener(new KeyboardHelper.KeyboardChangeListener() {
            @Override
            public void onShow() {
                events.add("show");
            }

            @Override
            public void onHide() {
                events.add("hide");
            }
        });
        helper.bindRootKeyBoard(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The height is taken after the real layout. Shrinking by 300 px reads as the keyboard
        // shown, and by only 10 px as hidden, so the threshold lies between the two.
        int height = root.getHeight();
        root.layout(0, 0, root.getWidth(), height - 300);
        // The helper reacts to global layout, so the event is fired by hand after each resize.
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(helper.isShowing());
        root.layout(0, 0, root.getWidth(), height - 10);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertFalse(helper.isShowing());
        assertEquals("[show, hide]", events.toString());
    }

    @Test
    public void longLogsAreSplitIntoPieces() {
        StringBuilder text = new StringBuilder();
        // The text is 7000 characters of repeating alphabet.
        for (int i = 0; i < 7000; i++) text.append((char) ('a' + i % 26));
        L.E("split", text.toString());
        // Three entries under the tag show that L.E split the text into pieces.
        assertEquals(3, ShadowLog.getLogsForTag("split").size());
        // In this setup, L.e is expected to leave no entry under L.TAG.
        L.e("nothing");
        assertTrue(ShadowLog.getLogsForTag(L.TAG).isEmpty());
    }
}
