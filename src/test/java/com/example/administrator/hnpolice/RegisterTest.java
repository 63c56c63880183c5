/*
 * Runs the registration flow. setUp opens the agreement page, accepts it, builds RegisterActivity
 * from the intent that acceptance started and waits for the first captcha image. Tests fill the
 * form with codes read back from StandInServer, using lastCaptcha for the image code and sms for
 * the text code. They pick a region from three successive list dialogs, then check the result in
 * the server's user record, a toast or the latest dialog. The rows of
 * eachMissingFieldHasItsMessage fix the order in which the form reports missing or invalid fields.
 */
package com.example.administrator.hnpolice;

import static com.example.administrator.hnpolice.TestUtil.assertPage;
import static com.example.administrator.hnpolice.TestUtil.click;
import static com.example.administrator.hnpolice.TestUtil.nextStarted;
import static com.example.administrator.hnpolice.TestUtil.type;
import static com.example.administrator.hnpolice.TestUtil.waitFor;
import static com.example.administrator.hnpolice.TestUtil.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.administrator.hnpolice.ui.register.RegisterActivity;
import com.example.administrator.hnpolice.ui.register.RegisterAgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.StandInServer;

/** The agreement, then register. */
@RunWith(AppTestRunner.class)
public class RegisterTest {
    /**
     * This single server instance answers for captchas, SMS codes and the users that registration
     * creates.
     */
    private final StandInServer server = StandInServer.get();
    private RegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        RegisterAgreementActivity agreement = Robolectric.buildActivity(RegisterAgreementActivity.class).setup().get();
        // The agreement text is a bundled asset loaded into the WebView.
        assertEquals("file:///android_asset/register_agreement.html", shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl());
        click(agreement.findViewById(R.id.btn_agree));
        // Agreeing finishes this screen and starts the register screen, which nextStarted reads
        // back below.
        assertTrue(agreement.isFinishing());
        activity = Robolectric.buildActivity(RegisterActivity.class, nextStarted()).setup().get();
        ImageView captcha = activity.findViewById(R.id.img_pic_yz);
        // The captcha image comes over the network, and the server only knows its code after this
        // fetch.
        waitFor(() -> captcha.getDrawable() != null);
    }

    private MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks an entry of the region picker's current list. */
    private void pick(String name) {
        MaterialDialog list = dialog();
        // Calls the dialog's selection callback directly with the entry's position, as a tap
        // would; a fresh View fills the view argument.
        list.onItemSelected(list, new View(activity), list.getItems().indexOf(name), name, false);
    }

    /** A tap on the captcha image brings a new one. */
    private void newCaptcha() throws Exception {
        ImageView captcha = activity.findViewById(R.id.img_pic_yz);
        // Clearing the drawable first lets the wait below tell the new image from the old one.
        captcha.setImageDrawable(null);
        click(captcha);
        waitFor(() -> captcha.getDrawable() != null);
    }

    private void fillAll(String phone, String idNum) throws Exception {
        newCaptcha();
        type(activity, R.id.et_phone, phone);
        // lastCaptcha is the code of the newest image, so newCaptcha must run before this line.
        type(activity, R.id.et_pic, server.lastCaptcha());
        click(activity.findViewById(R.id.bu_captcha));
        // The SMS request has to succeed before the server holds a code for this phone.
        waitForToast("短息发送成功");
        type(activity, R.id.et_captcha, server.sms(phone));
        type(activity, R.id.et_password, "Abc12345");
        type(activity, R.id.et_confirm_password, "Abc12345");
        type(activity, R.id.et_username, "王五");
        type(activity, R.id.et_idnum, idNum);
        click(activity.findViewById(R.id.tv_location));
        // Each pick opens the next level's list, so province, city and district must be chosen in
        // this order.
        pick("湖南省");
        pick("长沙市");
        pick("芙蓉区");
    }

    @Test
    public void registerMakesTheAccount() throws Exception {
        String phone = TestUtil.newPhone();
        fillAll(phone, TestUtil.newIdNum());
        // After a successful SMS request, the button counts down and its text ends in s.
        assertTrue(((Button) activity.findViewById(R.id.bu_captcha)).getText().toString().endsWith("s"));
        assertEquals("湖南省 长沙市 芙蓉区", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
        click(activity.findViewById(R.id.btn_register));
        // A successful registration finishes the activity, and the server record then proves the
        // real name was sent.
        waitFor(activity::isFinishing);
        assertEquals("王五", server.user(phone).realName);
    }

    @Test
    public void typedCaptchaGetsItsCheckMark() throws Exception {
        View check = activity.findViewById(R.id.iv_check);
        String code = server.lastCaptcha();
        // The wrong code can never equal the real one: it is 0000, or 1111 when the real code is
        // 0000.
        type(activity, R.id.et_pic, code.equals("0000") ? "1111" : "0000");
        // One idle lets any asynchronous check of the wrong code finish before the mark is
        // asserted hidden.
        waitFor(() -> true);
        assertEquals(View.INVISIBLE, check.getVisibility());
        type(activity, R.id.et_pic, code);
        waitFor(() -> check.getVisibility() == View.VISIBLE);
        type(activity, R.id.et_pic, code.substring(1));
        // No wait precedes this assertion, so a shortened code hides the mark at once.
        assertEquals(View.INVISIBLE, check.getVisibility());
        // A check that cannot reach the server takes the mark away too.
        type(activity, R.id.et_pic, code);
        waitFor(() -> check.getVisibility() == View.VISIBLE);
        // From here on the app sees no active network.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // This code has the real code's length but a different first character, so the mark can
        // only disappear through the failed server check.
        type(activity, R.id.et_pic, "x" + code.substring(1));
        waitFor(() -> check.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void eachMissingFieldHasItsMessage() throws Exception {
        // Each row gives a field id, the value typed into it and the toast that the register tap
        // must then show. Each value satisfies one rule, so the message for the next unmet rule
        // appears. The first row types nothing.
        String[][] steps = {
                {null, null, "手机号不能为空"}, {"et_phone", "13900000001", "图形验证码不能为空"},
                {"et_pic", "1234", "短信验证码不能为空"}, {"et_captcha", "123456", "密码不能为空"},
                {"et_password", "Abc1234", "请输入8位及以上的密码"}, {"et_password", "Abc12345", "输入密码不一致"},
                {"et_confirm_password", "Abc12345", "姓名不能为空"}, {"et_username", "Wang", "姓名请输入汉字"},
                {"et_username", "王五", "身份证号不能为空"}, {"et_idnum", "430102199001010011", "请选择省市区县"}};
        for (String[] step : steps) {
            // Ids are looked up from resource names, so the table can hold plain strings.
            if (step[0] != null) type(activity, activity.getResources().getIdentifier(step[0], "id", activity.getPackageName()), step[1]);
            click(activity.findViewById(R.id.btn_register));
            waitForToast(step[2]);
        }
        // Eight lower-case letters meet the length rule but differ from the confirmation, and the
        // dialog titled 密码规则 shows the password rule is checked before the match.
        type(activity, R.id.et_password, "abcdefgh");
        click(activity.findViewById(R.id.btn_register));
        assertEquals("密码规则", dialog().getTitleView().getText().toString());
    }

    @Test
    public void usedIdNumberOffersTheAppeal() throws Exception {
        String idNum = TestUtil.newIdNum();
        // A first account takes this ID number, so the second registration, under a new phone, is
        // refused.
        TestUtil.register(TestUtil.newPhone(), "Abc12345", "赵六", idNum);
        fillAll(TestUtil.newPhone(), idNum);
        click(activity.findViewById(R.id.btn_register));
        // The dialog's content appears only after the server answers, so the condition checks for
        // null before reading the text.
        waitFor(() -> dialog().getContentView() != null
                && "您的身份证号码已经注册过平台，是否进入申诉页面".equals(dialog().getContentView().getText().toString()));
        click(dialog().getActionButton(DialogAction.POSITIVE));
        // Confirming opens the appeal page in WebViewActivity.
        assertPage("https://service.example/weixin/#/member-appeals", "账号申诉");
    }

    @Test
    public void usedPhoneGetsNoSmsCode() throws Exception {
        String phone = TestUtil.newPhone();
        // The phone already has an account, so the SMS request fails with the existing-phone
        // toast.
        TestUtil.register(phone, "Abc12345", "赵六", TestUtil.newIdNum());
        newCaptcha();
        type(activity, R.id.et_phone, phone);
        type(activity, R.id.et_pic, server.lastCaptcha());
        click(activity.findViewById(R.id.bu_captcha));
        waitForToast("注册手机号已存在");
    }
}
