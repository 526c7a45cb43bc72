package com.renlelio.www.mobileshieldsdk;

import static org.junit.Assert.assertEquals;

import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.test.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;

@RunWith(RobolectricTestRunner.class)
public class ShieldCsrTest {
    @Before
    public void setUp() throws Exception {
        setUpDevice();
    }

    @Test
    public void generateCsrFromThePublicApi() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        User user = new User();
        user.setCardType("02");
        user.setCardNum("110000");
        user.setUserName("csr");
        ShieldSDKWithPin.getInstance(main).generateCSR(user, MainActivity.businessCode, "111111", 256, "csr-user");
        waitFor(() -> (int) field(main, "local_num") > 0);
        assertEquals(1, field(main, "success"));
    }

}
