package com.cyvabex.connectit;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Contact picker that merges the chosen numbers into "selectedContacts" in "MyPrefs", normalised
 * to their last 10 characters.
 */
public class MainActivityNew extends AppCompatActivity {
    private CheckBox selectAllCheckBox;
    private SearchView searchView;
    private List<ContactNew> contactsList;
    private ContactAdapterNew contactAdapter;
    private Button storeButton, viewSelectedContactsButton;
    private RecyclerView contactRecyclerView;
    private boolean isFilterApplied = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        selectAllCheckBox = findViewById(R.id.selectAllCheckBox);
        storeButton = findViewById(R.id.storeButton);
        viewSelectedContactsButton = findViewById(R.id.viewSelectedContactsButton);
        searchView = findViewById(R.id.searchView);
        // Contacts must be fetched before the adapter is built from this list. The query returns
        // one row per phone entry, so a contact with two numbers appears twice.
        contactsList = fetchContacts();
        contactRecyclerView = findViewById(R.id.contactRecyclerView);

        // Initialize contactAdapter with contactsList
        contactAdapter = new ContactAdapterNew(this, contactsList);

        // Set layout manager and adapter for the RecyclerView
        contactRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactRecyclerView.setAdapter(contactAdapter);

        storeButton.setEnabled(true);

        // Handle select all checkbox
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With a search active, only contacts matching the current query text change
                // state. Hidden contacts keep their selection.
                if (isFilterApplied) {
                    // Apply select all operation only to filtered contacts
                    for (ContactNew contact : contactsList) {
                        if (contactMatchesSearchQuery(contact, searchView.getQuery().toString())) {
                            contact.setSelected(isChecked);
                        }
                    }
                } else {
                    // Apply select all operation to all contacts
                    for (ContactNew contact : contactsList) {
                        contact.setSelected(isChecked);
                    }
                }
                // After a search, contactAdapter is the filtered adapter. It holds the same
                // ContactNew objects, so the new states still show.
                contactAdapter.notifyDataSetChanged();
            }
        });


        // Handle checkbox click events in contactAdapter
        contactAdapter.setOnCheckBoxClickListener(new ContactAdapterNew.OnCheckBoxClickListener() {
            @Override
            public void onCheckBoxClick(int position, boolean isChecked) {
                // Handle individual checkbox click events if needed
            }
        });

        // Store button click event
        storeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrieve previously stored contacts from shared preferences
                Set<String> previouslyStoredContactsSet = getSharedPreferences("MyPrefs", MODE_PRIVATE)
                        .getStringSet("selectedContacts", null);

                // Initialize a list to store selected contacts
                List<String> selectedContactNumbers = new ArrayList<>();

                // Add previously stored contacts if available
                if (previouslyStoredContactsSet != null) {
                    selectedContactNumbers.addAll(previouslyStoredContactsSet);
                }

                // Iterate through the contactsList to find selected contacts
                for (ContactNew contact : contactsList) {
                    if (contact.isSelected()) {
                        // Add selected contact's phone number to the list
                        selectedContactNumbers.add(contact.getPhoneNumber());
                    }
                }

                // Save the updated list of selected contacts
                saveSelectedContacts(selectedContactNumbers);

                // Show a message depending on whether any contacts are stored
                if (!selectedContactNumbers.isEmpty()) {
                    showToast("Successfully added selected contacts.");
                } else {
                    showToast("No contacts selected.");
                }
            }
        });

        viewSelectedContactsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start the SelectedContactsActivityNew
                Intent intent = new Intent(MainActivityNew.this, SelectedContactsActivityNew.class);
                startActivity(intent);
            }
        });

        // Set query listener for search functionality
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterContacts(newText);
                return true;
            }
        });
    }

    // Fetch contacts from the device's contacts database
    private List<ContactNew> fetchContacts() {
        List<ContactNew> contacts = new ArrayList<>();
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        };
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Both columns are in the projection, so getColumnIndex finds them.
                String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                contacts.add(new ContactNew(phoneNumber, contactName));
            }
            cursor.close();
        }
        return contacts;
    }

    // Filter contacts based on the search query
    private void filterContacts(String query) {
        // The filtered list shares the ContactNew objects with contactsList, so a selection made
        // while filtering persists after the filter is cleared.
        List<ContactNew> filteredContactsList = new ArrayList<>();

        for (ContactNew contact : contactsList) {
            if (contact.getContactName().toLowerCase().contains(query.toLowerCase()) ||
                    contact.getPhoneNumber().contains(query)) {
                filteredContactsList.add(contact);
            }
        }

        // An empty query matches every contact and clears the filter flag.
        isFilterApplied = !query.isEmpty();
        // A new adapter is built on every query change, and contactAdapter is reassigned to it.
        contactAdapter = new ContactAdapterNew(MainActivityNew.this, filteredContactsList);
        contactRecyclerView.setAdapter(contactAdapter);
    }

    /**
     * This must use the same rule as filterContacts, or select-all would tick contacts that are
     * not shown.
     */
    private boolean contactMatchesSearchQuery(ContactNew contact, String query) {
        return contact.getContactName().toLowerCase().contains(query.toLowerCase()) ||
                contact.getPhoneNumber().contains(query);
    }




    /**
     * Each number is reduced to its last 10 characters, and the set removes duplicates. For
     * example, "919876543210" is stored as "9876543210". A number shorter than 10 characters is
     * kept whole. Two formats of the same number collapse into one entry.
     */
    private void saveSelectedContacts(List<String> selectedContactNumbers) {
        // Create a set to store the processed contact numbers
        Set<String> processedContactsSet = new HashSet<>();

        // Process each selected contact and add it to the set
        for (String contact : selectedContactNumbers) {
            // Remove all spaces, dashes, and plus signs from the contact string
            String sanitizedContact = contact.replaceAll("[\\s-+]", "");

            // Extract the last 10 digits from the sanitized contact string
            String last10Digits = sanitizedContact.substring(Math.max(0, sanitizedContact.length() - 10));

            // Add the extracted last 10 digits to the set
            processedContactsSet.add(last10Digits);
        }

        // Store the processed contact numbers in shared preferences
        getSharedPreferences("MyPrefs", MODE_PRIVATE)
                .edit()
                .putStringSet("selectedContacts", processedContactsSet)
                .apply();
    }

    // Show toast message
    private void showToast(String message) {
        Toast.makeText(MainActivityNew.this, message, Toast.LENGTH_SHORT).show();
    }
}
