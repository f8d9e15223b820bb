/*
 * Lets a signed-in user pick which SIM slots are active, write a message with a running count out
 * of 200, and save it. Each SIM switch stores its state in the "simselection" preferences and
 * broadcasts it, plus the matching call-capable phone account ID when READ_PHONE_STATE is held.
 * Saving needs that same permission: the set button either requests it, with
 * onRequestPermissionsResult finishing the save, or directly starts MyBackgroundService, stores
 * the message in local preferences and under Users/<uid>/Message in Firebase, and opens a
 * confirmation dialog. onStart restarts the service and reloads the stored message from Firebase
 * into the text field.
 */
package com.cyvabex.connectit;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.List;

public class IncomingCallActivity extends AppCompatActivity {

    public SwitchMaterial sim1Switch, sim2Switch;
    private SwitchMaterial switchMaterial;
    private EditText messageEditText;
    private Button setButton, done;
    private TextView characterCountTextView;
    private SharedPreferences preferences;
    /**
     * Preference file and key under which saveMessage keeps the most recently saved message text.
     */
    private static final String PREFS_NAME = "MyPrefs";
    private static final String MESSAGE_KEY = "message";
    /**
     * Request code matched in onRequestPermissionsResult to recognise this activity's
     * READ_PHONE_STATE request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ProgressBar progressBar; // Defina o ProgressBar aqui
    /**
     * Last message read from Firebase in onStart; it is null when the user's Message node holds no
     * value.
     */
    String dbmessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoming_call);

        sim1Switch = findViewById(R.id.sim_1);
        sim2Switch = findViewById(R.id.sim_2);
        messageEditText = findViewById(R.id.entermsgET_IN);
        characterCountTextView = findViewById(R.id.characterCountTextView);
        setButton = findViewById(R.id.setbtn_IN);
        progressBar = findViewById(R.id.pgbr5); // Inicialize o ProgressBar aqui


        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts every character, so typing "Hello" shows "5/200". The count also
                // refreshes when onStart fills the field from Firebase, because setText fires this
                // watcher. The 200 is only displayed; this watcher does not trim input.
                int length = s.length();
                characterCountTextView.setText(length + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Created once and reused by each successful save, which resets its content view and
        // rebinds its done button every time.
        Dialog dialog = new Dialog(IncomingCallActivity.this);

        SharedPreferences sim;
        // Shared by both switch listeners: it holds sim1SwitchState and sim2SwitchState and the
        // sim1ID and sim2ID account IDs.
        sim = getSharedPreferences("simselection", MODE_PRIVATE);

        // The state is restored before the listener is attached, so restoring it does not write
        // back to preferences or send a broadcast.
        sim1Switch.setChecked(sim.getBoolean("sim1SwitchState", false));
        IncomingCallActivity activity = this;


// Add OnCheckedChangeListener to sim1Switch
        sim1Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sim.edit().putBoolean("sim1SwitchState", isChecked).apply();
                Log.d("CallReceiver", "sim1SwitchState updated to: " + isChecked);
                // The state and the account ID go out as two separate broadcasts with the same
                // action. A receiver gets the state first and then, if an ID could be read, the ID
                // in a second intent.
                Intent intent = new Intent("your.custom.action");
                intent.putExtra("sim1SwitchState", isChecked);
                activity.sendBroadcast(intent);
                TelecomManager telecomManager = (TelecomManager) activity.getSystemService(Context.TELECOM_SERVICE);
                // Reading the accounts needs READ_PHONE_STATE; without it only the switch state is
                // kept, and the ID is stored on a later toggle once the permission is granted.
                if (telecomManager != null && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    List<PhoneAccountHandle> phoneAccountHandles = telecomManager.getCallCapablePhoneAccounts();
                    // Slot 1 is taken to be the first entry of the call-capable account list. With
                    // an empty list, no ID is stored or broadcast.
                    if (!phoneAccountHandles.isEmpty()) {
                        // Get the PhoneAccountHandle of the first SIM card
                        PhoneAccountHandle firstPhoneAccountHandle = phoneAccountHandles.get(0);

                        // Get the ID of the PhoneAccount
                        String phoneAccountId = firstPhoneAccountHandle.getId();

                        // Store the phoneAccountId in SharedPreferences
                        sim.edit().putString("sim1ID", phoneAccountId).apply();

                        // Log the phone account ID
                        Log.d("PhoneAccountId", "Phone Account ID: " + phoneAccountId);

                        Intent idIntent = new Intent("your.custom.action");
                        idIntent.putExtra("sim1ID", phoneAccountId);
                        activity.sendBroadcast(idIntent);
                    }
                }
            }
        });
        // Restored before its listener is attached, for the same reason as sim1Switch.
        sim2Switch.setChecked(sim.getBoolean("sim2SwitchState", false));

        // Add OnCheckedChangeListener to sim2Switch
        sim2Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sim.edit().putBoolean("sim2SwitchState", isChecked).apply();
                Log.d("CallReceiver", "sim2SwitchState updated to: " + isChecked);
                Intent intent = new Intent("your.custom.action");
                intent.putExtra("sim2SwitchState", isChecked);
                activity.sendBroadcast(intent);
                TelecomManager telecomManager = (TelecomManager) activity.getSystemService(Context.TELECOM_SERVICE);
                if (telecomManager != null && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    List<PhoneAccountHandle> phoneAccountHandles = telecomManager.getCallCapablePhoneAccounts();
                    // Needs at least two accounts. On a single-account device, sim2ID is never
                    // written, though sim2SwitchState still is.
                    if (phoneAccountHandles.size() > 1) {
                        // Get the PhoneAccountHandle of the second SIM card
                        PhoneAccountHandle secondPhoneAccountHandle = phoneAccountHandles.get(1);

                        // Get the ID of the PhoneAccount
                        String phoneAccountId = secondPhoneAccountHandle.getId();

                        // Store the phoneAccountId in SharedPreferences
                        sim.edit().putString("sim2ID", phoneAccountId).apply();

                        // Log the phone account ID
                        Log.d("PhoneAccountId", "Phone Account ID: " + phoneAccountId);

                        Intent idIntent = new Intent("your.custom.action");
                        idIntent.putExtra("sim2ID", phoneAccountId);
                        activity.sendBroadcast(idIntent);
                    }
                }
            }
        });

        int n = 1;
        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(n == 1) {
                    // Without READ_PHONE_STATE the save is deferred: the answer to the request
                    // arrives in onRequestPermissionsResult, which performs the save itself.
                    if (ContextCompat.checkSelfPermission(IncomingCallActivity.this,
                            Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(IncomingCallActivity.this,
                                new String[]{Manifest.permission.READ_PHONE_STATE},
                                PERMISSION_REQUEST_CODE);
                    } else {
                        startService(new Intent(IncomingCallActivity.this, MyBackgroundService.class));
                        progressBar.setVisibility(View.VISIBLE);
                        String message = messageEditText.getText().toString();
                        // The message goes to two places: local preferences and the signed-in
                        // user's Firebase node. The Firebase write is skipped when no user is
                        // signed in.
                        saveMessage(message);
                        saveMessagedb(message);
                        dialog.setContentView(R.layout.custom_dialogbox1);
                        dialog.show();
                        // done is looked up inside the layout just set on the dialog, so this
                        // lookup must follow setContentView.
                        done = dialog.findViewById(R.id.donebtn);
                        done.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The done button opens WhatsappActivity without dismissing the
                                // dialog or finishing this activity.
                                Intent intent = new Intent(IncomingCallActivity.this, WhatsappActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                }else {
                    stopService(new Intent(IncomingCallActivity.this, MyBackgroundService.class));
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void saveMessage(String message) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later read in the same process already sees the new message.
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(MESSAGE_KEY, message);
        editor.apply();
    }

    private void saveMessagedb(String message) {
        // Get the current user's UID
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // When no user is signed in, nothing is written and no error is reported.
        if (currentUser != null) {
            String currentUserUid = currentUser.getUid();
            DatabaseReference messageRef = FirebaseDatabase.getInstance().getReference("Users").child(currentUserUid).child("Message");
            messageRef.setValue(message)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // The outcome is only logged; the user gets no feedback on a failed
                            // write.
                            if (task.isSuccessful()) {
                                Log.d("IncomingCallActivity", "Message Set successfully!");
                            } else {
                                Log.w("IncomingCallActivity", "Failed to update message.", task.getException());
                            }
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty when the request is interrupted, so the length is checked
            // before index 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startService(new Intent(this, MyBackgroundService.class));
                progressBar.setVisibility(View.VISIBLE);
                // Unlike the button path, this shows no dialog.
                String message = messageEditText.getText().toString();
                saveMessage(message);
                saveMessagedb(message);
            } else {
                if (switchMaterial != null) {
                    switchMaterial.setChecked(false);
                }
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The service is started every time this screen becomes visible, not only after a save.
        startService(new Intent(getApplicationContext(), MyBackgroundService.class));
            // Get the current user's UID
            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            if (currentUser != null) {
                String currentUserUid = currentUser.getUid();

                // Reference to the "Users" node in the database using the user's UID
                DatabaseReference messageRef = FirebaseDatabase.getInstance().getReference("Users").child(currentUserUid).child("Message");

                // Add a listener to retrieve the value from the database
                messageRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Retrieve the value from the database snapshot
                        dbmessage = dataSnapshot.getValue(String.class);

                        // This answer arrives asynchronously and replaces anything typed since the
                        // screen appeared.
                        messageEditText.setText(dbmessage);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // Handle possible errors.
                        Toast.makeText(IncomingCallActivity.this, "Failed to get user message: " + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
    }

    @Override
    public void onBackPressed() {
        // Back always leads to NetworkSMSActivity and removes this activity, instead of returning
        // to whatever started it.
        Intent intent = new Intent(this, NetworkSMSActivity.class);
        startActivity(intent);
        finish();
    }
}
