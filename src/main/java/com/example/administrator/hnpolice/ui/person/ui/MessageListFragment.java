/*
 * Base for the two message tabs, listing the matching messages in a RecyclerView. Subclasses only
 * answer isRead(), and that one flag picks both the request status and the adapter mode. initView
 * builds the adapter over the list field, and initData runs refresh once. Other code may call
 * refresh again later to reload. Each successful reply replaces the list's contents in place and
 * notifies the adapter.
 */
package com.example.administrator.hnpolice.ui.person.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.administrator.hnpolice.R;
import com.example.administrator.hnpolice.api.ApiManage;
import com.example.administrator.hnpolice.base.BaseData;
import com.example.administrator.hnpolice.base.BaseFragment;
import com.example.administrator.hnpolice.prefs.SharePrefManager;
import com.example.administrator.hnpolice.ui.main.MsgBean;
import com.example.administrator.hnpolice.ui.person.adapter.MessageAdapter;
import com.example.administrator.hnpolice.util.HeaderUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the message center: the user's read or unread messages.
 */
public abstract class MessageListFragment extends BaseFragment {
    /**
     * Final and handed to MessageAdapter in initView; it is only cleared and refilled, never
     * swapped for a new list.
     */
    private final List<MsgBean.ListBean> list = new ArrayList<>();
    private MessageAdapter adapter;

    /** true for the read messages. */
    protected abstract boolean isRead();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // isRead() is passed to the adapter with the same value that refresh sends to the server,
        // so the rows and the request agree on which tab this is.
        adapter = new MessageAdapter(list, isRead());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        refresh();
    }

    public void refresh() {
        // Returns early while isInited is false, because the reply handler below needs the adapter
        // that initView creates.
        if (!isInited) return;
        // Status 1 asks for read messages and 0 for unread ones.
        addSubscribe(ApiManage.getInstance().getMainApi().getMessages(HeaderUtil.getMap(), SharePrefManager.getUserGuid(), isRead() ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<BaseData<MsgBean>>() {
                    @Override
                    public void onNext(BaseData<MsgBean> data) {
                        if (data.isSucc()) {
                            // Clearing and then adding keeps the list the adapter holds valid. A
                            // reply with an empty list empties the tab.
                            list.clear();
                            list.addAll(data.getData().getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            // A failed reply keeps the old rows and toasts the server's message. A
                            // request or parsing error toasts the exception text instead.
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
}
