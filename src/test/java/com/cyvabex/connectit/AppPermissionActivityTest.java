/*
 * Robolectric tests for apppermissionActivity. Each test fakes the device brand and a call log,
 * opens the screen, and checks the device text, the SIM subscription shown for the newest call,
 * the support message and which brand shortcuts are visible. Shortcut clicks are checked both with
 * Robolectric's activity resolution on and off.
 */
package com.cyvabex.connectit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** The phone settings screen shows the device, the newest call's SIM subscription and the brand's shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class AppPermissionActivityTest {

    /**
     * Adds one call-log row per argument: number "5550000" plus the index, with the given
     * subscription id. The first argument is the call the screen reads, as the tests show ("2"
     * beats "abc"). Passing no arguments gives an empty log.
     */
    private static apppermissionActivity open(String... subscriptionIds) {
        String[][] calls = new String[subscriptionIds.length][];
        for (int i = 0; i < calls.length; i++) {
            calls[i] = new String[]{"5550000" + i, subscriptionIds[i]};
        }
        DeviceRows.callLog(calls);
        return Robolectric.buildActivity(apppermissionActivity.class).setup().get();
    }

    private static String text(apppermissionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void samsungWithSimIdShowsDeviceGoodNewsAndSamsungCardOnlyAndBackGoesToNetworkSms() {
        // The Samsung brand selects the Samsung card. Manufacturer, model and release feed the
        // device text in the form "M-manufacturer", "M-model", "A- release" on three lines.
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setModel("SM-A515F");
        ShadowBuild.setVersionRelease("14");

        apppermissionActivity activity = open("2", "abc");

        // trim() drops whitespace around the device text, so only its three lines are compared.
        assertEquals("M-samsung\nM-SM-A515F\nA- 14", text(activity, R.id.deviceInfoTextView).trim());
        assertEquals("2", text(activity, R.id.phoneaccid));
        // A numeric subscription id such as "2" counts as supported and gives the good-news text.
        assertEquals("Good News for you!. Now You Can Set Default SMS manager", text(activity, R.id.oneortwoTextView));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.samsungtext).getVisibility());
        // Every other brand's text, image and settings view must be hidden. The resource entry
        // name labels any failing assertion.
        int[] others = {R.id.oppotext, R.id.oppoimage, R.id.opposetting, R.id.vivotext, R.id.vivoimage, R.id.vivoimage2,
                R.id.vivosetting, R.id.vivosetting2, R.id.xiomi1, R.id.xiomi2, R.id.xiomiimage1, R.id.xioami2};
        for (int id : others) {
            assertEquals(activity.getResources().getResourceEntryName(id), View.GONE, activity.findViewById(id).getVisibility());
        }

        // Back goes to NetworkSMSActivity and finishes this screen.
        activity.onBackPressed();
        assertEquals(NetworkSMSActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void xiaomiShortcutsOpenOneScreenAndAMissingScreenDoesNotCrash() {
        ShadowBuild.setBrand("Xiaomi");
        apppermissionActivity activity = open();
        // With checks on, startActivity throws for intents no activity resolves, as on a device.
        // Both Xiaomi shortcuts are unresolvable here, so the test passing without a crash and
        // with nothing started shows the screen handles that.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.xiomi1).performClick();
        activity.findViewById(R.id.xiomi2).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With checks off, the second shortcut's intent is recorded. It is the
        // battery-optimization request, and exactly one activity starts for the click.
        shadowOf(activity.getApplication()).checkActivities(false);
        activity.findViewById(R.id.xiomi2).performClick();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nonNumericSimIdIsNotSupportedAndEmptyCallLogShowsNothing() {
        // A subscription id containing a letter is still shown as-is but reported as unsupported.
        apppermissionActivity activity = open("8991000900000000001F", "1");
        assertEquals("8991000900000000001F", text(activity, R.id.phoneaccid));
        assertEquals("Sorry your mobile does not support Default SMS manager", text(activity, R.id.oneortwoTextView));

        // An empty call log leaves both fields blank.
        activity = open();
        assertEquals("", text(activity, R.id.phoneaccid));
        assertEquals("", text(activity, R.id.oneortwoTextView));
    }
}
