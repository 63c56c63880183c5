/* Plain stand-in for the CloudWalk SDK's result callback (see Builder). */
package cn.cloudwalk.libproject.callback;

public interface FrontDetectCallback {
    void onLivenessSuccess(byte[] bestFace, String bestFaceInfo, byte[] nextFace, String nextFaceInfo, byte[] frame);

    void onLivenessFail(int errorCode);

    void onLivenessCancel();
}
