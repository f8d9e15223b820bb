/*
 * Requests a pairing code for the stored WhatsApp instance and gives it to the user. onCreate
 * loads the instance id, token, number and domain from the "MyPreferences" file written by
 * AccountInfoActivitywp, requires a signed-in user, and starts ApiTask with the id. ApiTask sends
 * a GET to get_paircode in the background. On the UI thread it copies a "success" code to the
 * clipboard, shows it, and calls saveToFirebase, which writes the id and token under Users/<uid>.
 * Pressing back opens HomeActivity instead.
 */
package com.cyvabex.connectit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoActivitywp2 extends AppCompatActivity {
    private TextView textView;
    private String instanceId;
    private String accesstoken;
    private String whatsappNumber;
    private String domain;
    private SharedPreferences sharedPreferences;
    private String userUID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_infowp2);

        textView = findViewById(R.id.textView);

        sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);

        // Missing keys come back as null; of these four values, only the instance id is checked
        // before a request is made.
        instanceId = sharedPreferences.getString("instance_id", null);
        accesstoken = sharedPreferences.getString("accesstoken", null);
        whatsappNumber = sharedPreferences.getString("whatsappNumber", null);
        domain = sharedPreferences.getString("domain", null);

        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();

        if (user != null) {
            userUID = user.getUid();
        } else {
            Toast.makeText(this, "Please log in first", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            // Without a user there is no Users/<uid> to save a pair code to, so no request is made.
            return;
        }

        // The id is passed as a task parameter, while the token, number and domain are read from
        // fields inside the task.
        if (instanceId != null) {
            new ApiTask().execute(instanceId);
        } else {
            textView.setText("No instance ID found in SharedPreferences.");
        }
    }

    /**
     * Reads the user record once and writes the two values only if it already exists, so no record
     * is created for a uid that has none. The two setValue calls are separate writes.
     */
    private void saveToFirebase(String instanceId, String accesstoken) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance()
                .getReference()
                .child("Users")
                .child(userUID);
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    databaseReference.child("instanceid").setValue(instanceId);
                    databaseReference.child("accesstoken").setValue(accesstoken);

                    Log.d("FirebaseSave", "Data saved to Firebase");
                } else {
                    Log.d("FirebaseSave", "User does not exist in Firebase");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("FirebaseSave", "DatabaseError: " + databaseError.getMessage());
            }
        });
    }

    /**
     * Leaves for HomeActivity and finishes this screen rather than returning to the previous one.
     */
    @Override
    public void onBackPressed() {
        Intent homeIntent = new Intent(this, HomeActivity.class);
        startActivity(homeIntent);
        finish(); // Close the current activity
    }


    /**
     * Fetches the pairing code. Its onPostExecute decides whether to copy the code and save it, or
     * to ask the user to wait.
     */
    private class ApiTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String instanceId = params[0];
            StringBuilder result = new StringBuilder();
            HttpURLConnection connection = null;

            try {
                // Construct the API URL with the instance ID
                String apiUrl = "https://" + domain + "/api/get_paircode?instance_id=" + instanceId + "&access_token=" + accesstoken+"&phone=91"+whatsappNumber;
                URL url = new URL(apiUrl);
                // Logs only the text before the token.
                Log.d("ApiTask", "apiUrl" + apiUrl.substring(0, apiUrl.indexOf("access_token=")));
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");

                // Set timeouts
                connection.setConnectTimeout(15000); // 15 seconds
                connection.setReadTimeout(15000); // 15 seconds

                int responseCode = connection.getResponseCode();
                Log.d("ApiTask", "Response Code: " + responseCode);

                // Any code other than 200 yields plain text, which makes the JSON parse below fail
                // and shows the reset-and-connect message.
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

            } catch (UnknownHostException e) {
                Log.e("ApiTask", "UnknownHostException: " + e.getMessage());
                result.append("Request failed: Unable to resolve host. Check your network connection.");
            } catch (IOException e) {
                Log.e("ApiTask", "IOException: " + e.getMessage());
                // Discards any partially read body so only the error text is returned.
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
            // Update the UI with the result
            textView.setText(result);
            try {
                JSONObject jsonObj = new JSONObject(result);
                String status = jsonObj.getString("status");

                if (status.equals("success")) {
                    String code = jsonObj.getString("code"); // Extract the code

                    // Copy the code to the clipboard
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("API Code", code);
                    clipboard.setPrimaryClip(clip);

                    // Show Toast indicating the code has been copied
                    Toast.makeText(AccountInfoActivitywp2.this, "Code copied to clipboard", Toast.LENGTH_SHORT).show();

                    // Log to Debugger
                    Log.d("ApiTask", "Code copied to clipboard: " + code);

                    // Show the code in the TextView as well
                    textView.setText("Code: " + code + "\n(Copied to clipboard)");

                    // The id and token are written to Firebase only after a code has been
                    // received. They are the field values loaded from preferences, not those from
                    // doInBackground.
                    saveToFirebase(instanceId,accesstoken);

                } else if (status.equals("error")) {
                    // A missing "message" throws JSONException, which switches the text to the
                    // reset-and-connect message instead of the wait notice.
                    String errorMessage = jsonObj.getString("message");

                    // Log the error to the debugger
                    Log.e("ApiTask", "Error: " + errorMessage);

                    // Ask the user to wait before retrying
                    textView.setText("Wait for 5 min");
                }
            } catch (JSONException e) {
                // Log the JSON parsing error to the debugger
                Log.e("ApiTask", "JSONException: " + e.getMessage());
                textView.setText("Failed to CONNECT. Please RESET and CONNECT Again");
            }
        }
    }

}
