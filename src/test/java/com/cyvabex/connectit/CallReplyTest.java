/*
 * Robolectric tests of the call-reply feature: the SMS reply screen and SIM switches, the WhatsApp
 * reply screen, and the path after a call, where MyBackgroundService's receiver sends an SMS and a
 * WhatsApp message through a local WhatsAppGateway. Each test gets a fresh gateway and sign-in.
 * readyToReply seeds the prefs the screens would leave and creates the service. callEnds adds a
 * call-log row and broadcasts the idle phone state. Gateway sends are asynchronous, so tests poll
 * for them with waitUntil.
 */
package com.cyvabex.connectit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.telephony.ISms;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import gateway.WhatsAppGateway;

/** The call-reply messages, and the replies that go out after a call. */
@RunWith(RobolectricTestRunner.class)
public class CallReplyTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WhatsAppGateway gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new WhatsAppGateway(0, TestSupport.TOKEN);
        TestSupport.signIn();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void setSavesTheMessageStartsTheServiceAndLeadsToTheWhatsAppReply() {
        // Granted so that Set goes on to save and start the service. The next test covers denial.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A message on the user's record is loaded into the field when the screen opens.
        TestSupport.user().child("Message").setValue("Saved before");
        IncomingCallActivity activity = Robolectric.buildActivity(IncomingCallActivity.class).setup().get();
        EditText message = activity.findViewById(R.id.entermsgET_IN);
        assertEquals("Saved before", message.getText().toString());

        message.setText("Sorry I missed your call");
        // The counter shows the typed length over a 200-character limit. The 24-character message
        // gives 24/200.
        assertEquals("24/200", ((TextView) activity.findViewById(R.id.characterCountTextView)).getText().toString());
        // Clearing earlier service starts makes the next started service the one Set causes.
        shadowOf(app).clearStartedServices();
        activity.findViewById(R.id.setbtn_IN).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Sorry I missed your call", prefs("MyPrefs").getString("message", null));
        assertEquals(MyBackgroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        IncomingCallActivity reopened = Robolectric.buildActivity(IncomingCallActivity.class).setup().get();
        assertEquals("Sorry I missed your call", ((EditText) reopened.findViewById(R.id.entermsgET_IN)).getText().toString());

        // Set also opens a dialog, whose done button leads to the WhatsApp reply screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.donebtn).performClick();
        assertEquals(WhatsappActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        assertEquals(NetworkSMSActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setWithoutPhoneStateAsksForItAndSimSwitchStoresTheAccount() {
        // Denied so that Set stops at a permission request.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        TelecomManager telecom = app.getSystemService(TelecomManager.class);
        // Registers two call-capable phone accounts, sim-a and then sim-b. Switching SIM 2 later
        // stores the second one's id.
        for (String id : new String[]{"sim-a", "sim-b"}) {
            telecom.registerPhoneAccount(PhoneAccount.builder(new PhoneAccountHandle(
                    new ComponentName(app, MyBackgroundService.class), id), id)
                    .setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).setIsEnabled(true).build());
        }
        IncomingCallActivity activity = Robolectric.buildActivity(IncomingCallActivity.class).setup().get();

        // Without READ_PHONE_STATE, Set requests only that permission and shows no dialog.
        activity.findViewById(R.id.setbtn_IN).performClick();
        assertEquals(Collections.singletonList(Manifest.permission.READ_PHONE_STATE),
                List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertNull(ShadowDialog.getLatestDialog());

        // The switch state is saved even without permission, but no account id is stored. A
        // broadcast with the custom action still goes out.
        activity.findViewById(R.id.sim_1).performClick();
        assertTrue(prefs("simselection").getBoolean("sim1SwitchState", false));
        assertNull(prefs("simselection").getString("sim1ID", null));
        assertEquals("your.custom.action", shadowOf(app).getBroadcastIntents().get(0).getAction());

        // With the permission granted, the SIM 2 switch stores the second registered account.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity.findViewById(R.id.sim_2).performClick();
        assertEquals("sim-b", prefs("simselection").getString("sim2ID", null));
    }

    @Test
    public void whatsAppReplyIsKept() {
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.entermsgET_IN)).setText("Thanks for calling");
        ((EditText) activity.findViewById(R.id.enterurlET)).setText("https://example.com/offer.jpg");
        activity.findViewById(R.id.setbtn_IN).performClick();

        assertEquals("Thanks for calling", prefs("MyPrefs").getString("whatsappmessage", null));
        WhatsappActivity reopened = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        assertEquals("Thanks for calling", ((EditText) reopened.findViewById(R.id.entermsgET_IN)).getText().toString());
        assertEquals("https://example.com/offer.jpg", ((EditText) reopened.findViewById(R.id.enterurlET)).getText().toString());
    }

    /** A paired gateway instance, the replies and SIM 1 on account "sim-a", as the screens leave them. */
    private ServiceController<MyBackgroundService> readyToReply() throws Exception {
        // Creates and pairs an instance through the gateway's HTTP API directly, instead of
        // through the setup screens. The token must match the one the gateway was built with.
        String api = "https://localhost:" + gateway.getPort() + "/api/";
        String instanceId = new JSONObject(get(api + "create_instance?access_token=" + TestSupport.TOKEN)).getString("instance_id");
        get(api + "get_paircode?instance_id=" + instanceId + "&access_token=" + TestSupport.TOKEN + "&phone=919876543210");
        // Prefs files and keys as the screens write them: token and domain in MyPreferences,
        // instance id and both reply texts in MyPrefs, and SIM 1 enabled on account sim-a in
        // simselection.
        prefs("MyPreferences").edit().putString("accesstoken", TestSupport.TOKEN)
                .putString("domain", "localhost:" + gateway.getPort()).commit();
        // The WhatsApp text contains a newline and an ampersand, and the link contains a query
        // string, so the assertions check that these arrive at the gateway unchanged.
        prefs("MyPrefs").edit().putString("InstanceId", instanceId).putString("message", "Call you back soon")
                .putString("whatsappmessage", "Thanks for calling!\nOffers & news: see the link")
                .putString("URL", "https://example.com/offer.jpg?size=large").commit();
        prefs("simselection").edit().putBoolean("sim1SwitchState", true).putString("sim1ID", "sim-a").commit();
        // Registers an "isms" system service backed by a proxy that answers asBinder, so
        // SmsManager can find the service. Sent texts are then read back from the SmsManager
        // shadow.
        ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDelegatingProxy(ISms.class,
                new Object() {
                    public IBinder asBinder() {
                        return new Binder();
                    }
                }));
        // Clears any earlier send, so a null later means this test sent nothing.
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
        // Only create() is called. onCreate registers the call receiver, which is all the replies
        // need.
        return Robolectric.buildService(MyBackgroundService.class).create();
    }

    /**
     * Plain GET that returns the body as UTF-8 text. The gateway answers with JSON.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The call-log row (number, account id) is written before the broadcast, so the receiver finds
     * this call when the phone goes idle.
     */
    private void callEnds(String number, String account) {
        DeviceRows.callLog(new String[]{number, account});
        phoneGoesIdle();
    }

    private void phoneGoesIdle() {
        // The idle state is what the receiver acts on. Idling the looper delivers the broadcast
        // before returning.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callEndRepliesBySmsAndWhatsAppOncePerDay() throws Exception {
        ServiceController<MyBackgroundService> service = readyToReply();
        // For a number with +91, the SMS goes to the last ten digits and the WhatsApp message to
        // 91 plus those digits, as asserted below.
        callEnds("+919876543210", "sim-a");

        assertEquals("9876543210", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
        // The parts are joined because the SMS is sent as a multipart text.
        assertEquals("Call you back soon", String.join("",
                shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts()));
        // The WhatsApp send is asynchronous. Today's count in ApiCalls reaching 1 marks it done.
        TestSupport.waitUntil(() -> prefs("ApiCalls").getInt(today(), 0) == 1);
        Map<String, String> reply = gateway.getMessages().get(0);
        assertEquals("919876543210", reply.get("number"));
        assertEquals("media", reply.get("type"));
        assertEquals("Thanks for calling!\nOffers & news: see the link", reply.get("message"));
        assertEquals("https://example.com/offer.jpg?size=large", reply.get("media_url"));
        // Besides the two setup calls, the reply path reconnects the instance before sending.
        assertEquals(List.of("create_instance", "get_paircode", "reconnect", "send"), gateway.getRequests());

        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
        // The same number without "+" on the same day gets neither an SMS nor a WhatsApp message
        // again.
        callEnds("919876543210", "sim-a");
        // Nothing should arrive, so a fixed pause and a looper idle give a late send the chance to
        // show up.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
        assertEquals(1, gateway.getMessages().size());

        // destroy unregisters the receiver, so a later call triggers nothing.
        service.destroy();
        callEnds("9000000001", "sim-a");
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
    }

    @Test
    public void keptContactsGetNothingAndOfflineRepliesWaitForTheNextOnlineOne() throws Exception {
        readyToReply();
        // A phone-idle broadcast with an empty call log sends nothing.
        DeviceRows.callLog();
        phoneGoesIdle();
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());

        // A number in selectedContacts gets no reply, even when the call comes in with +91.
        prefs("MyPrefs").edit().putStringSet("selectedContacts", new HashSet<>(List.of("9000000001"))).commit();
        callEnds("+919000000001", "sim-a");
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // With both networks null the phone counts as offline. The caller's last ten digits are
        // queued in NetOff, and no SMS goes out either.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        callEnds("9000000002", "sim-b");
        assertEquals(new HashSet<>(List.of("9000000002")), prefs("NetOff").getStringSet("lastTenDigits", null));
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());

        // Once Wi-Fi is connected, the next call is answered first, then the queued number, and
        // the queue ends up empty.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        callEnds("9000000003", "sim-a");
        TestSupport.waitUntil(() -> gateway.getMessages().size() == 2 && prefs("NetOff").getStringSet("lastTenDigits", null).isEmpty());
        assertEquals("919000000003", gateway.getMessages().get(0).get("number"));
        assertEquals("919000000002", gateway.getMessages().get(1).get("number"));
        assertFalse(gateway.getMessages().stream().anyMatch(m -> m.get("number").equals("919000000001")));
    }

    /**
     * The date key format under which the app counts sends in ApiCalls.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }
}
