/*
 * Drives the login and register screens through their views: each test fills the phone and
 * password fields with submit, taps the button, and reads the toast. On success it waits for the
 * screen to finish and asks the server for the saved session's user, to check the session.
 * Accounts used for login are created directly on the server with api, so the phone and password
 * are known. The validation tests send failing cases in the order the screen checks them, each
 * failing on one field; the register test then confirms that no account was created and no session
 * saved.
 */
package com.branevo.kdrg;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.branevo.kdrg.db.UserModel;
import com.branevo.kdrg.ui.LoginActivity;
import com.branevo.kdrg.ui.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 9 and 10: LoginActivity and RegisterActivity against the stand-in server. */
public class AccountTest extends AppTestCase {
    /**
     * The activity under test; each test sets it before calling submit or assertSessionOf, which
     * read views and state from it.
     */
    private Activity act;

    // Fills the fields given (phone, password[, password again]), taps the button, returns the toast.
    private String submit(int button, String... fields) {
        // Fields map to these ids by position, so passing two strings leaves the second password
        // box untouched and never looks it up.
        int[] ids = {R.id.etUserPhone, R.id.etUserPwd, R.id.etUserPwd2};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) act.findViewById(ids[i])).setText(fields[i]);
        }
        // Clearing earlier toasts means a click that shows none returns null rather than an older
        // message.
        ShadowToast.reset();
        act.findViewById(button).performClick();
        // lastToast only idles the main looper, so this catches toasts shown without a network
        // round trip; toasts from a server reply need waitToast.
        return lastToast();
    }

    private String waitToast() {
        // Keeps the looper running until a reply's toast is posted, failing after ten seconds.
        waitUntil("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return lastToast();
    }

    // The saved session is one the server knows, for this phone.
    private void assertSessionOf(String phone) {
        // The screen finishes itself on success, so waiting for isFinishing means the session has
        // been written before it is read.
        waitUntil("close", act::isFinishing);
        assertTrue(UserModel.getSingleton().isLogin());
        // The saved session id goes out as the bearer token; the server's answer must name this
        // phone, so the session is one the server knows and belongs to this account.
        JSONObject info = api("child/user/info", "", UserModel.getSingleton().getSessionId());
        assertEquals(phone, info.getJSONObject("data").getString("phone"));
    }

    private String registered(String password) {
        String phone = newPhone();
        // Creates the account over HTTP without the app, so only the screen under test is
        // exercised.
        api("child/register", "phoneNum=" + phone + "&password=" + password, null);
        return phone;
    }

    @Test
    public void loginSavesSessionAndCloses() {
        String phone = registered("secret1");
        act = start(LoginActivity.class);
        submit(R.id.btnLogin, phone, "secret1");
        assertSessionOf(phone);
    }

    @Test
    public void loginChecksInOrderAndServerRefusal() {
        act = start(LoginActivity.class);
        // Tapping the title's register text must start RegisterActivity; act stays the login
        // screen for the checks below.
        viewWithText(act.findViewById(R.id.titleView), "注册").performClick();
        nextStarted(RegisterActivity.class);

        // The server would accept "12345" for this phone, so a request sent would log in.
        String phone = registered("12345");
        // Each case fails on one check only: empty phone, then empty password, then a
        // five-character password, so the toasts show the checks run in that order.
        assertEquals("请输入账号", submit(R.id.btnLogin, "", "12345"));
        assertEquals("请输入密码", submit(R.id.btnLogin, phone, ""));
        assertEquals("密码位数不正确", submit(R.id.btnLogin, phone, "12345"));
        // Six characters pass the local checks and are sent; the account's password is 12345, so
        // the server refuses and its toast arrives later.
        submit(R.id.btnLogin, phone, "123456");
        assertEquals("密码错误", waitToast());
        // A refused login must neither save a session nor close the screen.
        assertFalse(UserModel.getSingleton().isLogin());
        assertFalse(act.isFinishing());
    }

    @Test
    public void registerSavesSessionAndClosesThenRefusesThePhone() {
        String phone = newPhone();
        act = start(RegisterActivity.class);
        submit(R.id.btnRegister, phone, "secret", "secret");
        assertSessionOf(phone);

        // A fresh register screen with the same phone: the server now knows it, so its refusal
        // toast comes back and the screen stays open.
        act = start(RegisterActivity.class);
        submit(R.id.btnRegister, phone, "secret", "secret");
        assertEquals("该手机号已注册", waitToast());
        assertFalse(act.isFinishing());
    }

    @Test
    public void registerChecksInOrderAndAgreementBox() {
        act = start(RegisterActivity.class);
        String phone = newPhone(), p15 = "123456789012345", bounds = "密码位数不能小于6位，大于15位";
        // Dropping the last digit leaves ten digits, which fails the phone check before any
        // password check.
        String shortPhone = phone.substring(0, 10);
        assertEquals("请输入正确的手机号码", submit(R.id.btnRegister, shortPhone, "secret", "secret"));
        // Five and sixteen characters sit just outside six to fifteen, and both give the same
        // bounds toast.
        assertEquals(bounds, submit(R.id.btnRegister, phone, "12345", "12345"));
        assertEquals(bounds, submit(R.id.btnRegister, phone, p15 + "6", p15 + "6"));
        assertEquals("两次密码不相同", submit(R.id.btnRegister, phone, "123456", "123457"));
        // The first password has fifteen characters and the second sixteen, yet the toast is the
        // mismatch one, not the bounds one.
        assertEquals("两次密码不相同", submit(R.id.btnRegister, phone, p15, p15 + "x"));

        View cb = act.findViewById(R.id.cbRead);
        // Each click flips the agreement box's selected state, and it starts unselected.
        cb.performClick();
        assertTrue(cb.isSelected());
        cb.performClick();
        assertFalse(cb.isSelected());

        // None of these reached the server.
        for (String p : new String[]{shortPhone, phone}) {
            // The server's auth answer for each phone is its not-registered message, so none of
            // the submits above created an account.
            assertEquals("该手机号未注册", api("child/auth", "credenceName=" + p + "&credenceCode=x", null)
                    .getString("message"));
        }
        assertFalse(UserModel.getSingleton().isLogin());
    }
}
