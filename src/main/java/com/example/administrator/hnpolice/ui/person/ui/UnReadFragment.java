/*
 * Unread-message tab: isRead() is false, so its requests ask for status 0. It publishes itself in
 * intance from onCreate until onDestroy.
 */
package com.example.administrator.hnpolice.ui.person.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 未读 messages; intance is the one on screen, which MessageAdapter refreshes.
 */
public class UnReadFragment extends MessageListFragment {
    public static UnReadFragment intance;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points at this fragment. If a newer one was created before
        // this one is destroyed, the newer one stays reachable.
        if (intance == this) intance = null;
    }

    @Override
    protected boolean isRead() {
        return false;
    }
}
