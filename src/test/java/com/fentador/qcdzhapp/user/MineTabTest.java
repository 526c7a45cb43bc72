/*
 * Exercises the Mine-tab jobs of MainActivity. These are password and personal-info changes, the
 * company page link, the server address, version checks with a forced update, an offline
 * certificate request, the pending-sign list, and logout. Most tests seed and log in a user
 * through loggedInMine. They then open a screen with click and next, and check both the toast and
 * the record AppServer, AccountApi or RealnameApi now hold. The server-address and version tests
 * use the tab without logging in.
 */
package com.fentador.qcdzhapp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.main.view.MainActivity;
import com.fentador.qcdzhapp.user.view.IpActivity;
import com.fentador.qcdzhapp.user.view.PassWordActivity;
import com.fentador.qcdzhapp.user.view.SendCertOffLineActivity;
import com.fentador.qcdzhapp.user.view.SignPdfListActivity;
import com.fentador.qcdzhapp.user.view.UserActivity;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.version.VersionActivity;
import com.fentador.qcdzhapp.web.view.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountApi;
import stubserver.AppServer;
import stubserver.RealnameApi;

/** The jobs from the Mine tab of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends AccountTestBase {

    /**
     * Every user gets the password "abc123" and the same display name. Callers pass distinct ids,
     * usernames, certificate numbers and phone numbers.
     */
    private static MainActivity loggedInMine(String id, String username, String cerNo, String tel) {
        user(id, username, "abc123", "吴刚", cerNo, tel);
        loggedIn(id);
        return mineTab();
    }

    @Test
    public void changePassword() throws Exception {
        MainActivity main = loggedInMine("m1", "wugang", "450102198001011237", "13900000011");
        click(main, R.id.tv_password);
        PassWordActivity pw = next(main, PassWordActivity.class);
        type(pw, R.id.et_old_pw, "wrong1");
        type(pw, R.id.et_pw1, "abc456");
        type(pw, R.id.et_pw2, "abc456");
        click(pw, R.id.btn_submit);
        // A wrong old password is refused by the server with this toast. The new password typed
        // earlier is kept for the retry.
        awaitToast("原密码错误");
        type(pw, R.id.et_old_pw, "abc123");
        click(pw, R.id.btn_submit);
        await(pw::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // The server's stored user now holds the new password, which shows the change was sent and
        // not just accepted locally.
        assertEquals("abc456", AppServer.USERS.get("m1").optString("password"));
    }

    @Test
    public void personalInfoAndCompanyPage() throws Exception {
        MainActivity main = loggedInMine("m2", "wugang2", "450102198002021234", "13900000012");
        click(main, R.id.tv_user);
        UserActivity info = next(main, UserActivity.class);
        type(info, R.id.et_email, "");
        // An empty email is refused locally before any request is sent.
        click(info, R.id.btn);
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_email, "wg@example.cn");
        click(info, R.id.btn);
        await(info::isFinishing);
        assertEquals("信息修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wg@example.cn", AppServer.USERS.get("m2").optString("email"));

        click(main, R.id.tv_info);
        // tv_info starts an activity whose "url" extra must be the server base URL followed by the
        // company page path.
        String url = shadowOf(main).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.startsWith(AppServer.baseUrl()) && url.endsWith("/template/app/appQygl/index.html"));
    }

    @Test
    public void serverAddress() throws Exception {
        MainActivity main = mineTab();
        // The server-address entry is shown even without a login.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_ip).getVisibility());
        click(main, R.id.tv_ip);
        IpActivity ip = next(main, IpActivity.class);
        type(ip, R.id.et_change, "");
        click(ip, R.id.btn_submit);
        assertEquals("不写内容不给提交", ShadowToast.getTextOfLatestToast());
        String hostPort = AppServer.baseUrl().substring("http://".length());
        type(ip, R.id.et_change, hostPort);
        click(ip, R.id.btn_submit);
        assertTrue(ip.isFinishing());
        assertEquals("http://" + hostPort, SystemUtil.getSharedString("serverUrl"));
        // After the address changes, the test waits until a "loginType" has been stored, which
        // needs an answer from the server at the new address.
        await(() -> SystemUtil.getSharedInt("loginType", -1) != -1);
    }

    @Test
    public void versionAndForcedUpdate() throws Exception {
        MainActivity main = mineTab();
        click(main, R.id.tv_version);
        VersionActivity version = next(main, VersionActivity.class);
        click(version, R.id.ll_version);
        awaitToast("当前已是最新版本");
        // Publishes version 99 flagged as required, so the next check must show an update dialog
        // instead of the up-to-date toast.
        AccountApi.publish(99, "9.9", true, 1, "必须更新");
        click(version, R.id.ll_version);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A required update's dialog cannot be dismissed by cancelling.
        assertFalse(shadowOf(dialog).isCancelable());
        AccountApi.publish(1, "1.0", false, 1, "");
        // The negative button leads to an install intent. It must be ACTION_VIEW with the APK MIME
        // type and a content URI from the app's FileProvider authority.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> shadowOf(version).peekNextStartedActivity() != null);
        Intent install = shadowOf(version).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.fentador.qcdzhapp.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void offlineCertRequest() throws Exception {
        // cert_send_offline makes the Mine tab show the offline-certificate entry.
        SystemUtil.setSharedBoolean("cert_send_offline", true);
        MainActivity main = loggedInMine("m3", "wugang3", "450102198003031231", "13900000013");
        click(main, R.id.tv_send_offLine);
        SendCertOffLineActivity offline = next(main, SendCertOffLineActivity.class);
        click(offline, R.id.btn_submit);
        // Without a certificate end date, submit is refused locally.
        assertEquals("请选择证件有效期止", ShadowToast.getTextOfLatestToast());

        // The screen is rebuilt with the user, the certificate number and "certEndDate" as epoch
        // milliseconds, parsed in the default time zone. The server record is expected to hold the
        // same day formatted as yyyy-MM-dd.
        android.content.Intent intent = new android.content.Intent().putExtra("userName", "吴刚")
                .putExtra("cerNo", "450102198003031231").putExtra("certEndDate", new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2030-01-01").getTime());
        offline = Robolectric.buildActivity(SendCertOffLineActivity.class, intent).setup().get();
        click(offline, R.id.btn_submit);
        await(offline::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(offline).getResultCode());
        // RealnameApi.OFFLINE is keyed by certificate number, and it holds the request the screen
        // posted.
        assertEquals("2030-01-01", RealnameApi.OFFLINE.get("450102198003031231").optString("certEndDate"));
    }

    @Test
    public void signListAndLogout() throws Exception {
        MainActivity main = loggedInMine("m4", "wugang4", "450102198004041239", "13900000014");
        click(main, R.id.tv_sign);
        SignPdfListActivity empty = next(main, SignPdfListActivity.class);
        // With no pending business the list shows tv_error instead of rows, once the server has
        // answered.
        await(() -> empty.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
        assertEquals("暂无可签名业务", ((TextView) empty.findViewById(R.id.tv_error)).getText().toString());

        // Adds one pending business for this certificate number. A second tap opens a new list
        // that loads it.
        AccountApi.addPendingSign("450102198004041239", "SL2026009", "02", null, "吴刚");
        click(main, R.id.tv_sign);
        SignPdfListActivity list = next(main, SignPdfListActivity.class);
        ListView listView = list.findViewById(R.id.list_view);
        await(() -> listView.getAdapter() != null);
        // Row 0 is built straight from the adapter, because the ListView need not lay out its
        // children under the test.
        View item = listView.getAdapter().getView(0, null, listView);
        // The row's text is filled in after the view is returned, so the test waits for it before
        // checking.
        await(() -> ((TextView) ((android.view.ViewGroup) item).getChildAt(0)).length() > 0);
        assertEquals("吴刚（无核名登记企业）", ((TextView) ((android.view.ViewGroup) item).getChildAt(0)).getText().toString());
        // The business type code "02" passed to addPendingSign is shown with its label in the
        // second text view.
        assertEquals("业务类型：设立登记", ((TextView) ((android.view.ViewGroup) item).getChildAt(1)).getText().toString());

        // Logout acts locally and at once. It clears "isLogin" and hides the logout entry, with no
        // server round trip to wait for.
        click(main, R.id.tv_quit);
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(SystemUtil.getSharedBoolean("isLogin", true));
        assertEquals(View.GONE, main.findViewById(R.id.tv_quit).getVisibility());
    }
}
