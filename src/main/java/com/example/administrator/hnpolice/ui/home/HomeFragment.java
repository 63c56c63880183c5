/*
 * Builds the home screen of the service platform: a toolbar with a drawer button, a rotating image
 * banner, a flipping list of guide headlines, a four-column service grid, a hot-item list, a
 * two-column bottom grid and a weather strip. initView creates the widgets and adapters. initData
 * then registers the presenter, starts a one-shot location request and asks the presenter for each
 * data set. The presenter answers through the set* callbacks, which append to the lists the
 * adapters were built on. The location result sends the city name back to the presenter for
 * weather. Tapping the electronic-card hot item runs a login check, an identity-status check and a
 * seven-day token check, and may go on to live face capture, a two-step server check and a web
 * view showing the card.
 */
package com.example.administrator.hnpolice.ui.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.hnpolice.R;
import com.example.administrator.hnpolice.base.BaseFragment;
import com.example.administrator.hnpolice.prefs.SharePrefManager;
import com.example.administrator.hnpolice.ui.home.adapter.BottomAdapter;
import com.example.administrator.hnpolice.ui.home.adapter.HotAdapter;
import com.example.administrator.hnpolice.ui.home.adapter.ServiceAdapter;
import com.example.administrator.hnpolice.ui.home.bean.BottomBean;
import com.example.administrator.hnpolice.ui.home.bean.GYRDBean;
import com.example.administrator.hnpolice.ui.home.bean.HotBean;
import com.example.administrator.hnpolice.ui.home.bean.NewPicBean;
import com.example.administrator.hnpolice.ui.home.bean.ServiceBean;
import com.example.administrator.hnpolice.ui.home.bean.WeatherReaultBean;
import com.example.administrator.hnpolice.ui.home.contract.HomeContract;
import com.example.administrator.hnpolice.ui.home.loader.GlideImageLoader;
import com.example.administrator.hnpolice.ui.login.LoginActivity;
import com.example.administrator.hnpolice.ui.main.MainActivity;
import com.example.administrator.hnpolice.ui.person.bean.CheckNameBean;
import com.example.administrator.hnpolice.ui.person.bean.CheckNameResultBean;
import com.example.administrator.hnpolice.ui.person.bean.ResultBean;
import com.example.administrator.hnpolice.ui.person.ui.CheckActivity;
import com.example.administrator.hnpolice.ui.webview.WebViewActivity;
import com.example.administrator.hnpolice.util.Base64Util;
import com.example.administrator.hnpolice.util.DesUtil;
import com.example.administrator.hnpolice.util.HeaderUtil;
import com.example.administrator.hnpolice.util.L;
import com.example.administrator.hnpolice.util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * Serves as the View side of HomeContract, taking data from the presenter, and as the listener for
 * the location client it creates in initData.
 */
public class HomeFragment extends BaseFragment implements HomeContract.View, AMapLocationListener {

    private final static int ISSELF = 233;

    @BindView(R.id.layout_toolbar_main)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycle_service)
    RecyclerView rvService;
    @BindView(R.id.recycle_hot)
    RecyclerView rvHot;
    @BindView(R.id.recycle_bottom)
    RecyclerView rvBottom;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.tv_weather_temp)
    TextView tvWeaTemp;
    @BindView(R.id.tv_weather_num)
    TextView tvWeaNum;
    @BindView(R.id.view_weather)
    ImageView imageView;
    @BindView(R.id.tv_area)
    TextView tvArea;

    private HomeContract.Presenter mPresenter;
    /**
     * These three lists are handed to the adapters in initView; the set* callbacks only add to
     * them, never reassign them, before asking the adapter to redraw.
     */
    private List<ServiceBean> mList = new ArrayList<>();
    private List<HotBean> hotList = new ArrayList<>();
    private List<BottomBean> botList = new ArrayList<>();
    private ServiceAdapter serviceAdapter;
    private HotAdapter hotAdapter;
    private BottomAdapter bottomAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        ((AppCompatActivity) mActivity).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_rotate1));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity instanceof MainActivity) {
                    ((MainActivity) mActivity).openDrawer();
                }
            }
        });
        tvTitle.setText("湖南公安服务平台");
        serviceAdapter = new ServiceAdapter(mList);
        rvService.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvService.setAdapter(serviceAdapter);
        hotAdapter = new HotAdapter(hotList);
        hotAdapter.bindToRecyclerView(rvHot);
        rvHot.setLayoutManager(new LinearLayoutManager(mContext));
        rvHot.setAdapter(hotAdapter);
        //禁止嵌套滑动
        rvHot.setNestedScrollingEnabled(false);

        bottomAdapter = new BottomAdapter(botList);
        rvBottom.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvBottom.setAdapter(bottomAdapter);


        //Banner

        banner.setImageLoader(new GlideImageLoader());
        banner.setIndicatorGravity(7);
        // Each banner page stays 5000 ms (5 s) before advancing; of the two gravity calls, the
        // CENTER one runs last.
        banner.setDelayTime(5000);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setIndicatorGravity(BannerConfig.CENTER);

        // These enter and exit animations play on each headline swap once setGYRDData calls
        // startFlipping.
        viewFlipper.setInAnimation(mContext, R.anim.notice_in);
        viewFlipper.setOutAnimation(mContext, R.anim.notice_out);
        // One shared indeterminate progress dialog that the user cannot cancel; checkName shows it
        // and the branches of its network callbacks close it through materialDialogDismiss.
        materialDialog = new MaterialDialog.Builder(mContext)
                .progress(true, 0)
                .cancelable(false)
                .build();
    }

    @Override
    protected void initData() {
        // The new presenter is not stored from this expression; mPresenter is assigned only in
        // setPresenter, so the calls at the end of this method depend on the HomePresenter
        // constructor having called it.
        new HomePresenter(this);
        mLocationClient = new AMapLocationClient(getContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // One-shot mode: the client delivers a result to onLocationChanged once rather than
        // repeatedly.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // Location runs asynchronously while the data requests below go out; weather is requested
        // only when the location callback arrives with a city.
        mLocationClient.startLocation();
        mPresenter.getNews();
        mPresenter.getServiceData();
        mPresenter.getHotData();
        mPresenter.getBottomData();
        mPresenter.getGYRD();
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showMsg(String msg) {
        toast(msg);
    }

    @Override
    public void setServiceData(List<ServiceBean> mDataList) {
        // Adds to the existing items rather than replacing them, so each call grows the grid; the
        // click listener is set again on every call with the same behaviour.
        mList.addAll(mDataList);
        serviceAdapter.notifyDataSetChanged();
        serviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Service URLs are relative routes appended to the portal hash path, e.g. route
                // "abc" opens ".../weixin/#/abc"; the page title is the item title with "更多"
                // replaced by "办事服务".
                String url = "https://portal.example:443/weixin/#/" + mList.get(position).getUrl();
                WebViewActivity.open(new WebViewActivity.Builder()
                        .setContext(getContext())
                        .setAutoTitle(true)
                        .setTitle(mList.get(position).getTitle().replace("更多", "办事服务"))
                        .setUrl(url));
            }
        });
    }

    @Override
    public void setHotData(final List<HotBean> mDataList) {
        hotList.addAll(mDataList);
        hotAdapter.notifyDataSetChanged();
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items flagged hasNext do nothing on tap; the others are routed by getNum: 5
                // opens the electronic card, 4 offers the WeChat mini program, 2 shows a "正在调试"
                // toast, and any other number opens the item's own URL.
                if (!hotList.get(position).isHasNext()) {
                    if (hotList.get(position).getNum() == 5) {
                        // A user who is not logged in is sent to LoginActivity and the tap ends
                        // there; the card flow starts again only on a later tap.
                        if (!SharePrefManager.isLogin()) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            // Status 1 goes to the cached-token check; any other status opens
                            // CheckActivity with request code CHECKNAME to complete identity
                            // details.
                            if (SharePrefManager.getidentityStatus() == 1) {
                                // The stored token is reused only when a check time exists, a
                                // token string is stored and less than seven days have passed:
                                // 1000*60*60*24*7 = 604,800,000 ms, which still fits in an int.
                                // Example: a check 3 days ago (259,200,000 ms) reuses the token;
                                // one 8 days ago goes to startAuth for a fresh face capture.
                                if(SharePrefManager.getLong("checkSelfTime") != null && !TextUtils.isEmpty(SharePrefManager.getString("checkSelfMSG")) && ( Calendar.getInstance().getTimeInMillis() - SharePrefManager.getLong("checkSelfTime") < (1000 * 60 * 60 * 24 * 7))){
                                    // The card page takes two current-time path segments and
                                    // receives the stored token as the jwtToken query parameter.
                                    String url = "https://portal.example:443/weixin/#/myecard/"+System.currentTimeMillis()+"/"+System.currentTimeMillis()+"?cardid=1&jwtToken=" +SharePrefManager.getString("checkSelfMSG");
                                    WebViewActivity.open(new WebViewActivity.Builder()
                                            .setContext(getContext())
                                            .setAutoTitle(false)
                                            .setTitle(hotList.get(position).getTitle())
                                            .setUrl(url));
                                }else{
                                    startAuth();
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), CheckActivity.class);
                                intent.putExtra("myecard", "nomodify");
                                startActivityForResult(intent, CHECKNAME);
                            }
                        }
                    } else if (hotList.get(position).getNum() == 4) {
                        // The dialog cannot be dismissed by tapping outside it, so the user must
                        // choose; the negative callback adds no action of its own.
                        new MaterialDialog.Builder(mContext)
                                .title("提示")
                                .content("身份证补领需要跳转到微信小程序办理，是否前往？")
                                .positiveText("前往办理")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");  //填移动应用(App)的 AppId，非小程序的AppID
                                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                                        // The request goes through the API object created just
                                        // above; its return value is not checked here.
                                        api.sendReq(req);
                                    }
                                })
                                .negativeText("取消")
                                .negativeColorRes(R.color.black)
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    }
                                })
                                .cancelable(false)
                                .build()
                                .show();
                    } else if (hotList.get(position).getNum() == 2) {
                        Toast.makeText(getContext(), "正在调试", Toast.LENGTH_SHORT).show();
                    } else {
                        // Unlike service and bottom items, this branch uses the item URL as given,
                        // without the portal prefix.
                        String url = hotList.get(position).getUrl();
                        WebViewActivity.open(new WebViewActivity.Builder()
                                .setContext(getContext())
                                .setAutoTitle(false)
                                .setTitle(hotList.get(position).getTitle())
                                .setUrl(url));
                    }
                }
            }
        });
    }

    @Override
    public void setBottomData(final List<BottomBean> mDataList) {
        // The click handler reads from mDataList, the list passed to this call, so a position
        // refers to that batch rather than to botList as a whole.
        botList.addAll(mDataList);
        bottomAdapter.notifyDataSetChanged();
        bottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("zlz", "https://portal.example:443/weixin/#/" + mDataList.get(position).getUrl());
                WebViewActivity.open(new WebViewActivity.Builder()
                        .setContext(getContext())
                        .setAutoTitle(true)
                        .setTitle(mDataList.get(position).getTitle())
                        .setUrl("https://portal.example:443/weixin/#/" + mDataList.get(position).getUrl()));
            }
        });
    }

    /**
     * Banner captions and image resource ids, kept index-aligned: setNews adds one empty title per
     * image, so the banner shows no caption text; earlier entries stay when setNews runs again.
     */
    List<String> titles = new ArrayList<>();
    List<Integer> images = new ArrayList<>();

    @Override
    public void setNews(List<NewPicBean> mDataList) {
        // Example: three news beans add titles "", "", "" and their three image ids, and then
        // banner.start begins cycling.
        for (int i = 0; i < mDataList.size(); i++) {
            titles.add("");
            images.add(mDataList.get(i).getImgid());
        }
        banner.setImages(images);
        banner.setBannerTitles(titles);
        banner.start();
    }

    @Override
    public void setWeather(String area, WeatherReaultBean weather, int imgid) {

        // tvArea is set first, so the area still shows if a later step throws; the catch is empty,
        // which leaves the temperature and icon unchanged on any failure.
        try {
            tvArea.setText(area);
            // Uses only the first forecast day: a low of "低温 12℃" and a high of "高温 20℃" become
            // "12℃/20℃" once the prefixes are stripped.
            String s = weather.getResp().getForecast().getWeather().get(0).getLow().replace("低温 ", "") + "/"
                    + weather.getResp().getForecast().getWeather().get(0).getHigh().replace("高温 ", "");
            tvWeaTemp.setText(s);
            imageView.setImageResource(imgid);
        } catch (Exception e) {
        }
    }

    @Override
    public void setGYRDData(final List<GYRDBean> GYRD) {
        for (int i = 0; i < GYRD.size(); i++) {
            // Inflates one view per guide headline, without a parent; mContext must be an Activity
            // for this cast.
            View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_news, null);
            TextView textView = view.findViewById(R.id.tv_news_title);
            textView.setText(GYRD.get(i).getTitle1());
            viewFlipper.addView(view);
            // The loop index is copied into a final local so that each view's click listener keeps
            // its own entry.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.open(new WebViewActivity.Builder()
                            .setContext(getContext())
                            .setAutoTitle(false)
                            .setTitle("平台攻略")
                            .setUrl("https://portal.example:443/weixin/#/" + GYRD.get(finalI).getUrl()));
                }
            });
        }
        // Flipping starts only after every view has been added; an empty list adds no views.
        viewFlipper.startFlipping();
    }

    /**
     * ButterKnife binds this method to the search view only; the id check guards calls that come
     * from anywhere else.
     */
    @OnClick(R.id.search)
    public void click(View view) {
        if (view.getId() == R.id.search) {
            WebViewActivity.open(new WebViewActivity.Builder()
                    .setContext(getContext())
                    .setAutoTitle(true)
                    .setTitle("智能搜索")
                    .setUrl("https://portal.example:443/weixin/#/search"));
            Log.e("zlz", "https://portal.example:443/weixin/#/search");
        }
    }

    /**
     * Created in initData and released in onDestroy; null until initData runs.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 marks success; a non-zero code is only logged, so no weather is
            // requested.
            if (aMapLocation.getErrorCode() == 0) {
                if (aMapLocation.getCity() == null || aMapLocation.getCity().equals("")) {
                toast("获取城市失败");
                }else
                mPresenter.getWeather(aMapLocation.getCity().replace("市", "").replace("省", ""));

            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    MaterialDialog materialDialog;
    /**
     * Request code used when opening CheckActivity for users whose identity status is not 1.
     */
    private static final int CHECKNAME = 60;

    /**
     * Runs live face capture. Only the decrypted picture is encoded and sent; the two best images
     * and their scores are not used. A failure or cancel is only logged, and no dialog has been
     * shown yet at that point.
     */
    private void startAuth() {
        startLive(new OnLivenessCallbacks() {
            @Override
            public void onLivenessSuccess(byte[] bestImage, String bestImgData, byte[] secondImage, String secondImageScore,
                                          byte[] decryptedPic) {
                L.e("onLivenessSuccess");
                try {
                    // Base64 turns the decrypted picture bytes into text for the JSON body that
                    // checkName sends.
                    String pictureStr = Base64Util.encode(decryptedPic);
                    L.e("picture length:" + pictureStr.length());
                    checkName(pictureStr);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLivenessFail(int errorCode) {
                L.e("onLivenessFail:" + errorCode);
            }

            @Override
            public void onLivenessCancel() {
                L.e("onLivenessCancel");
            }
        });
    }

    private void checkName(String picStr) {
        //show waiting dialog
        if (!materialDialog.isShowing())
            materialDialog.show();

        // First step: posts the real name, DES-encrypted ID number, user GUID and picture as JSON,
        // with connect, read and write timeouts of 25,000 ms.
        OkHttpUtils.postString()
                .headers(HeaderUtil.getMap())
                .url("https://portal.example:443/apis/gab/confirm-pics")
                .content(new Gson().toJson(new CheckNameBean(SharePrefManager.getRealName(), DesUtil.encrypt(SharePrefManager.getIdNum()), SharePrefManager.getUserGuid(), picStr)))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(25000L)
                .readTimeOut(25000L)
                .writeTimeOut(25000L)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        Log.e("zlz", "before");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        materialDialogDismiss();
                        // Errors whose message contains "timeout" get a retry toast; other errors
                        // show the exception message as is.
                        if (e.getMessage() != null && e.getMessage().contains("timeout"))
                            ToastUtils.showToast("认证失败, 请重试");
                        else ToastUtils.showToast(e.getMessage());

                    }

                    @TargetApi(Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onResponse(String response, int id) {
                        L.e("response received");
                        final Gson gson = new Gson();
                        // Each level of the response (bean, data, authResult) is checked before
                        // use; a missing level closes the dialog with its own numbered toast, 6, 5
                        // and 4 from outer to inner.
                        CheckNameResultBean checkNameResultBean = gson.fromJson(response, CheckNameResultBean.class);
                        if (checkNameResultBean != null) {
                            if (checkNameResultBean.getData() != null) {
                                if (checkNameResultBean.getData().getAuthResult() != null) {
                                    String code = checkNameResultBean.getData().getAuthResult().getCode();
                                    // The response msg is stored as the card token as soon as
                                    // authResult exists, whatever its code; the seven-day check in
                                    // setHotData also needs checkSelfTime, which is written only
                                    // after the second step succeeds.
                                    SharePrefManager.setString("checkSelfMSG",checkNameResultBean.getMsg());
                                    // Code "0" starts the second step; any other code shows the
                                    // server's err text and closes the dialog.
                                    if (code.equals("0")) {
                                        // Second step: a GET to getResult with the GUID, ID number
                                        // and real name as path segments, using the same headers
                                        // and timeouts.
                                        String getresult = "https://portal.example:443/apis/custom/member/getResult/" + SharePrefManager.getUserGuid() + "/" + SharePrefManager.getIdNum() + "/" + SharePrefManager.getRealName();
                                        OkHttpUtils
                                                .get()
                                                .headers(HeaderUtil.getMap())
                                                .url(getresult)
                                                .build()
                                                .connTimeOut(25000L)
                                                .readTimeOut(25000L)
                                                .writeTimeOut(25000L)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        materialDialogDismiss();

                                                        if (e.getMessage() != null && e.getMessage().contains("timeout"))
                                                            ToastUtils.showToast("认证失败, 请重试");
                                                        else ToastUtils.showToast(e.getMessage());
                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {
                                                        try {
                                                            ResultBean resultBean = gson.fromJson(response, ResultBean.class);
                                                            // The dialog is closed before the result is
                                                            // inspected; when parsing fails the catch closes it
                                                            // and shows its toast.
                                                            materialDialogDismiss();
                                                            if (resultBean.isSucc()) {
                                                                // Success records the current time, which opens the
                                                                // seven-day window in which setHotData skips face
                                                                // capture and reuses the stored token.
                                                                SharePrefManager.setLong("checkSelfTime",System.currentTimeMillis());
                                                                WebViewActivity.open(new WebViewActivity.Builder()
                                                                        .setContext(mContext)
                                                                        .setTitle("电子证照")
                                                                        .setAutoTitle(false)
                                                                        .setUrl("https://portal.example:443/weixin/#/myecard/" + System.currentTimeMillis() + "/" + System.currentTimeMillis() + "?cardid=1&jwtToken=" +SharePrefManager.getString("checkSelfMSG")));


                                                            } else {
                                                                Toast.makeText(mContext, resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                                                            }
                                                        } catch (Exception e) {
                                                            Log.d("xsm", e.toString());
                                                            materialDialogDismiss();
                                                            Toast.makeText(mContext, "认证失败2", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });

                                    } else {
                                        if (checkNameResultBean.getData().getAuthResult() != null) {
                                            Toast.makeText(mContext, checkNameResultBean.getData().getAuthResult().getErr(), Toast.LENGTH_SHORT).show();
                                            materialDialogDismiss();
                                        } else {
                                            materialDialogDismiss();
                                            Toast.makeText(mContext, "认证失败3", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    materialDialogDismiss();
                                    Toast.makeText(mContext, "认证失败4", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mContext, "认证失败5", Toast.LENGTH_SHORT).show();
                                materialDialogDismiss();
                            }
                        } else {
                            Toast.makeText(mContext, "认证失败6", Toast.LENGTH_SHORT).show();
                            materialDialogDismiss();
                        }
                    }
                });

    }

    /**
     * Callable from any callback branch; it does nothing when the dialog was never built or is
     * already closed.
     */
    private void materialDialogDismiss() {
        if (materialDialog != null)
            if (materialDialog.isShowing())
                materialDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client exists once initData has run, and it holds this fragment as its listener.
        if (mLocationClient != null) mLocationClient.onDestroy();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from CheckActivity (request code CHECKNAME) are only passed on to the superclass
        // here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes the bitmap to savePath as a JPEG at quality 80 on the 0–100 scale, creating parent
     * folders first.
     */
    private void saveBitmapToFile(Bitmap bitmap, String savePath) {
        try {
            File file = new File(savePath);
            // When the file is missing and mkdirs returns false, for example because the folder
            // already exists, createNewFile is skipped and FileOutputStream creates the file
            // itself; if createNewFile returns false, the method returns without writing.
            if (!file.exists() && file.getParentFile().mkdirs()) {
                if (!file.createNewFile()) return;
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            // close flushes the buffered JPEG bytes to the file; an IOException on the way is only
            // printed.
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
