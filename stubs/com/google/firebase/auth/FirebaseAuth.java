/*
 * Stand-in for Firebase Authentication, a sign-in service that can't be had here. It signs in by
 * email and password against the accounts in stubs/firebase-seed.json and keeps the signed-in user
 * for the process. Only the members that the app calls are here.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final List<Map<String, String>> accounts;
    private FirebaseUser currentUser;

    @SuppressWarnings("unchecked")
    private FirebaseAuth() {
        Map<String, Object> seed = new Gson().fromJson(new InputStreamReader(
                FirebaseAuth.class.getResourceAsStream("/firebase-seed.json"), StandardCharsets.UTF_8), Map.class);
        accounts = (List<Map<String, String>>) seed.get("accounts");
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        for (Map<String, String> account : accounts) {
            if (account.get("email").equals(email) && account.get("password").equals(password)) {
                currentUser = new FirebaseUser(account.get("uid"));
                return Tasks.forResult(new AuthResult() {});
            }
        }
        return Tasks.forException(new Exception("The email address or the password is wrong."));
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
