/*
 * Static wrappers around android.util.Log that replace a null message with an empty string. The
 * one-argument d, w and v forms log under the fixed TAG, and E splits long error messages into
 * pieces.
 */
package com.example.administrator.hnpolice.util;

import android.util.Log;

/**
 * Log日志封装类
 *
 */
public class L
{
    public static final String TAG ="xsm";
    
    public static void e(String msg)
    {
    }


    public static void i(String msg)
    {
    }
    public static void i(String tag, String msg)
    {
        Log.i(tag, msg == null ? "" : msg);
    }


    public static void d(String msg)
    {
        Log.d(TAG, msg == null ? "" : msg);
    }
    public static void d(String tag,String msg)
    {
        Log.d(tag, msg == null ? "" : msg);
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

    /**
     * 过长的日志分段输出，避免被截断
     */
    public static void E(String tag,String string) {
        // Logs nothing when the tag or the message is null or empty.
        if(tag==null || tag.length()==0
                || string==null || string.length()==0) {
            return;
        }
        long maxLogSize = 3 * 1024;//长度定在3K左右为安
        if(string.length()<=maxLogSize){
            Log.e(tag,string);
            return;
        }
        // Example: 7000 characters print as pieces of 3072, 3072 and 856, in order.
        while (string.length()>maxLogSize){
            String logContent = string.substring(0, (int) maxLogSize);
            string=string.substring(logContent.length());
            Log.e(tag, logContent);
        }
        Log.e(tag,string);
    }
    /**
     * Returns the text after the last dot, e.g. a.b.Foo gives Foo. A name with no dot is returned
     * whole, since lastIndexOf gives -1.
     */
    private static String getSimpleClassName(String name)
    {
        int lastIndex = name.lastIndexOf(".");
        return name.substring(lastIndex + 1);

    }
    /**
     * Scans from index 2 for the first frame whose class is not L and returns the index before it,
     * or -1 when every such frame is in L.
     */
    private static int getStackOffset(StackTraceElement[] trace)
    {
        for (int i = 2; i < trace.length; i++)
        {
            if (!trace[i].getClassName().equals(L.class.getName()))
            {
                return i - 1;
            }
        }
        return -1;
    }
}
