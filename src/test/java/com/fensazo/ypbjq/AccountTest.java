/*
 * Exercises the login, registration, SMS-code and account-cancellation screens against a
 * StandInServer obtained from TestSupport.server for each test. Each test instance uses a fresh
 * random phone number. Accounts are seeded or checked by posting forms straight to the server with
 * post, apart from the app. Results are read from toasts, from view visibility, and from the
 * SpUtils keys login, login_phone, geetol_account and geetol_first_register. Replies can arrive
 * asynchronously, so toastAfter resets the toast record before each click and then polls for a new
 * toast.
 */
package com.fensazo.ypbjq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fensazo.ypbjq.controller.activity.LoginActivity;
import com.fensazo.ypbjq.controller.activity.LogoutActivity;
import com.fensazo.ypbjq.controller.activity.MainActivity;
import com.fensazo.ypbjq.controller.activity.RegisterActivity;
import com.gtdev5.geetolsdk.mylibrary.server.StandInServer;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Jobs 15 to 17 against the stand-in server: login, register and account cancellation.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StandInServer server;
    /**
     * The number is 139 followed by eight zero-padded digits from nextInt's 0 to 99,999,999; for
     * example, 42 gives 13900000042. That makes an eleven-digit number unlikely to clash with
     * accounts that other tests left on the server.
     */
    private final String phone = String.format("139%08d", new Random().nextInt(100_000_000));

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // The server handle is kept for the URL and port that post and the proxy test need.
        server = TestSupport.server();
    }

    /** Posts a form to the stand-in server, as a second phone would, and returns its answer. */
    private String post(String path, String password) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST carrying the body written below.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
        connection.setDoOutput(true);
        // The values go into the form without escaping, so a password here must contain no & or =
        // characters.
        connection.getOutputStream().write(("username=" + phone + "&password=" + password)
                .getBytes(StandardCharsets.UTF_8));
        // Reading the input stream completes the request and returns the whole reply, which
        // callers search for text such as "code":"0"; an error HTTP status would throw here
        // instead.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static LoginActivity openLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // The pass_name extra is the title the login screen opens with.
        return Robolectric.buildActivity(LoginActivity.class, intent.putExtra("pass_name", "用户登录")).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks and waits for the toast the click leads to, through the server if need be. */
    private static String toastAfter(View view) throws InterruptedException {
        // Clearing first means the wait below sees only a toast raised by this click, not an
        // earlier toast with the same text.
        ShadowToast.reset();
        TestSupport.click(view);
        // The toast may come after a server round trip on another thread, hence the polling.
        TestSupport.waitUntil("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean shown(Activity activity, int id) {
        // This is true only for VISIBLE; INVISIBLE and GONE both count as not shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void loginStoresTheAccountAndReturnsToMain() throws Exception {
        // The account is registered directly, so the login screen has an account to accept.
        post(StandInServer.REGISTER_PATH, "pw1");
        LoginActivity login = openLogin();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_verification_code, "pw1");
        assertEquals("登录成功", toastAfter(login.findViewById(R.id.bt_login)));
        assertTrue(login.isFinishing());
        assertTrue(SpUtils.getInstance().getBoolean("login"));
        assertEquals(phone, SpUtils.getInstance().getString("login_phone"));
        // Once finishing, the login screen has started MainActivity.
        TestSupport.next(login, MainActivity.class);
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersMessage() throws Exception {
        post(StandInServer.REGISTER_PATH, "pw1");
        LoginActivity login = openLogin();
        View button = login.findViewById(R.id.bt_login);
        // The checks run in order: an empty phone is refused first, then an empty password. Only
        // after that is the server asked, and it answers the wrong password with its own message.
        assertEquals("请输入邮箱号", toastAfter(button));
        type(login, R.id.et_phone, phone);
        assertEquals("请输入密码", toastAfter(button));
        type(login, R.id.et_verification_code, "wrong");
        assertEquals("账号或密码错误", toastAfter(button));
        assertFalse(login.isFinishing());
        // A failed login leaves login_phone at its empty default.
        assertEquals("", SpUtils.getInstance().getString("login_phone"));
    }

    @Test
    public void smsCodeButtonRefusesAnEmptyPhoneThenCountsDown() throws Exception {
        LoginActivity login = openLogin();
        TextView button = login.findViewById(R.id.bt_verification_code);
        // An empty phone is refused locally and leaves the button enabled.
        assertEquals("请输入手机号", toastAfter(button));
        assertTrue(button.isEnabled());

        type(login, R.id.et_phone, phone);
        assertEquals("验证码发送成功", toastAfter(button));
        assertFalse(button.isEnabled());
        // The label is the remaining seconds followed by s; both 58s and 59s are accepted because
        // a tick may already have passed.
        assertTrue(button.getText().toString().matches("5[89]s"));
        // Advancing the main looper's clock by 60 s runs the whole countdown without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void registerFromLoginCreatesTheAccount() throws Exception {
        LoginActivity login = openLogin();
        // The register link opens RegisterActivity from the login screen.
        TestSupport.click(login.findViewById(R.id.tv_register));
        RegisterActivity register = TestSupport.next(login, RegisterActivity.class);
        type(register, R.id.et_phone, phone);
        type(register, R.id.et_verification_code, "pw1");
        type(register, R.id.et_pwd2, "pw1");
        assertEquals("注册成功", toastAfter(register.findViewById(R.id.bt_login)));
        assertTrue(register.isFinishing());
        // A direct login with the new password succeeds, shown by code 0 in the reply, which
        // proves the account now exists.
        assertTrue(post(StandInServer.LOGIN_PATH, "pw1").contains("\"code\":\"0\""));
    }

    @Test
    public void registerRefusesEmptyOrUnequalPasswordsAndATakenName() throws Exception {
        // The phone is already registered with the password old, so the last step must find the
        // name taken.
        post(StandInServer.REGISTER_PATH, "old");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View button = register.findViewById(R.id.bt_login);
        // Each click adds one more field and expects the next refusal in order: phone, password,
        // confirmation, match, then the server's taken-name answer.
        assertEquals("请输入邮箱号", toastAfter(button));
        type(register, R.id.et_phone, phone);
        assertEquals("请输入密码", toastAfter(button));
        type(register, R.id.et_verification_code, "pw1");
        assertEquals("请输入确认密码", toastAfter(button));
        type(register, R.id.et_pwd2, "pw2");
        assertEquals("两次密码输入不一致", toastAfter(button));
        type(register, R.id.et_pwd2, "pw1");
        assertEquals("该账号已注册", toastAfter(button));
        assertFalse(register.isFinishing());
        // The existing account still has its old password, so the refused registration changed
        // nothing.
        assertTrue(post(StandInServer.LOGIN_PATH, "old").contains("\"code\":\"0\""));
    }

    @Test
    public void loginAndCancellationSendNothingInPlainText() throws Exception {
        // Without server.url the requests head for the real hosts through the stand-in as proxy
        // (see TestSupport.server): it reads and answers a request in plain text, not one in TLS.
        post(StandInServer.REGISTER_PATH, "pw1");
        // These proxy settings are JVM-wide system properties, so they apply to every HTTPS
        // connection opened after this point in the process.
        System.clearProperty("server.url");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        LoginActivity login = openLogin();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_verification_code, "pw1");
        // A successful login here would mean the request reached the server in readable form. The
        // failure toast and the unset login flag show that it did not.
        assertEquals("登录失败，请重试", toastAfter(login.findViewById(R.id.bt_login)));
        assertFalse(SpUtils.getInstance().getBoolean("login"));

        LogoutActivity logout = openLogout();
        TestSupport.click(logout.findViewById(R.id.tv_next3));
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog closing marks the end of the cancellation attempt.
        TestSupport.waitUntil("the cancellation's end", () -> !progress.isShowing());
        // Both the stored login and the server account survive, so the cancellation never reached
        // the server in readable form either.
        assertEquals(phone, SpUtils.getInstance().getString("login_phone"));
        assertTrue(post(StandInServer.LOGIN_PATH, "pw1").contains("\"code\":\"0\""));
        System.clearProperty("https.proxyHost");
    }

    /**
     * Seeds a signed-in state, with the two preference keys and Utils.setLoginInfo given the
     * literal values shown, so LogoutActivity opens as if this phone were logged in.
     */
    private LogoutActivity openLogout() {
        SpUtils.getInstance().putBoolean("login", true);
        SpUtils.getInstance().putString("login_phone", phone);
        Utils.setLoginInfo("7", phone, "token");
        return Robolectric.buildActivity(LogoutActivity.class).setup().get();
    }

    @Test
    public void cancellationRemovesTheAccountAndClearsTheLogin() throws Exception {
        post(StandInServer.REGISTER_PATH, "pw1");
        LogoutActivity logout = openLogout();
        // The mask keeps the first three and the last four digits; for example, 13912345678
        // becomes 139****5678.
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        assertTrue(shown(logout, R.id.layout_logout1));
        assertEquals("尊敬的用户，您正在对账号" + masked + "执行注销操作。", TestSupport.text(logout, R.id.zhanghao1));
        // The cancellation runs through four layouts in turn, each next button revealing the
        // following one.
        TestSupport.click(logout.findViewById(R.id.tv_next1));
        assertTrue(shown(logout, R.id.layout_logout2));

        // Clearing the log makes the last HttpUtils entry the one written for this send.
        ShadowLog.clear();
        assertEquals("验证码发送成功", toastAfter(logout.findViewById(R.id.tv_send_code)));
        assertFalse(logout.findViewById(R.id.tv_send_code).isEnabled());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HttpUtils");
        // The four-digit code is taken from the last HttpUtils log message, where it follows the
        // word code.
        Matcher sms = Pattern.compile("code (\\d{4})").matcher(logs.get(logs.size() - 1).msg);
        assertTrue(sms.find());
        type(logout, R.id.et_code, sms.group(1));
        TestSupport.click(logout.findViewById(R.id.tv_next2));
        assertTrue(shown(logout, R.id.layout_logout3));

        TestSupport.click(logout.findViewById(R.id.tv_next3));
        // Each poll advances the main looper by 100 ms, so posted steps run while the test waits
        // for layout_logout4.
        TestSupport.waitUntil("the success step", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shown(logout, R.id.layout_logout4);
        });
        // Success clears the stored phone and account and sets geetol_first_register back to true.
        assertEquals("", SpUtils.getInstance().getString("login_phone"));
        assertEquals("", SpUtils.getInstance().getString("geetol_account"));
        assertTrue(SpUtils.getInstance().getBoolean("geetol_first_register"));
        // The server now rejects the old credentials, so the account is really gone.
        assertTrue(post(StandInServer.LOGIN_PATH, "pw1").contains("账号或密码错误"));
        TestSupport.click(logout.findViewById(R.id.tv_next4));
        assertTrue(logout.isFinishing());
    }

    @Test
    public void codeBoxesFollowTheCodeAndOnlyFourDigitsPass() throws Exception {
        LogoutActivity logout = openLogout();
        TestSupport.click(logout.findViewById(R.id.tv_next1));
        View next = logout.findViewById(R.id.tv_next2);
        assertEquals("请输入验证码", toastAfter(next));
        // Three digits fill the first three boxes, one digit each, and leave the fourth box empty.
        type(logout, R.id.et_code, "123");
        int[] boxes = {R.id.tv_code1, R.id.tv_code2, R.id.tv_code3, R.id.tv_code4};
        String[] shownDigits = {"1", "2", "3", ""};
        for (int i = 0; i < boxes.length; i++) {
            assertEquals(shownDigits[i], TestSupport.text(logout, boxes[i]));
        }
        // Fewer than four digits is refused, and the flow stays on the second step.
        assertEquals("请输入正确的验证码", toastAfter(next));
        assertTrue(shown(logout, R.id.layout_logout2));
        type(logout, R.id.et_code, "");
        // Clearing the input clears the boxes as well.
        assertEquals("", TestSupport.text(logout, R.id.tv_code1));

        // An account the server does not hold: its message, and the login stays.
        type(logout, R.id.et_code, "1234");
        TestSupport.click(next);
        // Four digits pass the local check at tv_next2; the refusal comes later, at tv_next3.
        assertEquals("账号不存在", toastAfter(logout.findViewById(R.id.tv_next3)));
        assertTrue(shown(logout, R.id.layout_logout3));
        assertEquals(phone, SpUtils.getInstance().getString("login_phone"));
    }
}
