/*
 * Drives the login screen's registration and forgotten-password flows end to end, clicking and
 * typing into real activities against the stub account server. Each flow starts from the login
 * screen, reached through the main screen's mine tab. Codes sent by SMS are read back from
 * AccountApi by phone number instead of being known in advance. Shared preferences written before
 * any screen opens decide which registration screen and login behaviour the app shows. The
 * real-name test builds its screen directly and hands it a cancelled result.
 */
package com.fentador.qcdzhapp.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.certification.view.BankCertActivity;
import com.fentador.qcdzhapp.login.view.LoginActivity;
import com.fentador.qcdzhapp.login.view.ResetPasswordActivity;
import com.fentador.qcdzhapp.main.view.MainActivity;
import com.fentador.qcdzhapp.regist.view.RegisterActivity;
import com.fentador.qcdzhapp.regist.view.RegisterNoCertActivity;
import com.fentador.qcdzhapp.utils.SystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountApi;
import stubserver.AppServer;

/** Registering from the login screen, and resetting a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountTestBase {

    private static LoginActivity loginScreen() throws Exception {
        // Written before the main screen is built, so that every screen opened from it reads the
        // same login type.
        SystemUtil.setSharedInt("loginType", 1);
        MainActivity main = mineTab();
        click(main, R.id.ll_login);
        return next(main, LoginActivity.class);
    }

    @Test
    public void registerThenLogIn() throws Exception {
        // Seeds an existing account under the username "taken", so the first complete submit below
        // reaches the duplicate-user refusal.
        user("t4", "taken", "abc123", "周杰", "450102198801011235", "13900000009");
        // With these two preferences the register button opens RegisterNoCertActivity, which
        // next() then expects.
        SystemUtil.setSharedBoolean("register_discern", false);
        SystemUtil.setSharedString("registApply", "0");
        LoginActivity login = loginScreen();
        click(login, R.id.btn_register);
        RegisterNoCertActivity reg = next(login, RegisterNoCertActivity.class);

        type(reg, R.id.et_username, "taken");
        type(reg, R.id.et_password1, "abc123");
        // The confirmation differs by one character, so the screen refuses before any server call
        // and the toast can be checked without waiting.
        type(reg, R.id.et_password2, "abc124");
        click(reg, R.id.btn_submit);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.et_password2, "abc123");
        type(reg, R.id.et_name, "孙丽");
        type(reg, R.id.et_card, "450102199505051237");
        type(reg, R.id.et_phone, "13900000004");
        // The stub records a code only after this request, so the wait below polls until one
        // exists for this phone.
        click(reg, R.id.btn_msg);
        await(() -> AccountApi.lastSms("13900000004") != null);
        type(reg, R.id.et_ver, AccountApi.lastSms("13900000004"));
        click(reg, R.id.btn_submit);
        // Every field is now valid, so this refusal comes from the server: "taken" belongs to the
        // account seeded at the start.
        awaitToast("该用户已存在");

        // Only the username changes; the passwords, personal fields and SMS code typed above are
        // submitted again as they are.
        type(reg, R.id.et_username, "sunli");
        click(reg, R.id.btn_submit);
        // The screen finishes on success, so waiting for isFinishing marks the point where the
        // success toast has been shown.
        await(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        LoginActivity again = next(reg, LoginActivity.class);
        type(again, R.id.et_name, "sunli");
        type(again, R.id.et_password, "abc123");
        // The registration code is kept so the wait below can tell when a new login code has
        // replaced it; otherwise the old code could be typed.
        String registerCode = AccountApi.lastSms("13900000004");
        click(again, R.id.btn_msg);
        await(() -> !registerCode.equals(AccountApi.lastSms("13900000004")));
        type(again, R.id.et_ver, AccountApi.lastSms("13900000004"));
        click(again, R.id.btn_login);
        await(again::isFinishing);
        // The stored user name is the real name given at registration, which shows that the login
        // loaded the newly created account.
        assertEquals("孙丽", SystemUtil.getSharedString("userName"));
    }

    /** Backing out of the real-name check that the registration screen started. */
    @Test
    public void realNameCheckLeftWithBack() throws Exception {
        // Built directly instead of through the login flow, because only its handling of the
        // check's result is under test.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Intent check = new Intent(reg, BankCertActivity.class);
        reg.startActivityForResult(check, 0); // as CommonUtil.startToRealCertifyCheck starts it
        // A cancelled result with no data must end in the failed-certification toast.
        shadowOf(reg).receiveResult(check, Activity.RESULT_CANCELED, null);
        assertEquals("认证失败", ShadowToast.getTextOfLatestToast());
    }

    /** A wrong SMS code: the server refuses the registration. */
    @Test
    public void registerWithWrongCodeRefused() throws Exception {
        SystemUtil.setSharedBoolean("register_discern", false);
        LoginActivity login = loginScreen();
        click(login, R.id.btn_register);
        RegisterNoCertActivity reg = next(login, RegisterNoCertActivity.class);
        type(reg, R.id.et_username, "zhouyi");
        type(reg, R.id.et_password1, "abc123");
        type(reg, R.id.et_password2, "abc123");
        type(reg, R.id.et_name, "周毅");
        type(reg, R.id.et_card, "450102199707071236");
        type(reg, R.id.et_phone, "13900000006");
        click(reg, R.id.btn_msg);
        await(() -> AccountApi.lastSms("13900000006") != null);
        // A real code exists by now, so the refusal can only come from the mismatch and not from a
        // code never having been sent.
        type(reg, R.id.et_ver, "000000");
        click(reg, R.id.btn_submit);
        awaitToast("验证码错误");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        // The old password is seeded so that the wait below can see the server's record change.
        user("t5", "qianwei", "old123", "钱伟", "450102199606061231", "13900000005");
        LoginActivity login = loginScreen();
        click(login, R.id.btn_forget_password);
        ResetPasswordActivity reset = next(login, ResetPasswordActivity.class);

        type(reset, R.id.et_cerId, "450102199606061231");
        type(reset, R.id.et_phone, "13900000005");
        click(reset, R.id.btn_msg);
        // Waiting for the send confirmation makes sure the server holds a code before a wrong one
        // is tried.
        awaitToast("短信发送成功");
        type(reset, R.id.et_code, "000000");
        click(reset, R.id.btn_submit);
        // The wrong code leaves the screen open, so the same form is filled again with the right
        // code.
        awaitToast("验证码错误");

        type(reset, R.id.et_code, AccountApi.lastSms("13900000005"));
        click(reset, R.id.btn_submit);
        await(() -> !AppServer.USERS.get("t5").optString("password").equals("old123"));
        // After the reset, the stub's stored password equals the last SMS code, and this assertion
        // pins that.
        assertEquals(AccountApi.lastSms("13900000005"), AppServer.USERS.get("t5").optString("password"));
    }
}
