package com.fensazo.ypbjq.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 所有工具输出文件的目录与录音文件名。
 */
public class FilePathUtils {
    /**
     * 输出目录名，位于外部存储根目录下
     */
    private static final String FOLDER = "com.jls.yp.kj";

    /**
     * Time of the last name handed out by getSuffix, so two calls in one millisecond still differ.
     */
    private static long lastSuffixTime;

    /**
     * 输出目录，以分隔符结尾，不存在时创建。context 不会被用到，所以字段初始化时也可以调用。
     */
    public static String getRecordUrl(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 新录音的文件名，每次调用都不同，例如 "record_20240102_030405_678.mp3"
     */
    public static synchronized String getSuffix() {
        long time = System.currentTimeMillis();
        // If the clock has not moved past the last name, or has gone back, the name uses one
        // millisecond later. For example, two calls at ...678 give _678 and _679.
        if (time <= lastSuffixTime) {
            time = lastSuffixTime + 1;
        }
        lastSuffixTime = time;
        // Locale.US keeps the digits ASCII whatever the device language.
        return "record_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date(time)) + ".mp3";
    }
}
