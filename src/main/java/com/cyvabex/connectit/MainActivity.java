/*
 * Signs a user in with Firebase email/password authentication: the user types a mobile number, and
 * "@gmail.com" is appended to form the email. The fields are checked first, then the asynchronous
 * sign-in result decides the next step. On success a loggedIn flag is stored in "user_prefs",
 * HomeActivity starts and this screen finishes; on failure a toast is shown and the user stays
 * here.
 */
package com.cyvabex.connectit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class MainActivity extends AppCompatActivity {

    private FirebaseAuth auth;

    TextInputEditText  email, pass;
    MaterialButton signBtn;
    ProgressBar pgbr1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        pgbr1 = findViewById(R.id.pgbr1);
        email = findViewById(R.id.user_email);
        pass = findViewById(R.id.user_pass);
        signBtn = findViewById(R.id.signin);

        auth = FirebaseAuth.getInstance();

        signBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emailAddress = email.getText().toString().trim()+"@gmail.com";
                String password = pass.getText().toString().trim();

                // The raw field is checked, because emailAddress always contains at least the suffix
                // and is never empty.
                if (email.getText().toString().trim().isEmpty()) {
                    email.setError("Enter Mobile");
                }else if (password.isEmpty()) {
                    // Only one error shows at a time, because the password is checked only once
                    // the mobile field is filled.
                    pass.setError("Enter Password");
                }else {
                    auth.signInWithEmailAndPassword(emailAddress, password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {

                                // The UID is only logged; the loggedIn flag below is stored
                                // whether or not a user object is returned.
                                FirebaseUser user = auth.getCurrentUser();
                                if (user != null) {
                                    String userUid = user.getUid();
                                    Log.d("MainActivity", "User UID: " + userUid);
                                }else {
                                    Log.d("MainActivity", "User UID is NULL");
                                }
// Store the logged-in state in shared preferences
                                SharedPreferences preferences = getSharedPreferences("user_prefs", MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                // loggedIn is only ever set to true here; nothing in this class
                                // clears it.
                                editor.putBoolean("loggedIn", true);
                                editor.apply();

                                // Start HomeActivity
                                startActivity(new Intent(MainActivity.this, HomeActivity.class));
                                finish(); // Finish the current activity to prevent returning here using back button

                                Toast.makeText(MainActivity.this, "Login Successfully", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MainActivity.this, "Authentication failed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }
}
