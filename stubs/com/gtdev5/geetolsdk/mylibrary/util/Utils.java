// Stand-in for the geetolsdk backend SDK's Utils: string checks, the signed-in account's details,
// the OSS parameters (none here), and init(Context), which the Application calls first so the
// other stand-ins (SpUtils, ToastUtils, MapUtils) have a Context.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;

import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

public class Utils {
    private static Context appContext;

    /**
     * Starts the SDK for this application, from Application.onCreate: keeps its application
     * Context and clears the VIP and payment answers a test may have set for an earlier one.
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        DataSaveUtils.reset();
        HttpUtils.setPaidForTest(false);
    }

    /**
     * The application Context given to init.
     */
    static Context context() {
        if (appContext == null) {
            throw new IllegalStateException("Utils.init(Context) has not been called");
        }
        return appContext;
    }

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Stores the signed-in account's id, name and session token; empty strings sign it out.
     */
    public static void setLoginInfo(String userId, String account, String token) {
        SpUtils sp = SpUtils.getInstance();
        sp.putString("geetol_user_id", userId);
        sp.putString("geetol_account", account);
        sp.putString("geetol_token", token);
    }

    /**
     * The object-storage parameters; there is no OSS here, so null.
     */
    public static AliOssBean getAliOssParam() {
        return null;
    }
}
