/*
 * Refresh-token step of the web sign-in, the counterpart of the authorization-code exchange: one
 * token request, then the contacts load.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import com.tencent.i18n.google.contact.activity.GoogleContactListActivity;
import com.tencent.i18n.google.contact.util.AbstractGetContactsTask;

import java.io.IOException;

import org.json.JSONException;

/**
 * Web sign-in: trades the kept refresh token for an access token and loads the contacts with it.
 * When that fails the user signs in on the web again.
 */
public class FetchTokenRunnable implements Runnable {

    final GoogleContactListActivity activity;
    final String refreshToken;

    public FetchTokenRunnable(GoogleContactListActivity activity, String refreshToken) {
        this.activity = activity;
        this.refreshToken = refreshToken;
    }

    @Override
    public void run() {
        try {
            // The refresh token is URL-encoded into the form body. Only access_token is read from
            // the reply, and nothing from it is stored.
            AbstractGetContactsTask.loadContacts(activity, AbstractGetContactsTask.requestToken(
                    "grant_type=refresh_token&refresh_token=" + Uri.encode(refreshToken)).getString("access_token"));
        } catch (IOException | JSONException e) {
            Log.w("FetchToken", e);
            // Any failure, a network error or a reply without access_token, restarts the web
            // sign-in.
            activity.startWebAuth();
        }
    }
}
