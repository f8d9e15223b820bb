package com.cyvabex.connectit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shows the device's phone contacts with search and manages groups in "MyGroups", where each key
 * is a group name and its value is a comma-joined list of 10-digit numbers.
 */
public class wpmainactivity extends AppCompatActivity {
    private RecyclerView contactRecyclerView;
    private ContactAdapterNew contactAdapter;
    private List<ContactNew> contactsList;
    private CheckBox selectAllCheckBox;
    private Button storeButton;
    private Button viewGroup;
    private Button viewSelectedContactsButton;
    private SearchView searchView;

    private boolean isFilterApplied = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wp_activity_main_new);

        // Initialize views
        selectAllCheckBox = findViewById(R.id.selectAllCheckBox);
        storeButton = findViewById(R.id.storeButton);
        viewGroup = findViewById(R.id.viewGroupsButton);
        viewSelectedContactsButton = findViewById(R.id.viewSelectedContactsButton);
        searchView = findViewById(R.id.searchView); // Initialize SearchView

        // Fetch contacts from device
        contactsList = fetchContacts();

        // Initialize RecyclerView and Adapter
        contactRecyclerView = findViewById(R.id.contactRecyclerView);
        // Filtering swaps in a new adapter over a sublist, but the ContactNew objects stay the
        // same instances as in contactsList.
        contactAdapter = new ContactAdapterNew(this, contactsList);
        contactRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactRecyclerView.setAdapter(contactAdapter);

        // Populate the spinner with group names
        Spinner groupSpinner = findViewById(R.id.groupSpinner);
        // Read once here, so a newly created group only appears after the recreate() in the create
        // dialog.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getGroupNames());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        groupSpinner.setAdapter(adapter);

        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Iterate through all contacts in the contactsList and update their selection state without checking the checkbox
                for (ContactNew contact : contactsList) {
                    contact.setSelected(isChecked);
                }

                // Notify the adapter of changes
                contactAdapter.notifyDataSetChanged();
            }
        });

        // Set click listener for viewGroups button
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start GroupsActivity
                Intent intent = new Intent(wpmainactivity.this, GroupsActivity.class);
                startActivity(intent);
            }
        });

        // Store button: adds the ticked numbers to the bulk sending list, keeping what is there
        storeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                Set<String> storedContacts = new HashSet<>(prefs.getStringSet("wpselectedContacts", new HashSet<>()));
                int ticked = 0;
                for (ContactNew contact : contactsList) {
                    if (contact.isSelected()) {
                        storedContacts.add(contact.getPhoneNumber());
                        ticked++;
                    }
                }
                prefs.edit().putStringSet("wpselectedContacts", storedContacts).apply();
                showToast(ticked > 0 ? "Successfully added selected contacts. Total contacts: " + storedContacts.size() : "No contacts selected.");
            }
        });

        viewSelectedContactsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(wpmainactivity.this, wpSelectedContactsActivityNew.class));
            }
        });

        // Set query text listener for the SearchView
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filter the list of contacts based on the new text in the SearchView
                filterContacts(newText);
                return true;
            }
        });

        // Set click listener for createGroupButton
        Button createGroupButton = findViewById(R.id.createGroupButton);
        createGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show the pop-up dialog for creating a new group
                showCreateGroupDialog();
            }
        });

        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Get the selected group name from the spinner
                String selectedGroupName = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        Button addToGroupButton = findViewById(R.id.addToGroupButton);
        addToGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No group exists yet, so there is nothing to add to
                if (groupSpinner.getSelectedItem() == null) {
                    return;
                }

                // Get the selected group name from the spinner
                String selectedGroupName = groupSpinner.getSelectedItem().toString();

                // Get the selected contacts from the contactAdapter
                List<ContactNew> selectedContacts = contactAdapter.getSelectedContacts();

                // Extract phone numbers from selected contacts
                List<String> selectedContactNumbers = new ArrayList<>();
                for (ContactNew contact : selectedContacts) {
                    selectedContactNumbers.add(contact.getPhoneNumber());
                }

                // Save the selected contact(s) to the selected group without overwriting existing contacts
                saveSelectedContacts(selectedContactNumbers, selectedGroupName);
            }
        });

    }
    /**
     * Merges into the group's existing numbers rather than replacing them; the set removes
     * duplicates.
     */
    private void saveSelectedContacts(List<String> selectedContactNumbers, String groupName) {
        // Get the shared preferences for storing group data
        SharedPreferences sharedPreferences = getSharedPreferences("MyGroups", MODE_PRIVATE);

        // Get the existing contacts in the group
        String existingContacts = sharedPreferences.getString(groupName, "");
        // An empty stored value splits into a single empty string, which is removed further down.
        Set<String> updatedContactsSet = new HashSet<>(Arrays.asList(existingContacts.split(",")));

        // Add the selected contacts to the set
        for (String contactNumber : selectedContactNumbers) {
            // Remove any non-digit characters from the contact number
            String formattedNumber = contactNumber.replaceAll("\\D", "");
            // If the length is greater than 10, take the last 10 digits
            if (formattedNumber.length() > 10) {
                formattedNumber = formattedNumber.substring(formattedNumber.length() - 10);
            }
            // Add the formatted number to the set if it's a valid 10-digit number
            if (formattedNumber.length() == 10) {
                updatedContactsSet.add(formattedNumber);
            }
        }

        // Drop the empty entry left by splitting an empty group
        updatedContactsSet.remove("");

        // Save the updated contacts back to SharedPreferences
        String updatedContacts = TextUtils.join(",", updatedContactsSet);
        sharedPreferences.edit().putString(groupName, updatedContacts).apply();

        // Show a toast indicating that the contact was added
        showToast("Added:" + groupName + ". Total contacts: " + updatedContactsSet.size());
    }

    /**
     * One entry per phone row, sorted by display name, so a person with two numbers appears twice.
     * A null cursor gives an empty list.
     */
    private List<ContactNew> fetchContacts() {
        List<ContactNew> contacts = new ArrayList<>();

        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        };

        Cursor cursor = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,
                null,
                null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Both columns are in the projection, so getColumnIndex finds them.
                String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                ContactNew contact = new ContactNew(phoneNumber, contactName);
                contacts.add(contact);
            }
            cursor.close();
        }

        return contacts;
    }

    /**
     * Called on every keystroke and rebuilds the adapter each time; an empty query matches every
     * contact, which restores the full list.
     */
    private void filterContacts(String query) {
        // Create a new list to hold filtered contacts
        List<ContactNew> filteredContactsList = new ArrayList<>();

        // Iterate through the original list of contacts and add those that match the query
        for (ContactNew contact : contactsList) {
            if (contactMatchesSearchQuery(contact, query)) {
                filteredContactsList.add(contact);
            }
        }

        // Set the isFilterApplied flag based on whether the query is empty
        isFilterApplied = !query.isEmpty();

        // Update the adapter with the filtered list
        contactAdapter = new ContactAdapterNew(this, filteredContactsList);
        contactRecyclerView.setAdapter(contactAdapter);
    }

    private boolean contactMatchesSearchQuery(ContactNew contact, String query) {
        // Match on the name (case-insensitive) or on the phone number
        return contact.getContactName().toLowerCase().contains(query.toLowerCase()) ||
                contact.getPhoneNumber().contains(query);
    }


    /**
     * Every key in "MyGroups" is treated as a group name; the spinner order follows the map's key
     * order, which is unspecified.
     */
    private List<String> getGroupNames() {
        SharedPreferences sharedPreferences = getSharedPreferences("MyGroups", MODE_PRIVATE);
        Map<String, ?> groupsMap = sharedPreferences.getAll();
        return new ArrayList<>(groupsMap.keySet());
    }
    private void showCreateGroupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.create_group_dialog, null);
        builder.setView(dialogView);

        // Get references to the dialog views
        EditText groupNameEditText = dialogView.findViewById(R.id.groupNameEditText);
        Button createButton = dialogView.findViewById(R.id.createButton);
        Button cancelButton = dialogView.findViewById(R.id.cancelButton);

        // Create the dialog
        AlertDialog dialog = builder.create();

        // Set click listener for the create button
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get the entered group name
                String groupName = groupNameEditText.getText().toString().trim();
                // trim() means a name made only of spaces counts as empty.
                if (!groupName.isEmpty()) {
                    // Save the group name
                    saveGroup(groupName);
                    // Dismiss the dialog
                    dialog.dismiss();
                    // Refresh the activity to reflect the changes
                    recreate();
                } else {
                    // Show a toast message if the group name is empty
                    Toast.makeText(wpmainactivity.this, "Please enter a group name", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Set click listener for the cancel button
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss the dialog
                dialog.dismiss();
            }
        });

        // Show the dialog
        dialog.show();
    }

    // Method to save the group name
    private void saveGroup(String groupName) {
        // Get the shared preferences for storing group data
        SharedPreferences sharedPreferences = getSharedPreferences("MyGroups", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // A new group starts with an empty string value; an existing group keeps its numbers
        editor.putString(groupName, sharedPreferences.getString(groupName, ""));
        // Apply the changes
        editor.apply();

        // Show a toast indicating that the group was created successfully
        Toast.makeText(this, "Group created successfully", Toast.LENGTH_SHORT).show();
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Navigate back to the home activity
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP brings an existing HomeActivity to the front and removes the activities above
        // it instead of adding another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish(); // Finish the current activity
    }
}
