/*
 * Checks the two delete screens that share one layout: the kept list over the MyPrefs set
 * "selectedContacts" and the bulk-sending list over "wpselectedContacts". Each test seeds the
 * sets, launches a screen, ticks rows through the shadow ListView and presses delete, then reads
 * the stored sets and the adapter back. The bulk test also covers pressing delete with nothing
 * ticked and pressing it after select all.
 */
package com.cyvabex.connectit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/** The kept and the bulk-sending lists in MyPrefs, ticked rows deleted. */
@RunWith(RobolectricTestRunner.class)
public class SelectedContactsActivityNewTest {

    /**
     * Both screens and both sets live in this one preferences file.
     */
    private static SharedPreferences myPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Idling after the click lets the toasts and list refreshes posted by the delete run.
     */
    private static void delete(Activity activity) {
        activity.findViewById(R.id.deleteButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keptListDeletesTheTickedRowsFromSelectedContactsOnly() {
        // 9123456789 is in both sets, so the test can show that deleting from the kept list leaves
        // the bulk list untouched.
        myPrefs().edit().putStringSet("selectedContacts", new HashSet<>(Arrays.asList("9876543210", "9123456789", "9000000001")))
                .putStringSet("wpselectedContacts", Collections.singleton("9123456789")).commit();
        SelectedContactsActivityNew activity = Robolectric.buildActivity(SelectedContactsActivityNew.class).setup().get();
        ListView list = activity.findViewById(R.id.selectedContactsListView);
        // Before any delete the header reads "Total No (3)".
        assertEquals("Total No (3)", ((TextView) activity.findViewById(R.id.contactNumberTextView)).getText().toString());

        // populateItems creates the ListView's row views so findItemContainingText can reach a
        // row's CheckBox.
        shadowOf(list).populateItems();
        ((CheckBox) shadowOf(list).findItemContainingText("9123456789").findViewById(R.id.CheckBox)).performClick();
        delete(activity);

        // Only the ticked number is gone from selectedContacts, while wpselectedContacts still
        // holds its copy.
        assertEquals(new HashSet<>(Arrays.asList("9876543210", "9000000001")), myPrefs().getStringSet("selectedContacts", null));
        assertEquals(Collections.singleton("9123456789"), myPrefs().getStringSet("wpselectedContacts", null));
        assertEquals(2, list.getAdapter().getCount());
        // After a delete the test expects the header to show only the count in brackets.
        assertEquals("(2)", ((TextView) activity.findViewById(R.id.contactNumberTextView)).getText().toString());
    }

    @Test
    public void bulkListNeedsATickThenSelectAllDeletesEveryNumber() {
        // One stored entry keeps its country prefix and punctuation, so shown and stored forms
        // differ.
        myPrefs().edit().putStringSet("wpselectedContacts", new HashSet<>(Arrays.asList("+91 98765-43210", "9123456789"))).commit();
        wpSelectedContactsActivityNew activity = Robolectric.buildActivity(wpSelectedContactsActivityNew.class).setup().get();
        ListView list = activity.findViewById(R.id.selectedContactsListView);
        // The list shows the prefixed entry as its ten-digit form; a set comparison is used
        // because the row order of a string set is not fixed.
        assertEquals(new HashSet<>(Arrays.asList("9876543210", "9123456789")),
                new HashSet<>(Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1))));

        delete(activity);
        // Delete with nothing ticked only shows a toast, and both numbers stay stored.
        assertEquals("No contacts selected for deletion", ShadowToast.getTextOfLatestToast());
        assertEquals(2, myPrefs().getStringSet("wpselectedContacts", null).size());

        shadowOf(list).populateItems();
        ((CheckBox) shadowOf(list).findItemContainingText("9123456789").findViewById(R.id.CheckBox)).performClick();
        delete(activity);
        // Ticking the shown 9123456789 removes that stored entry, and the other one is kept in its
        // original prefixed form.
        assertEquals(Collections.singleton("+91 98765-43210"), myPrefs().getStringSet("wpselectedContacts", null));

        activity.findViewById(R.id.selectAllCheckBox).performClick();
        // After select all, delete clears the stored set and empties the adapter.
        delete(activity);
        assertEquals(Collections.emptySet(), myPrefs().getStringSet("wpselectedContacts", null));
        assertEquals(0, list.getAdapter().getCount());
    }
}
