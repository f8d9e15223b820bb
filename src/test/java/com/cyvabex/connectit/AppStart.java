/*
 * Works as a plain Java program: main runs JUnit on this class, prints each failure's trace to
 * stderr, and exits with 0 on success or 1 otherwise. The single test starts the manifest's
 * launcher activity and keeps following the screens that finish themselves after starting another.
 * It then walks the remaining screen's view tree depth-first, printing each visible piece of text,
 * or the hint where the text is empty.
 */
package com.cyvabex.connectit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, not a test: starts the app under Robolectric from the launcher that
 * the manifest declares, follows the screens that hand over at start, and prints the visible text
 * of the screen that stays.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        // Continues while the current screen is finishing and has started another. For example, a
        // signed-out HomeActivity finishes and starts MainActivity, which is launched next. It
        // stops at the first screen that stays open, or at a finishing screen that started
        // nothing.
        while (activity.isFinishing() && (intent = shadowOf(app).getNextStartedActivity()) != null) {
            activity = launch(intent);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent) throws ClassNotFoundException {
        // The class is loaded by the name in the intent's component, so only explicit intents can
        // be followed. The intent itself is passed to buildActivity, so the screen sees its
        // extras.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void print(View view) {
        // Hiding a view hides its whole subtree, so the walk does not descend into it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field prints its hint instead. EditText and Button are TextViews, so they
            // print too and are never treated as groups.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
