/*
 * Checks the SMS-manager switch on the system-check screen and the helper that reads the default
 * SMS subscription. Turning the switch on saves true under "smsmanager" and sends one broadcast
 * with action "your.custom.action" carrying the value. A new screen restores the switch from the
 * saved value without sending another broadcast. The helper is expected to return Robolectric's
 * default SMS subscription id as text.
 */
package com.cyvabex.connectit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;

import java.util.List;

/** The system check's SMS-manager switch, and the default SMS subscription id. */
@RunWith(RobolectricTestRunner.class)
public class SmsManagerSwitchTest {

    @Test
    public void switchIsStoredAndBroadcastAndRestoredWithoutBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        apppermissionActivitysyscheck activity = Robolectric.buildActivity(apppermissionActivitysyscheck.class).setup().get();
        // With nothing saved the switch starts off.
        assertFalse(activity.smsmanager.isChecked());

        activity.smsmanager.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The value is stored in a preferences file that is also named "smsmanager".
        assertTrue(app.getSharedPreferences("smsmanager", 0).getBoolean("smsmanager", false));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Exactly one broadcast proves a single click notifies once.
        assertEquals(1, broadcasts.size());
        assertEquals("your.custom.action", broadcasts.get(0).getAction());
        assertTrue(broadcasts.get(0).getBooleanExtra("smsmanager", false));

        // A second launch reads the saved value back into the switch.
        activity = Robolectric.buildActivity(apppermissionActivitysyscheck.class).setup().get();
        assertTrue(activity.smsmanager.isChecked());
        // The count is still one, so restoring the switch on launch sends no broadcast.
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void defaultSmsSubscriptionIdIsReturnedAsText() {
        ShadowSubscriptionManager.setDefaultSmsSubscriptionId(3);
        // The subscription id 3 comes back as the string "3".
        assertEquals("3", DefaultSmsAppUtil.getDefaultSmsAppSubscriptionId(RuntimeEnvironment.getApplication()));
    }
}
