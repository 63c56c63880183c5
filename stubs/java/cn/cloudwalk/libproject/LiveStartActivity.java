/* Plain stand-in for the CloudWalk liveness screen (see Builder): it refuses the licence, error 720. */
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.os.Bundle;

public class LiveStartActivity extends Activity {
    public static final int ERROR_LICENCE = 720;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Builder.frontDetectCallback != null) {
            Builder.frontDetectCallback.onLivenessFail(ERROR_LICENCE);
        }
        finish();
    }
}
