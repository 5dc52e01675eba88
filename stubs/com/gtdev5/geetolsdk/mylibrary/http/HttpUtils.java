// Stand-in for the geetolsdk backend SDK's HttpUtils: the backend calls the app makes, answered
// here without a network. The SMS service "sends" a 4-digit code by logging it; device
// registration and the update refresh succeed; the order (billing) call answers unpaid unless a
// test's own call (setPaidForTest) says otherwise. Callbacks arrive on the main thread.
package com.gtdev5.geetolsdk.mylibrary.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import java.security.SecureRandom;
import java.util.UUID;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private static final String TAG = "HttpUtils";
    private static final HttpUtils INSTANCE = new HttpUtils();
    private static volatile boolean paidForTest;

    private final SecureRandom random = new SecureRandom();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    /**
     * For tests only: when true, pay answers paid. Off by default, and Utils.init turns it off
     * again. Nothing in the app or the SDK stand-in calls it.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Sends an SMS code to tel: logs the 4-digit code and answers success with a new key as the
     * result's code, which the caller sends back with the code the user typed.
     */
    public void getVarCode(String tel, String template, String sign, BaseCallback<ResultBean> callback) {
        ResultBean result;
        if (tel == null || tel.trim().isEmpty()) {
            result = new ResultBean(false, "1", "请输入手机号");
        } else {
            String smsCode = String.format("%04d", random.nextInt(10000));
            String key = UUID.randomUUID().toString().replace("-", "");
            Log.i(TAG, "SMS " + template + " to " + tel + ": code " + smsCode + " (key " + key + ")");
            result = new ResultBean(true, key, "发送成功");
        }
        answer("/sms/send", result, callback);
    }

    /**
     * Registers this device with the backend: always succeeds.
     */
    public void postRegister(BaseCallback<ResultBean> callback) {
        answer("/client/register", new ResultBean(true, "0", "注册成功"), callback);
    }

    /**
     * Refreshes the cached backend data: answers the update information DataSaveUtils holds.
     */
    public void postUpdate(BaseCallback<UpdateBean> callback) {
        answer("/client/update", DataSaveUtils.getInstance().getUpdate(), callback);
    }

    /**
     * Orders the membership plan gdsId. The billing stand-in answers unpaid (a failed result with
     * a message) unless a test has called setPaidForTest(true); it never makes the user a member.
     */
    public void pay(int gdsId, BaseCallback<ResultBean> callback) {
        boolean known = false;
        for (Gds gds : DataSaveUtils.getInstance().getGds()) {
            if (gds.getId() == gdsId) {
                known = true;
            }
        }
        ResultBean result;
        if (!known) {
            result = new ResultBean(false, "1", "该套餐不存在");
        } else if (paidForTest) {
            result = new ResultBean(true, "0", "支付成功");
        } else {
            result = new ResultBean(false, "1", "支付未完成");
        }
        answer("/client/pay", result, callback);
    }

    /**
     * Posts onRequestBefore and then onSuccess to the main thread.
     */
    private <T> void answer(String path, T result, BaseCallback<T> callback) {
        Response response = new Response.Builder()
                .request(new Request.Builder().url("http://geetolsdk.stand-in" + path).build())
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .build();
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onRequestBefore();
            callback.onSuccess(response, result);
        });
    }
}
