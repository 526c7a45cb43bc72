/*
 * Drives the app's login screens (LoginActivity, LoginNoUsernameActivity, SaicLoginActivity) and
 * the password-change screen PassWordActivity through AccountTestBase's helpers. Each test seeds a
 * user on the stub AppServer. It sets the shared preferences that decide which screen the Mine tab
 * opens (loginType, noUserName, zongju_login), clicks through and reads sent SMS codes back from
 * AccountApi.lastSms. Success is judged by the screen finishing, its last toast and what it left
 * in SystemUtil's shared preferences (isLogin, userName, user, token). Toasts read right after a
 * click come from checks made on the spot, while server answers are awaited.
 */
package com.fentador.qcdzhapp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.login.view.LoginActivity;
import com.fentador.qcdzhapp.login.view.LoginNoUsernameActivity;
import com.fentador.qcdzhapp.login.view.SaicLoginActivity;
import com.fentador.qcdzhapp.main.view.MainActivity;
import com.fentador.qcdzhapp.user.view.PassWordActivity;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.alipay.sdk.app.AuthTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import stubserver.AccountApi;
import stubserver.AppServer;

/** Logging in from the Mine tab, by password and SMS code or picture code, by SMS code alone, by Alipay, at the SAIC screen, after a session timeout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestBase {

    /**
     * With loginType unset, clicking login waits until the app stores a loginType of at least 1 or
     * shows a toast, before LoginActivity is taken.
     */
    @Test
    public void passwordAndCodeLoginFromMineTab() throws Exception {
        user("t1", "wangfang", "abc123", "王芳", "450102199202021233", "13900000001");
        MainActivity main = mineTab();
        click(main, R.id.ll_login);
        await(() -> SystemUtil.getSharedInt("loginType", -1) >= 1 || ShadowToast.getTextOfLatestToast() != null);
        LoginActivity login = next(main, LoginActivity.class);

        // An empty name is refused at once, so the toast can be read without waiting.
        click(login, R.id.btn_login);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_name, "wangfang");
        // A wrong password is refused when the SMS code is requested, so the code is sent only for
        // a valid name and password.
        type(login, R.id.et_password, "wrong1");
        click(login, R.id.btn_msg);
        awaitToast("用户名或密码错误");

        type(login, R.id.et_password, "abc123");
        click(login, R.id.btn_msg);
        // The toast names the phone's last four digits: 13900000001 gives 0001.
        awaitToast("短信已发送至尾号为：0001的手机上");
        // The code is read back from AccountApi under the seeded user's phone number.
        type(login, R.id.et_ver, AccountApi.lastSms("13900000001"));
        click(login, R.id.btn_login);
        // Login ends with the screen finishing, isLogin set and the user's real name stored as
        // userName.
        await(login::isFinishing);
        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(SystemUtil.getSharedBoolean("isLogin", false));
        assertEquals("王芳", SystemUtil.getSharedString("userName"));
    }

    @Test
    public void pictureCodeLoginFromMineTab() throws Exception {
        user("t9", "chenjie", "abc123", "陈杰", "450102199101011239", "13900000009");
        // appLoginWay "2" in the stub config makes the screen use a picture code; it is removed
        // once the screen has read it, so the static map does not carry it into later tests.
        AppServer.CONFIG.put("appLoginWay", "2");
        MainActivity main = mineTab();
        click(main, R.id.ll_login);
        await(() -> SystemUtil.getSharedInt("loginType", -1) >= 1);
        AppServer.CONFIG.remove("appLoginWay");
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.et_name, "chenjie");
        type(login, R.id.et_password, "wrong1");
        for (int i = 0; i < 6; i++) { // a new picture each time, typed as it shows: the code is taken, the password refused
            click(login, R.id.iv_code);
            // The picture's text is taken from the activity's private randomStr field by
            // reflection, so renaming that field breaks this test.
            type(login, R.id.et_ver, ReflectionHelpers.getField(login, "randomStr"));
            // Clearing the toast makes awaitToast wait for this round's message instead of
            // matching the same text left from the last round.
            ShadowToast.reset();
            click(login, R.id.btn_login);
            awaitToast("用户名或密码错误");
            assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        }
        type(login, R.id.et_password, "abc123");
        // The code is typed again from randomStr after the password changes, matching the picture
        // now shown.
        type(login, R.id.et_ver, ReflectionHelpers.getField(login, "randomStr"));
        click(login, R.id.btn_login);
        await(login::isFinishing);
        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsLoginWhenNoUserNameIsSet() throws Exception {
        user("t2", "lixia", "abc123", "李霞", "450102199303031238", "13900000002");
        // noUserName true together with a preset loginType opens LoginNoUsernameActivity straight
        // from the Mine tab, without waiting on the server.
        SystemUtil.setSharedBoolean("noUserName", true);
        SystemUtil.setSharedInt("loginType", 1);
        MainActivity main = mineTab();
        click(main, R.id.ll_login);
        LoginNoUsernameActivity login = next(main, LoginNoUsernameActivity.class);

        type(login, R.id.et_name, "13900000002");
        click(login, R.id.btn_msg);
        await(() -> AccountApi.lastSms("13900000002") != null);
        // "000000" stands for a wrong code; it must be refused while the real code, typed next,
        // logs in.
        type(login, R.id.et_ver, "000000");
        click(login, R.id.btn_login);
        awaitToast("验证码错误");

        type(login, R.id.et_ver, AccountApi.lastSms("13900000002"));
        click(login, R.id.btn_login);
        await(login::isFinishing);
        assertEquals("李霞", SystemUtil.getSharedString("userName"));
    }

    @Test
    public void accountLoginLinkOpensAccountLogin() throws Exception {
        // Both LoginNoUsernameActivity classes, from two packages, must offer the account-login
        // link and pass the "web" extra on to LoginActivity unchanged.
        for (Class<? extends Activity> screen : Arrays.asList(LoginNoUsernameActivity.class,
                com.obrilio.zsgs.login.view.LoginNoUsernameActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra("flag", "username").putExtra("web", "1");
            Activity login = Robolectric.buildActivity(screen, intent).setup().get();
            assertEquals("账号登录", ((TextView) login.findViewById(R.id.tv_change)).getText().toString());
            click(login, R.id.tv_change);
            assertEquals("1", next(login, LoginActivity.class).getIntent().getStringExtra("web"));
        }
    }

    @Test
    public void saicLogin() throws Exception {
        user("t3", "zhaolei", "abc123", "赵磊", "450102199404041232", "13900000003");
        // zongju_login true makes LoginActivity show tv_zongju, which opens SaicLoginActivity.
        SystemUtil.setSharedBoolean("zongju_login", true);
        SystemUtil.setSharedInt("loginType", 1);
        MainActivity main = mineTab();
        click(main, R.id.ll_login);
        LoginActivity login = next(main, LoginActivity.class);
        click(login, R.id.tv_zongju);
        SaicLoginActivity saic = next(login, SaicLoginActivity.class);

        // "abc" is neither a phone number nor an ID number and is refused before any request.
        type(saic, R.id.et_name, "abc");
        click(saic, R.id.btn_msg);
        assertEquals("请输入正确格式的手机号或者证件号", ShadowToast.getTextOfLatestToast());

        // The code is requested with the ID number but read from AccountApi by phone number, so
        // the server must map the ID to the seeded user's phone.
        type(saic, R.id.et_name, "450102199404041232");
        click(saic, R.id.btn_msg);
        awaitToast("短信发送成功");
        type(saic, R.id.et_ver, "000000");
        click(saic, R.id.btn_login);
        awaitToast("验证码错误");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(saic.isFinishing()); // the screen stays open to correct the code
        type(saic, R.id.et_ver, AccountApi.lastSms("13900000003"));
        click(saic, R.id.btn_login);
        await(saic::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A successful login stores the user as JSON under "user" and leaves a non-empty token.
        assertEquals("zhaolei", new org.json.JSONObject(SystemUtil.getSharedString("user")).getString("username"));
        assertFalse(SystemUtil.getSharedString("token").isEmpty());
    }

    @Test
    public void alipayLogin() throws Exception {
        user("t6", "zhouqi", "abc123", "周琪", "450102199808081230", "13900000006");
        // The alipayId put on user t6 equals the auth_code queued on AuthTask, which is how the
        // server finds this user.
        AppServer.USERS.get("t6").put("alipayId", "2088102146");
        SystemUtil.setSharedBoolean("noUserName", true);
        SystemUtil.setSharedInt("loginType", 1);
        MainActivity main = mineTab();
        click(main, R.id.ll_login);
        LoginNoUsernameActivity login = next(main, LoginNoUsernameActivity.class);
        Map<String, String> granted = new HashMap<>();
        granted.put("resultStatus", "9000");
        granted.put("result", "success=\"true\"&result_code=\"200\"&auth_code=\"2088102146\"");
        // setNextResult queues the answer the next auth call returns, so it must come before the
        // click.
        AuthTask.setNextResult(granted);
        click(login, R.id.tv_alipay);
        await(login::isFinishing);
        assertEquals("周琪", SystemUtil.getSharedString("userName"));
    }

    @Test
    public void sessionTimeoutLeadsToLogin() throws Exception {
        user("t7", "liuyang", "abc123", "刘洋", "450102199707071234", "13900000007");
        loggedIn("t7");
        MainActivity main = mineTab();
        click(main, R.id.tv_password);
        PassWordActivity pw = next(main, PassWordActivity.class);
        // Dropping the stored token from AppServer.SESSIONS makes the next call use an unknown
        // session.
        AppServer.SESSIONS.remove(SystemUtil.getSharedString("token"));
        type(pw, R.id.et_old_pw, "abc123");
        type(pw, R.id.et_pw1, "abc456");
        type(pw, R.id.et_pw2, "abc456");
        click(pw, R.id.btn_submit);
        await(() -> ShadowToast.showedToast("登录超时，请重新登录！"));
        // The default is true, so only a stored false passes; a missing key fails.
        assertFalse(SystemUtil.getSharedBoolean("isLogin", true));
        // After the timeout the password screen must start LoginActivity.
        next(pw, LoginActivity.class);
    }

    @Test
    public void wrongInputShowsTheScreensMessage() throws Exception {
        user("t8", "sunhao", "abc123", "孙浩", "450102199909091236", "13900000008");
        SystemUtil.setSharedInt("loginType", 1);
        MainActivity main = mineTab();
        click(main, R.id.ll_login);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.et_name, "sunhao");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The SMS button checks name and password together and gives its own message, unlike the
        // login button.
        click(login, R.id.btn_msg);
        assertEquals("用户名或密码不可为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "abc123");
        click(login, R.id.btn_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(login, R.id.btn_msg);
        await(() -> AccountApi.lastSms("13900000008") != null);
        // The password is changed after the SMS was sent, so the login is refused on the password
        // even though the code is valid.
        type(login, R.id.et_password, "wrong1");
        type(login, R.id.et_ver, AccountApi.lastSms("13900000008"));
        click(login, R.id.btn_login);
        awaitToast("用户名或密码错误");

        // The password screen is built on its own, with no login, since these two checks need no
        // server.
        PassWordActivity pw = Robolectric.buildActivity(PassWordActivity.class).setup().get();
        click(pw, R.id.btn_submit);
        assertEquals("请填写完毕后再提交", ShadowToast.getTextOfLatestToast());
        type(pw, R.id.et_old_pw, "abc123");
        type(pw, R.id.et_pw1, "abc456");
        type(pw, R.id.et_pw2, "abc457");
        click(pw, R.id.btn_submit);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
    }
}
