/*
 * Shows one row per group, each with a name label, a contact count, a delete button and a copy
 * button. Taps on the name or the delete button pass the adapter position to the
 * OnGroupClickListener, and that listener owns any change to the list. The copy button is handled
 * inside the holder. Both the count and the clipboard text are read from the group's
 * comma-separated string in the "MyGroups" preferences at the moment of binding or clicking, not
 * taken from MyGroup.
 */
package com.cyvabex.connectit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupViewHolder> {
    /**
     * This is the owner's list. The owner must notify this adapter after it adds or removes items.
     */
    private List<MyGroup> groups;
    /**
     * This may be null. In that case taps on the name and delete button do nothing, but copy still
     * works.
     */
    private OnGroupClickListener listener;

    public GroupListAdapter(List<MyGroup> groups, OnGroupClickListener listener) {
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        MyGroup group = groups.get(position);
        holder.bind(group);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * The click listeners are set once, in the constructor, and look up the current row through
     * getAdapterPosition when clicked. Because of this, a recycled holder always acts on the row
     * it is showing now.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView groupNameTextView;
        private TextView totalContactsTextView;
        private Button deleteButton;
        private Button copyButton;

        public GroupViewHolder(View itemView) {
            super(itemView);
            groupNameTextView = itemView.findViewById(R.id.groupNameTextView1);
            totalContactsTextView = itemView.findViewById(R.id.totalContactsTextView1);
            deleteButton = itemView.findViewById(R.id.deleteButton);
            copyButton = itemView.findViewById(R.id.copyButton);

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The position is NO_POSITION while the row is being removed or has not been
                    // laid out yet. Skipping that case keeps -1 from being used as an index.
                    if (position != RecyclerView.NO_POSITION && listener != null) {
                        listener.onGroupDelete(position);
                    }
                }
            });

            groupNameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && listener != null) {
                        listener.onGroupClick(position);
                    }
                }
            });

            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copy contacts from the clicked group to clipboard
                    int position = getAdapterPosition();
                    // Copy needs only a valid position, not the listener.
                    if (position != RecyclerView.NO_POSITION) {
                        MyGroup group = groups.get(position);
                        copyContactsToClipboard(group.getName());
                    }
                }
            });
        }

        public void bind(MyGroup group) {
            String groupNameWithPrefix = group.getName() + " - (View Contacts)";
            groupNameTextView.setText(groupNameWithPrefix);
            // The count is read again from preferences on every bind, so a rebind picks up edits
            // made on the detail screen.
            int totalContacts = getTotalContactsInGroup(group.getName());
            totalContactsTextView.setText("Total contacts: " + totalContacts);
        }

        /**
         * A missing key falls back to "", which gives 0. Duplicates count once because the numbers
         * go into a set, so "111,222,111" gives 2.
         */
        private int getTotalContactsInGroup(String groupName) {
            String existingContacts = itemView.getContext().getSharedPreferences("MyGroups", Context.MODE_PRIVATE)
                    .getString(groupName, "");

            if (existingContacts.isEmpty()) {
                return 0;
            } else {
                Set<String> contactsSet = new HashSet<>(Arrays.asList(existingContacts.split(",")));
                return contactsSet.size();
            }
        }

        /**
         * Builds a header line and a blank line, then one trimmed, prefixed number per line. For
         * example, "111, 222" in group "Team" becomes "Group Name: Team\n\n91111\n91222".
         */
        private void copyContactsToClipboard(String groupName) {
            String existingContacts = itemView.getContext().getSharedPreferences("MyGroups", Context.MODE_PRIVATE)
                    .getString(groupName, "");

            if (!existingContacts.isEmpty()) {
                // Prepend "91" to each contact number
                StringBuilder contactsWithPrefix = new StringBuilder();
                contactsWithPrefix.append("Group Name: ").append(groupName).append("\n\n");
                String[] contactsArray = existingContacts.split(",");
                for (String contact : contactsArray) {
                    contactsWithPrefix.append("91").append(contact.trim()).append("\n");
                }

                // Copy the contacts with prefix to clipboard
                ClipboardManager clipboard = (ClipboardManager) itemView.getContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // The final trim drops the newline left after the last number.
                ClipData clip = ClipData.newPlainText("Contacts", contactsWithPrefix.toString().trim());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(itemView.getContext(), "Contacts copied to clipboard", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(itemView.getContext(), "No contacts to copy", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The owner implements this. Both callbacks receive adapter positions, which index the shared
     * list.
     */
    public interface OnGroupClickListener {
        void onGroupClick(int position);
        void onGroupDelete(int position);
    }
}
