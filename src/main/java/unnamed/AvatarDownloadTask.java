/*
 * Builds the large-picture address from the configured server and the Facebook id, downloads it
 * through the activity, and hands any bitmap to the activity's static access$000 hook.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.i18n.activity.FacebookRegisterSuccess;

/**
 * Fetches the Facebook profile picture of the new account's Facebook id and saves it under
 * AppConstants.SDCARD_PATH/photo. The picture service's base url is the system property
 * facebook.graph.server, by default Facebook's own.
 */
public class AvatarDownloadTask implements Runnable {

    public static final String SERVER_PROPERTY = "facebook.graph.server";
    private static final String DEFAULT_SERVER = "https://graph.facebook.com/";

    final FacebookRegisterSuccess activity;
    final String facebookId;

    public AvatarDownloadTask(FacebookRegisterSuccess activity, String facebookId) {
        this.activity = activity;
        this.facebookId = facebookId;
    }

    @Override
    public void run() {
        // With the property unset and id 123, the address is the default server followed by
        // 123/picture?type=large. A property value needs its own trailing slash, because nothing
        // is put between it and the id.
        Bitmap bitmap = activity.downloadBitmap(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + facebookId
                + "/picture?type=large");
        // When no bitmap comes back, nothing is handed on.
        if (bitmap != null) {
            FacebookRegisterSuccess.access$000(activity, bitmap);
        }
    }
}
