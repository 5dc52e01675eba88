/*
 * A single static path check; File.isFile returns false both for missing paths and for
 * directories.
 */
package com.fensazo.ypbjq.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtil {
    /**
     * 文件是否存在；空路径或目录返回 false
     */
    public static boolean checkFileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).isFile();
    }
}
