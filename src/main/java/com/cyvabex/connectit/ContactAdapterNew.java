/*
 * Shows ContactNew items in a RecyclerView, one row each with name, phone and checkbox. A tap on
 * the checkbox writes the new state into the contact object and then notifies an optional
 * listener. getSelectedContacts later collects the contacts whose flag is set. The constructor
 * keeps the given list itself, so the adapter and the caller share the same contact objects.
 */
package com.cyvabex.connectit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapterNew extends RecyclerView.Adapter<ContactAdapterNew.ContactViewHolder> {

    private Context context;
    private List<ContactNew> contactsList;

    /**
     * The listener may be set at any time or left unset. It is read on each click, so a later call
     * takes effect for existing rows.
     */
    public void setOnCheckBoxClickListener(OnCheckBoxClickListener listener) {
        this.checkBoxClickListener = listener;
    }

    private OnCheckBoxClickListener checkBoxClickListener;
    public ContactAdapterNew(Context context, List<ContactNew> contactsList) {
        this.context = context;
        this.contactsList = contactsList;
    }
    /**
     * Returns the selected contacts in list order, or an empty list if none are selected.
     */
    public List<ContactNew> getSelectedContacts() {
        List<ContactNew> selectedContacts = new ArrayList<>();
        for (ContactNew contact : contactsList) {
            if (contact.isSelected()) {
                selectedContacts.add(contact);
            }
        }
        return selectedContacts;
    }
    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.contact_list_item_new, parent, false);
        return new ContactViewHolder(view);
    }

    /**
     * position is the adapter position given when the row was bound. isChecked is the checkbox
     * state after the tap.
     */
    public interface OnCheckBoxClickListener {
        void onCheckBoxClick(int position, boolean isChecked);
    }
    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        ContactNew contact = contactsList.get(position);
        holder.bind(contact, position);
    }

    @Override
    public int getItemCount() {
        return contactsList.size();
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView contactNameTextView, phoneTextView;
        CheckBox checkBox;

        ContactViewHolder(View itemView) {
            super(itemView);
            contactNameTextView = itemView.findViewById(R.id.contactNameTextView);
            phoneTextView = itemView.findViewById(R.id.phoneTextView);
            checkBox = itemView.findViewById(R.id.checkBox);
        }

        /**
         * setChecked runs while no checked-change listener is attached. Selection changes go
         * through the click listener instead, and setChecked on a recycled row never triggers
         * onClick, so rebinding cannot change any contact's flag.
         */
        void bind(ContactNew contact, int position) {
            contactNameTextView.setText(contact.getContactName());
            phoneTextView.setText(contact.getPhoneNumber());
            checkBox.setChecked(contact.isSelected());
            checkBox.setOnCheckedChangeListener(null); // Remove the OnCheckedChangeListener
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs, the checkbox has already toggled, so this reads
                    // the new state.
                    boolean isChecked = checkBox.isChecked();
                    contact.setSelected(isChecked);
                    if (checkBoxClickListener != null) {
                        checkBoxClickListener.onCheckBoxClick(position, isChecked);
                    }
                }
            });
        }

    }

}
