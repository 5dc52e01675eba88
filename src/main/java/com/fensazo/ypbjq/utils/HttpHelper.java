/*
 * Sends the account-cancellation request as a form POST through the shared HttpUtilsNew client.
 */
package com.fensazo.ypbjq.utils;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;

/**
 * 账号相关的接口请求。
 */
public class HttpHelper {
    /**
     * 注销账号接口，与登录接口在同一服务器
     */
    private static final String LOGIN_OUT_URL = "https://dev.server.example/client/user/cancel.do";

    /**
     * 注销账号：手机号、短信验证码和验证码 key
     */
    public static void loginOut(String tel, String smscode, String smskey, BaseCallback<ResultBean> callback) {
        // The parameters come from MapHelper.loginOut, and the empty tag means the request carries
        // no OkHttp tag.
        HttpUtilsNew.getInstance().post(LOGIN_OUT_URL, MapHelper.loginOut(tel, smscode, smskey), callback, "");
    }
}
