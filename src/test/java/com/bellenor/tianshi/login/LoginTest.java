/*
 * Tests sign-in against the stub server: the privacy dialog's links, the splash's silent re-login
 * from stored credentials, the redirect on an unauthorised answer, and the password, SMS, register
 * and reset screens. Each screen test opens LoginFragment with loginScreen(), types into its
 * fields, clicks, and waits for the toast that follows the server's answer. Success is checked in
 * the MMKV values the app kept, and by a POST to "user", which AppTest.call sends with the stored
 * token; code 1 there shows the kept token is valid. started() waits for the requested activity,
 * because navigation follows asynchronous calls.
 */
package com.bellenor.tianshi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bellenor.tianshi.AppTest;
import com.bellenor.tianshi.MainActivity;
import com.bellenor.tianshi.R;
import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.WebViewFragment;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTest {

    /**
     * Differs from the seeded MOBILE, so registering does not collide with the seeded user.
     */
    private static final String NEW_MOBILE = "13900000001";

    @Test
    public void privacyDialogLinksOpenTheServersDocuments() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();

        // Each link opens a document screen, while the dialog itself stays up, as the last
        // assertion checks.
        click(privacy.findViewById(R.id.text_userProtocol));
        assertEquals("用户注册协议", title(started()));
        click(privacy.findViewById(R.id.text_privacyPolicy));
        assertEquals("隐私政策", title(started()));
        assertTrue(privacy.isShowing());
    }

    @Test
    public void storedPasswordLoginRenewsTheTokenAtStart() {
        // Stores what an earlier password login leaves behind, with the token set to "old" so that
        // a renewal is visible.
        agreed();
        store(AppDefs.MMKV_LOGIN_TYPE, "APP");
        store(AppDefs.MMKV_MOBILE, MOBILE);
        store(AppDefs.MMKV_PASS, PASSWORD);
        store(AppDefs.MMKV_TOKEN, "old");

        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash's re-login runs off the main thread; the test waits for the stored token to
        // change.
        waitUntil(() -> !"old".equals(stored(AppDefs.MMKV_TOKEN)));
        assertEquals(1, code(post("user", "")));
        // peek leaves the intent in place. No activity has been asked for yet, because main is
        // opened only after the delay that idle(1000) lets pass.
        assertTrue(shadowOf(app()).peekNextStartedActivity() == null);
        idle(1000);
        assertTrue(started() instanceof MainActivity);
    }

    @Test
    public void theStartsSignInEndsWithTheSplashScreen() throws Exception {
        agreed();
        store(AppDefs.MMKV_LOGIN_TYPE, "APP");
        store(AppDefs.MMKV_MOBILE, MOBILE);
        store(AppDefs.MMKV_PASS, PASSWORD);
        store(AppDefs.MMKV_TOKEN, "old");

        // Destroys the splash right after create, before the re-login's answer can arrive. The
        // loop gives the call about a second to return, and the token stays "old", so an answer
        // that comes after destroy is not stored.
        Robolectric.buildActivity(SplashActivity.class).create().destroy();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("old", stored(AppDefs.MMKV_TOKEN));
    }

    @Test
    public void unauthorisedAnswerOpensTheLoginScreen() {
        agreed();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no token, opening this tab gets an unauthorised answer, which sends the user to
        // login and finishes main.
        click(main.findViewById(com.fennovo.baselibrary.R.id.nav_item_4));

        Activity login = started();
        assertEquals("请先登录", toast());
        assertTrue(topFragment(login) instanceof LoginFragment);
        assertTrue(main.isFinishing());
    }

    @Test
    public void signInWithPhoneAndPassword() {
        LoginFragment login = loginScreen();
        type(login.mPhoneNumEd, MOBILE);
        type(login.mPasswordEd, "654321");
        // Both fields are filled, but the button stays disabled until the agreement checkbox is
        // ticked.
        assertFalse(login.mLoginBtn.isEnabled());
        click(login.mCheckBox);
        assertTrue(login.mLoginBtn.isEnabled());
        click(login.mLoginBtn);
        // "654321" is not the seeded password, so the server refuses it.
        waitUntil(() -> "手机号或密码错误".equals(toast()));

        type(login.mPasswordEd, PASSWORD);
        click(login.mLoginBtn);
        waitUntil(() -> "登录成功".equals(toast()));
        // These three values are what the splash's re-login reads on a later start.
        assertEquals("APP", stored(AppDefs.MMKV_LOGIN_TYPE));
        assertEquals(MOBILE, stored(AppDefs.MMKV_MOBILE));
        assertEquals(PASSWORD, stored(AppDefs.MMKV_PASS));
        assertEquals(1, code(post("user", "")));
        assertTrue(login.getActivity().isFinishing());
        assertTrue(started() instanceof MainActivity);
    }

    @Test
    public void signInWithAnSmsCode() {
        LoginFragment login = loginScreen();
        // The toolbar's right text switches to the SMS-code login screen.
        click(login.getView().findViewById(R.id.toolbar_right_tv));
        Login2Fragment sms = (Login2Fragment) topFragment(started());

        type(sms.mPhoneNumEd, MOBILE);
        click(sms.mGetSmsCodeTv);
        // A disabled button means the request went out and the countdown began, so the server has
        // issued a code.
        waitUntil(() -> !sms.mGetSmsCodeTv.isEnabled());
        // server.smsCode reads the code the stub server issued for this mobile and purpose.
        type(sms.mSmsCodeEd, server.smsCode(MOBILE, "login"));
        click(sms.mCheckBox);
        click(sms.mNextBtn);

        waitUntil(() -> "登录成功".equals(toast()));
        assertEquals(MOBILE, stored(AppDefs.MMKV_MOBILE));
        assertEquals(1, code(post("user", "")));
        assertTrue(started() instanceof MainActivity);
    }

    @Test
    public void registerWithSmsCodeThenPassword() {
        LoginFragment login = loginScreen();
        click(login.getView().findViewById(R.id.tv_register));
        RegisterFragment reg = (RegisterFragment) topFragment(started());

        click(reg.mGetSmsCodeTv);
        // An empty mobile is rejected before any request is sent, so the toast is already there.
        assertEquals("请输入手机号码", toast());
        type(reg.mPhoneNumEd, NEW_MOBILE);
        click(reg.mGetSmsCodeTv);
        waitUntil(() -> !reg.mGetSmsCodeTv.isEnabled());
        // The countdown starts at 30 s, and one second of looper time shows 29. The further 31 s
        // takes it past zero, which re-enables the button.
        assertEquals("30s后重新获取", reg.mGetSmsCodeTv.getText().toString());
        idle(1000);
        assertEquals("29s后重新获取", reg.mGetSmsCodeTv.getText().toString());
        idle(31000);
        assertTrue(reg.mGetSmsCodeTv.isEnabled());

        type(reg.mSmsCodeEd, server.smsCode(NEW_MOBILE, "register"));
        // Even with a code typed, the agreement box gates the next step.
        assertFalse(reg.mNextBtn.isEnabled());
        click(reg.mCheckBox);
        click(reg.mNextBtn);
        // Step two replaces step one: view2 is shown and view1 is GONE.
        waitUntil(() -> reg.mView2.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reg.mView1.getVisibility());

        type(reg.mPass1Ed, "abcdef");
        type(reg.mPass2Ed, "abcdeg");
        click(reg.mNextBtn2);
        // The two passwords are compared on the phone, so the toast comes without a server call.
        assertEquals("两次输入密码不一致", toast());
        type(reg.mPass2Ed, "abcdef");
        click(reg.mNextBtn2);

        waitUntil(() -> "登录成功".equals(toast()));
        assertEquals(NEW_MOBILE, stored(AppDefs.MMKV_MOBILE));
        assertEquals(1, code(post("user", "")));
        // The password set in step two now works for a direct server login.
        assertEquals(1, code(post("auth/login", "mobile=" + NEW_MOBILE + "&password=abcdef")));
        assertTrue(started() instanceof MainActivity);
    }

    @Test
    public void resetAForgottenPassword() {
        LoginFragment login = loginScreen();
        click(login.getView().findViewById(R.id.tv_forget_pass));
        ForgetPasswordFragment forget = (ForgetPasswordFragment) topFragment(started());

        type(forget.mPhoneNumEd, MOBILE);
        click(forget.mGetSmsCodeTv);
        waitUntil(() -> !forget.mGetSmsCodeTv.isEnabled());
        String sms = server.smsCode(MOBILE, "forgot");
        // Picks a code sure to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(forget.mSmsCodeEd, sms.equals("000000") ? "111111" : "000000");
        click(forget.mNextBtn);
        waitUntil(() -> "验证码错误".equals(toast()));
        type(forget.mSmsCodeEd, sms);
        click(forget.mNextBtn);
        waitUntil(() -> forget.mView2.getVisibility() == View.VISIBLE);

        type(forget.mPass1Ed, "888888");
        type(forget.mPass2Ed, "888888");
        click(forget.mNextBtn2);
        waitUntil(() -> "密码重置成功".equals(toast()));
        assertTrue(forget.getActivity().isFinishing());
        assertEquals(1, code(post("auth/login", "mobile=" + MOBILE + "&password=888888")));
        // After the reset, the seeded password must no longer sign in.
        assertNotEquals(1, code(post("auth/login", "mobile=" + MOBILE + "&password=" + PASSWORD)));
    }

    @Test
    public void readAServerDocument() {
        LoginFragment login = loginScreen();
        ClickableSpan[] links = ((Spanned) login.mXieyiTv.getText()).getSpans(0, login.mXieyiTv.length(), ClickableSpan.class);
        // The terms text holds clickable spans. The one at index 1 opens the privacy policy, as
        // the title check confirms; it is invoked directly instead of by a touch.
        links[1].onClick(login.mXieyiTv);

        WebViewFragment page = (WebViewFragment) topFragment(started());
        assertEquals("隐私政策", title(page.getActivity()));
        WebView web = page.getView().findViewById(R.id.web_view);
        // The page loads the document with loadDataWithBaseURL, so its body is checked through the
        // shadow's last such call.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("未经您的同意，我们不会向第三方提供您的个人信息。"));
    }

    // ---------------------------------------------------------------- helpers

    private LoginFragment loginScreen() {
        agreed();
        return open(LoginFragment.class, null);
    }

    /** Waits for the app to ask for an activity, then starts it. */
    private Activity started() {
        // peek does not consume the intent, so follow() still finds it.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return follow();
    }

    private String title(Activity activity) {
        Fragment top = topFragment(activity);
        // Only document screens show their title here, so any other top fragment fails the test.
        assertTrue(top instanceof WebViewFragment);
        return ((TextView) top.getView().findViewById(R.id.toolbar_title)).getText().toString();
    }

    private void type(EditText edit, String text) {
        edit.setText(text);
        // Lets any work the text change posted to the main looper run before the next step.
        idle();
    }

    private void store(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    private String stored(String key) {
        return MMKV.defaultMMKV().decodeString(key);
    }

    private int code(String body) {
        // Unlike AppTest.content, this does not assert success, so failed answers can be compared
        // as well.
        return new JsonParser().parse(body).getAsJsonObject().get("code").getAsInt();
    }
}
