/*
 * Shares through ShareSDK. The method fills a ShareParams with either a web page or the app's QR
 * code bitmap, looks up the platform by name, attaches a listener, and then starts the share. Each
 * of the listener's three outcomes goes through show, which posts a toast to the main thread.
 */
package com.example.administrator.hnpolice.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.example.administrator.hnpolice.R;

import java.util.HashMap;

public class ShareUtils {

    /**
     * Shares to the named platform: with isUrl a web page (url, title, text), otherwise the app's
     * QR code image. A toast tells how it went.
     */
    public static void SharedByShareSDK(Context context, String platformName, boolean isUrl, String url, String title, String text) {
        Platform.ShareParams sp = new Platform.ShareParams();
        if (isUrl) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(url);
            sp.setTitle(title);
            sp.setText(text);
        } else {
            sp.setShareType(Platform.SHARE_IMAGE);
            // The QR code bitmap is decoded again from the drawable resource on every image share.
            sp.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.qrcode));
        }
        // The name must be one that ShareSDK knows.
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is set before share is called so that the platform's answer reaches it.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                show("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                show("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                show("取消分享");
            }
        });
        // The call returns before the outcome is known; the result arrives later through the
        // listener.
        platform.share(sp);
    }

    // The platforms may answer on their own threads.
    private static void show(final String msg) {
        // A Handler on the main looper runs the toast on the UI thread, whichever thread the
        // callback came from.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(msg);
            }
        });
    }
}
