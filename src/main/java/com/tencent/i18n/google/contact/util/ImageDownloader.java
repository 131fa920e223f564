/*
 * Each call starts a new thread that downloads the image at the given URL and stores its bytes
 * through ContactDatabaseController for the contact with that e-mail and uin.
 */
package com.tencent.i18n.google.contact.util;

import android.content.ContentResolver;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.tencent.i18n.google.contact.database.ContactDatabaseController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a contact's photo on a thread of its own and keeps it with the contact of that e-mail
 * address and uin.
 */
public class ImageDownloader {

    /** Throws at once for an address that is not a URL; a failed download is only logged. */
    public void downloadImage(String url, final String email, final ContentResolver resolver, final String uin)
            throws IOException, GoogleAuthException {
        // Built on the caller's thread, so a malformed URL throws here; everything after this runs
        // on the new thread.
        final URL photo = new URL(url);
        // The thread is neither kept nor joined, so callers cannot tell when, or whether, the
        // photo was stored.
        new Thread(() -> {
            try {
                ContactDatabaseController.updatePhoto(resolver, email, uin,
                        AbstractGetContactsTask.read((HttpURLConnection) photo.openConnection()));
            } catch (IOException e) {
                Log.w("ImageDownloader", e);
            }
        }).start();
    }
}
