/*
 * Robolectric tests for AccountInfoActivity, run against the Firebase Auth and Realtime Database
 * instances available in the test runtime. One test signs in, seeds an instance id under the
 * user's record, opens the screen, and checks both the shown fields and the values cached in
 * MyPrefs. The other signs out and checks the toast, the hand-off to HomeActivity and the finish.
 * Idling the main looper after each asynchronous step lets the Firebase callbacks run before the
 * assertions read their results.
 */
package com.cyvabex.connectit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account screen shows and caches the signed-in user's record, or sends a signed-out user home. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {

    /**
     * Points at the instanceid node of the test account's record. The first test writes it, and it
     * is cleared after every test so no other test sees a leftover value.
     */
    private final DatabaseReference instanceId =
            FirebaseDatabase.getInstance().getReference("Users").child("user-9876543210").child("instanceid");

    @After
    public void clearInstanceId() {
        // Writing null deletes the node.
        instanceId.setValue(null);
    }

    @Test
    public void signedInUserSeesEmailKeyAndPlanAndTheyAreCached() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("9876543210@gmail.com", "connect123");
        // Lets the sign-in finish, so a current user exists before the activity checks for one.
        shadowOf(Looper.getMainLooper()).idle();
        // Written after sign-in and before the activity starts, so the screen's read of the record
        // finds it and caches it as InstanceId.
        instanceId.setValue("inst-42");

        AccountInfoActivity activity = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        // Delivers the database listeners' results before the view and prefs assertions run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("9876543210@gmail.com", ((TextView) activity.findViewById(R.id.textViewEmail)).getText().toString());
        assertEquals("KEY-2026-0001", ((TextView) activity.findViewById(R.id.textViewValidKey)).getText().toString());
        assertEquals("Yearly", ((TextView) activity.findViewById(R.id.textViewPlan)).getText().toString());
        SharedPreferences prefs = activity.getSharedPreferences("MyPrefs", 0);
        assertEquals("9876543210@gmail.com", prefs.getString("Email", null));
        assertEquals("inst-42", prefs.getString("InstanceId", null));
    }

    @Test
    public void signedOutUserIsToldToLogInAndSentHome() {
        FirebaseAuth.getInstance().signOut();

        AccountInfoActivity activity = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // With no current user, the screen shows this toast, starts HomeActivity and finishes.
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
