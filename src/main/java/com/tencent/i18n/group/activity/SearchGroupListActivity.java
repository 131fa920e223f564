/*
 * Lists groups found for a theme and keyword, with paging through a footer row and three sort tabs
 * chosen from a popup menu. startSearchGroupActivity wraps the first page of results into
 * Parcelable wrappers and passes them with the theme, keyword, skey and finish flag.
 * readIntentExtras unwraps them and sets pageIndex to 1, because that first page is already
 * loaded. Footer clicks and tab switches both go through requestGroups, and the results come back
 * through SearchGroupObserver, which is registered in onCreate and removed in onDestroy. Tapping a
 * group opens its profile.
 */
package com.tencent.i18n.group.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.AddFriendVerifyActivity;
import com.tencent.mobileqq.activity.TroopInfoActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.I18nGroupHandler;
import com.tencent.mobileqq.app.I18nGroupObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.widget.AdapterView;
import com.tencent.widget.AdapterView$OnItemClickListener;
import com.tencent.widget.XListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import tencent.im.kqq.searchgroup.SearchGroup;

import unnamed.ProgressCancelListener;
import unnamed.ProgressDismissListener;
import unnamed.PopupDismissListener;
import unnamed.SearchGroupAdapter;
import unnamed.SearchGroupAdapterCallback;
import unnamed.SearchGroupObserver;
import unnamed.SearchGroupViewHolder;
import unnamed.StrangeTroopWrapperCreator;

public class SearchGroupListActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener, AdapterView$OnItemClickListener {
	/**
	 * Holds SearchGroup.GroupInfo entries; onCreate replaces a null list with an empty one, so it
	 * is never null after that.
	 */
	public  List troopList;
	public XListView listView;
	public LinearLayout headerLayout;
	public View footerView;
	public  TextView headerText;
	public static final int DEFAULT_PAGE_COUNT = 12;
	public TextView footerText;
	private TextView tabTitle;
	public Dialog progressDialog;
	private static final String ARG_SKEY = "skey";
	private static final String ARG_THEME_ID = "theme_id";
	private static final String ARG_IS_FINISH = "is_finish";
	private static final String ARG_TROOP_LIST = "troop_list";
	private static final String ARG_KEYWORD = "keyword";
	private static final String ARG_THEME_NAME = "theme_name";
	private PopupWindow popupWindow;
	private I18nGroupObserver groupObserver = new SearchGroupObserver(this);
	private I18nGroupHandler groupHandler;
	
	static final String TAG = SearchGroupListActivity.class.getSimpleName();
	/**
	 * Page to request next; requestGroups turns it into an offset of pageIndex * 20, so page 2
	 * asks from offset 40.
	 */
	public int pageIndex = 0;
	private String skey;
	private int tabId;
	private String themeName;
	private int themeId;
	public int itemPadding;
	private String keyword;
	/**
	 * False when the sender marked the results as finished; footer clicks are then ignored.
	 */
	public boolean hasMore = true;
	public SearchGroupAdapter adapter ;
	
	public static void startSearchGroupActivity(Activity activity, String themeName, int themeId, String keyword,
			List troopList, boolean isFinish, String skey) {
		// A null troopList gives a null extra, which readIntentExtras unwraps to null and onCreate
		// turns into an empty list.
		Intent intent = new Intent(activity, SearchGroupListActivity.class);
		intent.putExtra(ARG_KEYWORD, keyword);
		intent.putExtra(ARG_IS_FINISH, isFinish);
		intent.putExtra(ARG_SKEY, skey);
		intent.putExtra(ARG_THEME_NAME, themeName);
		intent.putExtra(ARG_THEME_ID, themeId);
		// Each GroupInfo is wrapped so the list can travel in the intent as Parcelable entries.
		ArrayList trooplist = StrangeTroopWrapper.wrapGroupInfos(troopList);
		intent.putParcelableArrayListExtra(ARG_TROOP_LIST, trooplist);
		activity.startActivity(intent);
	}
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		// Starts on the distance tab, so choosing distance from the menu before any other tab
		// sends no request.
		tabId = R.id.ll_tab_distance;
		keyword = intent.getStringExtra(ARG_KEYWORD);
		skey = intent.getStringExtra(ARG_SKEY);
		themeName = intent.getStringExtra(ARG_THEME_NAME);
		themeId = intent.getIntExtra(ARG_THEME_ID, 0);
		troopList = StrangeTroopWrapper.unwrapGroupInfos(intent.getParcelableArrayListExtra(ARG_TROOP_LIST));
		// The flag is inverted: a missing extra defaults to not finished, so more pages are
		// assumed.
		hasMore = !intent.getBooleanExtra(ARG_IS_FINISH, false);
		pageIndex = 1;
	}
	
	/**
	 * Returns 2 only when bGroupAllow is present and true. If the field is absent or false, it
	 * returns 3.
	 */
	public static int configTroopOption(SearchGroup.GroupInfo info) {
		return (info.bGroupAllow.has() && info.bGroupAllow.get()) ? 2 : 3;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		groupHandler = (I18nGroupHandler) app.getBusinessHandler(24);
		// Must run before initViews, because initTitleBar shows themeName.
		readIntentExtras();
		// Used as the vertical offset for the toast and progress dialog, and is kept as a public
		// field.
		itemPadding = getResources().getDimensionPixelSize(2131427353);
		setContentView(2130903734);
		setContentBackgroundResource(2130837883);
		initViews();
		addObserver(groupObserver);
		if (troopList == null) {
			troopList = new ArrayList<Object>();
		}
		
		// When results are finished, the footer hides both loading views and shows a final text.
		// Otherwise it keeps the loading views and shows a prompt text.
		if (!hasMore) {
			footerView.findViewById(R.id.loading_icon).setVisibility(View.GONE);
			footerView.findViewById(R.id.loading_anim).setVisibility(View.GONE);
			TextView textview = (TextView) footerView.findViewById(R.id.loading_text);
			textview.setVisibility(View.VISIBLE);
			textview.setText(getString(2131493415));
		}else {
			TextView textView = (TextView) footerView.findViewById(R.id.loading_text);
			textView.setVisibility(View.VISIBLE);
			textView.setText(getString(2131493909));
		}
		
	}

	@Override
	protected void onDestroy() {
		removeObserver(groupObserver);
		// adapter is created in initListView during onCreate, so it exists here.
		adapter.release();
		super.onDestroy();
	}
	
	@Override
	protected boolean onBackEvent() {
		finish();
		return false;
	}
	
	@Override
	protected String setLastActivityName() {
		return getString(2131495849);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The footer is a list child, so its clicks arrive here. It is checked first because its
		// position lies past troopList.
		if(view == footerView) {
			if (hasMore) {
			showFooterLoading();
			}
		}else if(position < troopList.size() && position >= 0){
			SearchGroupViewHolder holder = (SearchGroupViewHolder) view.getTag();
			if (holder != null) {
				openTroopProfile(holder.groupInfo);
			}
		}
	}

	@Override
	public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ivTitleBtnLeft:
            onBackEvent();
            break;
        // These ids belong to views in the popup menu, so the popup is closed before the tab
        // changes.
        case R.id.ll_tab_distance:
        case R.id.ll_tab_message_in_THREE_hours:
        case R.id.ll_tab_active_groups:
        	dismissPopup();
			switchTab(view.getId());
			break;
		case R.id.ll_tab:
		case R.id.ivTitleBtnRightImage:
			showPopupMenu(view);
			break;
        }

	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// ACTION_OUTSIDE reports a touch outside the popup; returning true consumes it after
		// closing the popup.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			dismissPopup();
			return true;
		}
		return false;
	}
	
	private void switchTab(int id) {
		// Tab, title and paging change only if the request was actually sent, so an offline
		// attempt keeps the current tab.
		if (id != tabId) {
			boolean success = requestGroups(id, 0);
			if (success) {
				tabId = id;
				updateTabTitle();
				pageIndex = 0;
				showProgressDialog(2131495880);
			}
		}
	}
	
	private boolean requestGroups(int tab, int pageIndex) {
        boolean hasRequest = false;
        // Without a network it shows a toast and returns false, and nothing is requested.
        if (!NetworkUtil.isNetSupport(this)) {
            QQToast.makeText(this, getString(2131495065), 0).show(itemPadding);
        } else {
            Long.parseLong(app.getCurrentAccountUin());
            // Sort mode is 1 for the three-hour tab, 2 for the active-groups tab and 0 otherwise.
            // For example, the active tab on page 3 asks for 20 groups from offset 60, mode 2.
            groupHandler.requestGroupList(themeId, themeName, keyword, 20, pageIndex * 20, skey,
                    tab == R.id.ll_tab_message_in_THREE_hours ? 1 : tab == R.id.ll_tab_active_groups ? 2 : 0);
            hasRequest = true;
        }
        return hasRequest;
    }
	
	private void openVerifyActivity(SearchGroup.GroupInfo groupInfo) {
        Intent intent = new Intent(this, AddFriendVerifyActivity.class);
        int groupOption = configTroopOption(groupInfo);
        intent.putExtra("uin", groupInfo.dwGroupCode.get());
        intent.putExtra("nick_name", groupInfo.sGroupName.get());
        intent.putExtra("friend_setting", 9);
        intent.putExtra("group_option", (byte) groupOption);
        startActivity(intent);
	}
	
	private void openTroopProfile(SearchGroup.GroupInfo groupInfo) {
		// The view holder's groupInfo may be null, in which case nothing opens.
		if (groupInfo != null) {
	        // Uses profile source 6, the option from configTroopOption as a byte, and the face id
	        // narrowed to a short.
	        Intent intent = TroopInfoActivity.getTroopProfileExtra(6,
	                String.valueOf(groupInfo.dwGroupCode.get()),
	                "",
	                groupInfo.sGroupName.get(),
	                String.valueOf(groupInfo.dwGroupOwnerId.get()),
	                "",
	                (byte) configTroopOption(groupInfo),
	                groupInfo.dwGroupClass.get(),
	                (short) groupInfo.dwGroupFaceId.get(),
	                "",
	                "",
	                groupInfo.bGroupIn.get(),
	                null,
	                groupInfo.dwGroupFlagExt.get(),
	                0);
	        TroopInfoActivity.openTroopProfile(this, intent);
		}
	}

	private void initViews() {
		initTitleBar();
		initListView();
	}

	private void initTitleBar() {
		ViewGroup titleBar = (ViewGroup) findViewById(2131296876);
        TextView textView = (TextView) titleBar.findViewById(R.id.ivTitleBtnLeft);
		View titleContent = titleBar.findViewById(R.id.ll_tab);
		TextView tabTitleView = (TextView) titleContent.findViewById(R.id.ivTitleName);
		tabTitle = (TextView) titleContent.findViewById(R.id.tvTabTitle);
		tabTitle.setVisibility(View.GONE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 0);
		tabTitleView.setLayoutParams(params);
		View rightView = titleBar.findViewById(R.id.ivTitleBtnRightImage);
		rightView.setVisibility(View.GONE);
        IphoneTitleBarActivity.setLayerType(titleBar);
        IphoneTitleBarActivity.setLayerType(tabTitleView);
        IphoneTitleBarActivity.setLayerType(textView);
        tabTitleView.setText(themeName);
        textView.setText(getString(2131495192));
        textView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        titleContent.setOnClickListener(this);
	}

	private void updateTabTitle() {
		int titleId;
		switch (tabId) {
		case R.id.ll_tab_distance:
			titleId = 2131495879;
			break;
		case R.id.ll_tab_message_in_THREE_hours:
			titleId = 2131495826;
			break;
		case R.id.ll_tab_active_groups:
			titleId = 2131495862;
			break;
		default:
			return;
		}
		tabTitle.setText(titleId);
	}
	
	private void initListView() {
		View RootView = findViewById(R.id.pull_to_refresh_header_parent);
		headerLayout = (LinearLayout) RootView.findViewById(R.id.pull_to_refresh_header);
		headerText = (TextView) headerLayout.findViewById(R.id.pull_to_refresh_header_hint);
		headerText.setText(getString(2131493742));
		listView = (XListView) RootView.findViewById(R.id.chats);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This inflated footer instance is what onItemClick compares against to detect footer
		// clicks.
		footerView = inflater.inflate(2130903266, null);
		listView.addFooterView(footerView);
		footerText = (TextView) footerView.findViewById(R.id.loading_text);
		footerText.setText(2131493909);
		adapter = new SearchGroupAdapter(this, this, app, listView);
		adapter.setCallback(new SearchGroupAdapterCallback(this));
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
	}
	
	private void showProgressDialog(int resId) {
        // Any earlier dialog is dismissed and dropped first, so at most one dialog is held. A new
        // one is built on each call.
        dismissProgressDialog();
        QQProgressDialog dialog = new QQProgressDialog(this, itemPadding);
        dialog.setMessage(getString(resId));
        progressDialog = dialog;
        progressDialog.setOnDismissListener(new ProgressDismissListener(this));
        progressDialog.setOnCancelListener(new ProgressCancelListener(this));
        progressDialog.show();
    }

	public void dismissProgressDialog() {
        Dialog dialog = progressDialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared so later calls treat the dialog as gone.
            progressDialog = null;
        }
    }

	/**
	 * Runs on every showPopupMenu call and replaces popupWindow with a fresh full-screen window.
	 * Touches go to onTouch through the interceptor, and a tap on the menu background goes to
	 * PopupDismissListener.
	 */
	private void initPopup() {
		LayoutInflater inflater = getLayoutInflater();
		View menuView = inflater.inflate(2130903692, null);
		View distanceView = menuView.findViewById(R.id.ll_tab_distance);
		View timeView = menuView.findViewById(R.id.ll_tab_message_in_THREE_hours);
		View popularityView = menuView.findViewById(R.id.ll_tab_active_groups);
		distanceView.setOnClickListener(this);
		timeView.setOnClickListener(this);
		popularityView.setOnClickListener(this);
		PopupWindow popUpWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
		popUpWindow.setFocusable(true);
		popUpWindow.setOutsideTouchable(true);
		// A background drawable lets the window react to outside touches and the back key.
		popUpWindow.setBackgroundDrawable(new BitmapDrawable());
		popUpWindow.setTouchInterceptor(this);
		popUpWindow.setAnimationStyle(2131624265);
		menuView.setOnClickListener(new PopupDismissListener(this));
		popupWindow = popUpWindow;
	}

	/**
	 * Reads the top of the visible window frame. If that is 0, it looks up the platform's status
	 * bar dimension by reflection. If the lookup fails, it returns 0.
	 */
	public int getStatusBarHeight() {
		Rect rectgle = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rectgle);
		int rc = rectgle.top;
		// Fall back to the system status bar dimension when the visible frame reports no top inset
		if(rc == 0){ 
			try { 
				Class<?> c = Class.forName("com.android.internal.R$dimen"); 
				Object obj = c.newInstance(); 
				Field field = c.getField("status_bar_height"); 
				int x = Integer.parseInt(field.get(obj).toString()); 
				rc = getResources().getDimensionPixelSize(x);
			} catch (Exception e1) { 
			} 
		}
		return rc;
	}
	
	private void showPopupMenu(View anchor) {
		initPopup();
		if (!popupWindow.isShowing()) {
			try {
				int rc = getStatusBarHeight();
				// The window is shown at the very top of the decor view, so its content is padded
				// down by the status bar height to sit below it.
				popupWindow.getContentView().setPadding(0,	rc, 0, 0);
				popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Only reached from the popup's own tab views and its touch interceptor, after initPopup has
	 * set popupWindow.
	 */
	public void dismissPopup() {
		if (popupWindow.isShowing()) {
			try {
				popupWindow.dismiss();
			} catch (Exception e) {
			}
		}
	}

	public void showFooterLoading() {
		// The footer switches to the loading state only when the page request was sent, so it
		// stays unchanged when offline.
		if(requestGroups(tabId, pageIndex)) {
        footerText.setText(2131493900);
        footerText.setEnabled(false);
        ProgressBar progressbar = (ProgressBar) footerView.findViewById(R.id.loading_icon);
        ImageView icon = (ImageView) footerView.findViewById(R.id.loading_anim);
        progressbar.setVisibility(View.VISIBLE);
        icon.setVisibility(View.GONE);
		}
    }
	
	/**
	 * Carries one GroupInfo through a Parcel as its serialized bytes: the length first, then the
	 * byte array.
	 */
	public static class StrangeTroopWrapper implements Parcelable {

		public static final Parcelable.Creator CREATOR = new StrangeTroopWrapperCreator();

		private SearchGroup.GroupInfo groupInfo;

		public StrangeTroopWrapper() {
			
		}
		
		public StrangeTroopWrapper(SearchGroup.GroupInfo info) {
			groupInfo = info;
		}

		/**
		 * Returns null for a null list; otherwise it returns the GroupInfo entries in the same
		 * order.
		 */
		static List unwrapGroupInfos(List groupList) {
		   List<SearchGroup.GroupInfo> list = null;
		   if (groupList != null) {
			   list = new ArrayList<SearchGroup.GroupInfo>(groupList.size());
			   for (StrangeTroopWrapper troopWrapper : (List<StrangeTroopWrapper>) groupList) {
				   list.add(troopWrapper.groupInfo);
			   }
		   }
		   return list;
		}
		
		static ArrayList wrapGroupInfos(List groupList) {
		   ArrayList<StrangeTroopWrapper> list = null;
		   if(groupList != null){
			   list = new ArrayList<StrangeTroopWrapper>(groupList.size());
			   for(SearchGroup.GroupInfo groupInfo : (List<SearchGroup.GroupInfo>) groupList){
				   list.add(new StrangeTroopWrapper(groupInfo));
			   }
		   }
		   return list;
		}
		
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// A wrapper without groupInfo writes nothing to the parcel.
			if (groupInfo != null) {
				byte[] data = groupInfo.toByteArray();
				dest.writeInt(data.length);
				dest.writeByteArray(data);
			}
		}
	}

}
