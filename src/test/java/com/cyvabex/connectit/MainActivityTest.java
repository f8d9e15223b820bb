/*
 * Drives the sign-in screen by filling the mobile and password fields, pressing sign in and idling
 * the main looper. Success starts HomeActivity, finishes sign-in and sets the user_prefs
 * "loggedIn" flag. A wrong password or an unknown number shows "Authentication failed", and an
 * empty field gets an error message instead.
 */
package com.cyvabex.connectit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign-in with the mobile number and password against the seeded account. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each call builds a fresh activity, so every attempt starts from empty fields and no earlier
     * state.
     */
    private MainActivity signIn(String mobile, String password) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_email)).setText(mobile);
        ((EditText) activity.findViewById(R.id.user_pass)).setText(password);
        activity.findViewById(R.id.signin).performClick();
        // Idling lets the sign-in result be delivered to the main thread before the caller asserts
        // on it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void rightPasswordOpensHomeAndRemembersTheSignIn() {
        MainActivity activity = signIn("9876543210", "connect123");

        // The seeded account's number and password lead to the home screen.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The saved flag is the one the launcher reads to skip sign-in next time.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
                .getBoolean("loggedIn", false));
    }

    @Test
    public void wrongPasswordOrUnknownNumberFails() {
        MainActivity activity = signIn("9876543210", "wrong");
        assertEquals("Authentication failed", ShadowToast.getTextOfLatestToast());
        // A failed attempt starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // A number with no account gets the same message as a wrong password.
        signIn("1111111111", "connect123");
        assertEquals("Authentication failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsAreMarked() {
        // An empty mobile field is reported as a field error on that input.
        MainActivity activity = signIn("", "connect123");
        assertEquals("Enter Mobile", ((EditText) activity.findViewById(R.id.user_email)).getError().toString());

        activity = signIn("9876543210", "");
        assertEquals("Enter Password", ((EditText) activity.findViewById(R.id.user_pass)).getError().toString());
        // Neither empty field lets sign-in go ahead.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
