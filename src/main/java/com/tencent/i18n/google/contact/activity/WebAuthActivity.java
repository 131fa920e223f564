/*
 * Shows Google's OAuth consent page in a WebView; GoogleContactListActivity opens this page when
 * it takes the web sign-in path. onCreate clears session cookies, enables JavaScript, installs
 * AuthWebViewClient with this activity and loads an authorization URL. Backing out relaunches the
 * list activity with is_log_out, which makes it finish. onDestroy wipes cookies, cache, form data,
 * SSL choices and history.
 */
package com.tencent.i18n.google.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.tencent.i18n.google.contact.util.GoogleContactsConstants;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.widget.QQProgressDialog;

import unnamed.BackKeyListener;
import unnamed.AuthWebViewClient;
import unnamed.GoBackClickListener;
import unnamed.GoForwardClickListener;
import unnamed.CloseClickListener;

public class WebAuthActivity extends IphoneTitleBarActivity {
	private ImageView backButton;
	private ImageView forwardButton;
	private ImageView closeButton;
	public WebView webView;
	public QQProgressDialog loadingDialog;
	
	/**
	 * Starts the list activity with is_log_out before finishing, and that activity's onNewIntent
	 * finishes itself in turn.
	 */
	protected boolean onBackEvent() {
		Intent intent = new Intent(this, GoogleContactListActivity.class);
		intent.putExtra("is_log_out", "1");
		this.startActivity(intent);
		finish();
		return super.onBackEvent();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2130903219);
		this.setTitle(2131493759);
		webView = (WebView) findViewById(R.id.web_view);
		loadingDialog = new QQProgressDialog(this, this.getTitleBarHeight());
		loadingDialog.setOnKeyListener(new BackKeyListener(this));
		initButtons();
		// CookieSyncManager must be created before CookieManager is used on older Android
		// releases. Removing session cookies makes each visit start without a prior Google
		// session.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
		// Runs before any page loads, so both navigation buttons start disabled. It is public so
		// other code can refresh the buttons after navigation.
		updateNavButtons();

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AuthWebViewClient(this));

		// The out-of-band redirect URI makes Google show the code on the page instead of
		// redirecting to a URL. access_type=offline asks for a refresh token as well.
		String url = "https://accounts.google.com/o/oauth2/auth?scope=https://www.google.com/m8/feeds&"
				+ "redirect_uri=urn:ietf:wg:oauth:2.0:oob&response_type=code&client_id="
				+ "YOUR_CLIENT_ID.apps.googleusercontent.com"
				+ "&access_type=offline";
		webView.loadUrl(GoogleContactsConstants.serverUrl(url));
	}
	
	private void initButtons() {
		backButton = (ImageView) this.findViewById(R.id.back_to);
		forwardButton = (ImageView) this.findViewById(R.id.forward_to);
		closeButton = (ImageView) this.findViewById(R.id.close);
		backButton.setOnClickListener(new GoBackClickListener(this));
		forwardButton.setOnClickListener(new GoForwardClickListener(this));
		closeButton.setOnClickListener(new CloseClickListener(this));
	}

	protected void onDestroy() {
		super.onDestroy();
		clearWebData(webView);
	}

	public final void updateNavButtons() {
		backButton.setEnabled(webView.canGoBack());
		forwardButton.setEnabled(webView.canGoForward());
	}

	/**
	 * Clears cookies, cache, form data, SSL decisions and history so nothing from the sign-in
	 * stays in the WebView.
	 */
	private void clearWebData(WebView web) {
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().removeAllCookie();
		web.clearCache(true);
		web.clearFormData();
		web.clearSslPreferences();
		web.clearHistory();
		web.clearView();
	}

}
