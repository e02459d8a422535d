/*
 * Encrypts and decrypts UTF-8 text with AES-192 in CBC mode under a built-in 24-byte key. encrypt
 * draws a fresh random 16-byte IV on each call and returns Base64 of the IV followed by the
 * ciphertext. decrypt splits that layout back apart, so the two methods must keep the same
 * framing. Any failure surfaces as a RuntimeException that wraps the cause.
 */
package com.evrivex.clientlib.util;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ServerAesUtil {

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16; // AES CBC 使用 16 字节 IV
    private static final String AES_KEY = "YOUR_24_BYTE_AES_KEY_XXX"; // 24字节 → AES-192
    /**
     * Must stay declared before the static check below, which reads it during class
     * initialization.
     */
    private static final byte[] KEY_BYTES = AES_KEY.getBytes(StandardCharsets.UTF_8);
    
    // 验证密钥长度
    static {
        // A wrong length throws while the class initializes, so the first use of the class fails
        // with ExceptionInInitializerError rather than at encrypt time.
        if (KEY_BYTES.length != 24) {
            throw new IllegalArgumentException("AES key 必须为 24 字节（192 位）");
        }
    }
    
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    /**
     * 加密明文
     * @param plainText 明文
     * @return Base64(IV + 密文)
     */
    public static String encrypt(String plainText) {
        // A null plainText fails at getBytes and is reported as the wrapped RuntimeException.
        try {
            // 1. 生成随机 IV
            byte[] iv = new byte[IV_LENGTH];
            // The IV is random on each call, so encrypting the same text twice yields different
            // outputs.
            SECURE_RANDOM.nextBytes(iv);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);

            // 2. 创建 SecretKeySpec
            SecretKeySpec keySpec = new SecretKeySpec(KEY_BYTES, ALGORITHM);

            // 3. 初始化 Cipher
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

            // 4. 加密
            byte[] cipherText = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));

            // 5. IV + 密文 拼接
            byte[] combined = new byte[iv.length + cipherText.length];
            // In the layout, bytes 0–15 are the IV and the rest is ciphertext. Example: 5 bytes of
            // text pad to 16, giving 32 bytes in total, which encode as 44 Base64 characters.
            System.arraycopy(iv, 0, combined, 0, iv.length);
            System.arraycopy(cipherText, 0, combined, iv.length, cipherText.length);

            // 6. Base64 编码返回
            return Base64.getEncoder().encodeToString(combined);
        } catch (Exception e) {
            throw new RuntimeException("AES 加密失败", e);
        }
    }

    /**
     * 解密
     * @param base64Combined Base64(IV + 密文)
     * @return 明文
     */
    public static String decrypt(String base64Combined) {
        try {
            // 1. Base64 解码
            byte[] combined = Base64.getDecoder().decode(base64Combined);

            // 2. 提取 IV
            if (combined.length < IV_LENGTH + 1) {
                throw new IllegalArgumentException("无效的密文");
            }
            // At least one byte must follow the IV, and shorter input is rejected above. A body
            // that is not a whole number of 16-byte blocks, or a wrong key, fails later in
            // doFinal.
            byte[] iv = new byte[IV_LENGTH];
            System.arraycopy(combined, 0, iv, 0, IV_LENGTH);

            // 3. 提取密文体
            int cipherLength = combined.length - IV_LENGTH;
            byte[] cipherText = new byte[cipherLength];
            System.arraycopy(combined, IV_LENGTH, cipherText, 0, cipherLength);

            // 4. 创建密钥和 IV
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            SecretKeySpec keySpec = new SecretKeySpec(KEY_BYTES, ALGORITHM);

            // 5. 初始化 Cipher
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            // 6. 解密
            byte[] plainText = cipher.doFinal(cipherText);

            return new String(plainText, StandardCharsets.UTF_8);

        } catch (Exception e) {
            // Any step's exception, including bad Base64 or padding errors, is rethrown wrapped,
            // with the original kept as its cause.
            throw new RuntimeException("AES 解密失败", e);
        }
    }
}
