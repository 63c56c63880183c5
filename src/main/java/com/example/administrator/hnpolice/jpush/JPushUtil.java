package com.example.administrator.hnpolice.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

public class JPushUtil {
    private static int sequence = 0;

    /**
     * Sets the push alias (the account), or clears it for "" or null; tags are set when given.
     */
    public static void initJPush(Context context, String alias, Set<String> tags) {
        if (TextUtils.isEmpty(alias)) {
            JPushInterface.deleteAlias(context, ++sequence);
        } else {
            JPushInterface.setAlias(context, ++sequence, alias);
        }
        if (tags != null) {
            JPushInterface.setTags(context, ++sequence, tags);
        }
    }
}
