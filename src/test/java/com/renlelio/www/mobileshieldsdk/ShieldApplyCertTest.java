package com.renlelio.www.mobileshieldsdk;

import com.renlelio.www.mobileshieldsdk.test.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.renlelio.www.mobileshieldsdk.ShieldTestSupport.*;

@RunWith(RobolectricTestRunner.class)
public class ShieldApplyCertTest {
    @Before
    public void setUp() throws Exception {
        setUpDevice();
    }

    @Test
    public void applyCertFromTheScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "applyCert_Bun");
        click(nextScreen(), "submitBun");
        waitFor(() -> !storedCert(MainActivity.businessUserID).isEmpty());
        // The stand-in CA signed the CSR of the key pair the core made in the user's container.
        assertCertifiesContainerKey(MainActivity.businessUserID);
    }

}
