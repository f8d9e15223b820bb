/*
 * Displays the fixed activity_privacyandpolicies layout; it has no behaviour of its own beyond
 * inflating it.
 */
package com.cyvabex.connectit;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class privacyandpolicies extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacyandpolicies);
    }
}
