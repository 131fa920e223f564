/*
 * Builds a Frame that shows the current account's cover, nickname, avatar and rich status above a
 * two-column grid of fixed shortcut entries. setupViews drives the setup: it calls initData to
 * fill lebaInfos, build pluginInfo and register the card observer and status listener. It then
 * binds the views and the grid adapter, and ends with updateStatus. A tap on the cover opens a
 * friend-feed jump built from pluginInfo, and grid item clicks go to a separate listener.
 * onDestroy undoes the registrations, and onResume and onPause are forwarded to the cover view.
 */
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.qrcode.activity.ScannerActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.app.Frame;
import com.tencent.mobileqq.data.ResourcePluginInfo;
import com.tencent.mobileqq.model.QZoneManager$FeedType;
import com.tencent.mobileqq.richstatus.IStatusListener;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.mobileqq.richstatus.StatusManager;
import com.tencent.mobileqq.servlet.QZoneManagerImp;
import com.tencent.mobileqq.utils.JumpAction;
import com.tencent.mobileqq.utils.JumpParser;
import com.tencent.mobileqq.widget.QZoneCoverView;

import cooperation.qzone.model.CoverCacheData;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ExploreCardObserver;
import unnamed.ExploreCoverUpdateThread;
import unnamed.ExploreItemClickListener;
import unnamed.ExploreResourceTask;
import unnamed.ExploreStatusListener;

public class Explore extends Frame implements View.OnClickListener  {
	public static final int REQUEST_FOR_QZONE_COVER = 1008;
	TextView nicknameView, statusView;
	public ImageView avatarView;
	RelativeLayout headerLayout;
	/**
	 * This list is filled only by initData. The adapter reads its size and items, so it must exist
	 * before the adapter is attached to the grid.
	 */
	public ArrayList lebaInfos;
	ProfileActivity$AllInOne allInOne;
	private StatusManager statusManager;
	QZoneCoverView coverView;
	private IStatusListener statusListener = new ExploreStatusListener(this);
	/**
	 * This flag is set to true when new feed items are seen and is never cleared here. Later jumps
	 * therefore keep reporting an update.
	 */
	private boolean hasFeedUpdate;
	/**
	 * openQQSetting and openScanner share this value. A tap on either within 250 ms of the last
	 * accepted tap on either one is ignored.
	 */
	private long lastClickTime;
	private ExecutorService executor;
	
	
	GridView gridView;
	Explore$LebaListAdapter adapter;
	String uin;
	  
	/**
	 * This is the grid position of the profile entry. It is also the type passed to an AllInOne
	 * built for the current account.
	 */
	public static final int PA_MY_PROFILE = 0;
	
	@Override
	public void initData() {		
		// descs, drawables and tagNames are parallel arrays indexed together. descs sets the loop
		// length, so the other two need at least as many entries.
		String[] descs = {
				"我",
				"设置",
				"我的文件",
				"我的收藏",
				"扫一扫",
				"附近的人"};
		
		int [] drawables = {
				2130838227,
				2130838155,
				2130838575,
				2130838538,
				2130837762,
				2130838150,
				};
		
		String [] tagNames = {
				"my_profile",
				"qq_setting",
				"file_manager",
				"my_favorite",
				"sao_yi_sao",
				"nearby_friends",};
		lebaInfos = new ArrayList();
		for (int i = 0; i < descs.length; i++) {
			Explore$LebaInfo lebaInfo = new Explore$LebaInfo(this);
			lebaInfo.iconResId = drawables[i];
			lebaInfo.title = descs[i];
			lebaInfo.resName = tagNames[i];
			lebaInfos.add(lebaInfo);
		}
		
		// The uin read here feeds pluginInfo's jump URL, the adapter's avatar and the nickname
		// lookup in setupViews.
		uin = app.getCurrentAccountUin();		
		pluginInfo = buildPluginInfo(uin);
		app.addObserver(cardObserver);
		// The manager may be absent, so the listener is registered only when it is present.
		statusManager = (StatusManager) app.getManager(11);
		if (statusManager != null) {
			statusManager.addListener(statusListener);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater) {
		View mainView = inflater.inflate(2130903190, null);
		return mainView;
	}
	
	@Override
	public void setupViews() {
		super.setupViews();
		// initData runs before the adapter is created, so lebaInfos is ready when the grid first
		// asks for its count.
		initData();
		
		Intent intent = getActivity().getIntent();
		allInOne = (ProfileActivity$AllInOne) intent.getParcelableExtra("AllInOne");
		// Without an AllInOne extra, the cover and profile fall back to the current account.
		if (allInOne == null) {
			allInOne = new ProfileActivity$AllInOne(uin, PA_MY_PROFILE);
		}
		
		coverView = (QZoneCoverView) findViewById(R.id.cover);
		coverView.setOnClickListener(this);
		coverView.setVisibility(View.VISIBLE);
		String desc = getString(2131492911);
		coverView.setContentDescription(desc);
		
		app.getEntityManagerFactory().createEntityManager();
		coverView.loadCover(app, allInOne.uin, 1);
		
		nicknameView = (TextView) findViewById(R.id.name);
		String nickName = app.getNickname(uin);
		// A null or whitespace-only nickname is shown as the uin instead.
		if (nickName == null || "".equals(nickName.trim())) {
			nickName = uin;
		}
		nicknameView.setText(nickName);
		
		avatarView = (ImageView) findViewById(R.id.avatar);
		final Drawable bitmap = app.getFaceDrawable(uin);
		avatarView.setBackgroundDrawable(bitmap);
		
		statusView = (TextView) findViewById(R.id.personal_status);
		gridView = (GridView) findViewById(R.id.leba_list);
		gridView.setScrollBarStyle(GridView.SCROLLBARS_INSIDE_OVERLAY);
		gridView.setNumColumns(2);
		adapter = new Explore$LebaListAdapter(this, super.getActivity());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
		updateStatus();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (coverView != null) {
			coverView.resume();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (coverView != null) {
			coverView.pause();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		app.removeObserver(cardObserver);
		if (statusManager != null) {
			statusManager.removeListener(statusListener);
		}
		statusManager = null;
		if (coverView != null) {
			coverView.destroy();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == REQUEST_FOR_QZONE_COVER && intent != null && coverView != null) {
			boolean imageChanged = intent.getExtras().getBoolean("photowall_updated");
			CoverCacheData coverDatas = (CoverCacheData) intent.getExtras().getParcelable("current_cover");
			Activity activity = getActivity();
			// The cover is refreshed in place when the result is OK or the photo wall was updated.
			// Separately, any returned cover data is passed to a new thread.
			if (resultCode == Activity.RESULT_OK || imageChanged) {
				coverView.updateCover(coverDatas);
		    }
			if (coverDatas != null) {
				Thread updateCoverThread = new ExploreCoverUpdateThread(this, coverDatas);
				updateCoverThread.start();
			}
		}
	}
	
	CardObserver cardObserver = new ExploreCardObserver(this);
	
	public void updateStatus() {
		// The manager is fetched again here because it may have been absent during initData. A
		// late fetch does not register the status listener.
		if (statusManager == null) {
			statusManager = (StatusManager) app.getManager(11);
		}
		// If there is no manager or no current status, the status text is cleared to an empty
		// string.
		final RichStatus status = statusManager == null ? null : statusManager.getCurrentStatus();
		if (status != null) {
			statusView.setText(status.toDisplayText((String) null));
		} else {
			statusView.setText("");
		}
	}
	
	private void openFriendFeed() {
		final QZoneManagerImp qZoneManagerImp = (QZoneManagerImp) app.getManager(7);
		// A feed update is flagged when either the friend-space or the my-space feed has new
		// items.
		if (qZoneManagerImp != null && (qZoneManagerImp.getNewCount(QZoneManager$FeedType.friendSpace) > 0 || qZoneManagerImp.getNewCount(QZoneManager$FeedType.mySpacefeed) > 0)) {
			hasFeedUpdate = true;
		}
		// This depends on pluginInfo built in initData. The jump carries the update flag and the
		// plugin's package name.
		JumpAction jumpAction = JumpParser.parser(app, getActivity(), pluginInfo.strGotoUrl);
		jumpAction.setHasUpdate(hasFeedUpdate);
		jumpAction.setPackageName(pluginInfo.strPkgName);
		jumpAction.doAction();
	}
	
	public ResourcePluginInfo buildPluginInfo(String uin) {
		// Fills a fixed plugin description in which only the goto URL varies. The uin and
		// "tab_qzone" fill its two %s slots; for example, uin 12345 gives
		// ...&uin=12345&page=tab_qzone.
		final ResourcePluginInfo plugin = new ResourcePluginInfo();
		plugin.strPkgName = "qzone_feedlist";
		plugin.strResName = app.getApplication().getString(2131495249);
		plugin.strResURL = "qq_leba_list_seek_feeds"; 
		plugin.sResSubType = 2;
		plugin.cCanChangeState = 0;
		plugin.cDefaultState = 0;
		plugin.cLocalState = 1;
		plugin.cDataType = 1;
		plugin.isNew = 1;
		plugin.sLanType = 1;
		plugin.uiResId = 0;
		plugin.strGotoUrl = String.format("mqqapi://app/action?src_type=app&version=1&plg_sid=1&plg_ha3=1&plg_nickname=1&plg_newflag=1&plg_launchtime=1&pkg=com.tencent.mobileqqi&cmp=com.syteria.feed.ui.activity.QZoneFriendFeedActivity&isFromQQ=true&uin=%s&page=%s", uin, "tab_qzone"); 
		plugin.iPluginType = 64;
		return plugin;
	}
	
	AdapterView.OnItemClickListener itemClickListener = new ExploreItemClickListener(this);
	
	ResourcePluginInfo pluginInfo;
	private static final String JUMP_QZONE_FRIEND = "mqqapi://app/action?src_type=app&version=1&plg_sid=1&plg_ha3=1&plg_nickname=1&plg_newflag=1&plg_launchtime=1&pkg=com.tencent.mobileqqi&cmp=com.syteria.feed.ui.activity.QZoneFriendFeedActivity&isFromQQ=true&uin=%s&page=%s";
	
	public final void openQQSetting() {
		long current = System.currentTimeMillis();
		long duration = 250;
		// Math.abs also drops taps made when the clock has moved back by less than 250 ms. For
		// example, if the last accepted tap was at 1000, a tap at 1200 is dropped and one at 1250
		// opens settings.
		if (Math.abs(current - lastClickTime) < duration) {
			return;
		}
		lastClickTime = current;
		startActivity(new Intent(getActivity(), QQSetting.class));
	}
	
	public final void openScanner() {
		long current = System.currentTimeMillis();
		long duration = 250;
		if (Math.abs(current - lastClickTime) < duration) {
			return;
		}
		lastClickTime = current;
		startActivity(new Intent(getActivity(), ScannerActivity.class).putExtra("leftViewText", getString(2131495093)));
	}
	
	@Override
	public void onClick(View v) {
		// Only the cover registers this frame as its click listener, so other ids fall through and
		// do nothing.
		switch (v.getId()) {
		case R.id.cover: {
			openFriendFeed();
			break;
		}
		}
	}

	/**
	 * Runs the task for the given resource name on a single background thread.
	 * */
	public void runInBackground(String resName) {
		// The executor is created on first use and then reused. With its single thread, tasks run
		// one at a time in submission order.
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor();
		}
		executor.execute(new ExploreResourceTask(this, resName));
	}
}
