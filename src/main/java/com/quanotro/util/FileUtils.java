/*
 * Supports resumable, slice-checked downloads: checkSliceMD5 measures how much of a partly written
 * file matches a list of per-slice MD5s, and writeToFile writes the response body from a start
 * offset while a FileListener checks each chunk. Because one returns a slice index and the other
 * takes an offset, a caller can restart writing at the first slice that failed. md5sum and
 * toHexString give whole-file and hex digests.
 */
package com.quanotro.util;

import com.quanotro.listener.FileListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 下载文件读写与 MD5 校验
 */
public class FileUtils {

    /** writeToFile 写完且校验通过 */
    public static final String COMPLETE = "complete";
    /** writeToFile 分片校验失败 */
    public static final String MD5_ERROR = "md5error";

    private static final int BUFFER_SIZE = 8192;
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String toHexString(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0x0f after the shift drops sign extension, so byte -1 (0xff) gives "ff"
            // and never a negative index.
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }

    /**
     * 文件 MD5，读取失败时返回空串
     */
    public static String md5sum(String path) {
        // Any failure, including a missing file, yields an empty string rather than an exception.
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return toHexString(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean deleteFile(File file) {
        // False for null, for a missing file, or when the delete fails.
        return file != null && file.exists() && file.delete();
    }

    /**
     * 按分片校验已下载的文件，返回第一片未通过的序号（全部通过时为片数）。
     * 通过的片和不通过的整片都会重置 digest；文件末尾不足一片且不是最后一片时，
     * 这部分字节留在 digest 中，接着下载时继续累加。最后一片按实际长度校验。
     */
    public static int checkSliceMD5(MessageDigest digest, File file, int sectionLength, List<String> md5s) {
        digest.reset();
        long length = file.length();
        byte[] buffer = new byte[sectionLength];
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            for (int i = 0; i < md5s.size(); i++) {
                long offset = (long) i * sectionLength;
                // With sectionLength 1000, a 2500-byte file and three md5s the slices are 1000,
                // 1000 and 500 bytes, the last compared at its real length; with four md5s the
                // loop stops at i = 2, keeping those 500 bytes in digest.
                int size = (int) Math.min(sectionLength, length - offset);
                // Nothing is left at this offset, so slice i is wholly missing.
                if (size <= 0) {
                    return i;
                }
                raf.seek(offset);
                raf.readFully(buffer, 0, size);
                digest.update(buffer, 0, size);
                boolean last = i == md5s.size() - 1;
                if (size < sectionLength && !last) {
                    return i;
                }
                // digest() also resets the digest, so each slice is hashed on its own.
                if (!toHexString(digest.digest()).equalsIgnoreCase(md5s.get(i))) {
                    return i;
                }
            }
            return md5s.size();
        } catch (IOException e) {
            // On a read error nothing counts as verified, so the digest is emptied and 0 returned.
            digest.reset();
            return 0;
        }
    }

    /**
     * 把响应体从 start 处写入文件（先截掉 start 之后的旧内容）。每次读取不超过一片，
     * 写入后交给 listener 校验；返回 COMPLETE 或 MD5_ERROR。
     */
    public static String writeToFile(ResponseBody body, File file, long start, FileListener listener) throws IOException {
        long slice = listener == null ? -1 : listener.getByte();
        // Reads at most one slice at a time: slice 4096 gives a 4096-byte buffer, while a slice
        // above 8192, or -1, keeps 8192.
        int bufferSize = slice > 0 && slice < BUFFER_SIZE ? (int) slice : BUFFER_SIZE;
        byte[] buffer = new byte[bufferSize];
        long lastTime = System.currentTimeMillis();
        long bytesSince = 0;
        try (InputStream in = body.byteStream(); RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // Truncating to start drops bytes past the resume point so old data cannot trail the
            // new write.
            raf.setLength(start);
            raf.seek(start);
            int n;
            while ((n = in.read(buffer)) != -1) {
                raf.write(buffer, 0, n);
                if (listener != null) {
                    if (listener.fileWhile(buffer, n)) {
                        // Returning here still closes both streams and the body.
                        return MD5_ERROR;
                    }
                    bytesSince += n;
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= 1000) {
                        // Bytes per second over the elapsed window: 300000 bytes in 1500 ms
                        // reports 200000.
                        listener.speed(bytesSince * 1000 / (now - lastTime));
                        lastTime = now;
                        bytesSince = 0;
                    }
                }
            }
        } finally {
            body.close();
        }
        // fileEnd is asked only after the body is fully read; an IOException skips it and
        // propagates.
        if (listener != null && listener.fileEnd()) {
            return MD5_ERROR;
        }
        return COMPLETE;
    }
}
