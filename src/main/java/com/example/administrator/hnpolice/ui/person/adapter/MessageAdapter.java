/*
 * Binds each message to a row showing its title and receive time. Tapping the row opens the detail
 * screen, with the whole item passed as the "bean" extra. In a list built with isRead false, the
 * tap also posts a mark-as-read request off the main thread. A successful reply asks whichever
 * unread and read list screens currently exist to reload.
 */
package com.example.administrator.hnpolice.ui.person.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.hnpolice.R;
import com.example.administrator.hnpolice.api.ApiManage;
import com.example.administrator.hnpolice.base.BaseData;
import com.example.administrator.hnpolice.prefs.SharePrefManager;
import com.example.administrator.hnpolice.ui.main.MsgBean;
import com.example.administrator.hnpolice.ui.person.ui.MessageDetailActivity;
import com.example.administrator.hnpolice.ui.person.ui.ReadFragment;
import com.example.administrator.hnpolice.ui.person.ui.UnReadFragment;
import com.example.administrator.hnpolice.util.HeaderUtil;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MessageAdapter extends BaseQuickAdapter<MsgBean.ListBean, BaseViewHolder> {

    /**
     * Set once from the constructor. When true, taps only open the detail and send nothing to the
     * server.
     */
    private boolean isRead;

    public MessageAdapter(@Nullable List<MsgBean.ListBean> data, boolean isRead) {
        super(R.layout.item_message, data);
        this.isRead = isRead;
    }

    /**
     * Runs for every row bind. Because item is final, the listener captures this row's message,
     * and rebinding a recycled row replaces the listener with one for the new item.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, final MsgBean.ListBean item) {
        baseViewHolder.setText(R.id.tv_title, item.getTitle());
        baseViewHolder.setText(R.id.tv_date, item.getReceiveTime());
        baseViewHolder.setOnClickListener(R.id.layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen starts before the request is sent, so it opens even when
                // marking fails.
                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                intent.putExtra("bean", item);
                mContext.startActivity(intent);
                if(isRead == false) {
                    Gson gson = new Gson();
                    Map<String, String> map = new HashMap<>();
                    // The field holds the current user's guid and the message guid joined by a
                    // comma, e.g. user "u1" and message "m9" give "u1,m9".
                    map.put("guids", SharePrefManager.getUserGuid() + "," + item.getGuid());
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(map));
                    ApiManage.getInstance().getMainApi().isRead(HeaderUtil.getMap(), body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ResourceSubscriber<BaseData<String>>() {
                                @Override
                                public void onNext(BaseData<String> baseData) {
                                    // Each static instance is null-checked because either list
                                    // screen may not exist. A failed reply or an error leaves both
                                    // lists as they are, since onError and onComplete do nothing.
                                    if(baseData.isSucc()) {
                                        Log.e("zlz", "succ");
                                        if(UnReadFragment.intance != null) {
                                            UnReadFragment.intance.refresh();
                                        }
                                        if(ReadFragment.instance != null) {
                                            ReadFragment.instance.refresh();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }
        });
    }
}
