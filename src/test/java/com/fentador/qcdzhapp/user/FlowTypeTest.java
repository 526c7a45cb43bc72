/*
 * Checks that FlowTypeActivity starts on the full flow, and that choosing the half flow stores
 * "01" under "flowType" and closes the screen.
 */
package com.fentador.qcdzhapp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.user.view.FlowTypeActivity;
import com.fentador.qcdzhapp.utils.SystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The work mode screen stores the chosen flow type. */
@RunWith(RobolectricTestRunner.class)
public class FlowTypeTest {

    @Test
    public void halfFlowIsStored() {
        FlowTypeActivity activity = Robolectric.buildActivity(FlowTypeActivity.class).setup().get();
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_full)).isChecked());
        ((RadioButton) activity.findViewById(R.id.rb_half)).setChecked(true);
        activity.findViewById(R.id.btn_submit).performClick();
        // The half flow is saved as the code "01", and the screen finishes right after saving.
        assertEquals("01", SystemUtil.getSharedString("flowType"));
        assertTrue(activity.isFinishing());
    }
}
