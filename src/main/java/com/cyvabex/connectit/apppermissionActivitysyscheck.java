/*
 * Lets the user toggle a flag named "smsmanager" that is kept in SharedPreferences and announced
 * by broadcast. It also shows the same device summary and call-log subscription check as the
 * permission screen. The switch is restored from storage before its listener is attached. Each
 * toggle then writes the new value and sends it to any receiver of the custom action.
 */
package com.cyvabex.connectit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.switchmaterial.SwitchMaterial;

public class apppermissionActivitysyscheck extends AppCompatActivity {
    /**
     * Bound in onCreate; it is null before then.
     */
    public SwitchMaterial smsmanager;
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apppermissionsyscheck);

        smsmanager = findViewById(R.id.smsmanager);
        SharedPreferences smsmanagerPrefs = context.getSharedPreferences("smsmanager", Context.MODE_PRIVATE);
        // The value defaults to false when the preference has never been written.
        smsmanager.setChecked(smsmanagerPrefs.getBoolean("smsmanager", false));
        // The listener is attached only after setChecked restores the state, so restoring it
        // neither rewrites the preference nor sends a broadcast.
        smsmanager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Persist the switch state and broadcast the change
                smsmanagerPrefs.edit().putBoolean("smsmanager", isChecked).apply();
                Log.d("SMS Manager is Possible", "SMS Manager" + isChecked);
                // Receivers get the new state in the boolean extra "smsmanager"; the prefs file
                // and the key share that same name.
                Intent intent = new Intent("your.custom.action");
                intent.putExtra("smsmanager", isChecked);
                context.sendBroadcast(intent);
            }
        });


        TextView deviceInfoTextView = findViewById(R.id.deviceInfoTextView);
        TextView phoneaccid = findViewById(R.id.phoneaccid);


        String deviceManufacturer = "M-" + Build.MANUFACTURER;
        String deviceModel = "M-" + Build.MODEL;
        String androidVersion = "A- " + Build.VERSION.RELEASE;


        Uri uri = Uri.parse("content://call_log/calls");
        String sortOrder = "date DESC";
        // The first row is the newest call; reading it needs the call-log read permission.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, sortOrder);
        // Subscription id of the most recent call, if there is one
        String stringType = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                stringType = cursor.getString(cursor.getColumnIndex("subscription_id"));
            }
            cursor.close();
        }
        int oneortwo = 0;
        Log.d("YourActivity", "stringType: " + oneortwo);
        // A null or empty id leaves the message at its layout text; only an all-digit id such as
        // "1" gives the first message.
        if (stringType != null && !stringType.isEmpty()) {
            if (stringType.matches("\\d+")) {
                // It's a numeric value (could be SIM 1 or SIM 2)
                TextView oneortwoTextView = findViewById(R.id.oneortwoTextView);
                oneortwoTextView.setText("Good News for you!. Now You Can Set Default SMS manager");
            } else {
                // It's not a numeric value
                TextView oneortwoTextView = findViewById(R.id.oneortwoTextView);
                oneortwoTextView.setText("Sorry your mobile does not support Default SMS manager");
            }
        }

        // A null id shows as empty text.
        phoneaccid.setText(stringType);
        Log.d("YourActivity", "Yes or No" + oneortwo);

        // Use a StringBuilder to efficiently build the text
        StringBuilder deviceInfo = new StringBuilder();
        // Builds three lines, each ending in a newline, for example "M-X\nM-Y\nA- 13\n".
        deviceInfo.append(deviceManufacturer).append("\n")
                .append(deviceModel).append("\n")
                .append(androidVersion).append("\n");

        // Set the text on the TextView
        deviceInfoTextView.setText(deviceInfo.toString());
    }
}
