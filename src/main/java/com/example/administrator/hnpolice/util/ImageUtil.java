/*
 * Converts between Bitmaps and Base64 text with Android's Base64 codec, sending images out as
 * low-quality JPEG.
 */
package com.example.administrator.hnpolice.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageUtil {
    /**
     * Returns null when the text is not valid Base64, which throws and is caught, or when the
     * bytes are not a decodable image.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        Bitmap bitmap=null;
        try {
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Bitmap转为base64,质量为30
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 30 of 100 shrinks the payload, and any transparency is lost because JPEG
                // has none.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();

                // DEFAULT breaks the output into 76-character lines. A null bitmap skips all of
                // this and returns null.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
