/*
 * A background job that runs the subclass's fetchToken and then loadContacts. loadContacts reads
 * the contacts feed, saves the token and account in preferences, upserts the contacts under the
 * screen's uin and binds the account. requestToken and read are shared HTTP helpers, and read
 * enforces timeouts and a 200 reply. The activity must be a GoogleContactListActivity, whose keys,
 * uin and handler loadContacts uses.
 */
package com.tencent.i18n.google.contact.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.tencent.i18n.google.contact.activity.GoogleContactListActivity;
import com.tencent.i18n.google.contact.database.ContactDatabaseController;
import com.tencent.i18n.google.contact.type.GoogleContactInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets an access token for the account (fetchToken), then loads the account's contacts with it
 * (loadContacts). The contact list screen that started it shows them through its ContentObserver.
 */
public abstract class AbstractGetContactsTask extends AsyncTask<Void, Void, Void> {

    static final String TAG = "GetContacts";
    protected final GoogleContactListActivity activity;
    protected final String account;
    protected final String scope;
    protected final int requestCode;

    protected AbstractGetContactsTask(Activity activity, String account, String scope, int requestCode) {
        // Any other kind of activity fails here with a ClassCastException.
        this.activity = (GoogleContactListActivity) activity;
        this.account = account;
        this.scope = scope;
        this.requestCode = requestCode;
    }

    /** The access token; null when there is none (yet). */
    protected abstract String fetchToken();

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // A null token only skips loading, and hideProgress runs either way; a runtime
            // exception escapes and skips it.
            String token = fetchToken();
            if (token != null) {
                loadContacts(activity, token);
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, e);
        }
        activity.hideProgress();
        return null;
    }

    /**
     * Reads the contacts feed with the token and keeps its contacts for the screen's uin; the
     * token, the feed's account and the time go to the screen's preferences, and the account is
     * bound to the uin.
     */
    public static void loadContacts(GoogleContactListActivity activity, String token) throws IOException, JSONException {
        HttpURLConnection conn = (HttpURLConnection) new URL(GoogleContactsConstants.serverUrl(GoogleContactsConstants.FEED_URL))
                .openConnection();
        conn.setRequestProperty("Authorization", "Bearer " + token);
        conn.setRequestProperty("GData-Version", "3.0");
        JSONObject feed = new JSONObject(new String(read(conn), StandardCharsets.UTF_8)).getJSONObject("feed");
        // The feed's id names the account the token belongs to; it is stored and bound below.
        String account = feed.getJSONObject("id").getString("$t");
        List contacts = new ArrayList();
        JSONArray entries = feed.optJSONArray("entry");
        // A feed with no entries yields an empty list, yet the token, account and time are still
        // saved and the account is still bound.
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            String photo = null;
            JSONArray links = entry.optJSONArray("link");
            for (int j = 0; links != null && j < links.length(); j++) {
                // If several links end in #photo, the last one wins.
                if (links.getJSONObject(j).getString("rel").endsWith("#photo")) {
                    photo = links.getJSONObject(j).getString("href");
                }
            }
            JSONArray emails = entry.optJSONArray("gd$email");
            for (int j = 0; emails != null && j < emails.length(); j++) {
                JSONObject email = emails.getJSONObject(j);
                String rel = email.optString("rel");
                // Each address becomes its own contact that shares the entry's title and photo
                // url. Without a label, the part of rel after '#' is used, so a rel ending in
                // #work gives work; a rel with no '#' is kept whole.
                contacts.add(new GoogleContactInfo(entry.getJSONObject("title").getString("$t"), email.getString("address"),
                        email.optString("label", rel.substring(rel.indexOf('#') + 1)), photo, null, null, 0, 0));
            }
        }
        // commit writes the preferences synchronously before the contacts are saved, so a failing
        // save still leaves the new token stored.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(activity.tokenKey, token)
                .putString(activity.accountKey, account).putLong(activity.updateTimeKey, System.currentTimeMillis()).commit();
        ContactDatabaseController.saveContacts(activity.getContentResolver(), activity.currentUin, contacts);
        activity.contactHandler.bindGoogleAccount(account, activity.currentUin);
    }

    /** Posts the form to the token endpoint; the reply holds access_token (and refresh_token). */
    public static JSONObject requestToken(String form) throws IOException, JSONException {
        HttpURLConnection conn = (HttpURLConnection) new URL(GoogleContactsConstants.serverUrl(GoogleContactsConstants.TOKEN_URL))
                .openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        // form must already be url-encoded, because client_id is appended to it as one more field.
        out.write((form + "&client_id=" + GoogleContactsConstants.CLIENT_ID).getBytes(StandardCharsets.UTF_8));
        out.close();
        return new JSONObject(new String(read(conn), StandardCharsets.UTF_8));
    }

    /** The body of a 200 reply. */
    static byte[] read(HttpURLConnection conn) throws IOException {
        // These timeouts govern later reads. For loadContacts they also cover the connect, which
        // happens at getResponseCode.
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(10 * 1000);
        try {
            // Any status other than 200 throws, naming the code and the url, so no error body is
            // parsed.
            if (conn.getResponseCode() != 200) {
                throw new IOException("HTTP " + conn.getResponseCode() + " from " + conn.getURL());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until end of stream, holding the whole body in memory.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toByteArray();
        } finally {
            // The connection is closed on success and on failure.
            conn.disconnect();
        }
    }
}
