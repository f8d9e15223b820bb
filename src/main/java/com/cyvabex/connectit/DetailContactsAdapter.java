/*
 * Shows a list of phone-number strings in a RecyclerView, one item_contact row per string, and
 * passes a tap on a row's delete button to a caller-supplied listener as that row's current
 * adapter position. The adapter never changes the list itself. To remove a row, the owner has to
 * change the same list and then notify the adapter.
 */
package com.cyvabex.connectit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Binds each number of a group to a row with a delete button that reports the row's position.
 */
public class DetailContactsAdapter extends RecyclerView.Adapter<DetailContactsAdapter.ContactViewHolder> {
    /**
     * Kept by reference, not copied. getItemCount and onBindViewHolder read this list directly, so
     * changes the owner makes show up once the adapter is notified.
     */
    private List<String> contacts;
    private OnContactDeleteListener listener;

    public DetailContactsAdapter(List<String> contacts, OnContactDeleteListener listener) {
        this.contacts = contacts;
        this.listener = listener;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        holder.contactNumberTextView.setText(contacts.get(position));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        private TextView contactNumberTextView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            contactNumberTextView = itemView.findViewById(R.id.contactNumberTextView);
            Button deleteButton = itemView.findViewById(R.id.deleteButton);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so a
                    // row that moved after binding still reports its current index. It is
                    // NO_POSITION while the row is being removed or a data change awaits layout,
                    // and the check below drops such taps.
                    int position = getAdapterPosition();
                    // A null listener is accepted and simply turns delete taps into no-ops.
                    if (position != RecyclerView.NO_POSITION && listener != null) {
                        listener.onContactDelete(position);
                    }
                }
            });
        }
    }

    public interface OnContactDeleteListener {
        void onContactDelete(int position);
    }
}
