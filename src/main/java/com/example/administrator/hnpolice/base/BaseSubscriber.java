/*
 * Base RxJava ResourceSubscriber for HTTP requests. With no network it cancels itself; otherwise
 * it shows an optional progress dialog and dismisses it on completion or error. Subclasses supply
 * onNext.
 */
package com.example.administrator.hnpolice.base;

import android.content.Context;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.administrator.hnpolice.R;
import com.example.administrator.hnpolice.util.AppNetWorkUtil;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * http响应统一处理
 */
public abstract class BaseSubscriber<T> extends ResourceSubscriber<T> {


    private Context context;
    private MaterialDialog dialog;

    public BaseSubscriber(Context context, MaterialDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    protected void onStart() {
        super.onStart();
        //在请求的时候判断是否有网络，没有就取消请求
        if (!AppNetWorkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
            // After disposing, it calls onComplete itself, so the dialog, which was never shown,
            // is dismissed and any subclass completion logic still runs; the return skips showing
            // the dialog.
            dispose();
            onComplete();
            return;
        }
        if(dialog!=null){
            dialog.show();
        }
    }

    @Override
    public void onComplete() {
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        if (dialog != null)
            dialog.dismiss();
    }
}
