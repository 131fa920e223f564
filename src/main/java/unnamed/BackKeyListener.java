/*
 * Key listener for the sign-in screen's loading dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.i18n.google.contact.activity.WebAuthActivity;

/**
 * Back while a page loads stops the loading; the dialog then closes.
 */
public class BackKeyListener implements DialogInterface.OnKeyListener {

    final WebAuthActivity activity;

    public BackKeyListener(WebAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.webView.stopLoading();
        }
        // Returning false leaves the key unconsumed, so the dialog's own back handling still runs
        // after loading has been stopped.
        return false;
    }
}
