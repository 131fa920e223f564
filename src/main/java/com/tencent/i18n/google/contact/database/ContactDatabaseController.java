/*
 * Static helpers that turn GoogleContactInfo lists and single fields into ContactContentProvider
 * calls, always keyed by owner uin plus e-mail address. Writes that may create a row go through
 * bulkInsert's upsert. Bind and photo changes use plain update, so they only affect rows already
 * saved.
 */
package com.tencent.i18n.google.contact.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.i18n.google.contact.type.GoogleContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the Google contacts of an app account (uin) through ContactContentProvider.
 */
public class ContactDatabaseController {

    private static final String WHERE = "uin=? AND email=?";

    /** The contacts of uin, by name. */
    public static List queryAllContacts(ContentResolver resolver, String uin) {
        List contacts = new ArrayList();
        // Sorted by name ignoring case; the cursor is closed even if a column is missing.
        Cursor c = resolver.query(ContactContentProvider.CONTENT_URI, null, "uin=?", new String[] {uin},
                "name COLLATE NOCASE");
        try {
            while (c.moveToNext()) {
                // The bound account read from bind_uin fills GoogleContactInfo's uin, not the
                // owner uin.
                contacts.add(new GoogleContactInfo(c.getString(c.getColumnIndexOrThrow("name")),
                        c.getString(c.getColumnIndexOrThrow("email")), c.getString(c.getColumnIndexOrThrow("label")),
                        c.getString(c.getColumnIndexOrThrow("url")), c.getBlob(c.getColumnIndexOrThrow("photo")),
                        c.getString(c.getColumnIndexOrThrow("bind_uin")), c.getInt(c.getColumnIndexOrThrow("type")),
                        c.getInt(c.getColumnIndexOrThrow("status"))));
            }
        } finally {
            c.close();
        }
        return contacts;
    }

    /** Keeps the contacts of a feed for uin: new addresses are added, known ones get the feed's name, label and photo address. */
    public static void saveContacts(ContentResolver resolver, String uin, List contacts) {
        // Photo, binding and status are left out, so re-saving a feed keeps them for known
        // addresses. An address listed twice is written twice in one transaction and the later
        // entry wins; an empty list still notifies observers.
        ContentValues[] values = new ContentValues[contacts.size()];
        for (int i = 0; i < values.length; i++) {
            GoogleContactInfo contact = (GoogleContactInfo) contacts.get(i);
            values[i] = keys(contact.getEmail(), uin);
            values[i].put("name", contact.getName());
            values[i].put("label", contact.getLabel());
            values[i].put("url", contact.getUrl());
        }
        resolver.bulkInsert(ContactContentProvider.CONTENT_URI, values);
    }

    /** Sets the invite status of the contact with that address, adding the contact if uin has none. */
    public static void updateInvited(ContentResolver resolver, String email, String uin, int type) {
        ContentValues values = keys(email, uin);
        values.put("status", type);
        // A row created here holds only uin, email and status, leaving name, label and url null.
        resolver.bulkInsert(ContactContentProvider.CONTENT_URI, new ContentValues[] {values});
    }

    /** The address is bound to the app account bindUin, of bind type type. */
    public static void updateBindStatus(ContentResolver resolver, String email, String uin, String bindUin, int type) {
        ContentValues values = new ContentValues();
        values.put("bind_uin", bindUin);
        values.put("type", type);
        // Only an existing row changes; without one the call does nothing.
        resolver.update(ContactContentProvider.CONTENT_URI, values, WHERE, new String[] {uin, email});
    }

    public static void updatePhoto(ContentResolver resolver, String email, String uin, byte[] photo) {
        ContentValues values = new ContentValues();
        values.put("photo", photo);
        resolver.update(ContactContentProvider.CONTENT_URI, values, WHERE, new String[] {uin, email});
    }

    public static void deleteContacts(ContentResolver resolver, String uin) {
        // Removes every row owned by uin.
        resolver.delete(ContactContentProvider.CONTENT_URI, "uin=?", new String[] {uin});
    }

    /**
     * Builds the uin and email pair that bulkInsert matches on.
     */
    private static ContentValues keys(String email, String uin) {
        ContentValues values = new ContentValues();
        values.put("uin", uin);
        values.put("email", email);
        return values;
    }
}
