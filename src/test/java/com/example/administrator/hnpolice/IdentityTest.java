/*
 * Tests the real-person check in CheckActivity and the e-card entry on the home screen. Both go
 * through face liveness. The SDK refuses the licence, and the test then calls the success callback
 * itself. setUp registers a new user. Each test logs in through TestUtil.login, whose last
 * argument decides whether the e-card leads to the check screen (0) or to liveness (1).
 */
package com.example.administrator.hnpolice;

import static com.example.administrator.hnpolice.TestUtil.click;
import static com.example.administrator.hnpolice.TestUtil.nextStarted;
import static com.example.administrator.hnpolice.TestUtil.type;
import static com.example.administrator.hnpolice.TestUtil.waitFor;
import static com.example.administrator.hnpolice.TestUtil.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.cloudwalk.libproject.Builder;
import cn.cloudwalk.libproject.LiveStartActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.administrator.hnpolice.base.BaseActivity;
import com.example.administrator.hnpolice.prefs.SharePrefManager;
import com.example.administrator.hnpolice.ui.login.LoginActivity;
import com.example.administrator.hnpolice.ui.main.MainActivity;
import com.example.administrator.hnpolice.ui.person.ui.CheckActivity;
import com.example.administrator.hnpolice.ui.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.StandInServer;

/** The real-person check, face liveness behind its licence, and the e-card. */
@RunWith(AppTestRunner.class)
public class IdentityTest {
    /**
     * The same few bytes serve as every image passed to onLivenessSuccess.
     */
    private static final byte[] FACE = {1, 2, 3, 4};
    private final StandInServer server = StandInServer.get();
    private String phone, idNum;

    @Before
    public void setUp() throws Exception {
        phone = TestUtil.newPhone();
        idNum = TestUtil.newIdNum();
        TestUtil.register(phone, "Abc12345", "孙七", idNum);
        // allowClick is called again before each later click that follows a refused one.
        TestUtil.allowClick();
    }

    /**
     * The SDK stand-in refuses the licence (an activity then asks queryCode, which refuses too); a
     * run goes on behind it as the SDK would after a pass.
     */
    private void passLiveness(int licenceQueries) throws Exception {
        // Liveness starts with LiveStartActivity.
        assertEquals(LiveStartActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Counting queryCode requests beforehand lets the wait check for exactly licenceQueries
        // more of them.
        int queries = server.hits("/apis/auth/queryCode");
        Robolectric.buildActivity(LiveStartActivity.class).setup();
        waitForToast("授权码不正确");
        waitFor(() -> server.hits("/apis/auth/queryCode") == queries + licenceQueries);
        // After the refusal the shared licence field is still an empty string.
        assertEquals("", BaseActivity.licence);
        // Calling the static callback moves the flow on as a passed liveness would.
        Builder.frontDetectCallback.onLivenessSuccess(FACE, "best", FACE, "next", FACE);
    }

    private CheckActivity startCheck() {
        TestUtil.login(phone, "孙七", idNum, 0);
        return Robolectric.buildActivity(CheckActivity.class).setup().get();
    }

    @Test
    public void checkPassesAndReturnsOk() throws Exception {
        CheckActivity activity = startCheck();
        // The ID field is filled in from the logged-in user.
        assertEquals(idNum, ((android.widget.EditText) activity.findViewById(R.id.et_idnum)).getText().toString());
        click(activity.findViewById(R.id.btn_commit));
        // The test waits until the liveness start is queued before passLiveness reads it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        passLiveness(1);
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // On the server, identityStatus becomes 1 after the check.
        assertEquals(1, (int) server.user(phone).memberStatus.get("identityStatus"));
    }

    @Test
    public void wrongOrMissingFieldsAreRefused() throws Exception {
        CheckActivity activity = startCheck();
        // An ID number of only 14 characters is refused with a toast before anything else happens.
        type(activity, R.id.et_idnum, "43010219900101");
        click(activity.findViewById(R.id.btn_commit));
        waitForToast("请输入正确的身份证号码");
        TestUtil.allowClick();
        type(activity, R.id.et_name, "");
        click(activity.findViewById(R.id.btn_commit));
        waitForToast("请输入姓名");
        TestUtil.allowClick();
        type(activity, R.id.et_name, "孙七");
        // This 18-character value gets past the check that refused 14 characters, but it is
        // refused in a dialog.
        type(activity, R.id.et_idnum, "43010219900101ABCD");
        click(activity.findViewById(R.id.btn_commit));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("身份证号码格式不正确", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void idNumberOfAnotherAccountLeadsToTheAppeal() throws Exception {
        // The second account holds the ID number that this user then types in.
        String other = TestUtil.newIdNum();
        TestUtil.register(TestUtil.newPhone(), "Abc12345", "周八", other);
        CheckActivity activity = startCheck();
        type(activity, R.id.et_idnum, other);
        click(activity.findViewById(R.id.btn_commit));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Confirming the dialog opens the appeal page.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        Intent appeal = nextStarted();
        assertEquals("https://service.example/weixin/#/member-appeals", appeal.getStringExtra("url"));
        // RESULT_OK from the appeal page makes the check screen finish.
        shadowOf(activity).receiveResult(appeal, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eCardNeedsLoginAndIdentity() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView hot = main.findViewById(R.id.recycle_hot);
        // Position 4 of the hot list is the e-card. Without a login it sends the user to
        // LoginActivity.
        click(hot.findViewHolderForAdapterPosition(4).itemView);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        TestUtil.login(phone, "孙七", idNum, 0);
        // With a login at level 0, the e-card leads to CheckActivity instead.
        click(hot.findViewHolderForAdapterPosition(4).itemView);
        Intent check = nextStarted();
        assertEquals(CheckActivity.class.getName(), check.getComponent().getClassName());
        CheckActivity locked = Robolectric.buildActivity(CheckActivity.class, check).setup().get();
        // A check opened from this intent locks the ID field.
        assertFalse(locked.findViewById(R.id.et_idnum).isEnabled());
    }

    @Test
    public void eCardOpensAfterLivenessThenFromItsToken() throws Exception {
        // With a login at level 1, the e-card goes straight to liveness, which makes no queryCode
        // request here, hence passLiveness(0).
        TestUtil.login(phone, "孙七", idNum, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView hot = main.findViewById(R.id.recycle_hot);
        click(hot.findViewHolderForAdapterPosition(4).itemView);
        passLiveness(0);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent card = nextStarted();
        assertEquals(WebViewActivity.class.getName(), card.getComponent().getClassName());
        String token = SharePrefManager.getString("checkSelfMSG");
        // The card address ends with cardid=1 and the token stored under checkSelfMSG. The time is
        // stored under checkSelfTime.
        assertTrue(card.getStringExtra("url").endsWith("?cardid=1&jwtToken=" + token));
        assertEquals("电子证照", card.getStringExtra("title"));
        assertTrue(SharePrefManager.getLong("checkSelfTime") != null);

        // A second tap opens the card page at once with the stored token, without another liveness
        // run.
        click(hot.findViewHolderForAdapterPosition(4).itemView);
        Intent again = nextStarted();
        assertTrue(again.getStringExtra("url").endsWith("jwtToken=" + token));
        assertEquals(WebViewActivity.class.getName(), again.getComponent().getClassName());
    }
}
