/*
 * Initializes the SDK's Utils with the application at startup and offers two static launch helpers
 * that differ only in whether pass_data is a String or an int.
 */
package com.fensazo.ypbjq.utils.context;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.gtdev5.geetolsdk.mylibrary.util.Utils;

/**
 * 应用入口：为后台 SDK 提供上下文，并提供各页面共用的跳转方法。
 */
public class AppContext extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }

    /**
     * 打开页面，传入页面名称与音频路径
     */
    public static void startActivity(Context context, String passName, String passData, Class aClass) {
        // A receiver must read pass_data with the matching getter: a String here, an int in the
        // overload below.
        Intent intent = new Intent(context, aClass);
        intent.putExtra("pass_name", passName);
        intent.putExtra("pass_data", passData);
        context.startActivity(intent);
    }

    /**
     * 打开页面，传入页面名称与音频序号
     */
    public static void startActivity(Context context, String passName, int passData, Class aClass) {
        Intent intent = new Intent(context, aClass);
        intent.putExtra("pass_name", passName);
        intent.putExtra("pass_data", passData);
        context.startActivity(intent);
    }
}
