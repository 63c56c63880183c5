/*
 * Abstract fragment base that inflates a subclass layout, binds its views with ButterKnife, and
 * runs initView then initData on the Fragmentation library's lazy-init callback. It keeps the
 * attached Activity and Context, gathers RxJava disposables in one container that is cleared when
 * the view is destroyed, and offers a toast helper. startLive configures a face SDK Builder and
 * launches its liveness activity. The SDK's success, failure and cancel events are passed on to
 * the listener given to startLive, after the fragment records a face result and shows an error
 * toast or writes the best face image to app storage.
 */
package com.example.administrator.hnpolice.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.cloudwalk.libproject.Builder;
import cn.cloudwalk.libproject.LiveStartActivity;
import cn.cloudwalk.libproject.callback.FrontDetectCallback;
import cn.cloudwalk.libproject.util.Base64Util;
import cn.cloudwalk.libproject.util.FileUtil;
import cn.cloudwalk.libproject.util.Util;

import com.example.administrator.hnpolice.util.L;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment {

    public static String licence = "YOUR_LICENCE_KEY";
    /**
     * Both are static, so a change applies to every fragment's later startLive calls: liveCount
     * goes to setLives as the action count, and liveTime goes to setLiveTime as the timeout.
     */
    public static int liveCount = 1;
    public static int liveTime = 8;

    /**
     * startLive stores its listener here, but the SDK callbacks use the startLive parameter, which
     * shadows this field, so each session reports to the listener it was started with.
     */
    private OnLivenessCallbacks onLivenessCallbacks;

    protected abstract int getLayoutId();
    protected abstract void initView();
    protected abstract void initData();

    /**
     * Set to true only in onLazyInitView and never reset, so subclasses can tell whether initView
     * and initData have run.
     */
    protected boolean isInited = false;
    /**
     * Stays null until the first addSubscribe, and unSubscribe allows for that.
     */
    protected CompositeDisposable mCompositeDisposable;
    protected Context mContext;
    protected Activity mActivity;

    private Unbinder mUnBinder;
    protected View view;

    /**
     * 是否使用服务端活体检测
     */
    public boolean serverHackFlag = false;
    /**
     * 是否保存log
     */
    public boolean saveLogFlag = false;

    /**
     * startLive passes publicFilePath to the SDK, but this class assigns it only in getFaceInfo
     * after a front-end success, so it is null on the first session unless a subclass sets it.
     */
    protected String publicFilePath;
    protected String deleteFilePath;
    protected String bestFacePath;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's XML layout params are not
        // resolved against the container.
        view = inflater.inflate(getLayoutId(), null);
        // The Unbinder is kept so onDestroyView can release these bindings.
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The flag is set before initView and initData, so code they trigger already sees the
        // fragment as initialized.
        isInited = true;
        initView();
        initData();
    }

    @Override
    public void onAttach(Context context) {
        // The cast assumes the host context is an Activity; any other Context type throws
        // ClassCastException.
        mActivity = (Activity) context;
        this.mContext = context;
        super.onAttach(context);
    }

    /**
     * Relies on onAttach having stored mContext.
     */
    public void toast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * RXJava 添加订阅
     */
    protected void addSubscribe(Disposable disposable) {
        if (null == mCompositeDisposable) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    protected void unSubscribe() {
        if (null != mCompositeDisposable) {
            // clear disposes every added disposable but leaves the container usable, so
            // addSubscribe still works after the view is recreated.
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnBinder.unbind();
        unSubscribe();
    }

    public interface OnLivenessCallbacks {

        /**
         * 活体检测结果
         * @param bestImage 最优图
         * @param bestImgData 最优图活体得分
         * @param secondImage 次优图
         * @param secondImageScore 次优图活体得分
         * @param mImgData 动作关联帧
         */
        void onLivenessSuccess(byte[] bestImage, String bestImgData, byte[] secondImage, String secondImageScore, byte[] mImgData);

        void onLivenessFail(int errorCode);

        void onLivenessCancel();
    }


    /**
     * 启动活体检测
     */
    protected void startLive(OnLivenessCallbacks onLivenessCallbacks) {
        this.onLivenessCallbacks = onLivenessCallbacks;
        // All four IDs are added in this order whatever liveCount is; the constructor argument
        // only sets the list's initial capacity.
        int[] defaultID = new int[]{1005, 1000, 1001, 1004};
        List<Integer> intList = new ArrayList<Integer>(liveCount);
        for (int id : defaultID) {
            intList.add(id);
        }
        final Builder builder = new Builder();
        builder.setLicence(BaseActivity.licence).setFrontDetectCallback(new FrontDetectCallback() {

            @Override
            public void onLivenessSuccess(byte[] bestdata, String result, byte[] secondImage, String secondFaceScore, byte[] mImageData) {
                L.e("onLivenessSuccess:接收到活检结果:" + result);
                // In front-end mode, a missing action frame counts as failure: a toast is shown,
                // the result is recorded, and the caller's listener is not called.
                if (!serverHackFlag) { // 前台活体检测
                    if (mImageData == null) {
                        toast("检测失败，请和摄像头保持适当距离！");
                        builder.setFaceResult(BaseApplication.getInstance(), 5, 0.0, "", "");
                        return;
                    }
                    // The same result is recorded on success, then the best image is saved before
                    // the caller is notified.
                    builder.setFaceResult(BaseApplication.getInstance(), 5, 0.0, "", "");
                    if (bestdata != null) {
                        getFaceInfo(bestdata, result, secondImage, secondFaceScore, mImageData);
                    }

                    // 使用人脸信息出结果
                    onLivenessCallbacks.onLivenessSuccess(bestdata, result, secondImage, secondFaceScore, mImageData);

                } else {   // 以下操作为前台上传活体数据，后台进行校验
                    // In server mode this branch only logs the Base64-encoded images with their
                    // scores; the caller's listener is not called from here.
                    L.e(Base64Util.encode(bestdata) + "," + result + "_"
                            + Base64Util.encode(secondImage) + "," + secondFaceScore);
                }
            }

            @Override
            public void onLivenessFail(int errorCode) {
                L.e("startLive--onLivenessFail:" + errorCode);
                // The caller is notified before the SDK result is recorded and before any message
                // is shown.
                onLivenessCallbacks.onLivenessFail(errorCode);
                if (serverHackFlag) {
                    builder.setFaceLiveResult(mContext, 9, 9);
                } else {
                    builder.setFaceResult(BaseApplication.getInstance(), 6, 0.0, "", "");
                }
                // Known codes map to a short toast; any other code shows nothing, though it has
                // already been passed to the caller.
                switch (errorCode) {
                    case 702:
                        toast("检测到换人");
                        break;
                    case 701:
                        toast("检测到多个人");
                        break;
                    case 700:
                        toast("没有检测到人脸");
                        break;
                    case 703:
                        toast("检测超时");
                        break;
                    case 704:
                        toast("检测到黑白图片攻击");
                        break;
                    case 720:
                        toast("授权码不正确");
                        break;
                    case 75003901:
                        toast("活体检测过程中锁屏或者退出后台");
                        break;
                    case 75003801:
                        toast("加载模型失败");
                        break;
                    case 75003905:
                        toast("缺少文件写入权限");
                        break;
                    case 75003904:
                        toast("缺少相机权限");
                        break;
                    case 75003907:
                        toast("存储空间不足");
                        break;
                    case 75003906:
                        toast("打开相机失败");
                        break;
                    case 75003903:
                        toast("SDK版本过低");
                        break;
                    case 75003908:
                        toast("当前架构不支持");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLivenessCancel() {
                L.e("onLivenessCancel");
                onLivenessCallbacks.onLivenessCancel();
            }
        });
        // Server and front-end checking are set as opposites from one flag, and both the result
        // page and the guide page are turned off.
        builder.isServerLive(serverHackFlag)
                .isFrontHack(!serverHackFlag)
                .isResultPage(false) // 是否开启结果页
                .setEnterGuidePage(false) // 是否开启引导页
                .setPublicFilePath(publicFilePath) // 设置公参路径
                .setLives(intList, liveCount, true, false, Builder.liveLevel) // 设置活体数组
                .setLiveTime(liveTime)// 设置活体超时时间
                .setLogImagePath(saveLogFlag ? getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + File.separator + "algo_log" : "") // 设置算法日志图片保存路径
                .startActivity(getActivity(), LiveStartActivity.class);
    }

    /**
     * Builds the cloudwalk/live folder under the app's file base dir, creates it, and stores it as
     * the SDK's public path, then writes bestface.jpg there when the best image is non-empty. The
     * other arguments are not read.
     */
    private void getFaceInfo(byte[] bestFaceData, String faceScore, byte[] secondFaceData, String secondFaceScore, byte[] imageData) {
        publicFilePath = Util.getPackageFileBaseDir(mContext) + File.separator + "cloudwalk" + File.separator + "live";
        FileUtil.mkDir(publicFilePath);
        // Builder.publicFilePath is static, so every later Builder sees this path.
        Builder.publicFilePath = publicFilePath;

        if (bestFaceData != null && bestFaceData.length > 0) {
            bestFacePath = publicFilePath + File.separator + "bestface.jpg";
            FileUtil.writeByteArrayToFile(bestFaceData, bestFacePath);
        }
    }

}
