/*
 * Checks the personal centre reached from the main screen's tile. It covers the login row, a
 * masked phone and the membership date from stored values, the contact and share intents, the
 * about and web pages, and the two account rows that need a login. State lives in SpUtils and
 * DataSaveUtils, so after changing it a test calls open() again to get a screen that reads the new
 * values. The exit-login dialog is checked both ways: cancel keeps the stored phone, confirm
 * clears it and resets the row on the open screen.
 */
package com.fensazo.ypbjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.fensazo.ypbjq.controller.activity.AboutUsActivity;
import com.fensazo.ypbjq.controller.activity.LoginActivity;
import com.fensazo.ypbjq.controller.activity.LogoutActivity;
import com.fensazo.ypbjq.controller.activity.PersonalCenterActivity;
import com.fensazo.ypbjq.controller.activity.WebActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 14, 个人中心: the login row, the membership expiry, contact, share, the about and web pages,
 * 退出登录 and 注销账号.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
    /**
     * The stored login phone; it is long enough to be masked.
     */
    private static final String PHONE = "13812345678";

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // Stores the agreement flag that the privacy dialog's agree button sets.
        SpUtils.getInstance().putBoolean("agreement", true);
    }

    /** The personal centre as the main screen's tile opens it. */
    private static PersonalCenterActivity open() {
        // Goes through the main screen's tile, as a user does, rather than building the screen
        // directly.
        return TestSupport.fromTile(R.id.personal_center, PersonalCenterActivity.class);
    }

    @Test
    public void loggedOutRowOpensLoginAndLoggedInShowsMaskedPhoneAndExpiry() {
        PersonalCenterActivity centre = open();
        assertEquals("个人中心", TestSupport.text(centre, R.id.tv_title_text));
        assertEquals("点击登录", TestSupport.text(centre, R.id.login_name));
        TestSupport.click(centre.findViewById(R.id.ll_login));
        // The logged-out row opens the login screen with pass_name 用户登录.
        assertEquals("用户登录", TestSupport.next(centre, LoginActivity.class).getIntent().getStringExtra("pass_name"));

        SpUtils.getInstance().putString("login_phone", PHONE);
        DataSaveUtils.getInstance().setVipForTest("2030-01-31 12:00:00");
        // A new screen is opened, so it reads the phone and expiry just stored.
        centre = open();
        // Masking keeps the first three and last four characters of PHONE and puts four stars
        // between them.
        assertEquals("138****5678", TestSupport.text(centre, R.id.login_name));
        // Only the date part of the expiry time is shown after the label.
        assertEquals("会员到期时间：2030-01-31", TestSupport.text(centre, R.id.vip_time));
        // Once logged in, the row no longer opens the login screen.
        assertFalse(centre.findViewById(R.id.ll_login).isClickable());

        // A name too short to mask is shown whole.
        SpUtils.getInstance().putString("login_phone", "abc12");
        assertEquals("abc12", TestSupport.text(open(), R.id.login_name));
    }

    @Test
    public void contactNeedsQqAndShareOpensTheChooser() {
        PersonalCenterActivity centre = open();
        TestSupport.click(centre.findViewById(R.id.ll_contact));
        // Without the contact app's package installed, a toast is shown and no activity starts.
        assertEquals("本机未安装QQ应用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(centre).getNextStartedActivity());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registers a package of that name with the shadow package manager, so the next click
        // finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        TestSupport.click(centre.findViewById(R.id.ll_contact));
        Intent chat = shadowOf(centre).getNextStartedActivity();
        // The contact row sends a VIEW intent with the chat URI.
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1", chat.getDataString());

        TestSupport.click(centre.findViewById(R.id.ll_share));
        Intent chooser = shadowOf(centre).getNextStartedActivity();
        // Share wraps its send intent in a chooser; the shared text is the download link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.app.example/download", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutAgreementAndPrivacyPagesOpen() {
        PersonalCenterActivity centre = open();
        TestSupport.click(centre.findViewById(R.id.ll_about_us));
        AboutUsActivity about = TestSupport.next(centre, AboutUsActivity.class);
        assertEquals("关于我们", TestSupport.text(about, R.id.tv_title_text));
        // Only the prefix is checked, so the version number itself can change.
        assertTrue(TestSupport.text(about, R.id.tv_version).startsWith("版本号："));

        // rows, titles and urls are parallel: row i opens a web page titled titles[i] that loads
        // urls[i].
        int[] rows = {R.id.ll_user_agreement, R.id.ll_privacy_policy};
        String[] titles = {"用户协议", "隐私政策"};
        String[] urls = {"https://cdn.docs.example/app/user_agreemen.html",
                "https://cdn.docs.example/app/privacy_policy.html"};
        for (int i = 0; i < rows.length; i++) {
            TestSupport.click(centre.findViewById(rows[i]));
            WebActivity web = TestSupport.next(centre, WebActivity.class);
            assertEquals(titles[i], TestSupport.text(web, R.id.tv_title_text));
            // The shadow WebView records the URL the page loaded.
            assertEquals(urls[i], shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void exitAndCancelNeedALogin() {
        PersonalCenterActivity centre = open();
        TestSupport.click(centre.findViewById(R.id.ll_exit_login));
        assertEquals("您还未登录哦~", ShadowToast.getTextOfLatestToast());
        // The reset clears the first toast, so the next assert sees the cancel row's own toast.
        ShadowToast.reset();
        TestSupport.click(centre.findViewById(R.id.ll_cancel_login));
        assertEquals("您还未登录哦~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(centre).getNextStartedActivity());

        // Both the login flag and the phone are set, then the screen is reopened so it reads them.
        SpUtils.getInstance().putBoolean("login", true);
        SpUtils.getInstance().putString("login_phone", PHONE);
        centre = open();
        TestSupport.click(centre.findViewById(R.id.ll_cancel_login));
        // When logged in, the cancel row opens the logout screen.
        TestSupport.next(centre, LogoutActivity.class);

        TestSupport.click(centre.findViewById(R.id.ll_exit_login));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestSupport.click(dialog.findViewById(R.id.tv_cancel));
        // Cancel only closes the dialog; the stored phone stays.
        assertFalse(dialog.isShowing());
        assertEquals(PHONE, SpUtils.getInstance().getString("login_phone"));

        TestSupport.click(centre.findViewById(R.id.ll_exit_login));
        dialog = ShadowDialog.getLatestDialog();
        TestSupport.click(dialog.findViewById(R.id.tv_determine));
        assertFalse(dialog.isShowing());
        // Confirming clears the login flag, sets the phone to "", and resets the login row on the
        // screen already open.
        assertFalse(SpUtils.getInstance().getBoolean("login"));
        assertEquals("", SpUtils.getInstance().getString("login_phone"));
        assertEquals("点击登录", TestSupport.text(centre, R.id.login_name));
        assertTrue(centre.findViewById(R.id.ll_login).isClickable());
    }
}
