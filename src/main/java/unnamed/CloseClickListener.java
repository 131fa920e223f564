/*
 * Finishes the web sign-in activity, leaving whatever screen lies beneath it in the back stack.
 */
package unnamed;

import android.view.View;

import com.tencent.i18n.google.contact.activity.WebAuthActivity;

/**
 * Closes the sign-in screen.
 */
public class CloseClickListener implements View.OnClickListener {

    final WebAuthActivity activity;

    public CloseClickListener(WebAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
