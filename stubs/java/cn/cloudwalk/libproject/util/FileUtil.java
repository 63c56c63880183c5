/* Plain stand-in for the CloudWalk SDK's file helper (see Builder). */
package cn.cloudwalk.libproject.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.File;

public class FileUtil {
    public static void mkDir(String path) {
        new File(path).mkdirs();
    }

    public static void writeByteArrayToFile(byte[] data, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
