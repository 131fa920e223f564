/*
 * Exercises ContactDatabaseController's static calls against the Robolectric content resolver.
 * Contacts are saved and queried per uin. Later writes change invite status, binding and photo by
 * address and uin, a re-save keeps those, and delete removes only one uin's rows.
 */
package com.tencent.i18n.google.contact.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;

import com.tencent.i18n.google.contact.type.GoogleContactInfo;
import com.tencent.i18n.google.contact.util.GoogleContactsConstants;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactDatabaseControllerTest {

    private static GoogleContactInfo feed(String name, String email) {
        // A contact as the feed gives it: only name and address are set, with the remaining fields
        // null or 0.
        return new GoogleContactInfo(name, email, "other", null, null, null, 0, 0);
    }

    private static GoogleContactInfo get(List contacts, int i) {
        return (GoogleContactInfo) contacts.get(i);
    }

    @Test
    public void contactsAreKeptPerUinAndASyncKeepsWhatTheAppLearnt() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContactDatabaseController.saveContacts(resolver, "1", Arrays.asList(feed("carol", "c@x"), feed("Bob", "b@x")));
        ContactDatabaseController.saveContacts(resolver, "2", Arrays.asList(feed("Bob", "b@x")));
        ContactDatabaseController.updateInvited(resolver, "c@x", "1", 1);
        // Binding and photo target Bob under uin 1 only; his copy under uin 2 must stay unbound.
        ContactDatabaseController.updateBindStatus(resolver, "b@x", "1", "20002", GoogleContactsConstants.STATUS_BIND_IS_FRIEND);
        ContactDatabaseController.updatePhoto(resolver, "b@x", "1", new byte[] {1});
        // A second sync renames Carol; invites, bindings and photos stay.
        ContactDatabaseController.saveContacts(resolver, "1", Arrays.asList(feed("Caroline", "c@x"), feed("Bob", "b@x")));
        // An invite to an address that is not kept adds it.
        ContactDatabaseController.updateInvited(resolver, "a@x", "1", 1);

        // Three rows come back: the invite-only address, then Bob, then Caroline, in the order
        // asserted below.
        List contacts = ContactDatabaseController.queryAllContacts(resolver, "1");
        assertEquals(3, contacts.size());
        // The row created by updateInvited has only its address, so its name is null.
        assertNull(get(contacts, 0).getName());
        assertEquals("Bob", get(contacts, 1).getName());
        assertEquals("20002", get(contacts, 1).getUin());
        assertEquals(GoogleContactsConstants.STATUS_BIND_IS_FRIEND, get(contacts, 1).getType());
        assertEquals(1, get(contacts, 1).getPhoto().length);
        assertEquals("Caroline", get(contacts, 2).getName());
        assertEquals(1, get(contacts, 2).getStatus());
        GoogleContactInfo other = get(ContactDatabaseController.queryAllContacts(resolver, "2"), 0);
        assertNull(other.getUin());
        assertEquals(0, other.getStatus());

        // Deleting uin 1 leaves uin 2's Bob in place.
        ContactDatabaseController.deleteContacts(resolver, "1");
        assertEquals(0, ContactDatabaseController.queryAllContacts(resolver, "1").size());
        assertEquals(1, ContactDatabaseController.queryAllContacts(resolver, "2").size());
    }
}
