/*
 * Checks modifyPin on a device that makeDevice sets up. A wrong old PIN is refused with -20 and
 * counted. The right one clears the count and replaces the PIN. The container id read from
 * SecurePreOperate keys both the wrong-PIN counter and the checkPin calls, so all asserts refer to
 * the same container.
 */
package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertEquals;


import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;

@RunWith(RobolectricTestRunner.class)
public class ShieldModifyPinTest {
    @Before
    public void setUp() throws Exception {
        setUpDevice();
    }

    @Test
    public void modifyPinRefusesAndCountsAWrongPin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String shield = makeDevice(main, "pin-user", "330000");
        SecurePreOperate store = new SecurePreOperate(main);
        // The key is built in a fixed order: the equipment id, then the user id, then the literal
        // ContainerId.
        String container = store.getPlatCode(shield + "pin-user" + "ContainerId");
        final ResultVo[] wrong = new ResultVo[1];
        ShieldSDKWithPin.getInstance(main).modifyPin("pin-user", MainActivity.businessCode, shield,
                "999999", "222222", "", r -> wrong[0] = r);
        waitFor(() -> wrong[0] != null);
        assertEquals("-20", wrong[0].getResultCode());
        // The counter key is the container id followed by pin. One wrong attempt leaves it at 1.
        assertEquals(1, store.getInputPinNum(container + "pin"));
        final ResultVo[] right = new ResultVo[1];
        ShieldSDKWithPin.getInstance(main).modifyPin("pin-user", MainActivity.businessCode, shield,
                "111111", "222222", "", r -> right[0] = r);
        waitFor(() -> right[0] != null);
        assertEquals("0", right[0].getResultCode());
        // A successful change resets the counter to 0.
        assertEquals(0, store.getInputPinNum(container + "pin"));
        // The container now takes the new PIN only.
        assertEquals(-13, SecuritySDKServiceNormalImpl.getIntence(main).checkPin("111111", container).getResultCode());
        assertEquals(0, SecuritySDKServiceNormalImpl.getIntence(main).checkPin("222222", container).getResultCode());
    }
}
