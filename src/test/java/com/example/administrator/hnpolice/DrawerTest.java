/*
 * Tests MainActivity's side drawer: opening and closing it, each entry starting its screen or
 * page, the entries that depend on login, scanning, cache clearing, the update offer and sharing.
 * Each test gets a new activity, and the controller is kept so that tests can send a new intent,
 * run the lifecycle or recreate the screen.
 */
package com.example.administrator.hnpolice;

import static com.example.administrator.hnpolice.TestUtil.assertPage;
import static com.example.administrator.hnpolice.TestUtil.click;
import static com.example.administrator.hnpolice.TestUtil.drawerOpen;
import static com.example.administrator.hnpolice.TestUtil.nextStarted;
import static com.example.administrator.hnpolice.TestUtil.waitFor;
import static com.example.administrator.hnpolice.TestUtil.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.administrator.hnpolice.prefs.SharePrefManager;
import com.example.administrator.hnpolice.ui.login.LoginActivity;
import com.example.administrator.hnpolice.ui.main.MainActivity;
import com.example.administrator.hnpolice.ui.person.ShareFragment;
import com.example.administrator.hnpolice.ui.register.RegisterAgreementActivity;
import com.journeyapps.barcodescanner.CaptureActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's entries and sharing. */
@RunWith(AppTestRunner.class)
public class DrawerTest {
    /**
     * The controller is kept for newIntent, the pause and resume steps, and recreate.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The condition is true at once, so this call only waits as long as waitFor's own handling
        // takes before any test step runs.
        waitFor(() -> true);
    }

    @Test
    public void navigationIconOpensTheDrawerAndCloseClosesIt() {
        Toolbar toolbar = activity.findViewById(R.id.layout_toolbar_main);
        // The navigation icon is found by its type, ImageButton, among the toolbar's children, and
        // is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) click(toolbar.getChildAt(i));
        }
        assertTrue(drawerOpen(activity));
        click(activity.findViewById(R.id.layout_close));
        assertFalse(drawerOpen(activity));
    }

    @Test
    public void entriesOpenTheirScreens() {
        // Without a login the profile entry is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_profile).getVisibility());
        click(activity.findViewById(R.id.layout_login));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(activity.findViewById(R.id.layout_register));
        assertEquals(RegisterAgreementActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(activity.findViewById(R.id.layout_xsyd));
        // The port 443 appears written out in the page address that is opened.
        assertPage("https://portal.example:443/weixin/#/ptgl", "平台攻略");
        assertEquals("V1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        click(activity.findViewById(R.id.layout_about));
        // The about dialog shows the same version as the drawer.
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().contains("V1.0"));
    }

    @Test
    public void loginShowsTheUserEntries() {
        // Storing a login and then sending a new intent with islogin set makes the drawer show the
        // profile and change-mobile entries and hide the login entry.
        SharePrefManager.setLoginInfo("13900000000", "Abc12345", "guid", 0, "张三", "430102199001010011", 0);
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("islogin", true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_profile).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_changemobile).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_login).getVisibility());
    }

    @Test
    public void scanOpensTheScannedPage() {
        click(activity.findViewById(R.id.layout_sys));
        Intent scan = nextStarted();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner is set up from its intent, but its answer is given by receiveResult below.
        Robolectric.buildActivity(CaptureActivity.class, scan).setup();
        // The camera is a device: hand back what the scanner reads.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "https://portal.example:443/weixin/#/name"));
        // The scanned address opens as a page with the title 扫一扫.
        assertPage("https://portal.example:443/weixin/#/name", "扫一扫");
    }

    @Test
    public void clearCacheEmptiesTheCaches() throws Exception {
        File webViewCache = new File(activity.getCacheDir(), "WebView");
        webViewCache.mkdirs();
        // Three MiB of zeros in cache/WebView give the clear something to remove. The size then
        // reads "0.00M", which is megabytes with two decimals.
        Files.write(new File(webViewCache, "data").toPath(), new byte[3 * 1024 * 1024]);
        click(activity.findViewById(R.id.layout_qlhc));
        waitForToast("缓存已清理");
        assertEquals("0.00M", ((TextView) activity.findViewById(R.id.tv_clearcache)).getText().toString());
    }

    @Test
    public void updateOffersTheServersNewerVersion() throws Exception {
        click(activity.findViewById(R.id.layout_update));
        // The server offers V1.1 while the app is V1.0, so the dialog title names the newer
        // version. The answer comes later, so the test waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "发现新版本 V1.1".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
    }

    @Test
    public void shareHandsTheQrCodeToThePlatform() throws Exception {
        click(activity.findViewById(R.id.layout_share));
        // Leaving the app and coming back keeps the grid, and so does re-creating the screen.
        controller.pause().stop().restart().start().resume();
        ShareFragment share = (ShareFragment) activity.getSupportFragmentManager().findFragmentByTag("share");
        assertEquals(4, ((RecyclerView) share.getView().findViewById(R.id.recyclerview_share)).getAdapter().getItemCount());
        controller.recreate();
        // recreate replaces the activity, so the fragment is looked up again by the tag "share" in
        // the new one.
        share = (ShareFragment) controller.get().getSupportFragmentManager().findFragmentByTag("share");
        assertEquals(View.VISIBLE, share.getView().findViewById(R.id.img_qrcode).getVisibility());
        RecyclerView platforms = share.getView().findViewById(R.id.recyclerview_share);
        assertEquals(4, platforms.getAdapter().getItemCount());
        // Choosing the platform at position 1 shares, shows the success toast and then removes the
        // fragment.
        click(platforms.findViewHolderForAdapterPosition(1).itemView);
        waitForToast("分享成功");
        assertFalse(share.isAdded());
    }
}
