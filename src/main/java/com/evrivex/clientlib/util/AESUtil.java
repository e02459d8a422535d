/*
 * Turns text into a transport string and back. encrypt gzips the text, encrypts it with AES in CBC
 * mode under the caller's key, and Base64-encodes the result. decrypt reverses those three steps
 * in the opposite order. Both share the same padding mode and IV bytes, so decrypt only succeeds
 * on output of encrypt made with the same key. Every failure, including empty input, yields null
 * instead of an exception. The class also exposes a shop id constant and a check against it.
 */
package com.evrivex.clientlib.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密/解密工具类
 */
public class AESUtil {
    public static final String EXPERIENCE_AES_KEY = "YOUR_AES_KEY_16B";
    public static final String EXPERIENCE_SHOP_ID = "3fd84e3e-70c9-4ee2-8470-c96ee461d49e";
    private static final String CipherMode = "AES/CBC/PKCS7Padding";
    /**
     * Serves as the IV for every call in both directions, so it must stay identical between
     * encrypt and decrypt.
     */
    private static byte[] vector = "0102030405060708".getBytes();


    private static byte[] compress(String str) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(str.getBytes());
        }
        return out.toByteArray();
    }

    // 解压
    private static String decompress(byte[] compressed) throws Exception {
        // Reads the gzip stream in 1024-byte chunks until read returns -1, then decodes the
        // collected bytes as UTF-8.
        ByteArrayInputStream in = new ByteArrayInputStream(compressed);
        try (GZIPInputStream gzip = new GZIPInputStream(in);
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {

            byte[] buffer = new byte[1024];
            int n;
            while ((n = gzip.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /**
     * AES加密;
     *
     * @param content 数据;
     * @param key     加密密钥;
     * @return 加密后的字符串;
     */
    public static String encrypt(String content, String key) {

        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            // 第一步：使用 GZIP 压缩数据
            byte[] compressedData = compress(content);

            // 第二步：使用 AES 加密压缩后的数据
            Cipher cipher = Cipher.getInstance(CipherMode);
            // The key's bytes are used as-is. AES accepts only 16, 24 or 32 bytes, and any other
            // length makes init throw, which the catch turns into null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(vector));

            // The Base64 DEFAULT flag wraps long output with newlines. decrypt decodes with the
            // same flag, which accepts them.
            byte[] encryptedBytes = cipher.doFinal(compressedData);

            // 第三步：使用 Base64 编码加密后的数据
            return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        } catch (Exception e) {
            // Errors are only printed, so callers must treat a null return as failure.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * AES解密
     *
     * @param base64Content 编码密文
     * @param key           加密密钥
     * @return 解密后的字符串
     */
    public static String decrypt(String base64Content, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (TextUtils.isEmpty(base64Content)) {
            return null;
        }
        try {

            // 第一步：使用 Base64 解码密文
            byte[] encryptedBytes = Base64.decode(base64Content.getBytes(), Base64.DEFAULT);

            // 第二步：使用 AES 解密数据
            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(vector));

            // A wrong key or corrupted input fails here on padding or later during gzip decoding,
            // and in either case ends in null.
            byte[] decryptedCompressedData = cipher.doFinal(encryptedBytes);

            // 第三步：使用 GZIP 解压缩数据
            return decompress(decryptedCompressedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Plain string comparison against the constant. A null shopId never matches, because the
     * constant is non-null.
     */
    public static boolean isExperience(String shopId) {
        return TextUtils.equals(EXPERIENCE_SHOP_ID, shopId);
    }
}
