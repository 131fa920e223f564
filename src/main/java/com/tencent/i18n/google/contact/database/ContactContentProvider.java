/*
 * A single-table SQLite content provider. Every call acts on the contacts table whatever uri it
 * gets. bulkInsert is the upsert path that the controller relies on, while update and delete take
 * raw selections.
 */
package com.tencent.i18n.google.contact.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Keeps the Google contacts of the app's accounts in one table, a row per owner uin and e-mail
 * address. bulkInsert adds the rows it is given, or updates the ones already kept. Every change
 * notifies CONTENT_URI.
 */
public class ContactContentProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://com.tencent.mobileqqi.googlecontacts/contacts");
    private static final String TABLE = "contacts";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "google_contacts.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The UNIQUE pair of uin and email backs the one-row-per-address rule; type and
                // status start at 0.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uin TEXT, email TEXT,"
                        + " name TEXT, label TEXT, url TEXT, photo BLOB, bind_uin TEXT, type INTEGER DEFAULT 0,"
                        + " status INTEGER DEFAULT 0, UNIQUE (uin, email))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        bulkInsert(uri, new ContentValues[] {values});
        // Returns the uri it was given, not one naming the new row.
        return uri;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues v : values) {
                // Each value set must carry uin and email, since they feed the match; only the
                // columns present are changed, so a known contact keeps any photo or status the
                // values leave out.
                if (db.update(TABLE, v, "uin=? AND email=?", new String[] {v.getAsString("uin"), v.getAsString("email")}) == 0) {
                    db.insert(TABLE, null, v);
                }
            }
            // All rows commit together; an exception skips this line, so the whole batch rolls
            // back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Notifies only after the transaction ends, so observers see committed rows; the result is
        // the number of value sets given, not the number of rows changed.
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return values.length;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.com.tencent.mobileqqi.googlecontact";
    }
}
