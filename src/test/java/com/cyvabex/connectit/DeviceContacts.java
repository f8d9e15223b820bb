package com.cyvabex.connectit;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.shadows.ShadowContentResolver;

/** The phone's contacts for the contact screens: one row of number and name per pair given, at Phone.CONTENT_URI. */
class DeviceContacts extends ContentProvider {
    private final String[] numbersAndNames;

    private DeviceContacts(String[] numbersAndNames) {
        this.numbersAndNames = numbersAndNames;
    }

    /** Serves the pairs (number, name, number, name, ...), in name order, before the screen is built. */
    static void given(String... numbersAndNames) {
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new DeviceContacts(numbersAndNames));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {Phone.NUMBER, Phone.DISPLAY_NAME});
        for (int i = 0; i < numbersAndNames.length; i += 2) {
            cursor.addRow(new Object[] {numbersAndNames[i], numbersAndNames[i + 1]});
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
