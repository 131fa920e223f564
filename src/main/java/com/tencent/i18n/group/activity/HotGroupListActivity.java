/*
 * Shows a grid of hot group themes and starts group searches for a chosen theme. onCreate builds
 * the title bar, grid adapter and login helper, and registers the group observer. onResume reads
 * the last known network location, starts location updates and asks the group handler for the
 * theme list near that location; onPause stops the updates. searchGroups shows a progress dialog
 * and requests the first 20 groups using the static mSkey, which refreshSkey asks the login helper
 * to renew. The loading bar is shown and hidden through tasks posted on the shared Handler.
 */
package com.tencent.i18n.group.activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.i18n.group.adapter.HotGroupListAdapter;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.I18nGroupHandler;
import com.tencent.mobileqq.app.I18nGroupObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginHelper;
import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginServiceListener;
import com.tencent.mobileqq.widget.QQProgressDialog;

import oicq.wlogin_sdk.request.WUserSigInfo;

import unnamed.HotGroupItemClickListener;
import unnamed.HotGroupObserver;
import unnamed.HideLoadingTask;
import unnamed.LocationUpdateListener;
import unnamed.ShowLoadingTask;
import unnamed.WtloginResultCallback;
import unnamed.WtloginServiceListener2;

public class HotGroupListActivity extends BaseActivity implements View.OnClickListener  {

	/**
	 * Static, so every instance shares one value; searchGroups passes whatever it holds, including
	 * null, to the group list request.
	 */
	public static String mSkey = null;
	public int unusedCount;
	LocationManager locationManager;
	public Handler handler;
	private ImageView titleIcon;
	public HotGroupListAdapter adapter;
	LinearLayout contentLayout;
	RelativeLayout headerLayout;
	public ProgressBar loadingBar;
	String uin;
	static String currentBindUin = null;
	private TextView actionButton;
	private TextView titleText;
	private TextView backButton;
	private TextView hintText;
	private MsfWtloginHelper wtloginHelper = null;
	private MsfWtloginServiceListener wtloginListener = new WtloginServiceListener2(this);
	public I18nGroupObserver groupObserver = new HotGroupObserver(this);
	/**
	 * Guards against adding groupObserver twice, since both onCreate and every searchGroups call
	 * go through registerObserver.
	 */
	Boolean observerRegistered = false;
	private final LocationListener locationListener = new LocationUpdateListener(this);
	private I18nGroupHandler groupHandler;
	private QQProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// The hardware acceleration flag only exists from API level 11, so older devices skip it.
		if(Build.VERSION.SDK_INT >= 11) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED); 
		}

		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903228);
		// Must be created before initViews, because initLoadingView calls hideLoading, which posts
		// on this handler.
		handler = new Handler();
		initViews();
		GridView gridView = (GridView) findViewById(R.id.grplist_grid);
        adapter = new HotGroupListAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new HotGroupItemClickListener(this));
        wtloginHelper = new MsfWtloginHelper(getApplicationContext(),	wtloginListener, new WtloginResultCallback(this));
        groupHandler = (I18nGroupHandler) app.getBusinessHandler(24);       
        registerObserver();
        showLoading();
	}
	
	@Override
	protected void onDestroy() {
		// Removes the observer directly and leaves observerRegistered unchanged.
		removeObserver(groupObserver);
		super.onDestroy();
	}

	private void initViews() {
		headerLayout = (RelativeLayout) findViewById(R.id.toptip);
		contentLayout = (LinearLayout) findViewById(R.id.content);
		titleText = (TextView) findViewById(R.id.ivTitleName);
		titleText.setText(2131493766);

		backButton = (TextView) findViewById(R.id.ivTitleBtnLeft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		backButton.setText(2131494670);
		
		hintText = (TextView) findViewById(R.id.notification);
		hintText.setVisibility(View.GONE);
		
		actionButton = (TextView) findViewById(R.id.ivTitleBtnRightText);
		actionButton.setVisibility(View.GONE);
		actionButton.setText(2131495355);
		actionButton.setOnClickListener(this);
		IphoneTitleBarActivity.setLayerType(titleIcon);
		IphoneTitleBarActivity.setLayerType(hintText);
			
		initLoadingView();
	}



	public final void refreshSkey() {
		try {
			// Exceptions are printed and swallowed, so a failed renewal leaves mSkey as it was and
			// the caller carries on.
			wtloginHelper.GetStWithoutPasswd(app.getCurrentAccountUin(), 16L, 16L, new WUserSigInfo());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTitleBtnLeft:
			finish();
			break;
		default:
			break;
		}
	}
	
	public void searchGroups(int themeId, String themeName, String location) {
		showProgressDialog(2131493900);
		registerObserver();
        // Asks for 20 results from offset 0, the same page size SearchGroupListActivity uses when
        // it pages with pageIndex * 20.
        groupHandler.requestGroupList(themeId, themeName, location, 20, 0, mSkey);
	}
	
	private void initLoadingView() {
		// A ViewStub can be inflated only once, so initLoadingView must run just once per
		// activity.
		loadingBar = (ProgressBar) ((ViewStub) findViewById(R.id.theme_loading))
				.inflate();
		hideLoading();
	}

	public final void showLoading() {
		// Before initLoadingView has run, loadingBar is null and nothing is posted.
		if (loadingBar != null) {
			handler.post(new ShowLoadingTask(this));
		}
	}

	public void hideLoading() {
		if (loadingBar != null) {
			handler.post(new HideLoadingTask(this));
		}
	}
	
	private void showProgressDialog(int msgId) {
        // The dialog is built once and reused; only its message changes between calls.
        if (progressDialog == null) {
            progressDialog = new QQProgressDialog(this, getTitleBarHeight());
        }
        progressDialog.setMessage(msgId);
        progressDialog.show();
    }
	public final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
	
	
	private void registerObserver() {
        if (!observerRegistered) {
            addObserver(groupObserver);
            observerRegistered = true;
        }
    }
	   
    /**
     * Resets the flag, so the next searchGroups call registers the observer again.
     */
    public final void unregisterObserver() {
        if (observerRegistered) {
            removeObserver(groupObserver);
            observerRegistered = false;
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		// getCurrentLocation also assigns locationManager, so it must run before the next line
		// uses it. The last known location may be null and is passed on as is.
		Location location = getCurrentLocation();
		 // Updates arrive at most once per 60000 ms (one minute) or after a 1 metre move.
		 locationManager.requestLocationUpdates("network", 60000, 1, locationListener);
		 groupHandler.requestThemeList(location);
	}
	 public Location getCurrentLocation() {
    	locationManager = (LocationManager) BaseApplicationImpl.getContext().getSystemService(Context.LOCATION_SERVICE);
		String provider = LocationManager.NETWORK_PROVIDER;
		return locationManager.getLastKnownLocation(provider);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Relies on locationManager having been assigned by getCurrentLocation in onResume.
		locationManager.removeUpdates(locationListener);
	}
}
