/*
 * Lists Google contacts for the signed-in user and lets the user link a Google account, search the
 * list and email an invitation to a contact. onCreate suffixes the preference keys with the
 * current uin and builds the views, then refreshViewState uses stored preferences to choose
 * between the list and the empty panel and to pick a sign-in path. When Google Play Services is
 * usable and web auth is not forced, a GetContactsInForeground task loads contacts for a device
 * account. Otherwise a stored refresh token is exchanged on a background thread, or
 * WebAuthActivity returns an authorization code through onNewIntent. UI changes reach the main
 * thread through handler posts, and the observers and the wtlogin binding are released in
 * onDestroy.
 */
package com.tencent.i18n.google.contact.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.tencent.i18n.google.contact.adapter.GoogleContactListAdapter;
import com.tencent.i18n.google.contact.database.ContactContentProvider;
import com.tencent.i18n.google.contact.database.ContactDatabaseController;
import com.tencent.i18n.google.contact.type.GoogleContactInfo;
import com.tencent.i18n.google.contact.util.AbstractGetContactsTask;
import com.tencent.i18n.google.contact.util.GetContactsInForeground;
import com.tencent.i18n.google.contact.util.GoogleContactSearchResultDialog;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.GoogleContactHandler;
import com.tencent.mobileqq.app.GoogleContactObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginHelper;
import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginServiceListener;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.widget.XListView;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import oicq.wlogin_sdk.request.WUserSigInfo;

import unnamed.FetchTokenRunnable;
import unnamed.HideProgressRunnable;
import unnamed.ShowProgressRunnable;
import unnamed.HideAccountIconRunnable;
import unnamed.ListContactObserver;
import unnamed.WtloginServiceListener;
import unnamed.AddAccountClickListener;
import unnamed.WtloginCallbackListener;
import unnamed.RefreshListRunnable;
import unnamed.SlideOutAnimationListener;
import unnamed.SlideInAnimationListener;
import unnamed.SearchDialogDismissListener;
import unnamed.SetContactsRunnable;
import unnamed.ExchangeAuthCodeRunnable;
import unnamed.ContactContentObserver;

public class GoogleContactListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * saveRefreshTime uses this one string as both the preferences file name and the key inside
	 * it.
	 */
	private static final String REC_LAST_TROOP_LIST_REFRESH_TIME = "rec_last_troop_list_refresh_time";
	static final int MSG_HIDE_WHEN_NET_UNAVAILABLE = 2;
	static final int DELAY_WHEN_NET_UNAVAILABLE = 1000;
	static final int MSG_HIDE_PROGRESS = 1;
	static final int PULL_REFRESH_RESULT_DISAPPEAR_DELAY = 1200;
	private static final String TAG = "GoogleContactListActivity";
	/**
	 * Title bar height minus 5 dp converted to pixels, computed once in initHandlers.
	 */
	int titleOffset;
	/**
	 * True only between onStart and onStop.
	 */
	public boolean isStarted;
	public GoogleContactListAdapter contactAdapter;
	public String currentUin;
	public RelativeLayout headerLayout;
	public LinearLayout animatedLayout;
	public Handler handler;
	public EditText searchEdit;
	public ImageView accountIcon;
	public Dialog searchDialog;
	public QQProgressDialog progressDialog;
	private TextView titleText;
	private TextView actionText;
	private TextView unusedText;
	private ImageView headerIcon;
	public TextView accountText;
	public Button addAccountButton;
	private XListView listView;
	private LinearLayout emptyLayout;
	public String boundAccount;
	private ContactContentObserver contactsObserver;
	public GoogleContactHandler contactHandler;
	private TextView hintText;
	private List contacts;
	/**
	 * appendUinToKeys adds the current uin to the six prefixed keys. For uin 10001, tokenKey
	 * becomes "pref_google_contact_token_10001", so each user keeps separate entries.
	 * needWebAuthKey gets no suffix and is shared by every account on the device.
	 */
	public String tokenKey = "pref_google_contact_token_";
	public String refreshTokenKey = "pref_google_contact_refresh_token_";
	public String accountKey = "pref_google_contact_account_";
	public String updateTimeKey = "pref_google_contact_update_time_";
	public String isFromWebKey = "pref_google_contact_is_from_web_";
	public String linkedUinKey = "pref_google_contact_is_link_to_another_uin_";
	public String needWebAuthKey = "pref_need_web_auth";
	public  ProgressBar progressBar;
	public static String mSkey = null;
	public static String currentBindUin = null;
	boolean isSyncing = false;
	/**
	 * The contact tapped for an invitation. Its email is also kept in selectedEmail, which
	 * survives activity recreation through the saved instance state.
	 */
	GoogleContactInfo selectedContact;
	private String selectedEmail;
	/**
	 * Created in initAdapter.
	 */
	private MsfWtloginHelper wtloginHelper = null;
	GoogleContactObserver contactObserver = new ListContactObserver(this);

	/** called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restores the invited contact's email so the result for request code 3 can still mark
			// that contact if the activity was recreated meanwhile.
			selectedEmail = savedInstanceState.getString("selected_contact_email");
		}
		// The hardware acceleration window flag exists only from API 11 onward.
		if (Build.VERSION.SDK_INT >= 11) {
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		GetContactsInForeground.sCount = 0;
		// Must run before any preference access, because refreshViewState and checkAuthState read
		// the uin-suffixed keys.
		this.appendUinToKeys();
		// requestWindowFeature has to come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(2130903221);
		this.getWindow().setBackgroundDrawableResource(2130837883);
		// Order matters here. initHandlers creates handler, which showProgress in initTitleViews
		// posts to. The title and list setup create accountIcon, listView, emptyLayout and
		// accountText, which refreshViewState reads, so refreshViewState must run last.
		this.initHandlers();
		this.initTitleViews();
		this.initListView();
		this.initLayerViews();
		this.refreshViewState();
	}

	private void initHandlers() {
		this.titleOffset = this.getTitleBarHeight()
				- (int) DisplayUtils
						.convertDpToPixel(this.getActivity(), 5.0f);
		handler = new Handler();
		contactsObserver = new ContactContentObserver(this, handler);
		this.progressDialog = new QQProgressDialog(this,
				this.getTitleBarHeight());
		// notifyForDescendants is true, so changes to any URI under CONTENT_URI reach
		// contactsObserver.
		this.getContentResolver().registerContentObserver(
				ContactContentProvider.CONTENT_URI, true, contactsObserver);
	}

	/**
	 * Appends on each call, so it must run only once per instance; onCreate is its only caller.
	 */
	private void appendUinToKeys() {
		tokenKey += app.getCurrentAccountUin();
		refreshTokenKey += app.getCurrentAccountUin();
		accountKey += app.getCurrentAccountUin();
		updateTimeKey += app.getCurrentAccountUin();
		isFromWebKey += app.getCurrentAccountUin();
		linkedUinKey += app.getCurrentAccountUin();
		currentUin = app.getCurrentAccountUin();
	}

	private void initLayerViews() {
		ViewGroup parentLayout = (ViewGroup) this
				.findViewById(R.id.ContactListActivityRoot);
		if (parentLayout != null) {
			enableHardwareLayer(parentLayout);
		}
		View topLayout = this
				.findViewById(R.id.header_layout);
		if (topLayout != null) {
			enableHardwareLayer(topLayout);
		}
		TextView backText = (TextView)this.findViewById(R.id.actTitle_text);
		if(backText != null){
			enableHardwareLayer(backText);
		}
	}

	/**
	 * Calls setLayerType through reflection, so the call is only made on API 11 and later, where
	 * the method exists. The value 1 is View.LAYER_TYPE_SOFTWARE. Any reflection failure leaves
	 * the view's default layer type.
	 */
	private void enableHardwareLayer(View view) {
		if (view != null && Build.VERSION.SDK_INT > 10) {
			try {
				Method method = view.getClass().getMethod("setLayerType",
						int.class, Paint.class);
				method.invoke(
						view,
						1,
						null);
			} catch (Exception e) {
				// the view keeps its default layer type
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		this.isStarted = true;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Chooses what to show from stored state. If the account is linked to another uin, it shows
	 * the empty panel with a message naming the account, a relabelled button and the spinner. If
	 * that message is already displayed, the empty panel stays. With no bound account and no web
	 * flag, it shows the empty panel. Otherwise it shows the list and starts loading through
	 * checkAuthState.
	 */
	private void refreshViewState() {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		boundAccount = preferences.getString(accountKey, null);
		String isFromWeb = preferences.getString(isFromWebKey, null);

		if (boundAccount == null) {
			accountIcon.setVisibility(View.INVISIBLE);
		} else {
			accountIcon.setVisibility(View.VISIBLE);
		}
		if (preferences.getBoolean(linkedUinKey, false)) {
			listView.setVisibility(View.INVISIBLE);
			emptyLayout.setVisibility(View.VISIBLE);
			accountText.setText(getResources().getString(
					2131493757, boundAccount));
			addAccountButton.setText(2131495027);
			this.showProgress();
		} else if (accountText.getText().toString()
				.equals(getString(2131493757, boundAccount))) {
			listView.setVisibility(View.INVISIBLE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else if (boundAccount == null && isFromWeb == null) {
			listView.setVisibility(View.INVISIBLE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.INVISIBLE);
			this.checkAuthState(preferences, boundAccount);
		}
	}

	/**
	 * Makes the same visibility decisions as refreshViewState but never changes text, shows
	 * progress or starts authentication. checkAuthState and onActivityResult use it as a fallback
	 * so they do not loop back into an auth attempt.
	 */
	public final void refreshViewStateNoRedirect() {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		boundAccount = preferences.getString(accountKey, null);
		String isFromWeb = preferences.getString(isFromWebKey, null);

		if (boundAccount == null) {
			accountIcon.setVisibility(View.INVISIBLE);
		} else {
			accountIcon.setVisibility(View.VISIBLE);
		}
		if (preferences.getBoolean(linkedUinKey, false)) {
			listView.setVisibility(View.INVISIBLE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else if (accountText.getText().toString()
				.equals(getString(2131493757, boundAccount))) {
			listView.setVisibility(View.INVISIBLE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else if (boundAccount == null && isFromWeb == null) {
			listView.setVisibility(View.INVISIBLE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.INVISIBLE);
		}
	}

	@SuppressWarnings("deprecation")
	private void checkAuthState(SharedPreferences preferences, String boundAccount) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Takes the web path when web auth is forced or Play Services is unusable. That path needs
		// a stored refresh token; without one, only the views are refreshed.
		if (sharedPreferences.getBoolean(needWebAuthKey, false) || !this.isGooglePlayServicesAvailable()) {
			String token = sharedPreferences.getString(refreshTokenKey, null);
			if (token == null) {
				this.refreshViewStateNoRedirect();
				return;
			}
			// Hides the spinner before the token fetch starts on a background thread.
			this.hideProgress();
			fetchTokenInBackground(token);
		} else {
			// The device path runs only if the bound account is still among the device's Google
			// accounts. If it was removed, only the views are refreshed.
			if (this.getGoogleAccounts().contains(boundAccount)) {
				// The same code 1001 is matched in onActivityResult, which runs the task again
				// when that request returns RESULT_OK.
				this.createContactsTask(
						this,
						boundAccount,
						"oauth2:https://www.google.com/m8/feeds/contacts/default/full",
						1001).execute();
			} else {
				this.refreshViewStateNoRedirect();
			}
		}
	}

	private void fetchTokenInBackground(String token) {
		new Thread(new FetchTokenRunnable(this, token))
				.start();
	}

	/**
	 * Uses the same condition as checkAuthState. The picker offers only "com.google" accounts and
	 * always prompts, and its result comes back under request code 2.
	 */
	public final void startAccountPicker() {
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				needWebAuthKey,
				false) || !this.isGooglePlayServicesAvailable()) {
			this.startWebAuth();
		} else {
			Intent intent = AccountPicker.newChooseAccountIntent(
					null,
					null, new String[] { "com.google" }, true,
					null, null, null, null);
			startActivityForResult(intent,
					2);
		}
	}

	public void startWebAuth() {
		Intent webAuthIntent = new Intent(this, WebAuthActivity.class);
		this.startActivity(webAuthIntent);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("selected_contact_email", selectedEmail);
	}

	@Override
	public void onStop() {
		super.onStop();
		this.isStarted = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the content observer, the app observer and the wtlogin service binding taken
		// during creation.
		getContentResolver().unregisterContentObserver(contactsObserver);
		app.removeObserver(contactObserver);
		wtloginHelper.unBindWtLoginService();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_icon:
			openAccountSettings();
			break;
		case R.id.rlCommenTitle:
			this.showSearchDialog(1);
			break;
		case R.id.actTitle_text:
			finish();
			break;
		case R.id.name_edit:
			// The tapped view's tag carries the contact. A null tag does nothing.
			this.selectedContact = (GoogleContactInfo)v.getTag();
			if (this.selectedContact != null){
				selectedEmail = selectedContact.getEmail();
				Intent sendMailToIntent = new Intent(Intent.ACTION_SENDTO);
				sendMailToIntent.setData(Uri
						.parse("mailto:" + selectedContact.getEmail()));
				sendMailToIntent.putExtra(Intent.EXTRA_SUBJECT,
						getString(2131493762));
				sendMailToIntent.putExtra(Intent.EXTRA_TEXT,
						getString(2131493763, app.getCurrentAccountUin()));
				// Request code 3 makes onActivityResult mark this email as invited.
				startActivityForResult(sendMailToIntent, 3);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Passes key names, not values. GoogleAccountSettingActivity then reads the values itself from
	 * the same default preferences.
	 */
	private void openAccountSettings() {
		Intent googleAccountSetting = new Intent();
		googleAccountSetting.setClass(this,
				GoogleAccountSettingActivity.class);
		googleAccountSetting.putExtra("pref_token", tokenKey);
		googleAccountSetting.putExtra("pref_refresh_token",
				refreshTokenKey);
		googleAccountSetting.putExtra("pref_account", accountKey);
		googleAccountSetting.putExtra("pref_update_time",
				updateTimeKey);
		googleAccountSetting.putExtra("pref_is_from_web",
				isFromWebKey);
		googleAccountSetting.putExtra("pref_is_link_to_another",
				linkedUinKey);
		this.startActivity(googleAccountSetting);
		// Asks for a wtlogin ticket right after opening the settings screen.
		this.requestSignature();
	}

	private void initTitleViews() {
		this.initProgressStub();
		this.headerLayout_init();
	}

	private void headerLayout_init() {

		animatedLayout = (LinearLayout) this
				.findViewById(R.id.animatedLayout);
		headerLayout = (RelativeLayout) this
				.findViewById(R.id.header_layout);
		titleText = (TextView) this
				.findViewById(R.id.title);
		titleText.setText(2131493755);
		actionText = (TextView) this
				.findViewById(R.id.actTitle_text);
		actionText.setVisibility(View.VISIBLE);
		actionText.setOnClickListener(this);
		actionText.setText(2131493759);
		unusedText = (TextView) this
				.findViewById(R.id.leftBackText);
		unusedText.setVisibility(View.GONE);
		accountIcon = (ImageView) this
				.findViewById(R.id.title_bar_icon);
		accountIcon.setImageResource(2130838156);
		accountIcon.setVisibility(View.VISIBLE);
		accountIcon.setOnClickListener(this);
		// These two views get layer handling through the shared title bar helper, while
		// initLayerViews uses the local reflective version.
		IphoneTitleBarActivity.setLayerType(this.accountIcon);
		IphoneTitleBarActivity.setLayerType(this.unusedText);
	}

	/**
	 * The search box sits in a list header and cannot take focus, so a tap reaches onClick and
	 * opens the search dialog instead of the keyboard.
	 */
	private void initListView() {
		this.listView = (XListView) this
				.findViewById(R.id.gridBuddyListView);
		View headerView = LayoutInflater.from(this.getActivity()).inflate(
				2130903687, this.listView, false);
		View headerPanel = (View) headerView.findViewById(R.id.panel);
		headerPanel.setVisibility(View.GONE);
		this.searchEdit = (EditText) headerView
				.findViewById(R.id.rlCommenTitle);
		this.searchEdit.setFocusableInTouchMode(false);
		this.searchEdit.setOnClickListener(this);
		this.searchEdit.setCursorVisible(false);
		this.listView.addHeaderView(headerView);
		this.listView
				.setContentBackground(2130837883);
		this.accountText = (TextView) this
				.findViewById(R.id.account_hint);
		this.emptyLayout = (LinearLayout) this
				.findViewById(R.id.empty_panel);
		this.addAccountButton = (Button) this
				.findViewById(R.id.add_account_button);
		this.addAccountButton
				.setOnClickListener(new AddAccountClickListener(this));
		this.initAdapter();
	}

	private void initAdapter() {
		FriendListHandler friendListHandler = (FriendListHandler) app
				.getBusinessHandler(1);
		this.contactHandler = (GoogleContactHandler) app
				.getBusinessHandler(23);
		this.app.addObserver(contactObserver);
		// wtloginListener is a field initialiser, so it already exists here even though it is
		// declared further down.
		wtloginHelper = new MsfWtloginHelper(this.getApplicationContext(),
				wtloginListener, new WtloginCallbackListener(this));
		if (this.listView != null) {
			this.contactAdapter = new GoogleContactListAdapter(getActivity(),
					this.app, this.listView, friendListHandler, this.app);
			this.listView.setAdapter(this.contactAdapter);
		}
		this.contactAdapter.queryBindStatus();
	}
	/**
	 * Posts to handler so callers on any thread update the list on the main thread.
	 */
	public void refreshContactList() {
		handler.post(new RefreshListRunnable(this));
	}

	void saveRefreshTime() {
		long t = System.currentTimeMillis();
		 SharedPreferences refreshPref = getActivity()
		 .getSharedPreferences(REC_LAST_TROOP_LIST_REFRESH_TIME, 0);
		// Stores the current time in milliseconds.
		refreshPref.edit().putLong(REC_LAST_TROOP_LIST_REFRESH_TIME, t).commit();
	}

	/**
	 * Slides animatedLayout up by the header height over 200 ms, and fillAfter keeps it there. On
	 * dismiss, the reappear animation runs from -height back to 0. With a 120 px header, the
	 * layout goes from 0 to -120 and then from -120 to 0. The dialog is only stored here; the
	 * slide-out listener is handed this activity.
	 */
	private void showSearchDialog(int nType) {
		Contacts.sSearchClickCount++;
		searchDialog = new GoogleContactSearchResultDialog(this, app,
				nType, contactAdapter.getContacts());
		searchDialog.setCanceledOnTouchOutside(true);
		int headerLayoutHeight = headerLayout.getHeight();
		final TranslateAnimation hiddenAnim = new TranslateAnimation(0, 0, 0,
				-headerLayoutHeight);
		hiddenAnim.setDuration(200);
		hiddenAnim.setFillAfter(true);
		TranslateAnimation reappearAnim = new TranslateAnimation(0, 0,
				-headerLayoutHeight, 0);
		reappearAnim.setDuration(200);
		hiddenAnim
				.setAnimationListener(new SlideOutAnimationListener(this));
		reappearAnim
				.setAnimationListener(new SlideInAnimationListener(this,
						headerLayoutHeight));
		searchDialog
				.setOnDismissListener(new SearchDialogDismissListener(this,
						headerLayoutHeight, reappearAnim));
		this.animatedLayout.startAnimation(hiddenAnim);
	}

	public boolean isGooglePlayServicesAvailable() {
		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		// Every status that is not a user-recoverable error counts as available, SUCCESS included.
		return !GooglePlayServicesUtil.isUserRecoverableError(status);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2 is the account picker. On RESULT_OK, the chosen name is stored under
		// accountKey before loading, so later refreshes find it. A missing name falls back to web
		// auth, and a cancel does nothing.
		if (requestCode == 2) {
			if (resultCode == RESULT_OK && data != null
					&& data.getExtras() != null) {
				String account = data.getExtras().getString(
						AccountManager.KEY_ACCOUNT_NAME);
				if (account != null) {
					SharedPreferences.Editor editor = PreferenceManager
							.getDefaultSharedPreferences(this).edit();
					editor.putString(accountKey, account);
					editor.commit();
					this.refreshViewStateNoRedirect();
					this.createContactsTask(
							this,
							account,
							"oauth2:https://www.google.com/m8/feeds/contacts/default/full",
							1001).execute();
				} else {
					this.startWebAuth();
				}
			}
		} else if (requestCode == 1001) {
			// The user has granted access: the contacts task runs again.
			if (resultCode == RESULT_OK) {
				// Uses boundAccount as last read by refreshViewState or
				// refreshViewStateNoRedirect.
				this.createContactsTask(this, boundAccount,
						"oauth2:https://www.google.com/m8/feeds/contacts/default/full", 1001).execute();
			}
		} else if (requestCode == 3) {
			// Marks the contact as invited whatever the mail app returned as its result code.
			if (selectedEmail != null) {
				ContactDatabaseController.updateInvited(this.getApplication()
						.getContentResolver(), selectedEmail,
						currentUin, 1);
			}
		}
	}

	public final AbstractGetContactsTask createContactsTask(Activity activity,
			String account, String scope, int resultCode) {
		return new GetContactsInForeground(activity, account, scope, resultCode);
	}

	/**
	 * The list is kept even without an adapter. The adapter update is posted so it runs on the
	 * main thread.
	 */
	public void setContacts(List contacts) {
		this.contacts = contacts;
		if (this.contactAdapter != null) {
			handler.post(new SetContactsRunnable(this,
					contacts));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// WebAuthActivity sends is_log_out when the user backs out, and this activity finishes.
		// is_from_web carries the OAuth code.
		if (intent.hasExtra("is_log_out")) {
			this.finish();
		} else if (intent.hasExtra("is_from_web")) {
			Log.w("web token", "onNewIntent");
			this.listView.setVisibility(View.VISIBLE);
			this.emptyLayout.setVisibility(View.INVISIBLE);
			this.handleAuthIntent(intent);
		}
 	}
	
	/**
	 * Exchanges the authorization code on a background thread, keeping network work off the main
	 * thread.
	 */
	private void handleAuthIntent(Intent intent) {
		this.hideProgress();
		String authCode = intent.getStringExtra("code");
		Log.w("response", "code received");
		new Thread(new ExchangeAuthCodeRunnable(this,
				authCode)).start();
	}
	
	/**
	 * Returns the names of the device accounts of type "com.google", or an empty list when there
	 * are none.
	 */
	private List getGoogleAccounts() {
		AccountManager accountManager = AccountManager.get(this);
		Account[] accounts = accountManager
				.getAccountsByType("com.google");
		String[] accountNames = new String[accounts.length];
		for (int index = 0; index < accountNames.length; index++) {
			accountNames[index] = accounts[index].name;
		}
		return Arrays.asList(accountNames);
	}
	
	private void initProgressStub() {
		ViewStub stub = (ViewStub) this.findViewById(R.id.google_contact_progress_stub_layout);
		// A ViewStub can be inflated only once, so this must run a single time; onCreate is the
		// only path to it.
		progressBar = (ProgressBar) stub.inflate();
		this.showProgress();
	}
	
	/**
	 * Posted so it can be called from background threads. Before the progress bar exists it does
	 * nothing; showProgress works the same way.
	 */
	public final void hideProgress() {
		if (this.progressBar != null) {
			handler.post(new HideProgressRunnable(this));
		}		
	}
	
	public void showProgress() {
		if (this.progressBar != null) {
			handler.post(new ShowProgressRunnable(this));
		}
	}
	
	public void hideAccountIcon() {
		if(this.accountIcon != null) {
			handler.post(new HideAccountIconRunnable(this));
		}
	}
	
	private MsfWtloginServiceListener wtloginListener = new WtloginServiceListener(this);
	
	/**
	 * Requests a ticket for the current uin without a password. Any exception is printed and
	 * swallowed, so the caller carries on.
	 */
	public final void requestSignature() {
		try {
			WUserSigInfo userSigInfo = new WUserSigInfo();
			wtloginHelper.GetStWithoutPasswd(this.app.getCurrentAccountUin(),
					16L, 16L,
					userSigInfo);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
