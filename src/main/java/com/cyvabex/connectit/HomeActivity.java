/*
 * Gates the app on a stored sign-in flag, then wires five buttons to their screens and asks in a
 * single dialog for whichever of the four permissions are still missing.
 */
package com.cyvabex.connectit;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher and main hub. Without the "loggedIn" flag in "user_prefs" it hands over to the sign-in
 * screen; otherwise it asks for the runtime permissions the screens need and opens each screen from
 * its button.
 */
public class HomeActivity extends AppCompatActivity {

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.SEND_SMS
    };
    /**
     * Only identifies this permission request to a result callback.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The check comes before setContentView, so a signed-out launch never inflates the home
        // layout. finish() takes this screen off the stack, so Back from the sign-in screen does
        // not return here. The return skips the rest of onCreate.
        if (!getSharedPreferences("user_prefs", MODE_PRIVATE).getBoolean("loggedIn", false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_home);
        openOnClick(R.id.btn_network_sms, NetworkSMSActivity.class);
        openOnClick(R.id.btn_whatsappbulkmsg, wpmainactivity.class);
        openOnClick(R.id.account, AccountInfoActivity.class);
        openOnClick(R.id.whatsappactivity, AccountInfoActivitywp.class);
        openOnClick(R.id.privacy, privacyandpolicies.class);

        // Collects only the permissions not yet granted. For example, with contacts and call log
        // already granted, the request carries just READ_PHONE_STATE and SEND_SMS. With all four
        // granted, no dialog is shown.
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * The listener is set straight on the view found by id, so each id passed here must exist in
     * activity_home. Each click starts an explicit Intent for the given screen class.
     */
    private void openOnClick(int buttonId, Class<?> screen) {
        findViewById(buttonId).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }
}
