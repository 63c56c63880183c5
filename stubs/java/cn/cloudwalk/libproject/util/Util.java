/* Plain stand-in for the CloudWalk SDK's app-folder helper (see Builder). */
package cn.cloudwalk.libproject.util;

import android.content.Context;

public class Util {
    public static String getPackageFileBaseDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
