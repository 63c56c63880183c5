package com.example.administrator.hnpolice.ui.login;

import com.example.administrator.hnpolice.api.ApiManage;
import com.example.administrator.hnpolice.base.BaseData;
import com.example.administrator.hnpolice.util.HeaderUtil;
import com.example.administrator.hnpolice.util.LogUtil;
import com.google.gson.Gson;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginModel {

    /**
     * Posts the user's points for an event such as "登录"; the answer is only logged.
     */
    public static void addUserFen(String guid, String event, String realName, String acountId) {
        Map<String, String> map = new HashMap<>();
        map.put("guid", guid);
        map.put("event", event);
        map.put("realName", realName);
        map.put("acountId", acountId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        ApiManage.getInstance().getMainApi().addUserFen(HeaderUtil.getMap(), body)
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ResourceSubscriber<BaseData<String>>() {
                    @Override
                    public void onNext(BaseData<String> data) {
                        LogUtil.d("addUserFen " + event + ": " + data.isSucc());
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtil.e("addUserFen " + t);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
