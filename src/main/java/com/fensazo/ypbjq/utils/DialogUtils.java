/*
 * Shared dialogs for audio work: a progress dialog that the caller must update and dismiss, a
 * result dialog, and a formatter for lengths given in microseconds.
 */
package com.fensazo.ypbjq.utils;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

/**
 * 音频处理时的进度框与结果框。
 */
public class DialogUtils {

    /**
     * 打开一个 0~100 的水平进度框并返回它，由调用者更新进度和关闭
     */
    public static ProgressDialog openProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setTitle("处理中");
        progressDialog.setMessage("请稍候...");
        // The dialog cannot be cancelled by back or an outside tap, so the caller's dismiss is the
        // only way it closes.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * 显示处理结果和耗时
     */
    public static void showDialog(Context context, String message, String costTime) {
        // A null context is ignored instead of failing.
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("处理完成")
                .setMessage(message + "\n耗时：" + costTime)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * 微秒转成时长文字。padding 为 true 时每个单位都显示并补零，如 "00小时01分05秒020毫秒"；
     * 为 false 时省略开头为 0 的小时和分钟，如 "1分5秒20毫秒"
     */
    public static String convertUsToTime(long us, boolean padding) {
        // Integer division drops any part smaller than a millisecond.
        long ms = us / 1000;
        long hour = ms / 3600000;
        long minute = ms / 60000 % 60;
        long second = ms / 1000 % 60;
        long millisecond = ms % 1000;
        if (padding) {
            return String.format(Locale.CHINA, "%02d小时%02d分%02d秒%03d毫秒", hour, minute, second, millisecond);
        }
        StringBuilder builder = new StringBuilder();
        if (hour > 0) {
            builder.append(hour).append("小时");
        }
        // Minutes appear whenever hours do. E.g. 3725004000 µs is 3725004 ms, which gives
        // "1小时2分5秒4毫秒", and 3600000000 µs gives "1小时0分0秒0毫秒".
        if (hour > 0 || minute > 0) {
            builder.append(minute).append("分");
        }
        builder.append(second).append("秒").append(millisecond).append("毫秒");
        return builder.toString();
    }
}
