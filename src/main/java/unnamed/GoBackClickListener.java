/*
 * Click listener that moves the activity's web view back one history entry, then has the activity
 * update its back and forward buttons to match.
 */
package unnamed;

import android.view.View;

import com.tencent.i18n.google.contact.activity.WebAuthActivity;

/**
 * Goes to the previous page of the sign-in screen.
 */
public class GoBackClickListener implements View.OnClickListener {

    final WebAuthActivity activity;

    public GoBackClickListener(WebAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.goBack();
        activity.updateNavButtons();
    }
}
