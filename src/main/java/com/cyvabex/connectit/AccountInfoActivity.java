/*
 * Shows the signed-in user's account details and keeps a local copy of two of them. On creation it
 * checks for a Firebase user and, if there is none, sends the user to HomeActivity and closes.
 * Otherwise it reads that user's record under Users once, fills three text views from it and
 * passes the email and instance id to saveDetails.
 */
package com.cyvabex.connectit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class AccountInfoActivity extends AppCompatActivity {

    /**
     * Preference file and keys that saveDetails writes under; any reader of the cached values must
     * use these same strings.
     */
    private static final String PREFS_NAME = "MyPrefs";
    private static final String EMAIL_KEY = "Email";
    private static final String INSTANCE_ID_KEY = "InstanceId";

    /**
     * Only userUID is set in onCreate; the others stay null until the database callback fills
     * them.
     */
    private String userUID,whatsappNumber,validKey,plan,instanceId,email;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_info);

        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();

        // The return after finish() matters: without it the query below would run with a null
        // userUID.
        if (currentUser != null) {
            userUID = currentUser.getUid();
        } else {
            Toast.makeText(AccountInfoActivity.this, "Please log in first", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(AccountInfoActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference usersRef = database.getReference().child("Users").child(userUID);

        // A single-value listener reads the record once, so later changes to it do not refresh the
        // screen.
        usersRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // Child keys are case-sensitive and mixed in style ("Validkey", "instanceid");
                    // an absent child yields null.
                    email = dataSnapshot.child("Email").getValue(String.class);
                    validKey = dataSnapshot.child("Validkey").getValue(String.class);
                    plan = dataSnapshot.child("Plan").getValue(String.class);
                    instanceId = dataSnapshot.child("instanceid").getValue(String.class);

                    // Saving happens on every successful read, before the views are filled.
                    saveDetails(email,instanceId);



                    // Show the account details
                    TextView emailTextView = findViewById(R.id.textViewEmail);
                    emailTextView.setText(email);
                    TextView validKeyTextView = findViewById(R.id.textViewValidKey);
                    validKeyTextView.setText(validKey);
                    TextView planTextView = findViewById(R.id.textViewPlan);
                    planTextView.setText(plan);
                } else {
                    // With no record the text views keep whatever the layout gives them.
                    Log.d("FirebaseData", "User data doesn't exist");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read is only logged; the user sees no message.
                Log.e("FirebaseError", "Database error: " + databaseError.getMessage());
            }
        });
    }
    /**
     * apply() writes in the background. Per SharedPreferences, putString with a null value removes
     * that key rather than storing null.
     */
    private void saveDetails(String email,String instanceId) {
        // Obtain SharedPreferences instance
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // Save the email and instance id in SharedPreferences
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(EMAIL_KEY, email);
        editor.putString(INSTANCE_ID_KEY, instanceId);
        editor.apply();
        Log.d("MyTag", "email and instanceId is " + email + instanceId);
    }
}
