package com.cyvabex.connectit;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hub for the call-reply SMS feature: the reply message, the contacts kept from auto-reply and the
 * phone settings checks.
 */
public class NetworkSMSActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_smsactivity);

        openOnClick(R.id.incomingbtn, IncomingCallActivity.class);
        openOnClick(R.id.selectcontacts, MainActivityNew.class);
        openOnClick(R.id.permission, apppermissionActivity.class);
        openOnClick(R.id.checksystem, apppermissionActivitysyscheck.class);
    }

    private void openOnClick(int buttonId, Class<?> screen) {
        findViewById(buttonId).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }
}
