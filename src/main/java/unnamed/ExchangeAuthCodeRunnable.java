/*
 * Runs the authorization-code step of the web sign-in. It requests tokens, stores the refresh
 * token and a from-web marker, then loads contacts with the access token. Its failure handling is
 * posted to the UI thread, so it is written to run on another thread.
 */
package unnamed;

import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.tencent.i18n.google.contact.activity.GoogleContactListActivity;
import com.tencent.i18n.google.contact.util.AbstractGetContactsTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web sign-in: trades the code of the sign-in page for tokens, keeps the refresh token and loads
 * the contacts with the access token. When that fails the list shows its panels again.
 */
public class ExchangeAuthCodeRunnable implements Runnable {

    final GoogleContactListActivity activity;
    final String code;

    public ExchangeAuthCodeRunnable(GoogleContactListActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        try {
            // The code and the out-of-band redirect value are each URL-encoded into the form body.
            JSONObject tokens = AbstractGetContactsTask.requestToken("grant_type=authorization_code&code=" + Uri.encode(code)
                    + "&redirect_uri=" + Uri.encode("urn:ietf:wg:oauth:2.0:oob"));
            // commit writes synchronously, so both values are stored before contacts load. A reply
            // without refresh_token makes getString throw JSONException, which skips both saving
            // and loading.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putString(activity.refreshTokenKey, tokens.getString("refresh_token"))
                    .putString(activity.isFromWebKey, "1").commit();
            AbstractGetContactsTask.loadContacts(activity, tokens.getString("access_token"));
        } catch (IOException | JSONException e) {
            Log.w("ExchangeAuthCode", e);
            // The failure work is posted to the UI thread, where the list redraws its panels
            // without redirecting to sign-in.
            activity.runOnUiThread(activity::refreshViewStateNoRedirect);
        }
    }
}
