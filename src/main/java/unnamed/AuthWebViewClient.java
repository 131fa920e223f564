/*
 * Drives the web sign-in screen from page events. Every page start shows the shared loading
 * dialog. Every page finish hides it, refreshes the navigation buttons and checks the finished
 * address for an approval code.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.i18n.google.contact.activity.GoogleContactListActivity;
import com.tencent.i18n.google.contact.activity.WebAuthActivity;

/**
 * Shows the loading dialog while a page loads. The page that grants access carries the code in
 * its address (approvalCode): the code goes back to the contact list ("is_from_web", "code") and
 * the sign-in screen closes.
 */
public class AuthWebViewClient extends WebViewClient {

    final WebAuthActivity activity;

    public AuthWebViewClient(WebAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.loadingDialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingDialog.dismiss();
        activity.updateNavButtons();
        // Pages without the approvalCode query parameter give null here, so ordinary navigation
        // stays on this screen.
        String code = Uri.parse(url).getQueryParameter("approvalCode");
        if (code != null) {
            activity.startActivity(new Intent(activity, GoogleContactListActivity.class).putExtra("is_from_web", "1")
                    .putExtra("code", code));
            // Finishing after starting the list takes this screen off the back stack, so back from
            // the list does not return to the sign-in page.
            activity.finish();
        }
    }
}
