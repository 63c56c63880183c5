/*
 * Counts down on a verification-code button: each Android CountDownTimer tick disables it and
 * shows the seconds left, and finishing re-enables it and sends message 0 to the handler.
 */
package com.example.administrator.hnpolice.util;

import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.Button;

public class CountDownTimerUtils extends CountDownTimer {
    private Button button;
    private Handler handler;
    public CountDownTimerUtils(Button button, long millisInFuture, long countDownInterval,Handler handler) {
        super(millisInFuture, countDownInterval);
        this.button=button;
        this.handler=handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Division truncates: 59500 ms left shows as "59s".
        button.setText(millisUntilFinished/1000+"s");
    }

    @Override
    public void onFinish() {
        button.setClickable(true);
        button.setText("获取验证码");
        handler.sendEmptyMessage(0);
    }
}
