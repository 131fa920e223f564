/*
 * Lets the user pick a friend as the target of a forward and returns that choice to the caller.
 * onCreate reads the forward type, thumbnail path and text from the intent. It then binds the
 * title bar, loads friend groups from a content provider into an expandable list, and selects the
 * first tab. onItemClick opens a confirm dialog built by createForwardDialog. finishWithResult
 * adds the chosen target to the incoming extras and finishes with RESULT_OK, while onDestroy
 * closes the list cursor and dismisses any showing dialog.
 */
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.adapter.ForwardFriendListAdapter;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQServiceEntry$Tag;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.CustomedTabWidget;
import com.tencent.mobileqq.widget.Workspace;
import com.tencent.widget.AdapterView;
import com.tencent.widget.AdapterView$OnItemClickListener;

import unnamed.ForwardCancelListener;
import unnamed.ForwardChildClickListener;
import unnamed.ForwardConfirmListener;
import unnamed.ForwardDismissListener;
import unnamed.ForwardGroupCursorTask;
import unnamed.ForwardHideAnimationListener;
import unnamed.ForwardItemClickListener;
import unnamed.ForwardSearchTouchListener;
import unnamed.ForwardSelectionDialog;
import unnamed.ForwardShowAnimationListener;
import unnamed.ForwardTitleClickListener;

public class ForwardFileSelectionActivity extends BaseActivity
{
	private final String tag = "ForwardFileSelectionActivity";
	public ExpandableListView listView;
	private Bundle extras;
	private Workspace workspace;
	private CustomedTabWidget tabWidget;
	private float density;
	private String forwardText;
	private String thumbPath;
	public ForwardFriendListAdapter friendListAdapter;
	public Dialog dialog;
	public QQCustomDialog customDialog;

	@Override
	protected void onCreate(Bundle savedInstance)
	{
		super.onCreate(savedInstance);
		setContentView(2130903208);
		density = getResources().getDisplayMetrics().density;
		extras = getIntent().getExtras();
		// The forward type is -1 when the extra is missing. A value of -2 selects the location
		// preview in createForwardDialog.
		forwardType = getIntent().getIntExtra("forward_type", -1);
		thumbPath = getIntent().getStringExtra("forward_thumb");
		forwardText = getIntent().getStringExtra("forward_text");
		workspace = (Workspace) findViewById(R.id.workspace);
		// initViews sets containerLayout and bottomLayout, which showDialogWithAnimation later
		// reads, so it runs first.
		initViews();
		initListView();
		initTabWidget();
		findViewById(R.id.container);

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		onTabChanged(tabWidget.getCurrentTab());
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	private void onTabChanged(int index)
	{

	}

	private void initTabWidget()
	{
		tabWidget = (CustomedTabWidget) findViewById(R.id.tabs);
		
		tabWidget.setCurrentTab(0);
		workspace.setCurrentScreen(0);
	}

	@Override
	protected void onDestroy()
	{
		// When an adapter exists, its cursor is closed before the adapter is destroyed and
		// detached from the list.
		if (friendListAdapter != null)
		{
			friendListAdapter.getCursor().close();
			friendListAdapter.destroy();
			listView.setAdapter((ExpandableListAdapter) null);
		}
		if (customDialog != null && customDialog.isShowing())
		{
			customDialog.dismiss();
		}
		super.onDestroy();
	}

	ExpandableListView.OnChildClickListener childClickListener = new ForwardChildClickListener(
			this);
	private int forwardType;


	private void initListView()
	{
		listView = (ExpandableListView) findViewById(R.id.list);
		listView.setOnChildClickListener(childClickListener);
		loadFriendGroups();
		// Search
		EditText searchEt = (EditText) findViewById(R.id.search_et);
		searchEt.setCursorVisible(false);
		// Input type 0 and a hidden cursor keep this field from taking text input, and touches go
		// to the search listener instead.
		searchEt.setInputType(0);
		searchEt.setOnTouchListener(new ForwardSearchTouchListener(this));
	}

	AdapterView$OnItemClickListener itemClickListener = new ForwardItemClickListener(
			this);

	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// While a confirm dialog is showing, a second pick is ignored.
		if (customDialog != null && customDialog.isShowing())
		{

		}
		else
		{
			
			TextView nameView = (TextView) view.findViewById(R.id.name);
			// The name defaults to "Ta" when the row has no name view. It becomes null if the name
			// view's text is null.
			String name = "Ta";
			if (nameView != null)
			{
				name = (nameView.getText() != null) ? nameView.getText().toString() : null;
			}			
			// Rows from the recent list forward with uintype 3000, and every other row uses 1.
			// Both read the uin from the row's QQServiceEntry$Tag.
			if (parent != null && parent.getId() == R.id.recent_list)
			{
				String uin = ((QQServiceEntry$Tag) view.getTag()).uin;
				customDialog = createForwardDialog(uin, 3000, name);
				customDialog.show();
			}
			else
			{
				String uin = ((QQServiceEntry$Tag) view.getTag()).uin;
				customDialog = createForwardDialog(uin, 1, name);
				customDialog.show();
			}
		}
	}

	public QQCustomDialog createForwardDialog(final String uin, final int uintype,
			final String uinname)
	{
		QQCustomDialog customDialog = DialogUtil.createCustomDialog(this,
				230, uinname, forwardText,
				new ForwardConfirmListener(this, uin, uintype, uinname),
				new ForwardCancelListener(this));
		// Forward type -2 previews the location string from the intent. Every other type previews
		// forwardText scaled by the screen density.
		switch (forwardType)
		{
		case -2:
		{
			customDialog.setLocation(getIntent().getStringExtra("forward_location_string"));
			break;
		}
		default:
			customDialog.setPreviewText(forwardText, density);
			break;
		}
		customDialog.setPreviewType(2);
		attachDialog(thumbPath, customDialog);
		return customDialog;
	}

	private void attachDialog(String path, QQCustomDialog customDialog)
	{
	}

	public void finishWithResult(String uin, int uintype, String uinname)
	{
		Intent intent = new Intent();
		// The bundle from the launching intent is extended and sent back. The caller gets its
		// original keys plus the target uin, type and name, and the back-navigation flags.
		extras.putString("uin", uin);
		extras.putInt("uintype", uintype);
		extras.putString("uinname", uinname);
		extras.putBoolean("isBack2Root", true);
		extras.putString("leftBackText", getString(2131495101));
		intent.putExtras(extras);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private boolean loadFriendGroups()
	{
		String uin = app.getCurrentUin();
		Uri groupUri = Uri.parse("content://qqi.friendlist/group/" + uin);
		// Groups for the current uin are queried in seqid order. A null or empty cursor returns
		// false and nothing is posted.
		Cursor cursor = getContentResolver().query(groupUri, null, null, null, "seqid");
		if (cursor != null && cursor.getCount() > 0)
		{
			// Binding the cursor is posted to the UI thread rather than done inline.
			runOnUiThread(new ForwardGroupCursorTask(this, cursor));
			return true;
		}
		return false;
	}

	public void showDialogWithAnimation(int id)
	{
		dialog = new ForwardSelectionDialog(this, getActivity(), id);
		dialog.setCanceledOnTouchOutside(true);
		int height = bottomLayout.getHeight();
		// The container slides up by the bottom bar's height over 300 ms and stays there, because
		// fillAfter is set. For a 96-px bar it moves from 0 to -96, and a2, the reverse slide, is
		// handed to the dismiss listener.
		TranslateAnimation a1 = new TranslateAnimation(0, 0, 0, -height);
		a1.setDuration(300);
		a1.setFillAfter(true);

		TranslateAnimation a2 = new TranslateAnimation(0, 0, -height, 0);
		a2.setDuration(300);
		a1.setAnimationListener(new ForwardHideAnimationListener(this));

		a2.setAnimationListener(new ForwardShowAnimationListener(this, height));

		dialog.setOnDismissListener(new ForwardDismissListener(this, height, a2));
		containerLayout.startAnimation(a1);
	}

	public LinearLayout containerLayout;
	public RelativeLayout bottomLayout;

	private TextView titleByCustom;

	private void initViews()
	{
		containerLayout = (LinearLayout) findViewById(R.id.container_ll);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom);
		

		titleByCustom = (TextView) findViewById(R.id.ivTitleName);
		titleByCustom.setText(2131495046);
		
		rightButton = (TextView)findViewById(R.id.ivTitleBtnRightText);
	    rightButton.setVisibility(View.VISIBLE);
	    rightButton.setText(2131495046);
		rightButton.setOnClickListener(new ForwardTitleClickListener(this));		
		findViewById(R.id.ivTitleBtnLeft).setVisibility(View.GONE);
		IphoneTitleBarActivity.setLayerType(rightButton);		
		
	}

	private TextView rightButton;

	@Override
	public boolean onBackEvent()
	{
		// Back finishes the activity without setting a result and returns false.
		finish();
		return false;
	}
}
