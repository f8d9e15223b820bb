/*
 * Shows the contacts of the group named by the "groupName" extra, reading them from a
 * comma-separated string stored under that name in the "MyGroups" preferences. onCreate builds the
 * contacts list and hands that same list to the adapter, so both see one shared list. When a row
 * is deleted, the number is removed from the list, the adapter is notified, and the stored string
 * is rewritten without it.
 */
package com.cyvabex.connectit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailActivity extends AppCompatActivity implements DetailContactsAdapter.OnContactDeleteListener {

    private RecyclerView recyclerView;
    private DetailContactsAdapter adapter;
    /**
     * The adapter holds this same list instance, so removing an item here changes what the adapter
     * displays.
     */
    private List<String> contacts;
    private String groupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);

        Intent intent = getIntent();
        groupName = intent.getStringExtra("groupName");
        // This has to run before the adapter is built, because the adapter takes this list.
        contacts = getContactsForGroup(groupName);

        recyclerView = findViewById(R.id.contactsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DetailContactsAdapter(contacts, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Splits the stored value on commas, so "111,222" becomes ["111", "222"]. A missing key gives
     * an empty list and a toast, so the screen still opens with no rows.
     */
    private List<String> getContactsForGroup(String groupName) {
        SharedPreferences sharedPreferences = getSharedPreferences("MyGroups", MODE_PRIVATE);
        String contactNumbers = sharedPreferences.getString(groupName, null);

        List<String> contacts = new ArrayList<>();

        if (contactNumbers != null) {
            String[] contactNumbersArray = contactNumbers.split(",");
            for (String contactNumber : contactNumbersArray) {
                String formattedNumber = formatContactNumber(contactNumber);
                contacts.add(formattedNumber);
            }
        } else {
            Toast.makeText(this, "No contacts found in " + groupName, Toast.LENGTH_SHORT).show();
        }

        return contacts;
    }

    // Numbers are currently returned unchanged
    private String formatContactNumber(String contactNumber) {
        return contactNumber;
    }

    @Override
    public void onContactDelete(int position) {
        // The item is removed first and the same position is then passed to notifyItemRemoved, so
        // the adapter's rows stay in step with the shared list.
        String deletedContact = contacts.remove(position);
        adapter.notifyItemRemoved(position);

        String groupName = getIntent().getStringExtra("groupName");
        SharedPreferences sharedPreferences = getSharedPreferences("MyGroups", MODE_PRIVATE);
        String contactNumbers = sharedPreferences.getString(groupName, null);
        // If the group key no longer exists, nothing is written back.
        if (contactNumbers != null) {
            // Removing the number as a substring can leave doubled commas, which this collapses,
            // e.g. "111,222,333" minus "222" gives "111,,333" and then "111,333". A comma left at
            // either end is stripped.
            String updatedContactNumbers = contactNumbers.replace(deletedContact, "").replaceAll(",{2,}", ",").replaceAll("^,|,$", "");
            sharedPreferences.edit().putString(groupName, updatedContactNumbers).apply();
        }
    }
}
