package com.cyvabex.connectit;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;

import org.robolectric.Robolectric;

/** The device's call log (content://call_log/calls), served from the calls a test gives. */
public class CallLogProvider extends ContentProvider {
    /** Each call as {number, phone account (subscription) id}, newest first. */
    static String[][] calls = {};

    static void serve(String[]... newestFirst) {
        calls = newestFirst;
        Robolectric.setupContentProvider(CallLogProvider.class, "call_log");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{CallLog.Calls.NUMBER, CallLog.Calls.PHONE_ACCOUNT_ID});
        for (String[] call : calls) {
            cursor.addRow(call);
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
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
