/*
 * Shows the Google account currently linked, if any, and offers to unlink it. onCreate reads
 * preference key names from the launching Intent, gets the GoogleContactHandler, registers
 * contactObserver, binds the views and then fills them from default SharedPreferences. The views
 * must be bound before updateAccountView runs. The observer is removed again in onDestroy.
 */
package com.tencent.i18n.google.contact.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.GoogleContactHandler;
import com.tencent.mobileqq.app.GoogleContactObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;

import unnamed.ShowUnlinkDialogListener;
import unnamed.SettingContactObserver;
import unnamed.DialogConfirmListener;
import unnamed.DialogCancelListener;

public class GoogleAccountSettingActivity extends IphoneTitleBarActivity {
	public GoogleContactHandler contactHandler;
	/**
	 * Built at field initialisation with this activity. It is registered in onCreate and removed
	 * in onDestroy, so it only gets callbacks between those two calls.
	 */
	public GoogleContactObserver contactObserver = new SettingContactObserver(
			this);
	/**
	 * These fields hold preference key names taken from the Intent extras, not stored values.
	 * readIntentExtras fills them.
	 */
	public String token;
	public String refreshToken;
	public String account;
	public String updateTime;
	public String isFromWeb;
	public String isLinkToAnother;
	/**
	 * The account name read in updateAccountView, or null when nothing is stored under the account
	 * key.
	 */
	public String savedAccount;
	private TextView statusText;
	private TextView accountText;
	private Button unlinkButton;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2130903218);
		readIntentExtras();
		contactHandler = (GoogleContactHandler) app.getBusinessHandler(23);
		app.addObserver(contactObserver);
		initViews();
		updateAccountView();
	}

	private void updateAccountView() {
		// account is a key name, so this reads the value stored under that key in the same default
		// preferences the list activity writes.
		savedAccount = PreferenceManager.getDefaultSharedPreferences(this)
				.getString(account, null);
		// The else branch only sets text and a listener. Visibility there stays as the layout
		// inflated it.
		if (savedAccount == null) {
			statusText.setText(2131493761);
			accountText.setVisibility(View.INVISIBLE);
			unlinkButton.setVisibility(View.INVISIBLE);
		} else {
			statusText.setText(2131493759);
			accountText.setText(savedAccount);
			unlinkButton.setOnClickListener(new ShowUnlinkDialogListener(this));
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		app.removeObserver(contactObserver);
	}

	private void initViews() {
		this.setTitle(2131493758);
		statusText = (TextView) findViewById(R.id.status);
		accountText = (TextView) findViewById(R.id.account);
		unlinkButton = (Button) findViewById(R.id.unlink_button);
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		token = intent.getStringExtra("pref_token");
		refreshToken = intent
				.getStringExtra("pref_refresh_token");
		account = intent.getStringExtra("pref_account");
		updateTime = intent.getStringExtra("pref_update_time");
		isFromWeb = intent.getStringExtra("pref_is_from_web");
		isLinkToAnother = intent
				.getStringExtra("pref_is_link_to_another");
	}

	public void showUnlinkDialog() {
		// Builds the dialog first and attaches listeners afterwards, so both handlers are in place
		// before show() is called.
		Dialog dialog = buildDialog(2131493760,
				2131493761);
		View confirmButton = dialog.findViewById(R.id.positive_button);
		if (confirmButton != null) {
			confirmButton
					.setOnClickListener(new DialogConfirmListener(this));
		}
		View cancelButton = dialog.findViewById(R.id.negative_button);
		if (cancelButton != null) {
			// The cancel listener is also handed the dialog instance. If either button is missing
			// from the layout, the dialog shows without that handler.
			cancelButton.setOnClickListener(new DialogCancelListener(this,
					dialog));
		}
		dialog.show();
	}

	/**
	 * Inflates the dialog layout with the given theme, then sets the title, message and both
	 * button labels, each only if that view exists. The dialog is returned unshown.
	 */
	private Dialog buildDialog(int titleId, int messageId) {
		final Dialog dialog = new Dialog(this,
				2131624231);
		dialog.setContentView(2130903142);
		TextView title = (TextView) dialog.findViewById(R.id.default_dialog_title);
		if (title != null) {
			title.setText(titleId);
		}
		TextView message = (TextView) dialog.findViewById(R.id.message);
		if (message != null) {
			message.setText(messageId);
		}
		TextView confirment = (TextView) dialog.findViewById(R.id.positive_button);
		if (confirment != null) {
			confirment.setText(2131495027);
		}
		TextView cancel = (TextView) dialog.findViewById(R.id.negative_button);
		if (cancel != null) {
			cancel.setText(2131495026);
		}
		return dialog;
	}
}
