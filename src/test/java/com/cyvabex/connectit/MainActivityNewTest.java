/*
 * Checks the contact picker, whose contacts come from DeviceRows rows served at Phone.CONTENT_URI
 * and whose ticked numbers are merged into the MyPrefs string set "selectedContacts". One test
 * filters the list, selects all within the filter and stores, then opens the kept list. The other
 * stores with nothing ticked.
 */
package com.cyvabex.connectit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/** The device's contacts, searched and ticked, kept from auto-reply in MyPrefs/selectedContacts; View opens the kept list. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest {

    /**
     * The same file the picker and the kept-list screen read, seeded before launch and inspected
     * after storing.
     */
    private static SharedPreferences myPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    @Test
    public void selectAllWhileSearchingStoresOnlyTheShownLastTenCharacters() {
        // A number already kept before launch, used to show that storing merges with the existing
        // set instead of replacing it.
        myPrefs().edit().putStringSet("selectedContacts", Collections.singleton("9000000009")).commit();
        // The first two numbers carry a country prefix, a space and a dash, so the test can check
        // how they are normalised before storing.
        DeviceRows.contacts("+91 98765-43210", "Alice", "0091 9123456789", "Malik", "9000000001", "Bob");
        MainActivityNew activity = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        SearchView search = activity.findViewById(R.id.searchView);
        RecyclerView list = activity.findViewById(R.id.contactRecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());

        // "0001" matches only Bob's 9000000001, since the other numbers do not contain that run of
        // digits.
        search.setQuery("0001", false);
        assertEquals(1, list.getAdapter().getItemCount());
        // "ALI" matches Alice and Malik, so the search ignores case and also matches inside names.
        search.setQuery("ALI", false);
        assertEquals(2, list.getAdapter().getItemCount());
        // Select all is pressed while only Alice and Malik are shown, so Bob must stay unticked.
        activity.findViewById(R.id.selectAllCheckBox).performClick();
        // Clearing the search brings back all three rows, but the ticks stay as they were.
        search.setQuery("", false);
        assertEquals(3, list.getAdapter().getItemCount());
        activity.findViewById(R.id.storeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The stored set keeps the earlier 9000000009 and adds the last ten digits of each ticked
        // number, for example "+91 98765-43210" becomes 9876543210 and "0091 9123456789" becomes
        // 9123456789; Bob's number is absent.
        assertEquals(new HashSet<>(Arrays.asList("9000000009", "9876543210", "9123456789")),
                myPrefs().getStringSet("selectedContacts", null));
        assertEquals("Successfully added selected contacts.", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.viewSelectedContactsButton).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectedContactsActivityNew.class.getName(), next.getComponent().getClassName());
        ListView kept = Robolectric.buildActivity(SelectedContactsActivityNew.class, next).setup().get()
                .findViewById(R.id.selectedContactsListView);
        // The kept-list screen shows exactly the three stored numbers.
        assertEquals(3, kept.getAdapter().getCount());
    }

    @Test
    public void storeWithNoneTickedSaysSoAndKeepsNothing() {
        DeviceRows.contacts("9876543210", "Alice");
        MainActivityNew activity = Robolectric.buildActivity(MainActivityNew.class).setup().get();

        activity.findViewById(R.id.storeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With nothing ticked, the screen shows a toast and does not navigate.
        assertEquals("No contacts selected.", ShadowToast.getTextOfLatestToast());
        // The key ends up holding an empty set, not left missing.
        assertEquals(Collections.emptySet(), myPrefs().getStringSet("selectedContacts", null));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
