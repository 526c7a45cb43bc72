/*
 * Walks the forgotten-PIN flow after applyFor. ForgetPassWActivity, started with flag 2, takes the
 * document type and number and opens a set-PIN screen. Confirming the dialog then leads to a new
 * certificate. The test passes once storedCert differs from the first certificate and the new PIN
 * is accepted.
 */
package com.renlelio.www.mobileshieldsdk;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.renlelio.www.mobileshieldsdk.activity.ForgetPassWActivity;
import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Forgotten PIN (ForgetPassW, flag 2): the user proves identity, sets a new PIN, and a new certificate is issued for it. */
@RunWith(RobolectricTestRunner.class)
public class ShieldForgetPinTest {
    @Test
    public void newPinAfterIdentityCheck() throws Exception {
        setUpDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String old = applyFor(main, "fg-user");
        // The flag extra selects which flow ForgetPassWActivity runs.
        ForgetPassWActivity forget = Robolectric.buildActivity(ForgetPassWActivity.class,
                new Intent().putExtra("flag", "2")).setup().get();
        forget.onItemClick(1); // document type 02
        ((EditText) field(forget, "etCardNo")).setText("220000");
        // The button's id is kept in a field, not a resource constant, so it is read reflectively
        // before the click.
        forget.findViewById((int) field(forget, "buttonID")).performClick();
        Activity setPin = nextScreen();
        ((EditText) field(setPin, "etPassword")).setText("222222");
        ((EditText) field(setPin, "etPasswordAgain")).setText("222222");
        click(setPin, "btnSubmit");
        // Confirms the dialog that follows submit; the new certificate is awaited only after this
        // click.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits on the stored certificate changing, since this flow gives the test no callback.
        waitFor(() -> !storedCert("fg-user").equals(old));
        assertNotEquals(old, storedCert("fg-user"));
        // Here checkPin is given the user id, and code 0 shows that 222222 is now accepted.
        assertEquals(0, SecuritySDKServiceNormalImpl.getIntence(main).checkPin("222222", "fg-user").getResultCode());
    }
}
