/*
 * Sign-in screen: it sets up a transparent status bar, requests an SMS verification code for the
 * phone number entered, and posts the phone and the second field as username and password to a
 * login endpoint. A successful code request disables the code button and starts a 59-second
 * TimeCount that shows the seconds left and re-enables the button at the end; onDestroy cancels
 * that timer. On a login reply with code "0", the login flag and phone are saved through SpUtils,
 * this screen finishes and MainActivity starts; otherwise the server's message is shown.
 */
package com.fensazo.ypbjq.controller.activity;

import android.content.Intent;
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
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.utils.HttpUtilsNew;
import com.fensazo.ypbjq.utils.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class LoginActivity extends BaseActivity {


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
    @BindView(R.id.tv_register)
    TextView tv_register;
    /**
     * Holds the code value from the last successful verification-code reply.
     */
    private String mCode;

    @Override
    protected void loadView() {
        // 设置透明状态栏
        Window window = getWindow();
        // Lollipop and later get a transparent status bar with content laid out beneath it. KitKat
        // falls back to the translucent-status flag, and older versions keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            window.setStatusBarColor(Color.TRANSPARENT);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getIntent().getStringExtra("pass_name");
        iv_title_left.setOnClickListener(view -> finish());
        // Register opens on top of this screen, which stays in the back stack.
        tv_register.setOnClickListener(view -> {
            startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int loadLayoutID() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.bt_verification_code, R.id.bt_login})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.bt_verification_code:
                String userPhone = et_phone.getText().toString();
                if (Utils.isEmpty(userPhone)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                getVerCode(userPhone);

                break;
            case R.id.bt_login:
                // The phone field doubles as the account and the verification-code field as the
                // password; both must be non-empty before anything is posted.
                String account = et_phone.getText().toString();
                String pw = et_verification_code.getText().toString();
                if (Utils.isEmpty(account)) {
                    ToastUtils.showShortToast("请输入邮箱号");
                    return;
                }
               if (Utils.isEmpty(pw)) {
                    ToastUtils.showShortToast("请输入密码");
                    return;
                }
                Map<String, String> params=new HashMap<>();
                params.put("username",account);
                params.put("password",pw);
                HttpUtilsNew.getInstance().post("https://dev.server.example/client/user/login.do", params, new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        ToastUtils.showShortToast("登录失败，请重试");
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean result) {
                        // Only a result code of "0" counts as success; any other code shows the
                        // server's message.
                        if (result.getCode().equals("0")){
                            SpUtils.getInstance().putBoolean("login",true);
                            SpUtils.getInstance().putString("login_phone",account);
                            ToastUtils.showShortToast("登录成功");
                            // This screen finishes before MainActivity is started, so back does
                            // not return here.
                            finish();
                            startActivity(new Intent(LoginActivity.this,MainActivity.class));
                        }else {
                            ToastUtils.showShortToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        ToastUtils.showShortToast("登录失败，请重试");
                    }
                },"");
                break;
        }
    }

    /**
     * 倒计时的CountDownTime实现，之后在获取验证码事件下实现
     */
    private TimeCount mTimeCount;

    /**
     * Countdown for the code button: onTick shows the whole seconds left, and onFinish restores
     * the label and re-enables the button.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            bt_verification_code.setText("获取验证码");
            bt_verification_code.setEnabled(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates, so 58,999 ms left shows "58s".
            bt_verification_code.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise write to the button after the screen is
        // destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    private void getVerCode(String phone) {
        HttpUtils.getInstance().getVarCode(phone, "STP_143624", "", new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast("验证码发送失败，请重试");
            }

            @Override
            public void onSuccess(Response response, ResultBean result) {
                // A null result is handled the same as a failed send.
                if (result != null && result.isIssucc()) {
                    // 59,000 ms in total at 1,000 ms steps; the button stays disabled until
                    // onFinish.
                    mTimeCount = new TimeCount(59000, 1000);//定义Timer的格式
                    mTimeCount.start();//使用定义好的方式开始倒计时
                    bt_verification_code.setEnabled(false);
                    // 获取短信后记录短信记录有效验证码
                    mCode = result.getCode();
                    ToastUtils.showShortToast("验证码发送成功");

                } else {
                    ToastUtils.showShortToast("验证码发送失败，请重试");

                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                ToastUtils.showShortToast("验证码发送失败，请重试");
            }
        });
    }
}
