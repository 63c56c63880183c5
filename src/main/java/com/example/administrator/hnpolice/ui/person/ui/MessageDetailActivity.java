/*
 * Shows one message that the caller passed in as the Serializable extra "bean". initView sets up
 * the toolbar with an up arrow and a fixed heading. initData then fills in the title, receive time
 * and content from that bean.
 */
package com.example.administrator.hnpolice.ui.person.ui;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.example.administrator.hnpolice.R;
import com.example.administrator.hnpolice.base.BaseActivity;
import com.example.administrator.hnpolice.ui.main.MsgBean;

/**
 * One message: title, time and text from the "bean" extra.
 */
public class MessageDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar_normal);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.tv_title)).setText("消息详情");
    }

    @Override
    protected void initData() {
        // The caller must put a MsgBean.ListBean under the key "bean"; it is the only data source
        // this screen has.
        MsgBean.ListBean bean = (MsgBean.ListBean) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.tv_msg_title)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.tv_date)).setText(bean.getReceiveTime());
        ((TextView) findViewById(R.id.tv_content)).setText(bean.getContent());
    }
}
