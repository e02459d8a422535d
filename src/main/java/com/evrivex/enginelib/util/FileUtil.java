/*
 * Deletes and renames files by path, reporting success as a boolean.
 */
package com.evrivex.enginelib.util;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtil {

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // false for a null path, a missing file, or a failed delete.
        return file.exists() && file.delete();
    }

    /**
     * 重命名，目标已存在时先删除
     */
    public static boolean renameFile(String fromPath, String toPath) {
        File from = new File(fromPath);
        File to = new File(toPath);
        if (!from.exists()) {
            return false;
        }
        // An existing target is removed first; renameTo's result is returned either way.
        if (to.exists()) {
            to.delete();
        }
        return from.renameTo(to);
    }
}
