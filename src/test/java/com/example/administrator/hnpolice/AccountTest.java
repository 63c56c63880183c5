/*
 * Robolectric tests of password login, lodging-unit login and binding a third-party sign-in to an
 * account. The app talks to StandInServer, and the tests read the captchas, SMS codes and user
 * records they need from it. setUp registers a new phone and ID number each time, so every test
 * works on its own account. The steps type and click through TestUtil, then wait on toasts, on the
 * screen finishing, or on server state.
 */
package com.example.administrator.hnpolice;

import static com.example.administrator.hnpolice.TestUtil.click;
import static com.example.administrator.hnpolice.TestUtil.nextStarted;
import static com.example.administrator.hnpolice.TestUtil.type;
import static com.example.administrator.hnpolice.TestUtil.waitFor;
import static com.example.administrator.hnpolice.TestUtil.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.ImageView;

import com.example.administrator.hnpolice.prefs.SharePrefManager;
import com.example.administrator.hnpolice.ui.login.AuthRegisterActivity;
import com.example.administrator.hnpolice.ui.login.LoginActivity;
import com.example.administrator.hnpolice.ui.login.ZsLoginActivity;
import com.example.administrator.hnpolice.ui.main.MainActivity;
import com.example.administrator.hnpolice.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubs.server.StandInServer;

/** Login, lodging-unit login and the WeChat bind. */
@RunWith(AppTestRunner.class)
public class AccountTest {
    /**
     * This is the object the app's requests reach, so lastCaptcha, sms and user describe the same
     * session the screens use.
     */
    private final StandInServer server = StandInServer.get();
    private String phone, idNum;

    @Before
    public void setUp() {
        // A new phone and ID number for each test keep register from meeting an account left by an
        // earlier test.
        phone = TestUtil.newPhone();
        idNum = TestUtil.newIdNum();
        TestUtil.register(phone, "Abc12345", "李四", idNum);
    }

    /**
     * Reads the "alias" entry in the "jpush" preferences, or null if none was stored. A successful
     * login puts the phone number there.
     */
    private static String alias() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null);
    }

    /**
     * The captcha image arrives after the screen opens. Waiting for it makes server.lastCaptcha()
     * refer to the image now shown.
     */
    private static void waitForImage(ImageView view) throws Exception {
        waitFor(() -> view.getDrawable() != null);
    }

    @Test
    public void loginStoresTheUser() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitForImage(activity.findViewById(R.id.img_pic_yz));
        type(activity, R.id.et_phone, phone);
        type(activity, R.id.et_pwd, "Abc12345");
        type(activity, R.id.et_pic, server.lastCaptcha());
        click(activity.findViewById(R.id.btn_login));
        waitFor(activity::isFinishing);
        // The login screen hands RESULT_OK back to the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(SharePrefManager.isLogin());
        assertEquals(server.user(phone).guid, SharePrefManager.getUserGuid());
        assertEquals("李四", SharePrefManager.getRealName());
        assertEquals(phone, alias());
        // The cookie for the portal host carries the user's guid, as set by SystemUtil.
        assertTrue(CookieManager.getInstance().getCookie("https://portal.example").contains(server.user(phone).guid));
        // The fen value may change after the screen has finished, so it is polled rather than
        // asserted once.
        waitFor(() -> server.user(phone).fen == 1);
    }

    @Test
    public void loginMistakesShowTheirMessages() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With every field empty, the first message is about the phone.
        click(activity.findViewById(R.id.btn_login));
        waitForToast("手机号不能为空");
        type(activity, R.id.et_phone, phone);
        type(activity, R.id.et_pwd, "wrong-password");
        waitForImage(activity.findViewById(R.id.img_pic_yz));
        String captcha = server.lastCaptcha();
        // This picks a code that cannot be the real one: "1111" when the real code is "0000", and
        // "0000" otherwise.
        type(activity, R.id.et_pic, captcha.equals("0000") ? "1111" : "0000");
        ImageView image = activity.findViewById(R.id.img_pic_yz);
        // Clearing the drawable lets the wait after the failed login see the new captcha, not the
        // old one.
        image.setImageDrawable(null);
        click(activity.findViewById(R.id.btn_login));
        waitForToast("验证码错误");
        waitForImage(image); // a failed login brings a new captcha
        type(activity, R.id.et_pic, server.lastCaptcha());
        click(activity.findViewById(R.id.btn_login));
        // With the right captcha, the wrong password gives its own message.
        waitForToast("账户或密码不正确");
        assertFalse(SharePrefManager.isLogin());
    }

    @Test
    public void lodgingUnitLoginEndsLoginToo() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        waitForImage(login.get().findViewById(R.id.img_pic_yz));
        click(login.get().findViewById(R.id.tv_zs_login));
        // The test builds ZsLoginActivity from the intent the login screen started, so its result
        // can later go back to that screen.
        Intent zsIntent = nextStarted();
        ZsLoginActivity zs = Robolectric.buildActivity(ZsLoginActivity.class, zsIntent).setup().get();
        waitForImage(zs.findViewById(R.id.img_pic_yz));
        type(zs, R.id.et_phone, phone);
        String captcha = server.lastCaptcha();
        // The wrong image code makes the SMS send fail; the real one is typed next.
        type(zs, R.id.et_pic, captcha.equals("0000") ? "1111" : "0000");
        click(zs.findViewById(R.id.bu_captcha));
        waitForToast("短信发送失败");
        type(zs, R.id.et_pic, captcha);
        click(zs.findViewById(R.id.bu_captcha));
        waitForToast("短信发送成功");
        // After the SMS is sent, the button shows a countdown whose text ends in "s".
        assertTrue(((Button) zs.findViewById(R.id.bu_captcha)).getText().toString().endsWith("s"));
        type(zs, R.id.et_pwd, "Abc12345");
        // The same trick as with the image code: a six-digit code that differs from the real SMS
        // code.
        type(zs, R.id.et_captcha, "000000".equals(server.sms(phone)) ? "111111" : "000000");
        click(zs.findViewById(R.id.btn_login));
        waitForToast("验证码失效");
        type(zs, R.id.et_captcha, server.sms(phone));
        click(zs.findViewById(R.id.btn_login));
        waitFor(zs::isFinishing);
        assertTrue(SharePrefManager.isLogin());
        // The lodging-unit path stores loginType as "zs".
        assertEquals("zs", SharePrefManager.getString("loginType"));
        // Feeding RESULT_OK from the lodging screen back to the login screen makes that one finish
        // too.
        shadowOf(login.get()).receiveResult(zsIntent, Activity.RESULT_OK, null);
        assertTrue(login.get().isFinishing());
    }

    @Test
    public void weChatSignInBindsTheAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitForImage(login.findViewById(R.id.img_pic_yz));
        click(login.findViewById(R.id.tv_wx_login));
        // WeChat is a host not here: it answers the SendAuth request as it would after sign-in.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is ERR_OK, and a SendAuth.Resp has the SENDAUTH type, so onResp takes the
        // branch that opens the bind screen.
        resp.errCode = 0;
        resp.openId = "wx-" + phone;
        entry.onResp(resp);
        // This is the AuthRegisterActivity intent that onResp started, carrying the openId as
        // params.
        Intent bind = nextStarted();
        assertEquals("wx", bind.getStringExtra("type"));
        AuthRegisterActivity activity = Robolectric.buildActivity(AuthRegisterActivity.class, bind).setup().get();
        waitForImage(activity.findViewById(R.id.img_verificationcode));
        type(activity, R.id.et_phone, phone);
        type(activity, R.id.et_id_num, idNum);
        type(activity, R.id.et_imgcode, server.lastCaptcha());
        // Sending the SMS needs the phone, the ID number and the image code filled in first.
        click(activity.findViewById(R.id.btn_sendsms));
        waitForToast("短信发送成功");
        type(activity, R.id.et_code, server.sms(phone));
        click(activity.findViewById(R.id.btn_login));
        waitFor(activity::isFinishing);
        // After binding, MainActivity is started with islogin set to true.
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("islogin", false));
        assertEquals("wx", SharePrefManager.getString("loginType"));
        // The server keeps the WeChat openId on the user found by phone.
        assertEquals("wx-" + phone, server.user(phone).wxOpenId);
        assertNotNull(alias());
    }

    @Test
    public void bindWithAnotherIdNumberIsRefused() throws Exception {
        // The bind intent is built by hand with type "ali", with no platform callback in front of
        // it.
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), AuthRegisterActivity.class)
                .putExtra("type", "ali").putExtra("params", "zfb-1");
        AuthRegisterActivity activity = Robolectric.buildActivity(AuthRegisterActivity.class, bind).setup().get();
        waitForImage(activity.findViewById(R.id.img_verificationcode));
        // This number fails the local phone check, so no SMS is sent.
        type(activity, R.id.et_phone, "12345678901");
        click(activity.findViewById(R.id.btn_sendsms));
        waitForToast("请输入正确的手机号");
        type(activity, R.id.et_phone, phone);
        // A new ID number that does not match the registered one lets the SMS go out, but the bind
        // is refused and the user stays logged out.
        type(activity, R.id.et_id_num, TestUtil.newIdNum());
        type(activity, R.id.et_imgcode, server.lastCaptcha());
        click(activity.findViewById(R.id.btn_sendsms));
        waitForToast("短信发送成功");
        type(activity, R.id.et_code, server.sms(phone));
        click(activity.findViewById(R.id.btn_login));
        waitForToast("身份证不正确");
        assertFalse(SharePrefManager.isLogin());
    }
}
