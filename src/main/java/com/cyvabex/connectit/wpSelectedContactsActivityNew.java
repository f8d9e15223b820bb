package com.cyvabex.connectit;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Lists the numbers stored under "wpselectedContacts" (or the subclass's contactsKey()) in
 * "MyPrefs" and lets the user tick rows and delete them, rewriting the stored set after each
 * delete.
 */
public class wpSelectedContactsActivityNew extends AppCompatActivity {

    private CustomAdapter adapter;
    private CheckBox selectAllCheckBox;
    private TextView contactNumberTextView;
    private ArrayList<String> processedContacts;
    // The stored numbers as they are kept, at the same index as their row in processedContacts
    private ArrayList<String> storedContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wp_activity_selected_contacts_new);

        // Initialize the select all checkbox and contact number text view
        selectAllCheckBox = findViewById(R.id.selectAllCheckBox);
        contactNumberTextView = findViewById(R.id.contactNumberTextView);

        // Update the contact count text view when activity is created
        updateContactCount();

        // Initialize ArrayList to store processed contacts
        processedContacts = new ArrayList<>();
        storedContacts = new ArrayList<>();

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        Set<String> selectedContactsSet = sharedPreferences.getStringSet(contactsKey(), null);

        if (selectedContactsSet != null && !selectedContactsSet.isEmpty()) {
            for (String s : selectedContactsSet) {
                // Remove spaces, dashes, and plus signs from the string
                String sanitizedContact = s.replaceAll("[\\s-+]", "");

                // Take the last 10 characters of the sanitized string
                String last10Digits = sanitizedContact.substring(Math.max(0, sanitizedContact.length() - 10));

                // Two stored entries that reduce to the same 10 characters both appear here, and
                // the set's iteration order decides the row order.
                processedContacts.add(last10Digits);
                storedContacts.add(s);
            }
        }

        // Initialize ListView and Adapter
        ListView selectedContactsListView = findViewById(R.id.selectedContactsListView);
        // The adapter keeps this same list object, so removeContact shrinks processedContacts too,
        // which is what updateSharedPreferences saves.
        adapter = new CustomAdapter(processedContacts);
        selectedContactsListView.setAdapter(adapter);

        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    adapter.setSelected(i, isChecked);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Delete button click listener
        Button deleteButton = findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.isAnySelected()) {
                    int size = adapter.getCount();
                    // Walks from the end so removing row i never shifts the indices of the rows
                    // still to be checked.
                    for (int i = size - 1; i >= 0; i--) {
                        if (adapter.isSelected(i)) {
                            adapter.removeContact(i);
                            storedContacts.remove(i);
                        }
                    }
                    // Saved before the refresh.
                    updateSharedPreferences(); // Update shared preferences
                    adapter.notifyDataSetChanged();
                    Toast.makeText(wpSelectedContactsActivityNew.this, "Selected contacts deleted from Bulk Sending List ", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(wpSelectedContactsActivityNew.this, "No contacts selected for deletion", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The "MyPrefs" key whose numbers this screen lists.
     */
    protected String contactsKey() {
        return "wpselectedContacts";
    }

    // Method to update shared preferences with the updated list of contacts
    private void updateSharedPreferences() {
        // Save the remaining numbers, as they were stored, to the contactsKey() key with HashSet
        Set<String> updatedSelectedContactsSet = new HashSet<>(storedContacts);
        SharedPreferences.Editor editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
        editor.putStringSet(contactsKey(), updatedSelectedContactsSet);
        editor.apply();

        // Update the contact count at the top
        Set<String> selectedContacts = getSharedPreferences("MyPrefs", MODE_PRIVATE)
                .getStringSet(contactsKey(), new HashSet<>());
        TextView contactNumberTextView = findViewById(R.id.contactNumberTextView);
        contactNumberTextView.setText("(" + selectedContacts.size() + ")");
    }

    private void updateContactCount() {
        // Get the selected contacts from SharedPreferences
        Set<String> selectedContacts = getSharedPreferences("MyPrefs", MODE_PRIVATE)
                .getStringSet(contactsKey(), new HashSet<>());

        // Update the text view with the total number of contacts
        TextView contactNumberTextView = findViewById(R.id.contactNumberTextView);
        contactNumberTextView.setText("Total No (" + selectedContacts.size() + ")");
    }


    /**
     * selectionState runs parallel to contacts with one flag per row; every add or remove must
     * touch both lists at the same index.
     */
    private class CustomAdapter extends ArrayAdapter<String> {

        private ArrayList<String> contacts;
        private ArrayList<Boolean> selectionState;
        /**
         * Cached result of checkIfAnySelected, refreshed after every selection change or removal.
         */
        private boolean anySelected;

        CustomAdapter(ArrayList<String> contacts) {
            super(wpSelectedContactsActivityNew.this, R.layout.wp_list_item_contact_new, contacts);
            this.contacts = contacts;
            this.selectionState = new ArrayList<>(contacts.size());
            for (int i = 0; i < contacts.size(); i++) {
                selectionState.add(false);
            }
            this.anySelected = false;
        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.wp_list_item_contact_new, parent, false);
            }

            TextView contactNumberTextView = convertView.findViewById(R.id.contactNumberTextView);
            CheckBox contactCheckBox = convertView.findViewById(R.id.CheckBox);

            final String contact = contacts.get(position);
            contactNumberTextView.setText(contact);
            // Detach the recycled view's listener so restoring the state doesn't touch another row
            contactCheckBox.setOnCheckedChangeListener(null);
            contactCheckBox.setChecked(selectionState.get(position));

            contactCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // position is fixed when the row is bound; notifyDataSetChanged after a delete
                    // rebinds rows so the index stays current.
                    selectionState.set(position, isChecked);
                    // Check if any item is selected after this change
                    anySelected = checkIfAnySelected();
                }
            });

            return convertView;
        }

        public void setSelected(int position, boolean isSelected) {
            selectionState.set(position, isSelected);
            // Check if any item is selected after this change
            anySelected = checkIfAnySelected();
        }

        public boolean isSelected(int position) {
            return selectionState.get(position);
        }

        public void removeContact(int position) {
            contacts.remove(position);
            selectionState.remove(position);
            // Check if any item is selected after removal
            anySelected = checkIfAnySelected();
        }

        private boolean checkIfAnySelected() {
            for (boolean isSelected : selectionState) {
                if (isSelected) {
                    return true;
                }
            }
            return false;
        }

        public boolean isAnySelected() {
            return anySelected;
        }
    }
}
