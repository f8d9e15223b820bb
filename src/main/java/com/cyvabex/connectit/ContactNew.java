/*
 * Holds one contact's phone number and name, plus a selection flag that starts false and is
 * changed through setSelected.
 */
package com.cyvabex.connectit;

public class ContactNew {
    private String phoneNumber;
    private String contactName;
    private boolean isSelected; // Tracks the selection state

    public ContactNew(String phoneNumber, String contactName) {
        this.phoneNumber = phoneNumber;
        this.contactName = contactName;
        this.isSelected = false; // Initialize isSelected as false
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getContactName() {
        return contactName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
