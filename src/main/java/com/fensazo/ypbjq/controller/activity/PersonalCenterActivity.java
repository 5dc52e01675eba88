/*
 * Shows the personal-centre screen: a title from the launching intent, a header with the masked
 * login phone and the VIP expiry, and a list of rows whose taps all arrive in onClick. The header
 * is rebuilt in onResume from SpUtils and DataSaveUtils, so it is refreshed each time the screen
 * comes back to the front. onClick routes by view id: some rows open screens chosen by Model_Main,
 * and others open a chat link, share text, web pages, a logout confirmation or the
 * account-cancellation screen. Logged-in state is judged everywhere by whether the stored
 * "login_phone" string is non-empty.
 */
package com.fensazo.ypbjq.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GTShareUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.model.Model_Main;
import com.fensazo.ypbjq.utils.base.BaseActivity;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;
    @BindView(R.id.ll_login)
    LinearLayout ll_login;
    @BindView(R.id.login_name)
    TextView login_name;
    @BindView(R.id.vip_time)
    TextView vip_time;




    @Override
    protected void loadView() {
        setStatuBar(R.color.theme_color, false);
        // The title comes from the "pass_name" extra supplied by the launching screen; this screen
        // uses the same key when it opens WebActivity below.
        String name = getIntent().getStringExtra("pass_name");

        tv_title_text.setText(name);
        // The back icon is also in the @OnClick id list; either way a tap reaches onClick, whose
        // iv_title_left case finishes the activity.
        iv_title_left.setOnClickListener(this);


    }


    @Override
    protected void loadData() {

    }


    @Override
    protected int loadLayoutID() {
        return R.layout.activity_personal_center;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // An empty stored phone means logged out: the row shows a login prompt and stays clickable
        // so taps reach onClick's ll_login case. When logged in, the row is made unclickable so
        // taps on it no longer open the login flow.
        String yhm = SpUtils.getInstance().getString("login_phone");
        if (TextUtils.isEmpty(yhm)) {
            login_name.setText("点击登录");
            ll_login.setClickable(true);
        } else {
            ll_login.setClickable(false);
            try {
                // Masks the middle of the number: "12345678901" becomes "123" + "****" + "8901" =
                // "123****8901". A value shorter than seven characters makes substring throw, and
                // the catch then shows the stored value unmasked.
                login_name.setText(yhm.substring(0, 3) + "****" + yhm.substring(7));
            } catch (Exception e) {
                login_name.setText(yhm);
            }

        }
        // Only VIP users get the expiry line. The first ten characters of the stored time are
        // kept; if the string is shorter, substring throws and the full string is shown instead.
        if (DataSaveUtils.getInstance().isVip()) {
            try {
                vip_time.setText("会员到期时间：" + DataSaveUtils.getInstance().getVip().getTime().substring(0, 10));
            } catch (Exception e) {
                vip_time.setText("会员到期时间：" + DataSaveUtils.getInstance().getVip().getTime());

            }

        }

    }

    /**
     * Each id here must exist in the layout, because the binding looks each one up as required; a
     * new row needs its id both in this list and in a case below.
     */
    @OnClick({R.id.iv_title_left, R.id.ll_login, R.id.ll_vip, R.id.ll_contact, R.id.ll_share, R.id.ll_feedback, R.id.ll_about_us, R.id.ll_user_agreement, R.id.ll_privacy_policy,R.id.ll_exit_login,R.id.ll_cancel_login})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;

            case R.id.ll_login:
            case R.id.ll_vip:
            case R.id.ll_feedback:
            case R.id.ll_about_us:
                // Model_Main maps the clicked view id to both the data and the target class handed
                // to OpenActivity, so these four rows differ only in what that lookup returns.
                OpenActivity(this, Model_Main.getInstance(this).
                        PassData(v.getId()), Model_Main.getInstance(this).GoToActivityClass(v.getId()));
                break;

            case R.id.ll_contact:
                // Nothing happens when the stored contact number is empty. Otherwise the chat deep
                // link built from the number is opened only if checkApkExist finds the app's
                // package; if it does not, a toast says the app is not installed.
                String qq = DataSaveUtils.getInstance().getContract().getNum();

                if (!TextUtils.isEmpty(qq)) {
                    if (checkApkExist(PersonalCenterActivity.this, "com.tencent.mobileqq")) {
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1";
                        ContextCompat.startActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null);
                    } else {
                        Toast.makeText(PersonalCenterActivity.this, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.ll_share:
                // Shares the share URL from the stored update data as plain text with an empty
                // title.
                GTShareUtils.shareText(PersonalCenterActivity.this, "", DataSaveUtils.getInstance().getUpdate().getShare_url());
                break;
            case R.id.ll_user_agreement:
                // Both document rows open WebActivity with a title in "pass_name" and the page
                // address in "pass_data".
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("pass_name", "用户协议");
                intent.putExtra("pass_data", "https://cdn.docs.example/app/user_agreemen.html");
                startActivity(intent);
                break;
            case R.id.ll_privacy_policy:
                Intent intent1 = new Intent(this, WebActivity.class);
                intent1.putExtra("pass_name", "隐私政策");
                intent1.putExtra("pass_data", "https://cdn.docs.example/app/privacy_policy.html");
                startActivity(intent1);
                break;

            case R.id.ll_exit_login:
                String yhm = SpUtils.getInstance().getString("login_phone");
                // Logging out needs a stored phone; with none, a toast says the user is not logged
                // in and no dialog appears.
                if (!TextUtils.isEmpty(yhm)) {
                    // The dialog wires the cancel and confirm views so that taps on them come to
                    // OnCenterItemClick below.
                    CenterDialog dialog = new CenterDialog(this, R.layout.dialog_log_out, new int[]{R.id.tv_cancel, R.id.tv_determine}, false);
                    dialog.setOnCenterClickListener(new CenterDialog.OnCenterItemClickListener() {
                        @Override
                        public void OnCenterItemClick(CenterDialog dialog, View view) {
                            switch (view.getId()) {

                                case R.id.tv_cancel:
                                    dialog.dismiss();
                                    break;
                                case R.id.tv_determine:
                                    // Confirming clears both the login flag and the phone. Because
                                    // the phone is now empty, the onResume call below takes its
                                    // logged-out branch and shows the login prompt again.
                                    SpUtils.getInstance().putBoolean("login", false);
                                    SpUtils.getInstance().putString("login_phone", "");
                                    // Called directly to refresh the header in place.
                                    onResume();
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils.showLongToast("您还未登录哦~");
                }
                break;
            case R.id.ll_cancel_login:
                String yhm1 = SpUtils.getInstance().getString("login_phone");
                // The cancellation screen opens only for a logged-in user, judged the same way as
                // for logout.
                if (!TextUtils.isEmpty(yhm1)) {
                    Intent intent2 = new Intent(this, LogoutActivity.class);
                    startActivity(intent2);
                } else {
                    ToastUtils.showLongToast("您还未登录哦~");
                }
                break;
        }
    }
    /**
     * Returns true when the package manager knows the package; otherwise getApplicationInfo throws
     * NameNotFoundException, which maps to false. A null or empty name returns false without
     * asking. The GET_UNINSTALLED_PACKAGES flag also counts packages that were removed but kept
     * their data as present.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);

            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
