/*
 * Checks the group screens against groups seeded straight into the MyGroups preferences, where
 * each key is a group name and each value is a comma-separated string of numbers. One test follows
 * a group from its list row (count, copy, confirmed delete) into its detail screen. The other
 * deletes numbers one at a time from the detail screen and reads the rewritten string back. The
 * helpers find a RecyclerView row by the text of its first child and click a view inside it, then
 * idle the main looper so that posted work has run before any assertion.
 */
package com.cyvabex.connectit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The groups in MyGroups with their counts, copy and delete, and one group's numbers. */
@RunWith(RobolectricTestRunner.class)
public class GroupsActivityTest {

    /**
     * The same preferences file the screens use, so the tests can seed groups before launch and
     * inspect the stored values afterwards.
     */
    private static SharedPreferences groups() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyGroups", Context.MODE_PRIVATE);
    }

    /**
     * Returns the first row whose first child is a TextView starting with the given text, and
     * throws if there is none, so a plain call also works as an assertion that the row is shown.
     */
    private static View row(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        // RecyclerView creates no child views until it is measured and laid out, and the 1000x2000
        // bounds leave room for every row these tests seed.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView first = (TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0);
            // This is a prefix match, so "Family" also finds a row whose first text continues past
            // the name, and with duplicate prefixes the earlier row wins.
            if (first.getText().toString().startsWith(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void click(View row, int id) {
        row.findViewById(id).performClick();
        // Idling the looper runs the toasts, dialogs and list refreshes that the click posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void groupsShowTheirCountCopyWithCodeAskBeforeDeletingAndOpenTheirNumbers() {
        // "Empty" holds an empty string, and the test expects it to count as zero numbers rather
        // than as one blank number.
        groups().edit().putString("Family", "9876543210,9123456789").putString("Empty", "").commit();
        GroupsActivity activity = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        View family = row(activity, R.id.groupRecyclerView, "Family");
        View empty = row(activity, R.id.groupRecyclerView, "Empty");
        assertEquals("Total contacts: 2", ((TextView) family.findViewById(R.id.totalContactsTextView1)).getText().toString());
        assertEquals("Total contacts: 0", ((TextView) empty.findViewById(R.id.totalContactsTextView1)).getText().toString());

        click(family, R.id.copyButton);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected clipboard text is a "Group Name:" header, a blank line, then each stored
        // ten-digit number with 91 in front, one per line.
        assertEquals("Group Name: Family\n\n919876543210\n919123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(empty, R.id.copyButton);
        assertEquals("No contacts to copy", ShadowToast.getTextOfLatestToast());

        // Delete only opens a confirmation dialog, so the group must still be stored until the
        // positive button is pressed.
        click(empty, R.id.deleteButton);
        assertTrue(groups().contains("Empty"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After confirming, only Family remains in the file and the adapter has shrunk to one row.
        assertEquals(Collections.singleton("Family"), groups().getAll().keySet());
        assertEquals(1, activity.<RecyclerView>findViewById(R.id.groupRecyclerView).getAdapter().getItemCount());

        // The row is looked up again after the list changed, and a tap on the name opens the
        // detail screen with the group name as the "groupName" extra.
        click(row(activity, R.id.groupRecyclerView, "Family"), R.id.groupNameTextView1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Family", next.getStringExtra("groupName"));
        // The detail screen is built from the captured intent so that it receives the extra, and
        // each row() call then asserts that one stored number is listed.
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, next).setup().get();
        row(detail, R.id.contactsRecyclerView, "9876543210");
        row(detail, R.id.contactsRecyclerView, "9123456789");
    }

    @Test
    public void deletingANumberRewritesTheGroup() {
        // Three numbers let the test remove the middle one and then the first one, checking that
        // the survivors keep their order.
        groups().edit().putString("Family", "9876543210,9123456789,9000000001").commit();
        GroupDetailActivity activity = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("groupName", "Family")).setup().get();

        click(row(activity, R.id.contactsRecyclerView, "9123456789"), R.id.deleteButton);

        // Deleting 9123456789 writes back the remaining numbers, still comma-joined in their
        // original order, and drops one row from the adapter.
        assertEquals("9876543210,9000000001", groups().getString("Family", null));
        assertEquals(2, activity.<RecyclerView>findViewById(R.id.contactsRecyclerView).getAdapter().getItemCount());

        click(row(activity, R.id.contactsRecyclerView, "9876543210"), R.id.deleteButton);
        // Deleting the first number leaves a single entry with no trailing comma.
        assertEquals("9000000001", groups().getString("Family", null));
    }
}
