package com.cyvabex.connectit;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.shadows.ShadowContentResolver;

/** The phone's own data for the screens, from the rows a test gives: its contacts and its call log. */
class DeviceRows extends ContentProvider {
    private final String[] columns;
    private final Object[][] rows;

    private DeviceRows(String[] columns, Object[][] rows) {
        this.columns = columns;
        this.rows = rows;
    }

    /** Serves the pairs (number, name, number, name, ...), in name order, at Phone.CONTENT_URI. */
    static void contacts(String... numbersAndNames) {
        Object[][] rows = new Object[numbersAndNames.length / 2][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new Object[]{numbersAndNames[2 * i], numbersAndNames[2 * i + 1]};
        }
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY,
                new DeviceRows(new String[]{Phone.NUMBER, Phone.DISPLAY_NAME}, rows));
    }

    /** Serves the calls, each as {number, phone account (subscription) id}, newest first, at content://call_log/calls. */
    static void callLog(String[]... newestFirst) {
        ShadowContentResolver.registerProviderInternal("call_log",
                new DeviceRows(new String[]{CallLog.Calls.NUMBER, CallLog.Calls.PHONE_ACCOUNT_ID}, newestFirst));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            cursor.addRow(row);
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
