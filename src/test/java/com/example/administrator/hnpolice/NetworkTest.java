/*
 * Drives the app's network layer under Robolectric against StandInServer. The first test fetches
 * the version while online, then takes the active network away and expects the same answer without
 * a new server hit. The second test checks BaseSubscriber: with a network it shows its progress
 * dialog. Offline it shows the no-network toast, hides the dialog and ends its upstream
 * subscription. goOffline changes connectivity for the whole application, so every call made after
 * it in the same test sees no network.
 */
package com.example.administrator.hnpolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.administrator.hnpolice.api.ApiManage;
import com.example.administrator.hnpolice.base.BaseData;
import com.example.administrator.hnpolice.base.BaseSubscriber;
import com.example.administrator.hnpolice.ui.main.MainActivity;
import com.example.administrator.hnpolice.util.HeaderUtil;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.server.StandInServer;

/** The network layer. */
@RunWith(AppTestRunner.class)
public class NetworkTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // Each test gets a freshly set up MainActivity, which the second test uses as the context
        // for the dialog and both subscribers.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how the app sees being offline, and it stays that way for
        // the rest of the test.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void offlineRequestIsAnsweredFromTheCache() {
        BaseData<Map<String, String>> online = ApiManage.getInstance().getMainApi().getVersion(HeaderUtil.getMap()).blockingFirst();
        // The count is read after the online request, so equality at the end proves the offline
        // request never reached the server.
        int hits = StandInServer.get().hits("/apis/app/version");
        goOffline();
        // This is the same request with fresh headers, and it can only succeed from the cache
        // filled by the first call.
        BaseData<Map<String, String>> offline = ApiManage.getInstance().getMainApi().getVersion(HeaderUtil.getMap()).blockingFirst();
        assertTrue(offline.isSucc());
        assertEquals(online.getData().get("versionName"), offline.getData().get("versionName"));
        assertEquals(hits, StandInServer.get().hits("/apis/app/version"));
    }

    @Test
    public void subscriberShowsItsDialogOnlyWithANetwork() {
        MaterialDialog dialog = new MaterialDialog.Builder(activity).progress(true, 0).build();
        // Flowable.never keeps the subscription open without emitting, so nothing dismisses the
        // dialog before the assertion.
        Flowable.never().subscribeWith(new BaseSubscriber<Object>(activity, dialog) {
            @Override
            public void onNext(Object o) {
            }
        });
        assertTrue(dialog.isShowing());
        goOffline();
        // PublishProcessor can report whether anyone is still subscribed, and the last assertion
        // uses this to prove the offline subscriber ended its subscription.
        PublishProcessor<Object> request = PublishProcessor.create();
        request.subscribeWith(new BaseSubscriber<Object>(activity, dialog) {
            @Override
            public void onNext(Object o) {
            }
        });
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertFalse(request.hasSubscribers());
    }
}
