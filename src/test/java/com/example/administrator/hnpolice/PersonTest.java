/*
 * Tests the 我的 tab of MainActivity and the message center. Every test first registers an unused
 * phone number on StandInServer. Tests that need a signed-in user then store the login through
 * TestUtil.login, whose last argument is the identity status: with 1 the real name is shown, with
 * 0 the not-verified text. showPerson opens the tab. Clicks go through TestUtil.click, which also
 * runs the main looper, and the screens the app started are read back in order with nextStarted.
 */
package com.example.administrator.hnpolice;

import static com.example.administrator.hnpolice.TestUtil.assertPage;
import static com.example.administrator.hnpolice.TestUtil.click;
import static com.example.administrator.hnpolice.TestUtil.nextStarted;
import static com.example.administrator.hnpolice.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.administrator.hnpolice.prefs.SharePrefManager;
import com.example.administrator.hnpolice.ui.login.LoginActivity;
import com.example.administrator.hnpolice.ui.main.MainActivity;
import com.example.administrator.hnpolice.ui.main.MsgBean;
import com.example.administrator.hnpolice.ui.person.ui.CheckActivity;
import com.example.administrator.hnpolice.ui.person.ui.MessageActivity;
import com.example.administrator.hnpolice.ui.person.ui.MessageDetailActivity;
import com.example.administrator.hnpolice.ui.person.ui.ReadFragment;
import com.example.administrator.hnpolice.ui.person.ui.UnReadFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The person center and the message center. */
@RunWith(AppTestRunner.class)
public class PersonTest {
    /**
     * This is the number registered in setUp, and TestUtil.login uses it to look up the account's
     * password and guid on the server.
     */
    private String phone;

    @Before
    public void setUp() {
        // newPhone and newIdNum draw from one counter, so each test gets an account no earlier
        // test used.
        phone = TestUtil.newPhone();
        TestUtil.register(phone, "Abc12345", "吴九", TestUtil.newIdNum());
    }

    /** MainActivity with the 我的 tab shown. */
    private MainActivity showPerson() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second child of tab_menu is the entry for the person tab.
        click(((ViewGroup) activity.findViewById(R.id.tab_menu)).getChildAt(1));
        // Even an always-true condition idles the main looper once, letting the tab switch settle.
        waitFor(() -> true);
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void personCenterShowsTheUserAndOpensPages() throws Exception {
        TestUtil.login(phone, "吴九", "430102199001019999", 1);
        MainActivity activity = showPerson();
        assertEquals(phone, text(activity, R.id.tv_phone));
        assertEquals("吴九", text(activity, R.id.tv_realname));
        // tv_num is filled asynchronously, so the test polls until it reads 1 instead of asserting
        // at once.
        waitFor(() -> "1".equals(text(activity, R.id.tv_num)));
        click(activity.findViewById(R.id.layout_wdbj));
        assertPage("https://portal.example:443/weixin/#/user/matters", "我的办件");
        click(activity.findViewById(R.id.layout_wdcl));
        assertPage("https://portal.example:443/weixin/#/user/cars", "我的车辆");
        // Null here shows that the cars entry started exactly one screen, the page already
        // consumed by assertPage.
        assertNull(nextStarted());
        click(activity.findViewById(R.id.layout_smhs));
        assertEquals(CheckActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(activity.findViewById(R.id.layout_xxzx));
        assertEquals(MessageActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(activity.findViewById(R.id.tv_setting));
        // The setting tap only starts the drawer slide, and drawerOpen advances that animation
        // before reading the state.
        assertTrue(TestUtil.drawerOpen(activity));
    }

    @Test
    public void guestGoesToLoginFirst() throws Exception {
        MainActivity activity = showPerson();
        assertEquals("未登录", text(activity, R.id.tv_phone));
        click(activity.findViewById(R.id.layout_xgmm));
        // For a guest, the layout_xgmm entry leads to LoginActivity instead of its own screen.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheLogin() throws Exception {
        TestUtil.login(phone, "吴九", "430102199001019999", 0);
        MainActivity activity = showPerson();
        assertEquals("未实名认证", text(activity, R.id.tv_realname));
        click(activity.findViewById(R.id.layout_logout));
        // Logout asks for confirmation in a MaterialDialog, and pressing its positive button
        // confirms it.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertFalse(SharePrefManager.isLogin());
        // Both the stored login and the header of the already shown activity must be reset.
        assertEquals("未登录", text(activity, R.id.tv_phone));
    }

    @Test
    public void readingAMessageMovesItToRead() throws Exception {
        TestUtil.login(phone, "吴九", "430102199001019999", 0);
        // Setting up MessageActivity creates both fragments, which the lines below reach through
        // their static intance and instance fields.
        Robolectric.buildActivity(MessageActivity.class).setup();
        RecyclerView unread = UnReadFragment.intance.getView().findViewById(R.id.recyclerview);
        RecyclerView read = ReadFragment.instance.getView().findViewById(R.id.recyclerview);
        // The adapter count and the child count are both awaited, because the list loads from the
        // network and the click below needs a laid-out row.
        waitFor(() -> unread.getAdapter().getItemCount() == 1 && unread.getChildCount() == 1);
        assertEquals(0, read.getAdapter().getItemCount());
        click(unread.getChildAt(0));
        Intent detail = nextStarted();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Opening the message moves it from the unread list to the read list once both reloads
        // have finished.
        waitFor(() -> unread.getAdapter().getItemCount() == 0 && read.getAdapter().getItemCount() == 1);

        // The detail screen is built from the very intent the click produced, so it shows the bean
        // picked from the list.
        MessageDetailActivity shown = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        // The message travels as a Serializable extra under the key bean, and its content is the
        // expected body text.
        MsgBean.ListBean bean = (MsgBean.ListBean) detail.getSerializableExtra("bean");
        assertEquals("注册成功", ((TextView) shown.findViewById(R.id.tv_msg_title)).getText().toString());
        assertEquals(bean.getContent(), ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_date).getVisibility());
    }
}
