/*
 * Plain stand-in for the CloudWalk face-liveness SDK (a licensed SDK driving the camera, not
 * served): the members this app calls. It keeps the settings and starts LiveStartActivity, which
 * checks the licence and refuses every one (error 720), so no liveness result comes from it.
 */
package cn.cloudwalk.libproject;

import android.content.Context;
import android.content.Intent;

import cn.cloudwalk.libproject.callback.FrontDetectCallback;

import java.util.List;

public class Builder {
    public static int liveLevel = 1;
    public static String publicFilePath;
    /** The callback of the last start; the liveness screen reports to it. */
    public static FrontDetectCallback frontDetectCallback;

    public Builder setLicence(String licence) {
        return this;
    }

    public Builder setFrontDetectCallback(FrontDetectCallback callback) {
        frontDetectCallback = callback;
        return this;
    }

    public Builder isServerLive(boolean serverLive) {
        return this;
    }

    public Builder isFrontHack(boolean frontHack) {
        return this;
    }

    public Builder isResultPage(boolean resultPage) {
        return this;
    }

    public Builder setEnterGuidePage(boolean guidePage) {
        return this;
    }

    public Builder setPublicFilePath(String path) {
        return this;
    }

    public Builder setLives(List<Integer> lives, int liveCount, boolean random, boolean rePrepare, int level) {
        return this;
    }

    public Builder setLiveTime(int seconds) {
        return this;
    }

    public Builder setLogImagePath(String path) {
        return this;
    }

    public void startActivity(Context context, Class<?> activity) {
        context.startActivity(new Intent(context, activity));
    }

    public void setFaceResult(Context context, int result, double score, String sessionId, String extra) {
    }

    public void setFaceLiveResult(Context context, int result, int extra) {
    }
}
