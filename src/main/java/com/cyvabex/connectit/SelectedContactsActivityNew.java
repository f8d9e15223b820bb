package com.cyvabex.connectit;

/**
 * The contacts kept from auto-reply: the same list screen as the bulk sending list, over
 * "selectedContacts" in "MyPrefs".
 */
public class SelectedContactsActivityNew extends wpSelectedContactsActivityNew {

    @Override
    protected String contactsKey() {
        return "selectedContacts";
    }
}
