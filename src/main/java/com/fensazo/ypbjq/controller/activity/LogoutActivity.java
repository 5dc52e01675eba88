/*
 * Walks the user through closing their account on four stacked layouts: a warning, a four-digit
 * code entry, a last confirmation and a done page. onClick hides one layout and shows the next to
 * move forward. The saved login phone is masked and shown in several labels. Tapping send code
 * starts a 60-second countdown on that button and asks the SDK for a code, keeping the returned
 * code in mKey. The last confirm sends the phone, the typed code and mKey through
 * HttpHelper.loginOut; on success it clears the saved login and chains postRegister and then
 * postUpdate before the done page appears. All these callbacks share the single progressDialog
 * field, and each failure or error callback closes it if it is showing.
 */
package com.fensazo.ypbjq.controller.activity;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.utils.HttpHelper;
import com.fensazo.ypbjq.utils.base.BaseActivity;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 注销账号页面
 */

public class LogoutActivity extends BaseActivity {

    /**
     * The four step layouts, in order. No path in onClick moves backwards; leaving early goes
     * through onBackPressed instead.
     */
    @BindView(R.id.layout_logout1)
    LinearLayout mLogoutLayout1;
    @BindView(R.id.layout_logout2)
    LinearLayout mLogoutLayout2;
    @BindView(R.id.layout_logout3)
    LinearLayout mLogoutLayout3;
    @BindView(R.id.layout_logout4)
    LinearLayout mLogoutLayout4;
    /**
     * Shows the masked phone through the hint_tel format string.
     */
    @BindView(R.id.tv_tel)
    TextView mTelText;
    /**
     * Doubles as the send-code button. It is disabled while TimeCount runs, and onTick writes the
     * seconds left into it.
     */
    @BindView(R.id.tv_send_code)
    TextView mSendCodeText;
    /**
     * The four display boxes mirror mCodeEdit one character each; only the watcher in loadView and
     * the step-1 reset write to them.
     */
    @BindView(R.id.tv_code1)
    TextView mCodeText1;
    @BindView(R.id.tv_code2)
    TextView mCodeText2;
    @BindView(R.id.tv_code3)
    TextView mCodeText3;
    @BindView(R.id.tv_code4)
    TextView mCodeText4;
    /**
     * zhanghao1, zhuxiao_zhanghao and zhanghao2 are filled once in loadData with the masked phone.
     */
    @BindView(R.id.zhanghao1)
    TextView zhanghao1;
    @BindView(R.id.zhuxiao_zhanghao)
    TextView zhuxiao_zhanghao;
    @BindView(R.id.zhanghao2)
    TextView zhanghao2;
    /**
     * The real input. Step 2 checks its length, and step 3 sends its text as the code.
     */
    @BindView(R.id.et_code)
    EditText mCodeEdit;

    @BindView(R.id.tv_success)
    TextView mSuccessText;

    /**
     * Created only in the loginOut onRequestBefore and read by every nested callback after it.
     * Setting it to null after dismiss makes later null checks skip it.
     */
    private ProgressDialog progressDialog;
    /**
     * Replaced by a new timer on each send tap; onDestroy cancels the latest one.
     */
    private TimeCount mTimeCount;
    /**
     * Stays empty until a send-code call succeeds, then holds resultBean.getCode(). It is passed
     * to loginOut unchanged.
     */
    private String mKey = "";

    @Override
    protected void loadView() {
        // Redraws the four boxes from the whole edit text on every change, so typing and deleting
        // both land here.
        mCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text fills the boxes by position; null or empty text takes the else
                // branch and clears all four.
                if (s != null && Utils.isNotEmpty(s.toString())) {
                    String text = s.toString();
                    // For example, text "73" has length 2, so box 1 gets "7", box 2 gets "3", and
                    // boxes 3 and 4 are cleared. A length above 4 matches no branch and leaves the
                    // boxes as they were.
                    if (text.length() == 1) {
                        mCodeText1.setText(text);
                        mCodeText2.setText("");
                        mCodeText3.setText("");
                        mCodeText4.setText("");
                    } else if (text.length() == 2) {
                        mCodeText1.setText(text.substring(0, 1));
                        mCodeText2.setText(text.substring(1, 2));
                        mCodeText3.setText("");
                        mCodeText4.setText("");
                    } else if (text.length() == 3) {
                        mCodeText1.setText(text.substring(0, 1));
                        mCodeText2.setText(text.substring(1, 2));
                        mCodeText3.setText(text.substring(2, 3));
                        mCodeText4.setText("");
                    } else if (text.length() == 4) {
                        mCodeText1.setText(text.substring(0, 1));
                        mCodeText2.setText(text.substring(1, 2));
                        mCodeText3.setText(text.substring(2, 3));
                        mCodeText4.setText(text.substring(3, 4));
                    }

                } else {
                    mCodeText1.setText("");
                    mCodeText2.setText("");
                    mCodeText3.setText("");
                    mCodeText4.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void loadData() {
        // Only an 11-character value is masked: "12345678901" becomes "123" + "****" + "8901". Any
        // other length, including empty, is shown as stored.
        String tel = SpUtils.getInstance().getString("login_phone", "");
        if(tel.length() == 11){
            tel = tel.substring(0, 3) + "****" + tel.substring(7);
        }
        // The same masked value goes into the hint string and the three labels below, so the full
        // number never reaches the screen when it has 11 characters.
        mTelText.setText(getString(R.string.hint_tel, tel));

        zhanghao1.setText("尊敬的用户，您正在对账号" + tel + "执行注销操作。");
        zhuxiao_zhanghao.setText(tel);
        zhanghao2.setText("请问您还要注销" + tel + "么？");

    }

    @OnClick({
            R.id.iv_back,
            R.id.tv_cancel1,
            R.id.tv_cancel2,
            R.id.tv_cancel3,
            R.id.tv_next1,
            R.id.tv_next2,
            R.id.tv_next3,
            R.id.tv_next4,
            R.id.tv_send_code,
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: // 返回
                onBackPressed();
                break;
            // Back and all three cancel buttons share one action, onBackPressed.
            case R.id.tv_cancel1: // 取消 1
                onBackPressed();
                break;
            case R.id.tv_cancel2: // 取消 2
                onBackPressed();
                break;
            case R.id.tv_cancel3: // 取消 3
                onBackPressed();
                break;
            // Clearing mCodeEdit already fires the watcher's clear path; the boxes are then also
            // blanked directly, so step 2 always starts empty.
            case R.id.tv_next1: // 下一步 1
                mLogoutLayout1.setVisibility(View.GONE);
                mLogoutLayout2.setVisibility(View.VISIBLE);
                mCodeEdit.setText("");
                mCodeText1.setText("");
                mCodeText2.setText("");
                mCodeText3.setText("");
                mCodeText4.setText("");
                break;
            // Step 2 checks only that exactly four characters were typed. Nothing is sent until
            // step 3, so a wrong code is first caught by loginOut's result.
            case R.id.tv_next2: // 下一步 2
                String vCode = mCodeEdit.getText().toString();
                if (Utils.isEmpty(vCode)) {
                    ToastUtils.showShortToast("请输入验证码");
                } else if(vCode.length() != 4){
                    ToastUtils.showShortToast("请输入正确的验证码");
                } else {
                    mLogoutLayout2.setVisibility(View.GONE);
                    mLogoutLayout3.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_next3: // 下一步 3
                // The phone is read again from SpUtils, not from the masked label, because
                // loginOut needs the unmasked value.
                HttpHelper.loginOut(SpUtils.getInstance().getString("login_phone", ""), mCodeEdit.getText().toString(), mKey, new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {
                        // The dialog appears before the request starts and stays up across all
                        // three chained requests until a final result or failure closes it.
                        progressDialog = new ProgressDialog(mActivity);
                        progressDialog.setMessage("注销账号中...");
                        progressDialog.show();
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        // Only a non-null, successful result clears the session. Any other result
                        // drops to the else branch, which shows the server message.
                        if (resultBean != null && resultBean.isIssucc()) {
                            //清除登陆信息
                            Utils.setLoginInfo("", "", "");
                            // After the stored login is wiped, postRegister runs, and postUpdate
                            // is started only from postRegister's success. The done page therefore
                            // appears only when all three calls succeed.
                            SpUtils.getInstance().putBoolean("geetol_first_register", true);
                            SpUtils.getInstance().putString("login_phone", "");//清空登录手机号
                            HttpUtils.getInstance().postRegister(new BaseCallback<ResultBean>() {
                                @Override
                                public void onRequestBefore() {

                                }

                                @Override
                                public void onFailure(Request request, Exception e) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }

                                @Override
                                public void onSuccess(Response response, ResultBean resultBean) {
                                    if (resultBean != null && resultBean.isIssucc()) {
                                        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
                                            @Override
                                            public void onRequestBefore() {

                                            }

                                            @Override
                                            public void onFailure(Request request, Exception e) {
                                                // A postUpdate failure closes the dialog and shows
                                                // no toast, leaving the user on layout 3.
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }

                                            @Override
                                            public void onSuccess(Response response, UpdateBean updateBean) {
                                                // If postUpdate returns without issucc, the dialog
                                                // closes and the screen stays on layout3.
                                                if (updateBean != null && updateBean.getIssucc()) {
                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                        progressDialog = null;
                                                    }
                                                    // A no-argument Handler binds to the looper of the
                                                    // thread running this callback. The layout swap
                                                    // waits 500 ms after the dialog closes.
                                                    Handler handler = new Handler();
                                                    handler.postDelayed(() -> {
                                                        mLogoutLayout3.setVisibility(View.GONE);
                                                        mLogoutLayout4.setVisibility(View.VISIBLE);
                                                    }, 500);
                                                } else if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }

                                            @Override
                                            public void onError(Response response, int errorCode, Exception e) {
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }
                                        });
                                    } else {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                        }
                                        // A rejected postRegister shows the server message only
                                        // when one is present; a null bean shows nothing.
                                        if (resultBean != null && Utils.isNotEmpty(resultBean.getMsg())) {
                                            ToastUtils.showShortToast(resultBean.getMsg());
                                        }
                                    }
                                }

                                @Override
                                public void onError(Response response, int errorCode, Exception e) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            });

                        } else {
                            // A rejected loginOut leaves the screen on layout 3 and keeps the
                            // stored login untouched, so the user can tap confirm again.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            if (resultBean != null && Utils.isNotEmpty(resultBean.getMsg())) {
                                ToastUtils.showShortToast(resultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });
                break;
            // Finishes from the done page; the stored login was already cleared in step 3.
            case R.id.tv_next4: // 完成
                finish();
                break;
            case R.id.tv_send_code: // 发送验证码
                // The stored phone is read at tap time, unmasked, for the code request.
                String mTel = SpUtils.getInstance().getString("login_phone", "");
                // 60000 ms in total, with a tick every 1000 ms. A new TimeCount is created on
                // every tap, but the disabled button prevents a second tap until onFinish.
                mTimeCount = new TimeCount(60000, 1000);
                mTimeCount.start();
                // 倒计时结束前不可重复发送
                mSendCodeText.setEnabled(false);
                // The countdown starts whether or not the send succeeds; failures and errors are
                // told by a toast.
                HttpUtils.getInstance().getVarCode(mTel, "STP_143624", "", new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        ToastUtils.showShortToast("验证码发送失败，请重试");
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        // Only a successful result updates mKey; a failed send leaves any earlier
                        // key in place.
                        if (resultBean != null && resultBean.isIssucc()) {
                            mKey = resultBean.getCode();
                            ToastUtils.showShortToast("验证码发送成功");
                        } else if (resultBean != null) {
                            ToastUtils.showShortToast(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        ToastUtils.showShortToast("验证码发送失败，请重试");
                    }
                });
                break;
            default:
                break;
        }
    }

    //自定义的内部类，继承CountDownTimer
    class TimeCount extends CountDownTimer {

        /**
         * The first argument is the total run time and the second is the tick period, both in
         * milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // 第一个参数表示总时间，第二个参数表示间隔时间（每隔多少时间间隔回调一次onTick()方法）
        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables the button, so another code can be sent.
            mSendCodeText.setText("点击发送验证码");
            mSendCodeText.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 42999 ms left shows "42s".
            mSendCodeText.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * cancel() stops the ticks but does not call onFinish, so it is called by hand to reset the
     * button.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount.onFinish();
            mTimeCount = null;
        }
    }

    /**
     * The layout must contain every id bound in LogoutActivity_ViewBinding, because each lookup
     * there is required.
     */
    @Override
    protected int loadLayoutID() {
        return R.layout.activity_logout;
    }

}
