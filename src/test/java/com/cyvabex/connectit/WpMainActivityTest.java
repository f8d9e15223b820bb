/*
 * Checks the WhatsApp contact screen, which lists the DeviceRows contacts and writes into MyGroups
 * and into the MyPrefs set "wpselectedContacts". One test creates a group through the dialog,
 * fills it from ticked rows and re-creates it under the same name. The other stores ticked numbers
 * in the bulk list and follows the view buttons. Rows are ticked by laying out the RecyclerView
 * and clicking the CheckBox at an adapter position.
 */
package com.cyvabex.connectit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/** WhatsApp contacts into a new group or the bulk-sending list, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class WpMainActivityTest {

    /**
     * Preferences are opened by name because this screen writes to both MyGroups and MyPrefs.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static wpmainactivity screen() {
        // Bob's 12345 is deliberately not ten digits; the rows are given in name order, so
        // positions 0, 1 and 2 are Alice, Bob and Carol.
        DeviceRows.contacts("+91 98765-43210", "Alice", "12345", "Bob", "0091 9123456789", "Carol");
        return Robolectric.buildActivity(wpmainactivity.class).setup().get();
    }

    /**
     * Idling runs the dialog, toast and list work posted by the click.
     */
    private static void click(wpmainactivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tick(wpmainactivity activity, int... rows) {
        RecyclerView list = activity.findViewById(R.id.contactRecyclerView);
        list.measure(0, 0);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so layout
        // must come before ticking.
        list.layout(0, 0, 1000, 2000);
        for (int row : rows) {
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.checkBox).performClick();
        }
    }

    @Test
    public void newGroupIsOfferedAndKeepsOnlyTenDigitNumbers() {
        wpmainactivity activity = screen();
        // Create with a blank name only shows a toast and writes no group.
        click(activity, R.id.createGroupButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.createButton).performClick();
        assertEquals("Please enter a group name", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs("MyGroups").getAll().isEmpty());

        ((EditText) dialog.findViewById(R.id.groupNameEditText)).setText("Friends");
        dialog.findViewById(R.id.createButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A new group is stored with an empty string as its list of numbers.
        assertEquals(Collections.singletonMap("Friends", ""), prefs("MyGroups").getAll());

        // A fresh screen is built so the spinner loads the new group from MyGroups.
        activity = screen();
        Spinner groups = activity.findViewById(R.id.groupSpinner);
        assertEquals("Friends", groups.getSelectedItem());
        // All three rows are ticked, including Bob's short number.
        tick(activity, 0, 1, 2);
        click(activity, R.id.addToGroupButton);
        // The group receives only the ten-digit forms, 9876543210 and 9123456789; Bob's 12345 is
        // dropped, and split order is ignored by comparing sets.
        assertEquals(new HashSet<>(Arrays.asList("9876543210", "9123456789")),
                new HashSet<>(Arrays.asList(prefs("MyGroups").getString("Friends", null).split(","))));

        click(activity, R.id.createGroupButton);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.groupNameEditText)).setText("Friends");
        dialog.findViewById(R.id.createButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Creating a group whose name already exists leaves its two numbers in place instead of
        // resetting the value to empty.
        assertEquals(2, prefs("MyGroups").getString("Friends", null).split(",").length);
    }

    @Test
    public void storeAddsTheTickedNumbersToTheBulkListThatViewSelectedOpens() {
        // A number already in the bulk list, used to show that storing adds to the set.
        prefs("MyPrefs").edit().putStringSet("wpselectedContacts", Collections.singleton("9000000001")).commit();
        wpmainactivity activity = screen();
        tick(activity, 1);
        click(activity, R.id.storeButton);
        // The bulk list gets Bob's 12345 as it is, without the ten-digit rule that groups apply.
        assertEquals(new HashSet<>(Arrays.asList("9000000001", "12345")), prefs("MyPrefs").getStringSet("wpselectedContacts", null));

        click(activity, R.id.viewGroupsButton);
        // View groups opens the groups screen.
        assertEquals(GroupsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.viewSelectedContactsButton);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(wpSelectedContactsActivityNew.class.getName(), next.getComponent().getClassName());
        ListView bulk = Robolectric.buildActivity(wpSelectedContactsActivityNew.class, next).setup().get()
                .findViewById(R.id.selectedContactsListView);
        // View selected opens the bulk list, which shows both stored numbers.
        assertEquals(2, bulk.getAdapter().getCount());
    }
}
