/*
 * Links a phone account to the login kind named by the type extra, after a captcha check and an
 * SMS check. initView reads unionId, type and params from the intent and fetches a first captcha.
 * That captcha's random key stays in verCodeKey and goes out with the SMS request, and sendMsg
 * fetches a fresh captcha after each failed send. doRegister posts the phone number, ID number and
 * SMS code to a URL chosen by type. On success it stores the returned user in preferences, JPush
 * and cookies, then opens MainActivity; on failure it clears that login state.
 */
package com.example.administrator.hnpolice.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.hnpolice.R;
import com.example.administrator.hnpolice.api.ApiManage;
import com.example.administrator.hnpolice.base.BaseActivity;
import com.example.administrator.hnpolice.base.BaseData;
import com.example.administrator.hnpolice.base.BaseSubscriber;
import com.example.administrator.hnpolice.jpush.JPushUtil;
import com.example.administrator.hnpolice.prefs.SharePrefManager;
import com.example.administrator.hnpolice.ui.main.MainActivity;
import com.example.administrator.hnpolice.ui.register.bean.UserBean;
import com.example.administrator.hnpolice.util.HeaderUtil;
import com.example.administrator.hnpolice.util.LogUtil;
import com.example.administrator.hnpolice.util.ParseUtil;
import com.example.administrator.hnpolice.util.SystemUtil;
import com.example.administrator.hnpolice.util.TimeCount;
import com.example.administrator.hnpolice.util.ToastUtils;
import com.example.administrator.hnpolice.util.ValidateForm;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.MediaType;

public class AuthRegisterActivity extends BaseActivity {


    @BindView(R.id.toolbar_normal)
    Toolbar toolbarNormal;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.v_close)
    View vClose;
    @BindView(R.id.v_back)
    View vBack;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_id_num)
    EditText etIdNum;
    @BindView(R.id.et_imgcode)
    EditText etImgcode;
    @BindView(R.id.img_verificationcode)
    ImageView imgVerificationcode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_sendsms)
    Button btnSendsms;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * One shared instance parses both responses and serializes the register body.
     */
    private Gson gson;
    private String unionId;
    /**
     * Key of the captcha image currently requested. Each setVerCode call replaces it, and sendMsg
     * sends it alongside the typed code.
     */
    private String verCodeKey;
    /**
     * Login kind from the intent. "wx" picks the first URL and wxOpenId, "ali" adds zfbId, and any
     * other value adds no third-party id. doRegister calls equals on it, so the extra has to be
     * present.
     */
    private String type;
    /**
     * Third-party id from the intent. It is sent as wxOpenId or zfbId, written into the cookie,
     * and saved as the open id after a successful request.
     */
    private String params;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_register;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbarNormal);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle.setText("绑定已有账号");
        gson = new Gson();
        unionId = getIntent().getStringExtra("unionId");
        // setVerCode assigns verCodeKey synchronously before its request starts, so a key exists
        // before the user can press send.
        setVerCode(imgVerificationcode);
        type = getIntent().getStringExtra("type");
        params = getIntent().getStringExtra("params");
    }

    @OnClick({R.id.btn_login, R.id.img_verificationcode, R.id.btn_sendsms, R.id.tv_location})
    public void onViewClicked(View view) {
        // tv_location is listed in the annotation but has no case, so a tap on it falls to default
        // and does nothing.
        switch (view.getId()) {
            case R.id.img_verificationcode:
                setVerCode(imgVerificationcode);
                break;
            case R.id.btn_sendsms:
                sendMsg();
                break;
            case R.id.btn_login:
                doRegister();
                break;
            default:
                break;
        }
    }


    private void doRegister() {

        // Only an empty phone field stops the request; the number format that sendMsg checks is
        // not checked again here.
        if (etPhone.getText().toString().equals("") || etPhone.getText().toString() == null) {
            ToastUtils.showToast("请输入手机号");
            return;
        }

        // Only length is checked, on the trimmed text: any 18 characters pass.
        if (TextUtils.isEmpty(etIdNum.getText().toString().trim()) || etIdNum.getText().toString().trim().length() != 18) {
            ToastUtils.showToast("请输入正确的身份证号");
            return;
        }

        if (TextUtils.isEmpty(etImgcode.getText().toString().trim())) {
            ToastUtils.showToast("请输入图形验证码");
            return;
        }
        if (etCode.getText().toString().equals("") || etCode.getText().toString() == null) {
            ToastUtils.showToast("请输入短信验证码");
            return;
        }
        // type "wx" uses the first URL; every other value, "ali" included, uses the second.
        String url = "";
        if (type.equals("wx")) {
            url = "https://fwpt.hnga.gov.cn:443/apis/member/bind-wx";
        } else {
            url = "https://fwpt.hnga.gov.cn:443/apis/member/auth/login/sms";
        }
        Map<String, String> map = new HashMap<>();
        map.put("acountId", etPhone.getText().toString().trim());
        map.put("idNum", etIdNum.getText().toString().trim());
        map.put("smsCode", etCode.getText().toString().trim());
        map.put("smscode", etCode.getText().toString().trim());

        // For a type other than "wx" or "ali", the body carries no third-party id.
        if (type.equals("wx")) {
            map.put("wxOpenId", params);
        } else if (type.equals("ali")) {
            map.put("zfbId", params);
        }


        LogUtil.e(url);
        // The body is the map as JSON, sent with HeaderUtil's headers. onError only shows the
        // exception message and leaves stored login state as it was.
        OkHttpUtils.postString()
                .url(url)
                .headers(HeaderUtil.getMap())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(gson.toJson(map))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The TypeToken keeps the generic parameter, so Gson builds a UserBean for
                        // getData instead of a plain map.
                        BaseData<UserBean> baseData = gson.fromJson(response, new TypeToken<BaseData<UserBean>>() {
                        }.getType());
                        // A failed response wipes saved login info, resets the JPush alias to an
                        // empty account and clears cookies, so no part of an earlier login
                        // remains.
                        if (!baseData.isSucc()) {
                            ToastUtils.showToast(baseData.getMsg());
                            SharePrefManager.clearLoginInfo();
                            JPushUtil.initJPush(getApplicationContext(), "", null);
                            //清空cookie
                            SystemUtil.clearAllCookie();
                            return;
                        }
                        if (baseData.isSucc()) {
                            ToastUtils.showToast("授权登录成功");
                            UserBean userBean = baseData.getData();
                            // authStatus stays 0 when the response has no member status. Otherwise
                            // it holds the identity status, which is stored next to the bean's own
                            // auth status.
                            int authStatus = 0;
                            if (userBean.getMemberStatus() != null) {
                                authStatus = userBean.getMemberStatus().getIdentityStatus();
                            }
                            SharePrefManager.setLoginInfo(userBean.getAcountId(), userBean.getPassword(),
                                    userBean.getGuid(), userBean.getAuthStatus(),
                                    userBean.getRealName(), userBean.getIdNum(), authStatus);

                            // Any type other than "wx" is recorded as "ali", including types that
                            // sent no third-party id.
                            SharePrefManager.setLoginType(type.equals("wx") ? "wx" : "ali");
                            // These getters read the preferences written just above, so this call
                            // must stay after setLoginInfo.
                            LoginModel.addUserFen(SharePrefManager.getUserGuid(), "登录", SharePrefManager.getRealName(), SharePrefManager.getAccountId());
                            JPushUtil.initJPush(getApplicationContext(), SharePrefManager.getAccountId(), null);
                            //设置cookie
                            SystemUtil.setUserInfoToCookie(userBean,params);
                            SharePrefManager.setOpenid(params);
                            Intent intent = new Intent(AuthRegisterActivity.this, MainActivity.class);
                            intent.putExtra("islogin", true);
                            startActivity(intent);
                            // finish removes the form, so going back from MainActivity does not
                            // return here.
                            finish();
                        } else {
                            ToastUtils.showToast(baseData.getMsg());
                            SharePrefManager.clearLoginInfo();
                            //设置别名
                            JPushUtil.initJPush(getApplicationContext(), "", null);
                            //清空cookie
                            SystemUtil.clearAllCookie();
                        }

                    }
                });


    }

    private void sendMsg() {
        ValidateForm validateForm = new ValidateForm();
        // The phone number must be 11 digits whose first two are 13 to 19. For example, an
        // 11-digit number starting 15 passes, while one starting 12 or having 10 digits fails. The
        // two messages cover empty input and mismatched input.
        validateForm.add(this, "^(13|14|15|16|17|18|19)\\d{9}$",
                etPhone, null, "请输入手机号", "请输入正确的手机号");
        if (!validateForm.validateForm()) {
            return;
        }

        // The same 18-character ID rule as doRegister is checked before any SMS is requested.
        if (TextUtils.isEmpty(etIdNum.getText().toString().trim()) || etIdNum.getText().toString().trim().length() != 18) {
            ToastUtils.showToast("请输入正确的身份证号");
            return;
        }

        if (TextUtils.isEmpty(etImgcode.getText().toString().trim())) {
            ToastUtils.showToast("请输入图形验证码");
            return;
        }

        String url = "https://fwpt.hnga.gov.cn:443/apis/member/log/sendsms";
        LogUtil.e(url);
        Map<String, String> map = new HashMap<>();
        map.put("phone", etPhone.getText().toString().trim());
        // verCodeKey ties the typed captcha to the image fetched under that key. The captcha text
        // goes in untrimmed, unlike the phone number.
        map.put("verCodeKey", verCodeKey);
        map.put("verCode", etImgcode.getText().toString());
        OkHttpUtils.postString()
                .url(url)
                .headers(HeaderUtil.getMap())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(map))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("AuthRegister", response);
                        // The response is parsed as a raw BaseData because only the success flag
                        // and the code are read.
                        BaseData baseData = gson.fromJson(response, BaseData.class);
                        // Gson returns null for an empty body, so such a response is dropped with
                        // no message.
                        if (baseData != null) {
                            if (baseData.isSucc()) {
                                //开始倒计时
                                ToastUtils.showToast("短信发送成功");
                                // TimeCount gets 2 * 60 * 1000 = 120000 ms with a 1000 ms
                                // interval, along with the send button.
                                TimeCount timeCount = new TimeCount(2 * 60 * 1000, 1000, btnSendsms, null);
                                timeCount.start();
                            } else {
                                if (baseData.getCode() == 911003 || baseData.getCode() == 211003) {
                                    ToastUtils.showToast("验证码无效");
                                } else if (baseData.getCode() == 915001) {
                                    ToastUtils.showToast("短信发送失败");
                                } else {
                                    ToastUtils.showToast(ParseUtil.parseCode(baseData));
                                }

                                // Every failed send fetches a new captcha under a new key, so the
                                // next attempt needs the newly shown code.
                                setVerCode(imgVerificationcode);
                            }
                        }


                    }
                });
    }

    private void setVerCode(final ImageView imageView) {
        // The key is a random number from 0 to 999999 with no zero padding, so 4213 becomes
        // "4213". It is set before the request, so later SMS sends pair with this image.
        verCodeKey = new Random().nextInt(1000000) + "";
        Disposable disposable = ApiManage.getInstance().getMainApi().getImgCode(HeaderUtil.getMap(), verCodeKey)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<BaseData<String>, Bitmap>() {
                    @Override
                    public Bitmap apply(BaseData<String> baseData) throws Exception {
                        if (baseData.isSucc()) {
                            // The data field holds the Base64 image. decodeByteArray returns null
                            // when the bytes do not form a decodable image.
                            byte[] decode = Base64.decode(baseData.getData(), Base64.DEFAULT);
                            return BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        } else {
                            return null;
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseSubscriber<Bitmap>(mContext, null) {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        // Only a decoded bitmap replaces the image on screen.
                        if (bitmap != null) {
                            LogUtil.d("生成验证码");
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
        addSubscribe(disposable);
    }


}
