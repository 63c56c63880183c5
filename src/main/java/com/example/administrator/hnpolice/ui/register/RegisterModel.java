/*
 * Makes the registration network calls: fetching an image captcha, requesting an SMS code,
 * checking the captcha and submitting the registration. Each call sends headers from HeaderUtil,
 * runs on the io scheduler and delivers its result on the main thread to one of the listener
 * interfaces declared below. getImgCode creates the verCodeKey that getSms and checkCode later
 * send with the user's captcha answer, so it has to run first. Each new image replaces the key, so
 * only the latest image can be verified.
 */
package com.example.administrator.hnpolice.ui.register;

import android.util.Log;

import com.example.administrator.hnpolice.api.ApiManage;
import com.example.administrator.hnpolice.base.BaseData;
import com.example.administrator.hnpolice.base.BaseModel;
import com.example.administrator.hnpolice.util.HeaderUtil;
import com.example.administrator.hnpolice.util.ParseUtil;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterModel implements BaseModel {
    /**
     * Random key tying a captcha image to later requests. It is null until getImgCode runs and is
     * overwritten by each call.
     */
    private String verCodeKey;
    private Gson gson;

    public void getImgCode(final OnGetImgListener onGetImgListener) {
        // nextInt(1000000) gives a value from 0 to 999999, turned into a decimal string with no
        // padding. For example, 4217 becomes "4217".
        verCodeKey = "" + new Random().nextInt(1000000);
        ApiManage.getInstance().getMainApi().getImgCode(HeaderUtil.getMap(), verCodeKey).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResourceSubscriber<BaseData<String>>() {
            @Override
            public void onNext(BaseData<String> response) {
                if (response.isSucc()) {
                    // Removes every literal backslash-n pair (the two characters, not a newline)
                    // from the returned data before it reaches the listener.
                    onGetImgListener.onSucc(response.getData().replace("\\n", ""));
                } else {
                    onGetImgListener.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                // Transport and parsing errors are passed on as the Throwable's toString text.
                onGetImgListener.onFail(t.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getSms(String phone, String imgCode, final OnGetMessageListener onGetMessageListener) {
        gson = new Gson();
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // Pairs the typed captcha with the key of the most recently requested image.
        map.put("verCodeKey", verCodeKey);
        map.put("verCode", imgCode);
        // The map is serialized into a JSON object with three string fields and sent with a JSON
        // content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(map));
        ApiManage.getInstance().getMainApi().getSms(HeaderUtil.getMap(), body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResourceSubscriber<BaseData<String>>() {
            @Override
            protected void onStart() {
                super.onStart();
                onGetMessageListener.onStart();
            }

            @Override
            public void onNext(BaseData<String> t) {
                if (t != null) {
                    if (t.isSucc()) {
                        onGetMessageListener.onSucc();
                    } else {
                        String msg = "";
                        // Known failure codes from the server map to fixed messages for the user.
                        // Any other code gets a generic retry message.
                        switch (t.getCode()) {
                            case 211003:
                                msg = "验证码错误";
                                break;
                            case 211012:
                                msg = "注册手机号已存在";
                                break;
                            case 211013:
                                msg = "短信验证码不正确";
                                break;
                            case 912002:
                                msg = "当天发送短信已达上限请明天再试";
                                break;
                            default:
                                msg = "获取失败请重新尝试";
                                break;
                        }
                        onGetMessageListener.onFail(msg);
                    }
                } else {
                    onGetMessageListener.onFail("" + t.getCode());
                }
            }

            @Override
            public void onError(Throwable t) {
                onGetMessageListener.onFail(t.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void register(String phoneNum, String pwd, String phoneCode, String username, String idNum, String province
            , String city, String district, final OnRegisterListener onRegisterListener) {
        HashMap<String, String> map = new HashMap<>();
        // These keys, including the spelling acountId, are the field names the register request
        // body carries. Renaming one changes what is sent.
        map.put("acountId", phoneNum);
        map.put("password", pwd);
        map.put("smscode", phoneCode);//短信验证码
        map.put("realName", username);//真实姓名
        map.put("idNum", idNum);//身份证号码
        map.put("province", province);//省
        map.put("city", city);//市
        map.put("area", district);//县 区
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(map));
        ApiManage.getInstance().getMainApi().register(HeaderUtil.getMap(), body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResourceSubscriber<BaseData<String>>(){

            @Override
            public void onNext(BaseData<String> data) {
                Log.e("xsm1",new Gson().toJson(data));
                if (data != null) {
                    if (data.isSucc()) {
                        //注册成功
                        onRegisterListener.onSucc();
                    } else {
                        //判断结果
                        switch (ParseUtil.parseCode(data)) {
                            // ParseUtil.parseCode turns the response into a message string. The
                            // two exact already-registered texts go to onAppeal, and any other
                            // text goes to onFail, so the routing depends on these strings staying
                            // identical.
                            case "您的帐号已被注册，是否进入申诉页面":
                            case "您的身份证号码已经注册过平台，是否进入申诉页面":
                                onRegisterListener.onAppeal(ParseUtil.parseCode(data));
                                //帐号已注册 交由界面选择是否进入申诉
                                break;
                                default:
                                    onRegisterListener.onFail(ParseUtil.parseCode(data));
                        }
                    }

                }

            }

            @Override
            public void onError(Throwable t) {
                Log.e("xsm2",t.toString());
                // Request errors are reported through onFail, never onAppeal.
                onRegisterListener.onFail(t.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void checkCode(String imgCode, final OnCheckListener onCheckListener) {
        // Uses the key from the latest getImgCode call, so a check made after a newer image has
        // loaded is validated against that newer image.
        ApiManage.getInstance().getMainApi().checkCode(HeaderUtil.getMap(), verCodeKey, imgCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResourceSubscriber<BaseData<String>>(){

            @Override
            public void onNext(BaseData<String> data) {
                if (data.isSucc()){
                    //验证成功
                    onCheckListener.onSucc();
                } else{
                    //验证失败
                    onCheckListener.onFail();
                }
            }

            // Errors and rejections reach the same onFail, so the listener cannot tell a wrong
            // answer from a failed request.
            @Override
            public void onError(Throwable t) {
                //验证失败
                onCheckListener.onFail();
            }

            @Override
            public void onComplete() {

            }
        });



    }


    /**
     * onSucc receives the image data with backslash-n pairs removed. onFail receives the server
     * message or the error text.
     */
    public interface OnGetImgListener {
        void onSucc(String imgCode);

        void onFail(String msg);
    }

    /**
     * onStart fires when the request is subscribed, and onSucc or onFail follows on the main
     * thread.
     */
    public interface OnGetMessageListener {
        void onStart();

        void onSucc();

        void onFail(String msg);
    }

    /**
     * onAppeal carries the server's already-registered message for the account or ID number, so
     * the screen can offer an appeal instead of a plain error.
     */
    public interface OnRegisterListener {
        void onSucc();

        void onAppeal(String message);

        void onFail(String msg);
    }

    /**
     * Carries no message, because checkCode reports only whether the captcha passed.
     */
    public interface OnCheckListener {
        void onSucc();

        void onFail();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubsrible() {

    }
}
