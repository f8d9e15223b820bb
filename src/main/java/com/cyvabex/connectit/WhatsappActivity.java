/*
 * Loads the stored WhatsApp reply text and link into two fields, and writes both back when Set is
 * tapped.
 */
package com.cyvabex.connectit;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets the WhatsApp reply that CallReceiver sends after a call: the text under "whatsappmessage"
 * and the media link under "URL" in "MyPrefs".
 */
public class WhatsappActivity extends AppCompatActivity {
    private static final String PREFS_NAME = "MyPrefs";
    private static final String MESSAGE_KEY = "whatsappmessage";
    private static final String LINK_KEY = "URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsappactivity);

        EditText messageEditText = findViewById(R.id.entermsgET_IN);
        EditText linkEditText = findViewById(R.id.enterurlET);
        SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Empty-string defaults make a first visit show blank fields.
        messageEditText.setText(preferences.getString(MESSAGE_KEY, ""));
        linkEditText.setText(preferences.getString(LINK_KEY, ""));

        findViewById(R.id.setbtn_IN).setOnClickListener(v -> {
            // apply() writes to disk in the background but updates the in-memory prefs at once, so
            // a screen reopened right away reads the new values. The message keeps its whitespace
            // and newlines exactly as typed, while the link is trimmed, so " link " is stored as
            // "link".
            preferences.edit()
                    .putString(MESSAGE_KEY, messageEditText.getText().toString())
                    .putString(LINK_KEY, linkEditText.getText().toString().trim())
                    .apply();
            Toast.makeText(this, "WhatsApp message saved", Toast.LENGTH_SHORT).show();
        });
    }
}
