/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, under one fixed key and
 * IV shared by both methods. Ciphertext travels as Base64 text through Base64Util. Any failure in
 * either direction is printed and turns into a null return.
 */
package com.example.administrator.hnpolice.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtil {
    private static String key  = "DESKEY00";
    private static String initVector  = "DESIV000";
    public static String encrypt(String  str){

        try {
            System.out.println("encrypt");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // DESKeySpec uses the first 8 key bytes, and the IV string must give exactly 8 bytes,
            // the DES block size.
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));

            SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                    .generateSecret(desKeySpec);
            IvParameterSpec iv = new IvParameterSpec(initVector.getBytes("UTF-8"));

            // 设置密码模式和填充模式
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);

            // Padding always adds 1 to 8 bytes, so 5 bytes of UTF-8 become 8 ciphertext bytes and
            // 8 bytes become 16.
            byte[] bytes = cipher.doFinal(str.getBytes("UTF-8"));

            return Base64Util.encode(bytes);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static String decrypt(String str) {
        try {
            System.out.println("decrypt");


            // 执行base64解码
            byte[] encrypted = Base64Util.decode(str);

            // 执行des解密
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
            SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                    .generateSecret(desKeySpec);

            IvParameterSpec iv = new IvParameterSpec(initVector.getBytes("UTF-8"));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            // Only text made by encrypt with this same key and IV decrypts here; other input fails
            // the padding check and yields null.
            byte[] decrypted = cipher.doFinal(encrypted);

            return new String(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
