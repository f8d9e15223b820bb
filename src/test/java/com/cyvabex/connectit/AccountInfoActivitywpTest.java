/*
 * Robolectric tests for the WhatsApp setup screen (AccountInfoActivitywp) and the pairing screen
 * (AccountInfoActivitywp2), run against a local WhatsAppGateway server. Each test starts a fresh
 * gateway on a free port, signs in, and seeds the user's record with that gateway's domain, the
 * access token and a WhatsApp number. Screens that call the gateway update their status text
 * asynchronously, so the tests poll with waitUntil. The gateway's getMessages and getRequests show
 * what the app actually sent.
 */
package com.cyvabex.connectit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import gateway.WhatsAppGateway;

/** WhatsApp account setup and pairing against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivitywpTest {
    /**
     * Recreated for every test, and once more inside pairingErrors after it stops the first one.
     */
    private WhatsAppGateway gateway;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, read back through getPort. The token must match the
        // one seeded into the record for the gateway to accept calls.
        gateway = new WhatsAppGateway(0, TestSupport.TOKEN);
        TestSupport.signIn();
        // The domain is stored as host:port with no scheme.
        TestSupport.user().child("Domain").setValue("localhost:" + gateway.getPort());
        TestSupport.user().child("accesstoken").setValue(TestSupport.TOKEN);
        TestSupport.user().child("WhatsappNumber").setValue("9876543210");
        // The prefs file the WhatsApp screens use for instance_id, accesstoken, domain and
        // whatsappNumber. Robolectric resets app state between tests, so every test starts with it
        // empty.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        // Some tests have already stopped the gateway by this point, so stop runs a second time
        // for them.
        gateway.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private AccountInfoActivitywp openSetup() {
        AccountInfoActivitywp activity = Robolectric.buildActivity(AccountInfoActivitywp.class).setup().get();
        // The status reads "Checking…" until the gateway answers, so this waits for it to change
        // before any test asserts on it.
        TestSupport.waitUntil(() -> !text(activity, R.id.textView).startsWith("Checking"));
        return activity;
    }

    @Test
    public void setupPairAndReconnectThenTest() {
        AccountInfoActivitywp setup = openSetup();
        // On a first visit the screen creates a gateway instance, stores its id under instance_id,
        // and shows that id as the new username.
        String instanceId = prefs.getString("instance_id", null);
        assertEquals("New Username: " + instanceId, text(setup, R.id.textView));
        assertEquals(View.VISIBLE, setup.findViewById(R.id.connectButton).getVisibility());
        // The record's number is shown masked, with only its last five digits visible.
        assertEquals("XXXXXX43210", text(setup, R.id.textViewP));
        assertEquals("localhost:" + gateway.getPort(), text(setup, R.id.textViewD));
        // A number already on the record locks the input field. submitStoresTheTypedNumber covers
        // the case with no number.
        assertFalse(setup.findViewById(R.id.editTextWhatsApp).isEnabled());

        // Robolectric only records the started intent, so the test checks it and then builds the
        // pairing screen itself.
        setup.findViewById(R.id.connectButton).performClick();
        assertEquals(AccountInfoActivitywp2.class.getName(),
                shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        AccountInfoActivitywp2 pairing = Robolectric.buildActivity(AccountInfoActivitywp2.class).setup().get();
        TestSupport.waitUntil(() -> text(pairing, R.id.textView).startsWith("Code: "));
        // The status reads "Code: " followed by the code and further lines. The code is the text
        // up to the first newline, and the same value must have been placed on the clipboard.
        String code = text(pairing, R.id.textView).substring("Code: ".length()).split("\n")[0];
        ClipboardManager clipboard = pairing.getSystemService(ClipboardManager.class);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Pairing copies the instance id and access token onto the user's record.
        assertEquals(instanceId, readUser("instanceid"));
        assertEquals(TestSupport.TOKEN, readUser("accesstoken"));

        // Opening setup again with the stored, now-paired instance shows the working state: the
        // test button is visible and the connect button gone.
        AccountInfoActivitywp reconnected = openSetup();
        assertEquals("WhatsApp feature is working", text(reconnected, R.id.textView));
        assertEquals(View.VISIBLE, reconnected.findViewById(R.id.test).getVisibility());
        assertEquals(View.GONE, reconnected.findViewById(R.id.connectButton).getVisibility());

        reconnected.findViewById(R.id.test).performClick();
        TestSupport.waitUntil(() -> "Tested Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A test tap sends one message through the gateway, with the fixed number and text
        // asserted below.
        Map<String, String> message = gateway.getMessages().get(0);
        assertEquals("910000000000", message.get("number"));
        assertEquals("test message", message.get("message"));

        // Noting the toast count lets the wait detect the new toast rather than the earlier
        // success toast, which still has the same latest-toast slot until replaced.
        int shown = ShadowToast.shownToastCount();
        gateway.stop();
        reconnected.findViewById(R.id.test).performClick();
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > shown);
        // With the gateway down, the send fails and the screen reports it.
        assertEquals("Test failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownOrUnpairedInstances() {
        // commit() writes synchronously, so the value is in place before the screen starts.
        prefs.edit().putString("instance_id", "INST-UNKNOWN").commit();
        // An id the gateway does not know is replaced with a freshly created one.
        AccountInfoActivitywp invalidated = openSetup();
        String newId = prefs.getString("instance_id", null);
        assertNotEquals("INST-UNKNOWN", newId);
        assertEquals("New Username: " + newId, text(invalidated, R.id.textView));

        // The fresh id was never paired, so the next visit asks for a refresh and shows the reset
        // button.
        AccountInfoActivitywp unpaired = openSetup();
        assertEquals("Refresh the page", text(unpaired, R.id.textView));
        assertEquals(View.VISIBLE, unpaired.findViewById(R.id.resetsharedperf).getVisibility());

        // Reset removes instance_id and restarts the setup screen.
        unpaired.findViewById(R.id.resetsharedperf).performClick();
        assertEquals(null, prefs.getString("instance_id", null));
        assertEquals(AccountInfoActivitywp.class.getName(),
                shadowOf(unpaired).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordWithoutTokenOrDomainAsksForTheAdmin() {
        // With token and domain removed from the record, the screen shows an admin toast, leaves
        // the domain field empty and caches no token. A looper idle is enough to deliver the
        // database callback.
        TestSupport.user().child("accesstoken").setValue(null);
        TestSupport.user().child("Domain").setValue(null);
        AccountInfoActivitywp activity = Robolectric.buildActivity(AccountInfoActivitywp.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Call to Admin to proceed", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.textViewD));
        assertEquals(null, prefs.getString("accesstoken", null));
    }

    @Test
    public void submitStoresTheTypedNumber() {
        TestSupport.user().child("WhatsappNumber").setValue(null);
        // With no number on the record, the field stays editable. An empty submit shows a toast
        // and writes nothing.
        AccountInfoActivitywp activity = openSetup();
        EditText number = activity.findViewById(R.id.editTextWhatsApp);
        assertTrue(number.isEnabled());

        activity.findViewById(R.id.submitWhatsAppButton).performClick();
        assertEquals("Please enter a WhatsApp number.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, readUser("WhatsappNumber"));

        // A typed number is written to both the record and the prefs, and the field then locks.
        number.setText("9123456789");
        activity.findViewById(R.id.submitWhatsAppButton).performClick();
        assertEquals("9123456789", readUser("WhatsappNumber"));
        assertEquals("9123456789", prefs.getString("whatsappNumber", null));
        assertFalse(number.isEnabled());
    }

    @Test
    public void pairingErrors() throws Exception {
        // The pairing screen reads token, number and domain from prefs, so they are seeded
        // directly instead of through the setup screen.
        prefs.edit().putString("accesstoken", TestSupport.TOKEN).putString("whatsappNumber", "9876543210")
                .putString("domain", "localhost:" + gateway.getPort()).commit();
        AccountInfoActivitywp2 none = Robolectric.buildActivity(AccountInfoActivitywp2.class).setup().get();
        // Without instance_id, the screen stops with this message right away, with no wait needed.
        assertEquals("No instance ID found in SharedPreferences.", text(none, R.id.textView));

        prefs.edit().putString("instance_id", "INST-UNKNOWN").commit();
        AccountInfoActivitywp2 refused = Robolectric.buildActivity(AccountInfoActivitywp2.class).setup().get();
        // For an unknown instance id, the gateway's refusal shows as the wait message.
        TestSupport.waitUntil(() -> text(refused, R.id.textView).equals("Wait for 5 min"));

        // With the gateway stopped, the connection fails and the screen shows the failure text.
        gateway.stop();
        AccountInfoActivitywp2 unreachable = Robolectric.buildActivity(AccountInfoActivitywp2.class).setup().get();
        TestSupport.waitUntil(() -> text(unreachable, R.id.textView).startsWith("Failed to CONNECT"));

        // Back from the pairing screen goes to HomeActivity.
        unreachable.onBackPressed();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(unreachable).getNextStartedActivity().getComponent().getClassName());

        // A new gateway starts with an empty request log. Signing out then has to make the pairing
        // screen finish before it calls out.
        gateway = new WhatsAppGateway(0, TestSupport.TOKEN);
        prefs.edit().putString("domain", "localhost:" + gateway.getPort()).commit();
        FirebaseAuth.getInstance().signOut();
        AccountInfoActivitywp2 signedOut = Robolectric.buildActivity(AccountInfoActivitywp2.class).setup().get();
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        assertTrue(signedOut.isFinishing());
        // There is no status to poll, so a fixed pause and a looper idle give any stray request
        // time to arrive before checking that the gateway saw none.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), gateway.getRequests());
    }

    /**
     * Reads one child of the user's record as a String. The value is set by the single-value
     * callback, which runs while the main looper is idled. A missing node or a cancelled read
     * returns null.
     */
    private static String readUser(String child) {
        String[] value = new String[1];
        TestSupport.user().child(child).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }
}
