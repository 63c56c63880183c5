/*
 * Static forwards to android.util.Log at the level matching each method name, with a null message
 * replaced by an empty string. The one-argument forms log under the fixed TAG.
 */
package com.example.administrator.hnpolice.util;

import android.util.Log;

public class LogUtil
{
    /**
     * Same tag value as L.TAG, so output from both classes can be filtered together in logcat.
     */
    public static final String TAG ="xsm";
    

    public static void i(String msg)
    {
        Log.i(TAG, msg == null ? "" : msg);
    }
    public static void i(String tag, String msg)
    {
        Log.i(tag, msg == null ? "" : msg);
    }


    public static void d(String msg) {

            Log.d(TAG, msg == null ? "" : msg);

    }
    public static void d(String tag,String msg)
    {
            Log.d(tag, msg == null ? "" : msg);

    }

    public static void e(String msg)
    {
            Log.e(TAG, msg == null ? "" : msg);
    }
    public static void e(String tag, String msg)
    {
        Log.e(tag, msg == null ? "" : msg);
    }


    public static void w(String msg)
    {
            Log.w(TAG, msg == null ? "" : msg);
    }
    public static void w(String tag,String msg)
    {
            Log.w(tag, msg == null ? "" : msg);
    }


    public static void v(String msg)
    {
            Log.v(TAG, msg == null ? "" : msg);
    }
    public static void v(String tag,String msg)
    {
            Log.v(tag, msg == null ? "" : msg);
    }


}
