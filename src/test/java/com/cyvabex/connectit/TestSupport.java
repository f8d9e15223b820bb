package com.cyvabex.connectit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.function.BooleanSupplier;

/** What several tests share: the seeded user, and waiting for work that ends on the main thread. */
final class TestSupport {
    static final String UID = "user-9876543210";
    static final String TOKEN = "token-9876543210";

    private TestSupport() {}

    static void signIn() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("9876543210@gmail.com", "connect123");
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DatabaseReference user() {
        return FirebaseDatabase.getInstance().getReference("Users").child(UID);
    }

    /** Runs the main looper until the condition holds (AsyncTasks run on real threads). */
    static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
