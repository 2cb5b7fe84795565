/*
 * Starts ResetPwdCodeActivity under Robolectric with a "DeviceRelateCode" extra, checks that
 * tv_reset_code shows that same code, and checks that a click on the rtv_know view leaves the
 * activity finishing.
 */
package com.mm.android.phone.me.checkTool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.mm.android.direct.watashiphoneplus2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResetPwdCodeActivityTest {

    @Test
    public void showsTheCodeAndClosesOnIKnow() {
        Intent intent = new Intent().putExtra("DeviceRelateCode", "123456");
        // setup() drives the activity through create, start and resume, so its layout is in place
        // before findViewById is called.
        ResetPwdCodeActivity activity = Robolectric.buildActivity(ResetPwdCodeActivity.class, intent).setup().get();
        assertEquals("123456", ((TextView) activity.findViewById(R.id.tv_reset_code)).getText().toString());
        activity.findViewById(R.id.rtv_know).performClick();
        assertTrue(activity.isFinishing());
    }
}
