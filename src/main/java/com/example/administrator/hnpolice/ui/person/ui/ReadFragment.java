/*
 * Read-message tab: isRead() is true, so its requests ask for status 1. It publishes itself in
 * instance from onCreate until onDestroy.
 */
package com.example.administrator.hnpolice.ui.person.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 已读 messages; instance is the one on screen, which MessageAdapter refreshes.
 */
public class ReadFragment extends MessageListFragment {
    public static ReadFragment instance;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points at this fragment. If a newer one was created before
        // this one is destroyed, the newer one stays reachable.
        if (instance == this) instance = null;
    }

    @Override
    protected boolean isRead() {
        return true;
    }
}
