/*
 * Checks the launcher screen in two states of the user_prefs "loggedIn" flag. Without the flag it
 * starts MainActivity and finishes itself. With the flag set it asks for contact, call-log,
 * phone-state and SMS permissions and opens a screen for each of five buttons.
 */
package com.cyvabex.connectit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The launcher hands over to sign-in, or is the hub that opens each screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void freshStartOpensSignIn() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // With no saved sign-in, the next started activity is the sign-in screen.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Finishing the launcher means Back from sign-in does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedInHubOpensEachScreenAndAsksForPermissions() {
        // Seeding the flag before launch takes the signed-in path instead of the redirect.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
                .edit().putBoolean("loggedIn", true).commit();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // containsAll allows the request to carry extra permissions or to list them in any order.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).containsAll(
                Arrays.asList(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS)));

        // The two arrays pair up by index: each button must open the screen at the same position.
        int[] buttons = {R.id.btn_network_sms, R.id.btn_whatsappbulkmsg, R.id.account, R.id.whatsappactivity, R.id.privacy};
        Class<?>[] screens = {NetworkSMSActivity.class, wpmainactivity.class, AccountInfoActivity.class,
                AccountInfoActivitywp.class, privacyandpolicies.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the start caused
            // by its own click.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
