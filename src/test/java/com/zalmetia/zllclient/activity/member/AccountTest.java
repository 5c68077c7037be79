/*
 * Walks through the member account screens against the test server. These are the login gate
 * reached from Main's member tab, registration and password reset with SMS codes, the settings
 * screens, password change, feedback, and binding a mobile or email. Each form is filled by
 * setting EditText text and clicking, then checked through the latest toast, the next started
 * intent, the activity finishing, and the server's tables. Checks made on the device give their
 * toast at once and are asserted directly, while server replies come later and are awaited. Tests
 * that change a member's server record write the old values back, because the fixture members are
 * reused by other tests.
 */
package com.zalmetia.zllclient.activity.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.ServerTest;
import com.zalmetia.zllclient.activity.MainActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.c.MemberSession;
import com.zalmetia.zllclient.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AccountTest extends ServerTest {

    /**
     * Sets the text directly, so no key events or input-method callbacks are involved.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks a view of the screen; throttled clicks need 500 ms since the last accepted one. */
    private static void click(Activity a, int id) throws InterruptedException {
        // Sleeping 550 ms, 50 ms more than the 500 ms throttle, keeps two clicks in a row from
        // being dropped. Calls to performClick without this helper skip the wait.
        Thread.sleep(550);
        a.findViewById(id).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void waitForToast(String text) throws Exception {
        // Polls until the latest toast is exactly this text, which suits replies that arrive from
        // the server after the click.
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** The code the server "sent" to the mobile (it prints it to its log and keeps it). */
    private static String smsCode(String mobile) throws Exception {
        // Waits until the server has stored a row for this mobile in its sms table, then returns
        // the code of the first matching row.
        waitFor("sms to " + mobile, () -> !server.db().where("sms", "mobile", mobile).isEmpty());
        return server.db().where("sms", "mobile", mobile).get(0).getString("code");
    }

    private static void loginAs(String acct) throws Exception {
        // Stores the account and the fixtures' shared password 123456 before autoLogin starts. The
        // test then waits until the application has a current member.
        SpUtils.put(ZLLApplication.getInstance(), "acct", acct);
        SpUtils.put(ZLLApplication.getInstance(), "pwd", "123456");
        new MemberSession(ZLLApplication.getInstance()).autoLogin();
        waitFor("login", () -> ZLLApplication.getInstance().getCurrentMember() != null);
    }

    /**
     * Fails unless the next started activity is the expected class, and returns the intent so
     * later steps can build that screen from it.
     */
    private static Intent next(Activity a, Class<?> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The login gate checks its fields, logs in, remembers the account; back returns to Main. */
    @Test
    public void loginFromGate() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab views sit inside the tabbar's first child, and index 3 is the member tab. While
        // logged out, clicking it starts the login gate with isNeedBack and leaves tab 0 selected.
        View memberTab = ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(0)).getChildAt(3);
        memberTab.performClick();
        Intent gate = next(main, LoginActivity.class);
        assertTrue(gate.getBooleanExtra("isNeedBack", false));
        assertEquals(0, ((CommonTabLayout) main.findViewById(R.id.tabbar)).getCurrentTab());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, gate).setup().get();
        // The checks for an empty account and an empty password run on the device, so their toasts
        // are there at once.
        click(login, R.id.btn_login_signin);
        assertEquals("账号不能为空", toast());
        type(login, R.id.et_login_acct, "13800000000");
        click(login, R.id.btn_login_signin);
        assertEquals("密码不能为空", toast());
        type(login, R.id.et_login_pwd, "wrong1");
        click(login, R.id.btn_login_signin);
        // A wrong password for a known account and an unknown account are both refused by the
        // server, and no member is logged in afterwards.
        waitForToast("密码错误");
        type(login, R.id.et_login_acct, "13811111111");
        click(login, R.id.btn_login_signin);
        waitForToast("账号不存在");
        assertNull(ZLLApplication.getInstance().getCurrentMember());

        type(login, R.id.et_login_acct, "13800000000");
        type(login, R.id.et_login_pwd, "123456");
        click(login, R.id.btn_login_signin);
        // A successful login finishes the gate. After that, the member tab can be selected and
        // becomes tab 3.
        waitFor("login", login::isFinishing);
        assertEquals("张三", ZLLApplication.getInstance().getCurrentMember().getName());
        memberTab.performClick();
        assertEquals(3, ((CommonTabLayout) main.findViewById(R.id.tabbar)).getCurrentTab());

        // A new gate shows the remembered account. Its back button starts Main with loginBack "0"
        // and finishes the gate.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, gate).setup().get();
        assertEquals("13800000000", ((TextView) again.findViewById(R.id.et_login_acct)).getText().toString());
        again.findViewById(R.id.img_login_back).performClick();
        assertEquals("0", next(again, MainActivity.class).getStringExtra("loginBack"));
        assertTrue(again.isFinishing());
    }

    /** Register with the SMS code from the server, after reading the agreement page. */
    @Test
    public void registerWithSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_login_reg);
        Intent regIntent = next(login, RegActivity.class);
        RegActivity reg = Robolectric.buildActivity(RegActivity.class, regIntent).setup().get();

        click(reg, R.id.tv_reg_agreement);
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, next(reg, AgreementActivity.class)).setup().get();
        // The agreement screen loads a page whose URL ends with the agreement path.
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/Home/Page/agreement.html"));

        reg.findViewById(R.id.btn_reg_code).performClick();
        assertEquals("手机号码不能为空", toast());
        type(reg, R.id.et_reg_acct, "13800000000");
        reg.findViewById(R.id.btn_reg_code).performClick();
        waitForToast("该手机号已被使用");
        type(reg, R.id.et_reg_acct, "13600000000");
        // A mobile that is already registered is refused. A new mobile gets a code stored on the
        // server, and the code button stays disabled during its countdown.
        reg.findViewById(R.id.btn_reg_code).performClick();
        String code = smsCode("13600000000");
        waitForToast("验证码发送成功");
        assertFalse(reg.findViewById(R.id.btn_reg_code).isEnabled());

        // Submitting runs the checks in order: an empty code first, then a password length of 6 to
        // 20. "12345" has 5 characters and fails, while "abcdef" passes.
        click(reg, R.id.btn_reg_submit);
        assertEquals("验证码不能为空", toast());
        type(reg, R.id.et_reg_code, code);
        type(reg, R.id.et_reg_pwd, "12345");
        click(reg, R.id.btn_reg_submit);
        assertEquals("密码长度为6-20位", toast());
        type(reg, R.id.et_reg_pwd, "abcdef");
        click(reg, R.id.btn_reg_submit);
        waitFor("registered", reg::isFinishing);
        // Registration finishes with result code 2, saves the password on the server, and leaves
        // the new member logged in.
        assertEquals(2, shadowOf(reg).getResultCode());
        assertEquals("abcdef", server.db().where("members", "acct", "13600000000").get(0).getString("pwd"));
        assertEquals("13600000000", ZLLApplication.getInstance().getCurrentMember().getMobile());
    }

    /** Forgot password: SMS code to the mobile, then a new password with its checks. */
    @Test
    public void forgotPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, next(login, ForgetPwdActivity.class)).setup().get();
        forget.findViewById(R.id.btn_mobile_code).performClick();
        assertEquals("手机号码不能为空", toast());
        type(forget, R.id.et_mobile, "13000000000");
        forget.findViewById(R.id.btn_mobile_code).performClick();
        // The server refuses a mobile that is not registered. A registered one gets a code and
        // moves on to FindPwdActivity with that member's id, 1003.
        waitForToast("该手机号未注册");
        type(forget, R.id.et_mobile, "13700000000");
        forget.findViewById(R.id.btn_mobile_code).performClick();
        waitForToast("验证码已发送，请注意查收");
        Intent findIntent = next(forget, FindPwdActivity.class);
        assertEquals("1003", findIntent.getStringExtra("me_id"));

        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class, findIntent).setup().get();
        // The resend button starts disabled because a code has just been sent.
        assertFalse(find.findViewById(R.id.btn_re_mobile_code).isEnabled());
        // Each reset check comes before any request. The empty code comes first, and "000000" only
        // gets past it so the password checks can be reached.
        find.findViewById(R.id.btn_reset_complete).performClick();
        assertEquals("验证码不能为空", toast());
        type(find, R.id.et_mobile_code, "000000");
        find.findViewById(R.id.btn_reset_complete).performClick();
        assertEquals("密码不能为空", toast());
        type(find, R.id.et_reset_pwd, "abc");
        find.findViewById(R.id.btn_reset_complete).performClick();
        assertEquals("密码长度为6-20位", toast());
        type(find, R.id.et_reset_pwd, "newpass1");
        type(find, R.id.et_reset_pwd_again, "newpass2");
        find.findViewById(R.id.btn_reset_complete).performClick();
        assertEquals("两次输入的密码不一致", toast());

        type(find, R.id.et_reset_pwd_again, "newpass1");
        // The real code from the server completes the reset, sends the user back to login, and
        // stores the new password on the server.
        type(find, R.id.et_mobile_code, smsCode("13700000000"));
        find.findViewById(R.id.btn_reset_complete).performClick();
        waitFor("reset", find::isFinishing);
        next(find, LoginActivity.class);
        assertEquals("newpass1", server.db().member("1003").getString("pwd"));
    }

    /** Settings opens each screen; the edited name reaches the server. */
    @Test
    public void settingsScreens() throws Exception {
        // Logs in as member 1002 through the stored credentials.
        loginAs("13900000000");
        SetMoreActivity set = Robolectric.buildActivity(SetMoreActivity.class).setup().get();
        // The two arrays run in parallel, so row i must open screens[i]. The rows go through the
        // throttled click helper.
        int[] rows = {R.id.layout_set_modify_data, R.id.layout_set_modify_pwd, R.id.layout_set_bind_mobile,
                R.id.layout_set_bind_email, R.id.layout_set_feedback};
        Class<?>[] screens = {ModifyDataActivity.class, ModifyPwdActivity.class, BindMobileActivity.class,
                BindEmailActivity.class, FeedBackActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(set, rows[i]);
            next(set, screens[i]);
        }

        ModifyDataActivity data = Robolectric.buildActivity(ModifyDataActivity.class).setup().get();
        assertEquals("李四", ((TextView) data.findViewById(R.id.et_data_name)).getText().toString());
        assertEquals("lisi@example.com", ((TextView) data.findViewById(R.id.tv_data_email)).getText().toString());
        // An empty name is refused on the device. A new name is stored both on the server and in
        // the current member.
        type(data, R.id.et_data_name, "");
        data.findViewById(R.id.btn_save_modify_data).performClick();
        assertEquals("姓名不能为空", toast());
        type(data, R.id.et_data_name, "李四四");
        data.findViewById(R.id.btn_save_modify_data).performClick();
        waitFor("saved", data::isFinishing);
        assertEquals("李四四", server.db().member("1002").getString("name"));
        assertEquals("李四四", ZLLApplication.getInstance().getCurrentMember().getName());
    }

    /** Change password (checks, the server refusing the old one) and send feedback. */
    @Test
    public void changePasswordAndFeedback() throws Exception {
        loginAs("13900000000");
        ModifyPwdActivity pwd = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        pwd.findViewById(R.id.btn_save_modify_pwd).performClick();
        assertEquals("旧密码不能为空", toast());
        // A wrong old password gets past the local checks in order: old filled, new filled, new of
        // 6 to 20 characters, repeat matching. Only then is it refused by the server.
        type(pwd, R.id.et_old_pwd, "123450");
        pwd.findViewById(R.id.btn_save_modify_pwd).performClick();
        assertEquals("新密码不能为空", toast());
        type(pwd, R.id.et_new_pwd, "12345");
        pwd.findViewById(R.id.btn_save_modify_pwd).performClick();
        assertEquals("密码不能小于6位或大于20位", toast());
        type(pwd, R.id.et_new_pwd, "654321");
        pwd.findViewById(R.id.btn_save_modify_pwd).performClick();
        assertEquals("再次输入的密码不一致", toast());
        type(pwd, R.id.et_again_pwd, "654321");
        pwd.findViewById(R.id.btn_save_modify_pwd).performClick();
        waitForToast("原密码错误");
        type(pwd, R.id.et_old_pwd, "123456");
        pwd.findViewById(R.id.btn_save_modify_pwd).performClick();
        waitFor("changed", pwd::isFinishing);
        assertEquals("654321", server.db().member("1002").getString("pwd"));
        // Resets the server password to 123456 so the other tests can still log in as this member.
        // The device keeps the new one, as the next assertion shows.
        server.db().member("1002").put("pwd", "123456");
        assertEquals("654321", SpUtils.get(ZLLApplication.getInstance(), "pwd", ""));

        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Feedback is sent from a menu item, not a button. An empty text is refused before any
        // request is made.
        shadowOf(feedback).clickMenuItem(R.id.menu_item_feedback_submit);
        assertEquals("反馈意见不能为空", toast());
        type(feedback, R.id.et_feedback_contents, "希望增加夜间模式");
        shadowOf(feedback).clickMenuItem(R.id.menu_item_feedback_submit);
        waitFor("feedback", feedback::isFinishing);
        assertEquals("感谢您的反馈", toast());
        // The stored feedback row is found by its contact field, which holds the member's account
        // mobile.
        List<com.alibaba.fastjson.JSONObject> feedbackRows = server.db().where("feedbacks", "contact", "13900000000");
        assertEquals("希望增加夜间模式", feedbackRows.get(0).getString("content"));
    }

    /** Change the bound mobile with an SMS code, then bind an email. */
    @Test
    public void bindMobileAndEmail() throws Exception {
        // Logs in as member 1001, whose bound mobile is the one shown as the old number.
        login();
        BindMobileActivity mobile = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        assertEquals("13800000000", ((TextView) mobile.findViewById(R.id.tv_old_mobile)).getText().toString());
        mobile.findViewById(R.id.btn_send_mobile).performClick();
        assertEquals("新号码不能为空", toast());
        // A new number that equals the old one is refused, and so is a missing code, before any
        // code has been requested.
        type(mobile, R.id.et_new_mobile, "13800000000");
        mobile.findViewById(R.id.btn_send_mobile).performClick();
        assertEquals("新旧号码不能一样", toast());
        type(mobile, R.id.et_new_mobile, "13500000000");
        mobile.findViewById(R.id.btn_send_mobile).performClick();
        assertEquals("验证码不能为空", toast());
        mobile.findViewById(R.id.btn_get_mobile_code).performClick();
        String code = smsCode("13500000000");
        waitFor("countdown", () -> !mobile.findViewById(R.id.btn_get_mobile_code).isEnabled());
        // Picks a code that always differs from the real one. If the real code is "000000", the
        // wrong one is "111111", and otherwise it is "000000".
        type(mobile, R.id.et_mobile_code, "000000".equals(code) ? "111111" : "000000");
        mobile.findViewById(R.id.btn_send_mobile).performClick();
        waitForToast("验证码错误");
        type(mobile, R.id.et_mobile_code, code);
        mobile.findViewById(R.id.btn_send_mobile).performClick();
        waitFor("changed", mobile::isFinishing);
        assertEquals("手机变更成功", toast());
        // A successful change starts Main with the mobileBack extra and updates both the server
        // and the session. Afterwards mobile and acct are both reset, so logging in by account
        // still works.
        assertEquals("mobileBack", next(mobile, MainActivity.class).getStringExtra("mobileBack"));
        assertEquals("13500000000", server.db().member("1001").getString("mobile"));
        assertEquals("13500000000", ZLLApplication.getInstance().getCurrentMember().getMobile());
        server.db().member("1001").put("mobile", "13800000000");
        server.db().member("1001").put("acct", "13800000000");

        BindEmailActivity email = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
        email.findViewById(R.id.btn_send_email).performClick();
        assertEquals("邮箱不能为空", toast());
        // The malformed address is refused in a reply that is awaited. The valid one is stored on
        // the server and then cleared again for later tests.
        type(email, R.id.et_bind_email, "zhang@");
        email.findViewById(R.id.btn_send_email).performClick();
        waitForToast("邮箱格式错误");
        type(email, R.id.et_bind_email, "zhang@example.com");
        email.findViewById(R.id.btn_send_email).performClick();
        waitFor("bound", email::isFinishing);
        assertEquals("emailBack", next(email, MainActivity.class).getStringExtra("emailBack"));
        assertEquals("zhang@example.com", server.db().member("1001").getString("email"));
        server.db().member("1001").put("email", "");
    }
}
