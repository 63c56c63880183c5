package com.example.administrator.hnpolice.util;

import android.os.Handler;
import android.widget.Button;

/**
 * The SMS button's countdown, as CountDownTimerUtils, with the handler told at the end if given.
 */
public class TimeCount extends CountDownTimerUtils {
    public TimeCount(long millisInFuture, long countDownInterval, Button button, Handler handler) {
        super(button, millisInFuture, countDownInterval, handler == null ? new Handler() : handler);
    }
}
