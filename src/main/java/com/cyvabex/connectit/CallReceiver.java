/*
 * Handles phone-state broadcasts, and when a call ends it may send the newest caller from the call
 * log an automatic reply. The reply is an SMS through the SIM the call used, if that SIM is
 * switched on, and a media message sent by an HTTPS GET to the configured domain's send endpoint.
 * Callers in the selected-contacts set get no reply. A JSON map from number to last reply time
 * stops repeat replies until more than one whole day has passed. Offline sends go into a "NetOff"
 * queue, and each online send then starts ApiCallTask to flush it.
 */
package com.cyvabex.connectit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CallLog;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class CallReceiver extends BroadcastReceiver {
    /**
     * These five fields are reloaded on each onReceive and read later by the background tasks and
     * ApiCallTask. Queued numbers are therefore sent with the domain, token, instance id, message
     * and link loaded by the latest broadcast, not the values current when they were queued.
     */
    private String domain;
    private String accesstoken;
    private String instanceid;
    private String encodedMessage;
    private String encodedLink;

    /**
     * Branches on the "state" extra. Only the IDLE case, a call having ended, reads the call log
     * and replies; the other states store nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // "MyPrefs" holds the reply content (link, SMS text, media message text, instance id) and
        // the exclusion set. "MyPreferences" holds the gateway domain and access token.
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences apiPrefs = context.getSharedPreferences("ApiCalls", Context.MODE_PRIVATE);

        String link = sharedPreferences.getString("URL", ""); // Retrieve the value with key "URL"
        String alreadyblocked = sharedPreferences.getString("PhoneNumber", "");
        String message = sharedPreferences.getString("message", "");
        String whatsappmessage = sharedPreferences.getString("whatsappmessage", "");
        instanceid = sharedPreferences.getString("InstanceId","");
        SharedPreferences gatewayPrefs = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        accesstoken = gatewayPrefs.getString("accesstoken","");
        domain = gatewayPrefs.getString("domain","");

        encodedLink = null;
        try {
            // Both values go into a query string, so they are URL-encoded; a space, for example,
            // becomes "+". An empty stored value encodes to an empty string.
            encodedLink = URLEncoder.encode(link, "UTF-8");
            encodedMessage = URLEncoder.encode(whatsappmessage, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }

        if (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {

            DateTimeFormatter dtf = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
            LocalDateTime now = LocalDateTime.now();
            dtf.format(now);
        } else if (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_IDLE)) {

            // Sorting by date descending puts the most recent call-log entry first, so only that
            // one entry is read.
            Uri uriCallLogs = Uri.parse("content://call_log/calls");
            String sortOrder = CallLog.Calls.DATE + " DESC";
            Cursor cursorCallLogs = context.getContentResolver().query(uriCallLogs, null, null, null, sortOrder);
            // An empty call log has no call to reply to.
            if (!cursorCallLogs.moveToFirst()) {
                cursorCallLogs.close();
                return;
            }
            String stringNumber = cursorCallLogs.getString(cursorCallLogs.getColumnIndex(CallLog.Calls.NUMBER));
            // The phone account id of the call identifies which SIM handled it. It is matched
            // against the stored SIM ids to decide whether an SMS goes out.
            String stringType = cursorCallLogs.getString(cursorCallLogs.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_ID));
            cursorCallLogs.close();
            SharedPreferences simselection = context.getSharedPreferences("simselection", Context.MODE_PRIVATE);

            boolean sim1SwitchState = simselection.getBoolean("sim1SwitchState", false);
            String sim1ID = simselection.getString("sim1ID", "");

            boolean sim2SwitchState = simselection.getBoolean("sim2SwitchState", false);
            String sim2ID = simselection.getString("sim2ID", "");

            // This "selectedContacts" preferences file holds only the "hashmap" JSON of reply
            // times. The exclusion set is a different entry, with the same key name, inside
            // "MyPrefs".
            SharedPreferences sp = context.getSharedPreferences("selectedContacts", Context.MODE_PRIVATE);
            // Keeps only the last ten characters, so "+911234567890" becomes "1234567890". Numbers
            // of ten characters or fewer stay as they are. This form is used for the exclusion
            // check, the queue and the gateway's number parameter.
            String lastTenDigits = stringNumber.length() > 10 ? stringNumber.substring(stringNumber.length() - 10) : stringNumber;
            boolean isblock = false;
            SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            // A null set means no contacts were ever saved, so the caller counts as not excluded.
            // A match needs the exact ten-digit string.
            Set<String> phoneNumberSet = prefs.getStringSet("selectedContacts", null);
            if(phoneNumberSet !=null){
                if(phoneNumberSet.contains(lastTenDigits))
                {
                    isblock = true;
                }
                else isblock = false;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Online means the mobile or the Wi-Fi network reports connected. This flag alone
            // chooses between sending now and queuing in "NetOff".
            boolean isInternetConnected = (mobileNetwork != null && mobileNetwork.isConnected()) || (wifiNetwork != null && wifiNetwork.isConnected());
            // Excluded callers skip everything below, so no SMS, no media message, no queue entry
            // and no reply-time update happen for them.
            if (isblock == false) {
                if (stringNumber.length() > 10) {
                    // Same trimming as lastTenDigits, so from here on phoneNumber equals
                    // lastTenDigits and is the key used in the reply-time map.
                    stringNumber = stringNumber.substring(stringNumber.length() - 10);
                }
                String phoneNumber = stringNumber;
                String dateTimePattern = "dd/MM/yyyy HH:mm:ss";
                DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern(dateTimePattern);
                LocalDateTime now = LocalDateTime.now();
                // The stored reply time uses this pattern, and it is parsed back with the same
                // pattern in the else branch below. Changing one without the other makes every
                // later parse fail.
                String currenttime = now.format(dateTimeFormatter);

                String alreadySavedNumbers = sp.getString("hashmap", "");
                // Sends an SMS only if the call's account id matches sim1ID with its switch on, or
                // sim2ID with its switch on. Two empty ids with a switch on would match an empty
                // account id.
                boolean sendSms = (sim1SwitchState && sim1ID.equals(stringType)) || (sim2SwitchState && sim2ID.equals(stringType));
                // An empty stored map means no reply has ever been recorded, so this first branch
                // replies without any time check.
                if (alreadySavedNumbers.isEmpty()) {
                    // A substring test on the stored "PhoneNumber" string, so any stored text
                    // containing these ten digits suppresses the reply and the map update.
                    if (alreadyblocked.contains(phoneNumber)) {
                        showToast(context, "null");
                    } else {
                        if (isblock == false) {

                            if (sendSms) {
                                SmsManager smsManager = SmsManager.getDefault();
                                // divideMessage splits text longer than one SMS into parts, which
                                // are sent as one multipart message. No sent or delivery intents
                                // are passed, so the result is not tracked.
                                ArrayList<String> parts = smsManager.divideMessage(message);
                                smsManager.sendMultipartTextMessage(phoneNumber, null, parts, null, null);
                            }

                            String mediaLink = encodedLink;

                            // Sending now needs an instance id of at least two characters and a
                            // connected network. Otherwise the number is queued for a later flush.
                            if (instanceid.length() > 1 && isInternetConnected) {
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        {
                                            {
                                                try {
                                                    // The reconnect request is sent and its response
                                                    // code read only to complete the request; the result
                                                    // is ignored and the send request follows
                                                    // regardless.
                                                    String reconnectEndpoint = "https://" + domain + "/api/reconnect?instance_id=" + instanceid + "&access_token=" + accesstoken;
                                                    URL reconnectUrl = new URL(reconnectEndpoint);
                                                    HttpURLConnection connection = (HttpURLConnection) reconnectUrl.openConnection();
                                                    connection.setRequestMethod("GET");
                                                    connection.getResponseCode();
                                                    connection.disconnect();

                                                    // The gateway number is "91" followed by the ten
                                                    // digits, so "1234567890" goes out as
                                                    // "911234567890".
                                                    String endpoint = "https://" + domain + "/api/send?number=91" + lastTenDigits + "&type=media&message=" + encodedMessage + "&media_url=" + mediaLink + "&instance_id=" + instanceid + "&access_token=" + accesstoken;
                                                    URL url = new URL(endpoint);
                                                    connection = (HttpURLConnection) url.openConnection();
                                                    connection.setRequestMethod("GET");


                                                    // Log the request without the access token
                                                    Log.d("Tag1", endpoint.substring(0, endpoint.indexOf("&access_token=")));
                                                    int responseCode = connection.getResponseCode();
                                                    Log.d("Tag1", String.valueOf(responseCode));
                                                    // Counts accepted sends per day in "ApiCalls", keyed
                                                    // by date as yyyy-MM-dd. The first 200 of a day
                                                    // stores 1, and a day already at 4 becomes 5. Other
                                                    // response codes are not counted.
                                                    if (responseCode == HttpURLConnection.HTTP_OK) {
                                                        // If the request was successful (HTTP status code 200), increment the count
                                                        Calendar calendar = Calendar.getInstance();
                                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                                        String currentDate = dateFormat.format(calendar.getTime());

                                                        int currentCount = apiPrefs.getInt(currentDate, 0);
                                                        currentCount++;

                                                        SharedPreferences.Editor editor = apiPrefs.edit();
                                                        editor.putInt(currentDate, currentCount);
                                                        editor.apply();
                                                    }
                                                    // The queue is flushed after every online send
                                                    // attempt, whatever the response code. This starts
                                                    // another task for the numbers stored in "NetOff".
                                                    processNumbersSavedInNetOff(context);
                                                    connection.disconnect();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        return null;
                                    }
                                }.execute();
                            } else {
                                // The set from getStringSet must not be modified in place, so it
                                // is copied, extended and written back. Being a set, a number
                                // queued twice is stored once.
                                SharedPreferences netOffPreferences = context.getSharedPreferences("NetOff", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = netOffPreferences.edit();
                                Set<String> existingLastTenDigits = new HashSet<>(netOffPreferences.getStringSet("lastTenDigits", new HashSet<>()));
                                existingLastTenDigits.add(lastTenDigits);
                                editor.putStringSet("lastTenDigits", existingLastTenDigits);
                                editor.apply();
                                Log.d("Internet off numbersaved1", "5");
                            }

                        }
                        // A new map holding only this number replaces the stored JSON. It is
                        // written at once, even while the send runs in the background or the
                        // number was only queued, so a failed send still starts the waiting
                        // period.
                        HashMap<String, String> hashmap = new HashMap<>();
                        hashmap.put(phoneNumber, currenttime);
                        SharedPreferences.Editor editor = sp.edit();
                        Gson gson = new Gson();
                        String json = gson.toJson(hashmap);
                        editor.putString("hashmap", json);
                        editor.apply();

                    }
                } else {
                    if (alreadyblocked.contains(phoneNumber)) {

                       showToast(context, "number is blocked");
                    } else {
                        String hashmapJson = sp.getString("hashmap", "");
                        Gson gson = new Gson();
                        Type type = new TypeToken<HashMap<String, String>>() {
                        }.getType();
                        // The stored JSON is read back as a map from number to last reply time, in
                        // the dd/MM/yyyy HH:mm:ss form.
                        HashMap<String, String> oldhashmap = gson.fromJson(hashmapJson, type);
                        if (oldhashmap.containsKey(phoneNumber)) {

                            String olddate = oldhashmap.get(phoneNumber);
                            String pattern = "dd/MM/yyyy HH:mm:ss";

                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
                            try {
                                Date date1 = simpleDateFormat.parse(olddate);
                                Date date2 = simpleDateFormat.parse(currenttime);
                                long differenceindatelong = date2.getTime() - date1.getTime();
                                // toDays truncates, so "> 1" needs at least 48 hours. With 47
                                // hours since the stored time, toDays gives 1 and nothing is sent;
                                // at 48 hours it gives 2 and the reply goes out.
                                long differenceindays = TimeUnit.MILLISECONDS.toDays(differenceindatelong);
                                if (differenceindays > 1) {
                                    if (isblock == false) {

                                        if (sendSms) {
                                            SmsManager smsManager = SmsManager.getDefault();
                                            ArrayList<String> parts = smsManager.divideMessage(message);
                                            smsManager.sendMultipartTextMessage(phoneNumber, null, parts, null, null);

                                        }
                                        String mediaLink = encodedLink;

                                        if (instanceid.length() > 1 && isInternetConnected) {
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    {
                                                        {
                                                            try {
                                                                String reconnectEndpoint = "https://" + domain + "/api/reconnect?instance_id=" + instanceid + "&access_token=" + accesstoken;
                                                                URL reconnectUrl = new URL(reconnectEndpoint);
                                                                HttpURLConnection connection = (HttpURLConnection) reconnectUrl.openConnection();
                                                                connection.setRequestMethod("GET");
                                                                connection.getResponseCode();
                                                                connection.disconnect();
                                                                // This branch, like the first-call branch, calls
                                                                // reconnect before sending. Only the branch for
                                                                // numbers missing from the map skips reconnect.
                                                                String endpoint = "https://" + domain + "/api/send?number=91" + lastTenDigits + "&type=media&message=" + encodedMessage + "&media_url=" + mediaLink + "&instance_id=" + instanceid + "&access_token=" + accesstoken;
                                                                URL url = new URL(endpoint);
                                                                connection = (HttpURLConnection) url.openConnection();
                                                                connection.setRequestMethod("GET");

                                                                int responseCode = connection.getResponseCode();
                                                                Log.d("Tag3", String.valueOf(responseCode));
                                                                // Log the request without the access token
                                                                Log.d("Tag3", endpoint.substring(0, endpoint.indexOf("&access_token=")));
                                                                if (responseCode == HttpURLConnection.HTTP_OK) {
                                                                    // If the request was successful (HTTP status code 200), increment the count
                                                                    Calendar calendar = Calendar.getInstance();
                                                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                                                    String currentDate = dateFormat.format(calendar.getTime());

                                                                    int currentCount = apiPrefs.getInt(currentDate, 0);
                                                                    currentCount++;

                                                                    SharedPreferences.Editor editor = apiPrefs.edit();
                                                                    editor.putInt(currentDate, currentCount);
                                                                    editor.apply();
                                                                }
                                                                processNumbersSavedInNetOff(context);
                                                                connection.disconnect();
                                                            } catch (IOException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                    }

                                                    return null;
                                                }
                                            }.execute();
                                        } else {
                                            SharedPreferences netOffPreferences = context.getSharedPreferences("NetOff", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = netOffPreferences.edit();
                                            Set<String> existingLastTenDigits = new HashSet<>(netOffPreferences.getStringSet("lastTenDigits", new HashSet<>()));
                                            existingLastTenDigits.add(lastTenDigits);
                                            editor.putStringSet("lastTenDigits", existingLastTenDigits);
                                            editor.apply();
                                            Log.d("Internet off numbersaved3", "5");
                                        }

                                    }
                                    // The time is replaced only when a reply was sent or queued. A
                                    // call inside the waiting period leaves the old time, so the
                                    // window is counted from the last reply, not the last call.
                                    oldhashmap.put(phoneNumber, currenttime);
                                    String newtimeadded = gson.toJson(oldhashmap);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("hashmap", newtimeadded);
                                    editor.apply();
                                }
                            } catch (Exception e) {
                                // Any exception here, a parse failure of the stored time included,
                                // shows a toast and leaves the map unchanged, so the number gets
                                // no reply on this call.
                                showToast(context, "exception");
                            }

                        } else {
                            // The number is not in the map yet, so it gets its first reply without
                            // a time check. It is then added to the existing entries.
                            if (isblock == false) {

                                if (sendSms) {
                                    SmsManager smsManager = SmsManager.getDefault();
                                    ArrayList<String> parts = smsManager.divideMessage(message);
                                    smsManager.sendMultipartTextMessage(phoneNumber, null, parts, null, null);


                                }

                                String mediaLink = encodedLink;

                                if (instanceid.length() > 1 && isInternetConnected) {
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(Void... voids) {
                                            {
                                                {
                                                    try {

                                                        // Sends without a reconnect request first, unlike
                                                        // the other two send paths.
                                                        String endpoint = "https://" + domain + "/api/send?number=91" + lastTenDigits + "&type=media&message=" + encodedMessage + "&media_url=" + mediaLink + "&instance_id=" + instanceid + "&access_token=" + accesstoken;
                                                        URL url = new URL(endpoint);
                                                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                                                        connection.setRequestMethod("GET");

                                                        // Log the request without the access token
                                                        Log.d("Tag2", endpoint.substring(0, endpoint.indexOf("&access_token=")));
                                                        int responseCode = connection.getResponseCode();
                                                        Log.d("Tag2", String.valueOf(responseCode));

                                                        if (responseCode == HttpURLConnection.HTTP_OK) {
                                                            // If the request was successful (HTTP status code 200), increment the count
                                                            Calendar calendar = Calendar.getInstance();
                                                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                                            String currentDate = dateFormat.format(calendar.getTime());

                                                            int currentCount = apiPrefs.getInt(currentDate, 0);
                                                            currentCount++;

                                                            SharedPreferences.Editor editor = apiPrefs.edit();
                                                            editor.putInt(currentDate, currentCount);
                                                            editor.apply();
                                                        }
                                                        processNumbersSavedInNetOff(context);
                                                        connection.disconnect();
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                            }

                                            return null;
                                        }
                                    }.execute();
                                } else {
                                    SharedPreferences netOffPreferences = context.getSharedPreferences("NetOff", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = netOffPreferences.edit();
                                    Set<String> existingLastTenDigits = new HashSet<>(netOffPreferences.getStringSet("lastTenDigits", new HashSet<>()));
                                    existingLastTenDigits.add(lastTenDigits);
                                    editor.putStringSet("lastTenDigits", existingLastTenDigits);
                                    editor.apply();
                                    Log.d("Internet off numbersaved2", "5");
                                }

                            }

                            // Adds or overwrites this number's entry and keeps the other entries.
                            // This differs from the first-call branch, which replaces the whole
                            // map.
                            oldhashmap.put(phoneNumber, currenttime);
                            String newhashmapstring = gson.toJson(oldhashmap);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("hashmap", newhashmapstring);
                            editor.apply();
                        }
                    }
                }
            }
        }
        else if (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_RINGING)) {

        }
        else if (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_RINGING)) {


            String stringNumber = intent.getStringExtra("incoming_number");
        }
    }
    /**
     * Shows the given text as a long toast. The receiver uses it only for the already-excluded and
     * exception cases, as status text.
     */
    void showToast(Context context, String message){
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
    }
    /**
     * Reads the "NetOff" queue and passes a snapshot of it as an array to a new ApiCallTask. An
     * empty queue starts no task.
     */
    private void processNumbersSavedInNetOff(Context context) {

        SharedPreferences netOffPreferences = context.getSharedPreferences("NetOff", Context.MODE_PRIVATE);
        Set<String> phoneNumbersSet = netOffPreferences.getStringSet("lastTenDigits", new HashSet<>());

        if (!phoneNumbersSet.isEmpty()) {
            new ApiCallTask(context).execute(phoneNumbersSet.toArray(new String[0]));
        }
    }

    /**
     * Sends each queued number in order, using the outer receiver's fields for domain, message,
     * link, instance id and token. A number leaves the queue only after a 200 response.
     */
    private class ApiCallTask extends AsyncTask<String, Void, Void> {
        private Context context;

        public ApiCallTask(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(String... phoneNumbers) {
            // A failed or non-200 call leaves that number in the queue for the next flush. Later
            // numbers are still tried.
            for (String lastTenDigits : phoneNumbers) {
                String endpoint = "https://" + domain + "/api/send?number=91" + lastTenDigits + "&type=media&message=" + encodedMessage + "&media_url=" + encodedLink + "&instance_id=" + instanceid + "&access_token=" + accesstoken;
                // Remove the number from SharedPreferences once the API call went through; a
                // failed one stays queued for the next flush
                if (executeApiCall(endpoint)) {
                    removeNumberFromSharedPreferences(lastTenDigits);
                }
            }
            return null;
        }

        /**
         * Returns true only for HTTP 200. Any IOException, including a malformed URL, logs the
         * trace and returns false.
         */
        private boolean executeApiCall(String endpoint) {
            try {
                URL url = new URL(endpoint);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");

                int responseCode = connection.getResponseCode();

                connection.disconnect();
                return responseCode == HttpURLConnection.HTTP_OK;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Re-reads the stored set rather than using the task's array, so it works on the current
         * stored queue. It copies before removing because the returned set must not be changed.
         * Removing a number that is absent leaves the set as it was.
         */
        private void removeNumberFromSharedPreferences(String numberToRemove) {

            SharedPreferences netOffPreferences = context.getSharedPreferences("NetOff", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = netOffPreferences.edit();

            Set<String> existingLastTenDigits = netOffPreferences.getStringSet("lastTenDigits", new HashSet<>());
            Set<String> phoneNumbersSet = new HashSet<>(existingLastTenDigits);
            phoneNumbersSet.remove(numberToRemove);

            editor.putStringSet("lastTenDigits", phoneNumbersSet);
            editor.apply();
        }
    }

}
