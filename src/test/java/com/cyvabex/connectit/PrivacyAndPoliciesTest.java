/*
 * Checks that the privacy screen shows its title and the para1 string. It collects the non-empty
 * text of every visible TextView under the content root and looks for both in that list.
 */
package com.cyvabex.connectit;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The privacy and policies screen shows its text. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAndPoliciesTest {

    @Test
    public void opensWithVisibleText() {
        privacyandpolicies activity = Robolectric.buildActivity(privacyandpolicies.class).setup().get();
        List<String> texts = new ArrayList<>();
        // Starting from android.R.id.content covers only the screen's own layout, not the window
        // decor.
        collect(activity.findViewById(android.R.id.content), texts);

        // Passing the collected texts as the message shows on failure what was actually on screen.
        assertTrue(texts.toString(), texts.contains("Privacy and policies"));
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.para1)));
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped along with its whole subtree, so text the user cannot see does
        // not count.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty text is recorded; an empty TextView is not a ViewGroup, so it adds
        // nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
