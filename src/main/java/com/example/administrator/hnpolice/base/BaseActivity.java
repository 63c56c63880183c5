/*
 * Base activity that inflates a subclass-supplied layout, binds views and then calls the
 * subclass's initView and initData hooks in that order. It also collects RxJava subscriptions that
 * are cleared on destroy, hides the keyboard on pause and offers a static double-click guard.
 * startLive configures and launches a face liveness-detection screen, and its callback reports
 * results, saves the best face image and forwards outcomes to the caller's OnLivenessCallbacks.
 * When the detection reports a bad licence, getRzToken fetches a new licence code into the static
 * licence field and preferences for the next attempt.
 */
package com.example.administrator.hnpolice.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.cloudwalk.libproject.Builder;
import cn.cloudwalk.libproject.LiveStartActivity;
import cn.cloudwalk.libproject.callback.FrontDetectCallback;
import cn.cloudwalk.libproject.util.Base64Util;
import cn.cloudwalk.libproject.util.FileUtil;
import cn.cloudwalk.libproject.util.Util;

import com.example.administrator.hnpolice.prefs.SharePrefManager;
import com.example.administrator.hnpolice.util.L;
import com.example.administrator.hnpolice.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import okhttp3.Call;

import org.json.JSONObject;

public abstract class BaseActivity extends SupportActivity {

    protected Activity mContext;
    protected CompositeDisposable mCompositeDisposable;
    public boolean serverHackFlag = false;//默认在本地进行活检
    public boolean saveLogFlag = false;//默认不存储活体的log
    protected String publicFilePath;//存储路径文件夹
    protected String bestFacePath;
    protected String deleteFilePath;
    protected View view;// 通用界面呀view

    /**
     * Inflates getLayoutId() with no parent and keeps the root in view, so each call replaces the
     * stored view.
     */
    public View getView() {
        view = View.inflate(this, getLayoutId(), null);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view has to be set before ButterKnife.bind, because binding looks up views
        // in the activity's hierarchy. initView and initData then run against bound views.
        setContentView(getView());

        ButterKnife.bind(this);

        mContext = this;

        setTitle("");

        initView();
        initData();
    }

    /**
     * 加载布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 弹出吐司
     */
    public void toast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The composite is created on first use, so subclasses that never subscribe allocate nothing.
     */
    protected void addSubscribe(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    /**
     * clear disposes every collected subscription but leaves the composite usable, so later
     * addSubscribe calls still work.
     */
    protected void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden while the window still has focus, before the superclass pauses
        // the activity.
        forceHideKeyboard();
        super.onPause();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Static, so one timestamp is shared by all activities: a tap in one screen can block a tap in
     * another within the window.
     */
    private static long lastClickTime;//存储系统时间

    /**
     * 清理系统按钮快速点击
     *
     * @return
     */
    public static boolean checkDoubleClick() {
        //获取系统开机至今所经历时间的毫秒数(不含深度睡眠)
        long now = SystemClock.uptimeMillis();
        // A click counts as a repeat if the last accepted click was within 1000 ms. For example,
        // with lastClickTime 5000, a click at 5600 gives 5000 >= 4600 and returns true without
        // updating, while a click at 6200 gives 5000 >= 5200, which is false, so it is accepted
        // and stored.
        if (lastClickTime >= (now - 1000)) {
            return true;
        } else {
            lastClickTime = now;
            return false;
        }

    }

    /**
     * 强制隐藏软键盘
     */
    protected void forceHideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getCurrentFocus may be null when no view has focus, and then there is no window token to
        // hide from, so nothing is done.
        if (mContext.getCurrentFocus() != null && mContext.getCurrentFocus().getWindowToken() != null) {
            if (imm != null) {
                imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Holds the caller's listener for the latest startLive call. The detection callbacks below use
     * the method parameter directly.
     */
    private OnLivenessCallbacks onLivenessCallbacks;//接收返回数据、
    public interface OnLivenessCallbacks {
        void onLivenessSuccess(byte[] faceImage, String faceInfo, byte[] frameImage, String frameInfo, byte[] rawImage);

        void onLivenessCancel();

        void onLivenessFail(int errorCode);
    }

    /**
     * Static and shared across activities. It starts empty, is filled from preferences by
     * startLive and is replaced by getRzToken.
     */
    public static String licence = "";// 活检授权码
    public static int liveCount = 1;// 活检动作数量
    public static int liveTime = 8;// 人脸检测总时间

    /**
     * 开始人脸检测，即活体检测功能模块
     */
    protected void startLive(OnLivenessCallbacks livenessCallbacks) {
        onLivenessCallbacks = livenessCallbacks;
        //活检动作集合
        List<Integer> lives = new ArrayList<>(liveCount);

        lives.add(1005);
        lives.add(1000);
        lives.add(1001);
        lives.add(1004);
        Builder builder = new Builder();

        // Preferences are read only while the in-memory licence is empty, so a code set by
        // getRzToken takes precedence.
        if (TextUtils.isEmpty(licence)) {
            licence = SharePrefManager.getSrToken();
        }
        builder.setLicence(licence)
                .setFrontDetectCallback(new FrontDetectCallback() {
                    @Override
                    public void onLivenessSuccess(byte[] faceImage, String faceInfo, byte[] frameImage,
                                                  String frameInfo, byte[] rawImage) {

                        L.e("onLivenessSuccess:接收到活检结果:" + faceInfo);

                        // Local-detection mode: the result is checked and handled on the device.
                        // In server mode the images are only logged below.
                        if (!serverHackFlag) {
                            if (rawImage == null) {
                                toast("检测失败，请和摄像头保持适当距离！");
                                // Without rawImage the SDK is told the result is 0x05 and the
                                // method returns early, so the caller's onLivenessSuccess is not
                                // called and gets no other callback from this branch.
                                builder.setFaceResult(BaseApplication.getInstance(), 0x05, 0.0, "", "");
                                return;
                            } else {
                                builder.setFaceResult(BaseApplication.getInstance(), 0x05, 0.0, "", "");

                                if (faceImage != null) {
                                    // The best face is saved to disk before the caller is
                                    // notified, so bestFacePath is set by the time the caller's
                                    // success handler runs.
                                    getFaceInfo(faceImage, faceInfo, frameImage, frameInfo, rawImage);
                                }
                                livenessCallbacks.onLivenessSuccess(faceImage, faceInfo, frameImage, frameInfo, rawImage);
                            }
                        } else {
                            // In server mode the face and frame images are Base64-encoded and
                            // logged together with their info strings. The caller's callback is
                            // not called.
                            L.e(Base64Util.encode(faceImage) + ","
                                    + faceInfo + "_" + Base64Util.encode(frameImage) + "," + frameInfo);
                        }

                    }

                    @Override
                    public void onLivenessFail(final int errorCode) {
                        L.e("startLive--onLivenessFail:" + errorCode);
                        // The caller is notified first. The SDK result call and the toast follow,
                        // whatever the error code is.
                        livenessCallbacks.onLivenessFail(errorCode);
                        if (serverHackFlag) {
                            // The reported result depends on the mode: setFaceLiveResult with 0x09
                            // for server mode, setFaceResult with 0x06 for local mode.
                            builder.setFaceLiveResult(mContext, 0x09, 0x09);
                        } else {
                            builder.setFaceResult(BaseApplication.getInstance(), 0x06, 0.0, "", "");
                        }
                        // 根据errorCode输出错误信息
                        switch (errorCode) {
                            case 700:
                                toast("没有检测到人脸");
                                break;
                            case 701:
                                toast("检测到多个人");
                                break;
                            case 704:
                                toast("检测到黑白图片攻击");
                                break;
                            case 702:
                                toast("检测到换人");
                                break;
                            case 703:
                                toast("检测超时");
                                break;
                            case 720:
                                toast("授权码不正确");
                                // A wrong licence starts an asynchronous refresh. It does not
                                // retry, so the new code only takes effect on the next startLive.
                                getRzToken();
                                break;
                            case 75003801:
                                toast("加载模型失败");
                                break;
                            case 75003901:
                                toast("活体检测过程中锁屏或者退出后台");
                                break;
                            case 75003903:
                                toast("SDK版本过低");
                                break;
                            case 75003904:
                                toast("缺少相机权限");
                                break;
                            case 75003905:
                                toast("缺少文件写入权限");
                                break;
                            case 75003906:
                                toast("打开相机失败");
                                break;
                            case 75003907:
                                toast("存储空间不足");
                                break;
                            case 75003908:
                                toast("当前架构不支持");
                                break;
                        }
                    }

                    @Override
                    public void onLivenessCancel() {
                        L.e("onLivenessCancel");
                        livenessCallbacks.onLivenessCancel();
                    }
                })
                .isServerLive(serverHackFlag)// 是否传入server进行黑客等检测
                .isFrontHack(!serverHackFlag)//是否传入前端进行黑客攻击检测 true===不可和isServerLive同用
                .isResultPage(false)
                .setEnterGuidePage(false)
                .setPublicFilePath(publicFilePath)//设置sdk存储路径
                //自定义参数
                .setLives(lives, liveCount, true, false, Builder.liveLevel)//自定义参数
                .setLiveTime(liveTime)//自定义参数
                .setLogImagePath(saveLogFlag ? (getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() +
                        (File.separator + "algo_log")) : "")
                .startActivity(mContext, LiveStartActivity.class);
    }


    /**
     * 活检结果:保存最佳人脸照片
     */
    private void getFaceInfo(byte[] faceImage, String faceInfo, byte[] frameImage, String frameInfo, byte[] rawImage) {
        // publicFilePath is first assigned here, so startLive's setPublicFilePath passes whatever
        // an earlier successful detection left (null before the first). The path is also copied
        // into Builder's static field.
        publicFilePath = Util.getPackageFileBaseDir(mContext) + File.separator + "cloudwalk" + File.separator + "live";
        FileUtil.mkDir(publicFilePath);
        Builder.publicFilePath = publicFilePath;

        // Only a non-empty image is written, and each success overwrites the same bestface.jpg
        // file.
        if (faceImage != null && faceImage.length > 0) {
            bestFacePath = publicFilePath + File.separator + "bestface.jpg";
            FileUtil.writeByteArrayToFile(faceImage, bestFacePath);
        }
    }

    /**
     * 获取授权码token，活体检测中需要这个验证码
     */
    protected void getRzToken() {
        final String url = "https://police-service.example:443/apis/auth/queryCode";
        // The request is asynchronous: onError and onResponse run later, so callers of getRzToken
        // must not expect licence to have changed when it returns.
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("获取token", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    // optBoolean returns false when "succ" is missing or not a boolean, so only an
                    // explicit success updates the licence.
                    boolean flag = json.optBoolean("succ");
                    if (flag) {
                        String srTokenNew = json.optString("data");
                        // The in-memory licence is always updated. Preferences are written only
                        // when the stored token differs, which avoids a redundant write.
                        licence = srTokenNew;
                        if (!SharePrefManager.getSrToken().equals(srTokenNew)) {
                            SharePrefManager.setSrToken(srTokenNew);// 切换token
                        }
                    }
                } catch (Exception e) {
                    // Any failure to parse the response or store the token is logged and shown as
                    // a toast, and the previous licence stays as it was.
                    e.printStackTrace();
                    ToastUtils.showToast("接口异常:" + e.toString());
                }
            }
        });
    }

}
