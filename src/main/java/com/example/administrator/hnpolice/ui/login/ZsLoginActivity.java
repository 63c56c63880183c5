/*
 * Drives a login screen for accommodation units that takes a phone number, a password, an image
 * captcha answer and an SMS code. On start it requests a captcha image under a fresh random key
 * and shows it in ivPic, and tapping the image fetches a new one. The SMS request and the login
 * request both send whichever key is current when they are tapped. Requests run on the io
 * scheduler, deliver on the main thread and are registered through addSubscribe. A successful
 * login saves the account in SharePrefManager, tags the login type, starts push registration and
 * finishes with RESULT_OK.
 */
package com.example.administrator.hnpolice.ui.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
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
import com.example.administrator.hnpolice.jpush.JPushUtil;
import com.example.administrator.hnpolice.prefs.SharePrefManager;
import com.example.administrator.hnpolice.ui.register.bean.UserBean;
import com.example.administrator.hnpolice.util.CountDownTimerUtils;
import com.example.administrator.hnpolice.util.HeaderUtil;
import com.example.administrator.hnpolice.util.ImageUtil;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ZsLoginActivity extends BaseActivity {
    @BindView(R.id.toolbar_normal) Toolbar toolbar;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.et_pwd) EditText etPwd;
    @BindView(R.id.et_pic) EditText etPic;
    @BindView(R.id.et_captcha) EditText etCaptcha;
    @BindView(R.id.img_pic_yz) ImageView ivPic;
    @BindView(R.id.bu_captcha) Button btnCaptcha;
    /**
     * Built in initView on the SMS button. It is started only after the server accepts an SMS
     * request, and it is cancelled in onDestroy or whenever handler receives a message.
     */
    private CountDownTimerUtils countDownTimer;
    /**
     * Random key of the captcha image shown most recently. Each getImg call replaces it, so the
     * SMS and login requests carry the key from the last fetch, not necessarily the image the user
     * read.
     */
    private String verCodeKey;
    /**
     * Created lazily: getPhoneCode always makes a new one, while zsLogin makes one only if none
     * exists yet.
     */
    private Gson gson;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_zs_login;
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle.setText("住宿单位授权登录");
        // 2*60*1000 = 120000 ms in total, ticking every 1000 ms. The handler passed in cancels
        // this same timer from its handleMessage.
        countDownTimer = new CountDownTimerUtils(btnCaptcha,2*60*1000,1000,handler);
    }

    @Override
    protected void initData() {

        // The first captcha has to load here because getPhoneCode sends verCodeKey along with the
        // typed image answer.
        getImg();
    }

    @OnClick({R.id.img_pic_yz,R.id.bu_captcha,R.id.btn_login})
    public void click(View view){
        // Routes the three bound clicks; the ids match those listed in @OnClick.
        switch (view.getId()){
            case R.id.img_pic_yz:
                getImg();
                break;
            case R.id.bu_captcha:
                getPhoneCode();
                break;
            case R.id.btn_login:
                zsLogin();
                break;
        }
    }
    private void getImg() {
        Random rand = new Random();
        // nextInt(1000000) yields 0..999999 as a plain decimal string, so for example 42 becomes
        // "42" with no zero padding.
        verCodeKey = rand.nextInt(1000000) + "";
        addSubscribe(ApiManage.getInstance().getMainApi().getImgCode(HeaderUtil.getMap(),verCodeKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<BaseData<String>>() {
                    @Override
                    public void onNext(BaseData<String> data) {
                        if(data.isSucc()){
                            // The payload is Base64 image text. The literal "\\n" matches the two
                            // characters backslash and n, not a real newline, and those pairs are
                            // removed before decoding into the bitmap.
                            ivPic.setImageBitmap(ImageUtil.base64ToBitmap(data.getData().replace("\\n","")));
                        }
                        else{
                            // On a failed response the previous image stays on screen while
                            // verCodeKey already holds the new key.
                            toast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        toast(t.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void getPhoneCode() {
        // The phone must be non-empty, and the image captcha answer is checked next; either empty
        // field stops the request with a toast.
        if(!"".equals(etPhone.getText().toString())&&etPhone.getText().toString()!=null){//手机号不能为空
            if(!"".equals(etPic.getText().toString())&&etPic.getText().toString()!=null){
                gson=new Gson();
                Map<String,String> map = new HashMap<>();
                map.put("phone",etPhone.getText().toString());
                map.put("verCodeKey",verCodeKey);
                map.put("verCode",etPic.getText().toString());
                // Sends the map as JSON, for example
                // {"phone":"...","verCodeKey":"123456","verCode":"ab12"}. HashMap gives no fixed
                // key order.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8") , gson.toJson(map));
                addSubscribe(ApiManage.getInstance().getMainApi().getZsSms(HeaderUtil.getMap(),body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResourceSubscriber<BaseData<String>>() {
                            @Override
                            public void onNext(BaseData<String> data) {
                                if(data!=null&&data.isSucc()){
                                    toast("短信发送成功");
                                    // The countdown starts only when the send succeeds, so a
                                    // failed request leaves the button as it was.
                                    countDownTimer.start();
                                }
                                else{
                                    toast("短信发送失败");

                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                toast(t.toString());

                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
            }else{
                toast("图形验证码不能为空");
            }
        }else{
            toast("手机号不能为空");

        }
    }

    /**
     * Checks phone, password, image code and SMS code in that order and toasts for the first empty
     * one. The request sends the phone as acountId, the password, the SMS code as verificationCode
     * and the captcha key as vercodeGuid.
     */
    private void zsLogin() {
        if(!"".equals(etPhone.getText().toString())&&etPhone.getText().toString()!=null){//手机号不能为空
            if(!"".equals(etPwd.getText().toString())&&etPwd.getText().toString()!=null){
                if(!"".equals(etPic.getText().toString())&&etPic.getText().toString()!=null){
                    if(!"".equals(etCaptcha.getText().toString())&&etCaptcha.getText().toString()!=null){
                        Map<String,String> map = new HashMap<>();
                        map.put("acountId",etPhone.getText().toString());
                        map.put("password",etPwd.getText().toString());
                        map.put("verificationCode",etCaptcha.getText().toString());
                        map.put("vercodeGuid",verCodeKey);
                        if(gson==null){
                            gson=new Gson();
                        }
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8") , gson.toJson(map));
                        addSubscribe(ApiManage.getInstance().getMainApi().zsLogin(HeaderUtil.getMap(),body)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new ResourceSubscriber<BaseData<UserBean>>() {
                                    @Override
                                    public void onNext(BaseData<UserBean> data) {
                                        if(data!=null&&data.isSucc()){
                                            UserBean userBean = data.getData();
                                            // Stays 0 when the response carries no memberStatus.
                                            int idenStatus = 0;
                                            if(userBean.getMemberStatus()!=null){
                                               idenStatus =  userBean.getMemberStatus().getIdentityStatus();
                                            }

                                            // Stores the phone and password as typed, together
                                            // with the user fields from the response.
                                            SharePrefManager.setLoginInfo(etPhone.getText().toString(),
                                                    etPwd.getText().toString(),
                                                    userBean.getGuid(),
                                                    userBean.getAuthStatus(),
                                                    userBean.getRealName(),
                                                    userBean.getIdNum(),
                                                    idenStatus);
                                            // Tags the stored session with the login type "zs".
                                            SharePrefManager.setLoginType("zs");
                                            toast("登陆成功");
                                            // Push registration reads the account id that
                                            // setLoginInfo has just saved, so this call must come
                                            // after it.
                                            JPushUtil.initJPush(mContext,SharePrefManager.getAccountId(),null);
                                            // RESULT_OK tells the calling screen that the login
                                            // succeeded before this one closes.
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        }
                                        else {
                                            String msgStr = "";
                                            // Only two codes are mapped to a message: 211001 gives
                                            // wrong account or password, and 211003 gives expired
                                            // verification code. Any other code toasts an empty
                                            // string.
                                            switch (data.getCode()){
                                                case 211001:
                                                    msgStr = "账号或密码不正确";
                                                    break;
                                                case 211003:
                                                    msgStr = "验证码失效";
                                                    break;
                                            }
                                            toast(msgStr);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        toast(t.toString());

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                }));
                    }else{
                        toast("短信验证码不能为空");
                    }

                }else{
                    toast("图形验证码不能为空");
                }
            }else{
                toast("密码不能为空");
            }
        }else{
            toast("手机号不能为空");
        }
    }
    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer drives the button once the screen is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(countDownTimer!=null){
                countDownTimer.cancel();
            }
        }
    };
}
