/*
 * Shows the signed-in user's account record and manages a WhatsApp instance through a per-user
 * HTTP API. onCreate reads Users/<uid> once from Firebase Realtime Database, fills the views, and
 * caches the number, access token and domain in the "MyPreferences" file. When a token is present
 * it calls checkInstanceId. That method starts CreateInstanceApiTask when no "instance_id" is
 * stored, and ReconnectApiTask when one is; both send a GET in the background and act on the JSON
 * reply on the UI thread. A new id plus the connect button lead on to AccountInfoActivitywp2,
 * which reads the same preference keys.
 */
package com.cyvabex.connectit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoActivitywp extends AppCompatActivity {
    private String validKey;
    private String userUID;
    /**
     * Stays null until the Firebase read fills it; while it is null, no instance request is
     * started.
     */
    private String accesstoken=null;
    /**
     * First holds the Firebase "instanceid" value for the masked display, then checkInstanceId
     * replaces it with the value stored in preferences, which the test request uses.
     */
    private String instanceId;
    private String domain;
    private String whatsappNumber;
    private Button test;
    private static final String PREFS_NAME = "MyPrefs";
    private static final String INSTANCE_ID_KEY = "InstanceId";
    private static final String EMAIL_KEY = "Email";
    private String email;
    /**
     * Opened on "MyPreferences"; the keys written here ("instance_id", "accesstoken", "domain",
     * "whatsappNumber") must match what AccountInfoActivitywp2 reads.
     */
    private SharedPreferences sharedPreferences;
    private TextView textView;
    private Button reset;
    private Button connectButton;
    private EditText editTextWhatsApp;
    private Button submitWhatsAppButton;
    private TextView timerText;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_infowp);



        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();

        // Every database path below is built from the uid, so without a user the method returns
        // before any view or listener is set up.
        if (currentUser != null) {
            userUID = currentUser.getUid();
        } else {

            Toast.makeText(this, "Please log in first", Toast.LENGTH_SHORT).show();

            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }

        textView = findViewById(R.id.textView);
        connectButton=findViewById(R.id.connectButton);
        test=findViewById(R.id.test);
        reset=findViewById(R.id.resetsharedperf);
        editTextWhatsApp = findViewById(R.id.editTextWhatsApp);
        submitWhatsAppButton = findViewById(R.id.submitWhatsAppButton);

        sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        // Hidden until CreateInstanceApiTask succeeds or ReconnectApiTask gets an invalidated or
        // unrecognised reply.
        connectButton.setVisibility(View.GONE);

        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("Users").child(userUID);
        // A single-value read: the callback runs once on the main thread, so it may touch views
        // directly, and any child missing from the record comes back as null.
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    accesstoken = dataSnapshot.child("accesstoken").getValue(String.class);
                    email = dataSnapshot.child("Email").getValue(String.class);
                    validKey = dataSnapshot.child("Validkey").getValue(String.class);
                    instanceId=dataSnapshot.child("instanceid").getValue(String.class);
                    whatsappNumber=dataSnapshot.child("WhatsappNumber").getValue(String.class);
                    domain=dataSnapshot.child("Domain").getValue(String.class);

                    TextView textViewEmail = findViewById(R.id.textViewEmail);
                    textViewEmail.setText(email);
                    TextView textViewValidKey = findViewById(R.id.textViewValidKey);
                    textViewValidKey.setText(validKey);
                    TextView textViewU = findViewById(R.id.textViewU);
                    // Only the last five characters are shown; see maskString.
                    textViewU.setText(maskString(instanceId));
                    TextView textViewP = findViewById(R.id.textViewP);
                    textViewP.setText(maskString(accesstoken));
                    TextView textViewD = findViewById(R.id.textViewD);
                    // Only the text before the first dot is shown: "example.com" gives "example",
                    // a domain with no dot is shown whole, and a missing one shows nothing.
                    String[] parts = (domain == null ? "" : domain).split("\\."); // Split the string by '.'
                    String firstPart = parts[0]; // Get the first part
                    textViewD.setText(firstPart);

                    // A number that is already saved locks the field and is cached, because
                    // AccountInfoActivitywp2 builds its pair-code request from the cached value.
                    if (whatsappNumber != null && !whatsappNumber.isEmpty()) {
                        editTextWhatsApp.setText(whatsappNumber);
                        editTextWhatsApp.setEnabled(false);

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("whatsappNumber", whatsappNumber);
                        editor.apply();
                    }
                    else {
                        editTextWhatsApp.setEnabled(true);
                    }

                    // The token gates every API call; without it the user only gets this message
                    // and nothing further runs.
                    if(accesstoken==null){
                        Toast.makeText(AccountInfoActivitywp.this, "Call to Admin to proceed", Toast.LENGTH_SHORT).show();
                    }else{
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("accesstoken", accesstoken);
                        // The domain is cached with the token because AccountInfoActivitywp2
                        // builds its URL from both.
                        editor.putString("domain", domain);
                        editor.apply();

                        // Runs only after the fields and cache above are filled, since both tasks
                        // read the domain and accesstoken fields.
                        checkInstanceId();
                    }


                } else {
                    Log.d("FirebaseData", "User data doesn't exist");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("FirebaseError", "Database error: " + databaseError.getMessage());
            }
        });

        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen works only from preferences, so it relies on "instance_id"
                // having been stored by CreateInstanceApiTask.
                Intent intent = new Intent(AccountInfoActivitywp.this, AccountInfoActivitywp2.class);
                startActivity(intent);
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Writing null removes the key, so the next checkInstanceId creates a fresh
                // instance. Relaunching this activity reruns onCreate and that check; the current
                // screen is not finished and stays underneath.
                editor.putString("instance_id", null);
                editor.apply();
                Intent intent = new Intent(AccountInfoActivitywp.this, AccountInfoActivitywp.class);
                startActivity(intent);
            }
        });

        // Save the entered WhatsApp number to Firebase and preferences
        submitWhatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the text is stored and cached exactly as typed.
                whatsappNumber = editTextWhatsApp.getText().toString();

                if (!whatsappNumber.isEmpty()) {
                    DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference()
                            .child("Users").child(userUID).child("WhatsappNumber");
                    // The success toast below is shown without waiting for this write to finish.
                    databaseReference.setValue(whatsappNumber);

                    editTextWhatsApp.setEnabled(false);

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("whatsappNumber", whatsappNumber);
                    editor.apply();

                    Toast.makeText(AccountInfoActivitywp.this, "WhatsApp number saved successfully.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AccountInfoActivitywp.this, "Please enter a WhatsApp number.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // ReconnectApiTask shows this button only after a successful reconnect. The request uses
        // the instanceId field, which by then holds the preferences value.
        test.setOnClickListener(v -> {
            new AsyncTask<Void, Void, Void>() {
                // Starts at 0 and stays 0 if the request throws, so a network failure reports
                // "Test failed".
                private int responseCode;

                @Override
                protected Void doInBackground(Void... voids) {
                    HttpURLConnection connection = null;
                    try {
                        // The target number and message are fixed. The field values are joined
                        // into the URL as they are, without encoding.
                        String apiUrl = "https://" + domain + "/api/send?number=910000000000&type=text&message=test+message&instance_id=" + instanceId + "&access_token=" + accesstoken;

                        URL url = new URL(apiUrl);
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("GET");

                        responseCode = connection.getResponseCode();
                        Log.d("API_CALL", "Response Code: " + responseCode);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Close the connection
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Only a 200 reply counts as success; a failed request or any other code does not.
                    Toast.makeText(getApplicationContext(), responseCode == HttpURLConnection.HTTP_OK ? "Tested Successfully" : "Test failed", Toast.LENGTH_SHORT).show();
                }
            }.execute();
        });
    }

    /**
     * Hides all but the last five characters behind a fixed six-X prefix. For example, "abcdefgh"
     * gives "XXXXXXdefgh", while null and strings of five characters or fewer come back unchanged.
     */
    private String maskString(String str) {
        if (str != null && str.length() > 5) {
            return "XXXXXX" + str.substring(str.length() - 5);
        }
        return str;
    }

    private void checkInstanceId() {
        // Reads preferences, not the Firebase "instanceid", so a reset or a fresh install leads to
        // creating a new instance.
        instanceId = sharedPreferences.getString("instance_id", null);

        if (instanceId == null) {
            new CreateInstanceApiTask().execute();
        } else {
            new ReconnectApiTask().execute(instanceId);
        }
    }

    private void callAdminFunction() {
        Log.d("AccountInfoActivitywp", "Admin function called due to missing access token.");
    }

    /**
     * Asks the server for a new instance. On a "success" JSON reply it stores the returned id
     * under "instance_id" and reveals the connect button.
     */
    private class CreateInstanceApiTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            HttpsURLConnection connection = null;
            StringBuilder result = new StringBuilder();
            try {
                String apiUrl = "https://" + domain + "/api/create_instance?access_token=" + accesstoken;
                // Cuts the URL before "access_token=", so the token is not logged; the marker is
                // always present because it is part of the literal.
                Log.d("CreateInstanceApiTask", "API URL: " + apiUrl.substring(0, apiUrl.indexOf("access_token=")));
                URL url = new URL(apiUrl);
                connection = (HttpsURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(15000); // Set timeout to 15 seconds
                connection.setReadTimeout(15000); // Set read timeout to 15 seconds

                int responseCode = connection.getResponseCode();
                Log.d("CreateInstanceApiTask", "Response Code: " + responseCode);

                // Only a 200 reply's body is read. Any other code yields plain text that is not
                // JSON, so onPostExecute falls into its JSONException branch and shows "Failed to
                // parse response".
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader responseReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String line;
                    while ((line = responseReader.readLine()) != null) {
                        result.append(line);
                    }
                    responseReader.close();
                } else {
                    result.append("Response failed with code: ").append(responseCode);
                }

                connection.disconnect();
            } catch (UnknownHostException e) {
                Log.e("CreateInstanceApiTask", "UnknownHostException: " + e.getMessage());
                result.append("Request failed: Unable to resolve host. Check your network connection.");
            } catch (IOException e) {
                Log.e("CreateInstanceApiTask", "IOException: " + e.getMessage());
                // Drops any partial body read before the failure, so only the error text is
                // returned.
                result.setLength(0);
                result.append("Request failed: ").append(e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return result.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The raw reply is shown first and stays visible when the status is anything other
            // than "success".
            textView.setText(result);
            try {
                JSONObject jsonObj = new JSONObject(result);
                // A missing "status" throws JSONException and leads to the same parse-failure
                // text.
                String status = jsonObj.getString("status");

                if (status.equals("success")) {
                    String instanceId = jsonObj.getString("instance_id");

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // This id is what ReconnectApiTask and AccountInfoActivitywp2 use from now on.
                    editor.putString("instance_id", instanceId);
                    editor.apply();

                    Log.d("CreateInstanceApiTask", "New Instance ID stored: " + instanceId);

                    textView.setText("New Username: " + instanceId);
                    connectButton.setVisibility(View.VISIBLE);

                }
            } catch (JSONException e) {
                Log.e("CreateInstanceApiTask", "JSONException: " + e.getMessage());
                textView.setText("Failed to parse response");
            }
        }
    }

    /**
     * Checks that the stored instance is still valid. Its reply decides between creating a new
     * instance, showing the working state, or asking for a refresh.
     */
    private class ReconnectApiTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            HttpsURLConnection connection = null;
            StringBuilder result = new StringBuilder();
            try {
                // The stored "instance_id" passed in by checkInstanceId.
                String instanceId = params[0];
                // Construct the API URL with the instance ID
                String apiUrl = "https://" + domain + "/api/reconnect?instance_id=" + instanceId + "&access_token=" + accesstoken;
                // Logs only the part before the token, as in CreateInstanceApiTask.
                Log.d("ReconnectApiTask", "API URL: " + apiUrl.substring(0, apiUrl.indexOf("access_token=")));
                URL url = new URL(apiUrl);

                // Open the connection
                connection = (HttpsURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(15000); // Set timeout to 15 seconds
                connection.setReadTimeout(15000); // Set read timeout to 15 seconds

                int responseCode = connection.getResponseCode();
                Log.d("ReconnectApiTask", "Response Code: " + responseCode);

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader responseReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String line;
                    while ((line = responseReader.readLine()) != null) {
                        result.append(line);
                    }
                    responseReader.close();
                } else {
                    // Plain text, not JSON, so onPostExecute shows "Refresh the page".
                    result.append("Response failed with code: ").append(responseCode);
                }

                connection.disconnect();

            } catch (UnknownHostException e) {
                Log.e("ReconnectApiTask", "UnknownHostException: " + e.getMessage());
                result.append("Request failed: Unable to resolve host. Check your network connection.");
            } catch (IOException e) {
                Log.e("ReconnectApiTask", "IOException: " + e.getMessage());
                result.setLength(0);
                result.append("Request failed: ").append(e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return result.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("ReconnectApiTask", "Reconnect API Response: " + result);

            try {
                JSONObject jsonObj = new JSONObject(result);
                String status = jsonObj.getString("status");
                // Both keys are required; if either is missing, the catch block below runs.
                String message = jsonObj.getString("message");

                // Exact string matches only. An invalidated id starts CreateInstanceApiTask, whose
                // success replaces the stored "instance_id".
                if (status.equals("error") && message.equals("Instance ID Invalidated")) {
                    connectButton.setVisibility(View.VISIBLE);
                    new CreateInstanceApiTask().execute();
                } else if (status.equals("success") && message.equals("Success")) {
                    connectButton.setVisibility(View.GONE); // Hide Connect button on success
                    reset.setVisibility(View.GONE); // Hide Reset button on success
                    test.setVisibility(View.VISIBLE);
                    textView.setText("WhatsApp feature is working");
                    textView.setTextColor(Color.RED);
                } else {
                    // For unknown or unhandled responses
                    connectButton.setVisibility(View.VISIBLE);
                    reset.setVisibility(View.VISIBLE);
                    test.setVisibility(View.GONE);
                    textView.setText("Refresh the page");
                }
            } catch (JSONException e) {
                Log.e("ReconnectApiTask", "JSONException: " + e.getMessage());
                // A reply that is not JSON, including the non-200 and network-error text from
                // doInBackground, ends up here.
                textView.setText("Refresh the page");
                textView.setTextColor(Color.GREEN);

            }
        }

        private void displayResetButton() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reset.setVisibility(View.VISIBLE); // Make the reset button visible
                }
            });
        }
    }
}
