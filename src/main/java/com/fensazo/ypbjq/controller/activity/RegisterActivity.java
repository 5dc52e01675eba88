/*
 * Registers an account: the user fills in et_phone, a password and its repeat, then taps the
 * register button to post them to the server. A separate button asks the SDK to send a
 * verification code. On success it starts a TimeCount that disables the button and shows a seconds
 * countdown until the button can be tapped again. Both buttons reach onclick through the view
 * binding, and the timer is held in a field so onDestroy can cancel it.
 */
package com.fensazo.ypbjq.controller.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.utils.HttpUtilsNew;
import com.fensazo.ypbjq.utils.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_verification_code)
    EditText et_verification_code;
    @BindView(R.id.bt_verification_code)
    Button bt_verification_code;
    @BindView(R.id.bt_login)
    Button bt_login;
    @BindView(R.id.et_pwd2)
    EditText et_pwd2;

    @Override
    protected void loadView() {
        Window window = getWindow();
        // From Lollipop on, the status bar is made transparent and the layout extends under it. On
        // KitKat a translucent status flag is used instead, and older versions keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        tv_title_text.setText("注册");
        iv_title_left.setOnClickListener(v -> finish());
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int loadLayoutID() {
        return R.layout.activity_register;
    }

    @OnClick({R.id.bt_verification_code, R.id.bt_login})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.bt_verification_code:
                String str = et_phone.getText().toString();
                // An empty phone field stops here with a toast, before any request is sent.
                if (Utils.isEmpty(str)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }

                // The SDK sends the code request with the entered phone, a fixed string and an
                // empty third argument; the callbacks below report the outcome.
                HttpUtils.getInstance().getVarCode(str, "STP_143624",
                        "", new BaseCallback<ResultBean>() {
                            @Override
                            public void onRequestBefore() {

                            }

                            @Override
                            public void onFailure(Request request, Exception e) {
                                ToastUtils.showShortToast("验证码发送失败，请重试");
                            }

                            @Override
                            public void onSuccess(Response response, ResultBean resbean) {
                                // Only a non-null result with issucc true counts as sent. That
                                // starts a 59-second timer ticking each second and disables the
                                // button until onFinish, so no second request can start meanwhile.
                                // The returned code is kept in mCode.
                                if (resbean != null && resbean.isIssucc()) {
                                    mTimeCount = new TimeCount(59000, 1000);
                                    mTimeCount.start();
                                    bt_verification_code.setEnabled(false);
                                    mCode = resbean.getCode();
                                    ToastUtils.showShortToast("验证码发送成功");
                                } else {
                                    ToastUtils.showShortToast("验证码发送失败，请重试");
                                }
                            }

                            @Override
                            public void onError(Response response, int code, Exception e) {

                                ToastUtils.showShortToast("验证码发送失败，请重试");
                            }
                        });

                break;
            case R.id.bt_login:
                // The value read from et_verification_code is the one sent as the password, and
                // et_pwd2 must match it.
                String phone = et_phone.getText().toString();//手机号
                // pwd must equal pwd2 before anything is sent.
                String pwd = et_verification_code.getText().toString();//密码
                String pwd2 = et_pwd2.getText().toString();//重复密码
                // Checks run in order: account, password, repeat, then equality. The first failing
                // check shows a toast and returns, so nothing is posted.
                if (Utils.isEmpty(phone)) {
                    ToastUtils.showShortToast("请输入邮箱号");
                    return;
                }
                if (Utils.isEmpty(pwd)) {
                    ToastUtils.showShortToast("请输入密码");
                    return;
                }
                if (Utils.isEmpty(pwd2)) {
                    ToastUtils.showShortToast("请输入确认密码");
                    return;
                }
                if (!pwd.equals(pwd2)){
                    ToastUtils.showShortToast("两次密码输入不一致");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("username", phone);
                params.put("password", pwd);
                // Posts the username and password in a parameter map through HttpUtilsNew, with an
                // empty string as the last argument.
                HttpUtilsNew.getInstance().post("https://dev.api.example/client/user/register.do", params, new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        ToastUtils.showShortToast("注册失败，请重试");
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean loginBean) {
                        // A code of "0" means the account was created, so the screen closes; any
                        // other code shows the server's message.
                        if (loginBean.getCode().equals("0")) {
                            ToastUtils.showShortToast("注册成功");
                            RegisterActivity.this.finish();

                        } else {
                            ToastUtils.showShortToast(loginBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        ToastUtils.showShortToast("注册失败，请重试");
                    }
                },"");
                break;
        }
    }

    /**
     * mTimeCount stays null until the first code request succeeds, which is why onDestroy checks
     * it before cancelling.
     */
    private TimeCount mTimeCount;
    private String mCode;

    /**
     * Declared as an inner class so its callbacks can reach bt_verification_code directly.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override

        public void onFinish() {

            // When the countdown ends, the label is restored and the button accepts a new request.
            bt_verification_code.setText("获取验证码");
            bt_verification_code.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: with 58400 ms left the button shows "58s".
            bt_verification_code.setText(millisUntilFinished / 1000 + "s");

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls once the activity is destroyed, so
        // they do not touch its views.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

}
