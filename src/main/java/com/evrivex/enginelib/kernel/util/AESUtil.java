/*
 * Compresses text with GZIP, encrypts it with AES in CBC mode and Base64-encodes the result, and
 * reverses those steps to recover the text. It also picks which key string to use, depending on
 * whether a shop ID matches the fixed experience-shop ID. encrypt and decrypt must be given the
 * same key, and both use the vector field as the IV.
 */
package com.evrivex.enginelib.kernel.util;

import android.text.TextUtils;
import android.util.Base64;

import com.evrivex.enginelib.kernel.Constant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    /**
     * PKCS7 padding fills the compressed bytes up to a multiple of the 16-byte AES block, so the
     * ciphertext length is always a multiple of 16.
     */
    private static final String CipherMode  = "AES/CBC/PKCS7Padding";
    /**
     * IV used by both encrypt and decrypt; CBC needs exactly 16 bytes here, which these 16 ASCII
     * characters give.
     */
    private static byte[]       vector      = "0102030405060708".getBytes();
    public static final String AES_KEY      = "AES_KEY_PLACEHLD";

    /**
     * 实验店铺ID
     */
    public static final String EXPERIENCE_SHOP_ID = "3fd84e3e-70c9-4ee2-8470-c96ee461d49e";
    /**
     * 实验token
     */
    public static final String EXPERIENCE_TOKEN = "EXPERIENCE_TOKEN_PLACEHOLDER";
    /**
     * 实验门店名称
     */
    public static final String EXPERIENCE_USER_NAME = "体验店铺";

    /**
     * Returns null when key or data is null or empty, or when any step throws, such as a key whose
     * byte length is not 16, 24 or 32. Otherwise it returns Base64 text of AES(gzip(data)).
     */
    public static String encrypt(String data, String key) {
        if(TextUtils.isEmpty(key)){
            return null;
        }
        if(TextUtils.isEmpty(data)){
            return null;
        }
        try {
            // Compression comes before encryption, so decrypt has to undo the steps in reverse
            // order: decrypt first, then gunzip.
            byte[] content = compress(data);
            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(vector));
            byte[] encryptData = cipher.doFinal(content);
            // Base64.DEFAULT inserts line breaks into long output; decrypt decodes with the same
            // flag, so they round-trip.
            return Base64.encodeToString(encryptData, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * The try-with-resources closes the GZIP stream before toByteArray runs; closing writes the
     * GZIP trailer, and reading earlier would return an incomplete stream.
     */
    private static byte[] compress(String str) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(str.getBytes());
        }
        return out.toByteArray();
    }

    /**
     * Mirrors encrypt: it Base64-decodes, decrypts and then gunzips. Every exception is caught, so
     * a wrong key, bad padding or a plaintext that is not GZIP ends in null.
     */
    public static String decrypt(String data, String key) {
        if(TextUtils.isEmpty(key)){
            return null;
        }
        if(TextUtils.isEmpty(data)){
            return null;
        }
        try {
            byte[] encryptData = Base64.decode(data.getBytes(), Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(vector));
            byte[] content = cipher.doFinal(encryptData);

            return decompress(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decompress(byte[] compressed) throws Exception {
        ByteArrayInputStream in = new ByteArrayInputStream(compressed);
        try (GZIPInputStream gunzip = new GZIPInputStream(in); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int n;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((n = gunzip.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8"); // 指定字符集，避免乱码问题
        }
    }

    /**
     * 根据shopId获取key
     * @param shopId
     * @return
     */
    public static String getKey(String shopId){
        // An empty shop ID yields null, which then makes encrypt and decrypt return null. The
        // experience shop gets the fixed AES_KEY, and any other shop gets the key from Constant.
        if(TextUtils.isEmpty(shopId)){
            return null;
        }
        if(TextUtils.equals(EXPERIENCE_SHOP_ID,shopId)){
            return AES_KEY;
        }
        return Constant.AES_KEY;
    }

    /**
     * 体验门店用固定key，否则用默认key
     * @param isExperience
     * @return
     */
    public static String getKey(boolean isExperience){
        if(isExperience){
            return AES_KEY;
        }
        return Constant.AES_KEY;
    }
    /**
     * 是否是体验门店
     * @param shopId
     * @return
     */
    public static boolean isExperience(String shopId){
        // TextUtils.equals returns false for null against this constant, so a null shopId is not
        // an experience shop.
        return TextUtils.equals(EXPERIENCE_SHOP_ID,shopId);
    }

}
