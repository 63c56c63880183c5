/*
 * Shows a short toast with the application context, so callers need no Activity.
 */
package com.example.administrator.hnpolice.util;

import android.widget.Toast;

import com.example.administrator.hnpolice.base.BaseApplication;

public class ToastUtils {
    public static void showToast(String msg) {
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
