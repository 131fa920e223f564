/*
 * Shows two swipeable lists of recommendations in a ViewFlipper: suggested contacts and public
 * accounts in one, suggested troops and business entries in the other, switched by a RadioGroup
 * whose tab index equals the flipper child index. Each tab's views are built lazily by
 * initBuddyView or initTroopView, then filled by loadBuddyData or loadTroopData, which read the
 * app managers and pass the result to runOnUiThread tasks. Message facade updates arrive through
 * update() and route to refreshBuddyList or refreshTroopList; these reload at once for the visible
 * tab and otherwise set a pending flag that onCheckedChanged consumes on the next tab switch.
 * Clicks start add-friend, follow, join-troop or profile screens, and onActivityResult reloads the
 * matching list when they return.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.tencent.biz.pubaccount.PublicAccountServlet;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQMessageFacade;
import com.tencent.mobileqq.app.RecommendTroopManagerImp;
import com.tencent.mobileqq.data.AccountDetail;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.data.RecTroopBusinessItem;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.RecommendContactMsg;
import com.tencent.mobileqq.data.RecommendTroopInfo;
import com.tencent.mobileqq.data.RecommendTroopMsg;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.mp.mobileqq_mp;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.troop.activity.TroopRecommendBusinessActivity;
import com.tencent.mobileqq.troop.activity.TroopSearchActivity;
import com.tencent.mobileqq.troop.widget.RedDotRadioButton;
import com.tencent.mobileqq.troopinfo.GroupCatalogBean;
import com.tencent.mobileqq.troopinfo.GroupCatalogTool;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.mobileqq.widget.ShaderAnimLayout;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

import mqq.app.NewIntent;
import mqq.observer.BusinessObserver;

import unnamed.RightClickListener;
import unnamed.PhoneContactObserver;
import unnamed.UiRefreshTask;
import unnamed.DetailInfoObserver;
import unnamed.FollowObserver;
import unnamed.HideBuddyInfoTask;
import unnamed.HideBuddyAddTask;
import unnamed.HideTroopInfoTask;
import unnamed.HideTroopAddTask;
import unnamed.HideBusinessTask;
import unnamed.DeleteClickListener;
import unnamed.ModeSheetListener;
import unnamed.FriendListListener;
import unnamed.RecommendBuddyObserver;
import unnamed.RecommendTroopObserver;
import unnamed.RefreshBuddyTask;
import unnamed.RefreshTroopTask;
import unnamed.BuddyListUpdateTask;
import unnamed.TroopListUpdateTask;
import unnamed.RecommendBuddyAdapter;
import unnamed.RecommendTroopAdapter;

public class RecommendContactActivity extends IphoneTitleBarActivity  implements Handler.Callback,View.OnClickListener, RadioGroup.OnCheckedChangeListener, SlideDetectListView.OnSlideListener, Observer {
	public static final String TAG = "RecommendContactActivity";

	/////////////////////////////////
	// Message Definition
	////////////////////////////////
	public static final int MSG_REFRESH_TROOP_CLASS_NAME = 1;
	public static final int RECOMMEND_TROOP_MSG_UPDATE = 2;
	
	/////////////////////////////////
	// Mode Definition
	////////////////////////////////
	private static final int MODE_BUDDY = 0;
	/**
	 * Mode values double as ViewFlipper child indexes: initCurrentMode passes currentMode straight
	 * to setDisplayedChild, and onCheckedChanged shows child 0 for MODE_BUDDY and child 1 for
	 * MODE_TROOP, so their order must match the layout.
	 */
	private static final int MODE_TROOP = 1;
	
	/////////////////////////////////
	// Request Definition
	////////////////////////////////
	private static final int REQUEST_BUDDY_ADD = 1;
	/**
	 * onActivityResult reloads the buddy list for codes 1 and 2 and the troop list for codes 3 and
	 * 4, whatever the result code is.
	 */
	private static final int REQUEST_BUDDY_PROFILE = 2;
	private static final int REQUEST_TROOP_ADD = 3;
	private static final int REQUEST_TROOP_PROFILE = 4;
	
	/////////////////////////////////
	// UI Elements
	////////////////////////////////
	private ViewFlipper viewFlipper;
	private RadioGroup tabGroup;
	
	///////////////////////////////////////
	//		Phone Contact Buddy Variable
	//////////////////////////////////////
	public boolean buddyListInited = false;
	/**
	 * These buddy views and buddyAdapter are assigned only inside initBuddyView, which also sets
	 * buddyListInited; callers such as loadBuddyData, onResume and onDestroy check that flag or a
	 * null before touching them.
	 */
	public SlideDetectListView buddyListView;
	public RecommendBuddyAdapter buddyAdapter;
	private ContactBindObserver contactBindObserver;
	private FriendListObserver friendListObserver;
	
	///////////////////////////////////////
	//		Recommend Troop Variable
	//////////////////////////////////////
	public boolean troopListInited = false;
	/**
	 * Assigned only inside initTroopView, which also sets troopListInited; handleMessage drops
	 * every message until that flag is true.
	 */
	public RecommendTroopAdapter troopAdapter;
	public SlideDetectListView troopListView;
	public LinearLayout troopContainer;
	Button searchButton;
	
	public TextView emptyView;
	
	
	/**
	 * Set by updateRecommendMsgs when the first list it receives starts with an unread entry;
	 * nothing in this class clears it, so read-state merging keeps running from then on.
	 */
	boolean hasUnreadRecommend;
	
	public EntityManager entityManager;
	/**
	 * Last list passed to updateRecommendMsgs; it is the source of the isRead flags copied onto
	 * each newer list with matching uins.
	 */
	public List recommendMsgs;
	public List troopList;
	String recommendUin;
	
	////////////////////////////////////////////
	//			Data Variable
	///////////////////////////////////////////
	private boolean buddyRefreshPending = false;
	/**
	 * A pending flag is set when a refresh arrives while the other tab is visible;
	 * onCheckedChanged reloads that tab's data on the next switch to it only if the flag is still
	 * set, and loadBuddyData or loadTroopData clears it.
	 */
	private boolean troopRefreshPending = false;
	/**
	 * Created with this activity as its callback in initViews, which runs from onCreate on the
	 * main thread, so handleMessage runs on the main looper even when cacheTroopLocations posts
	 * from elsewhere.
	 */
	Handler handler;
	
	/**
	 * Stays -1 until initCurrentMode sets it; then it holds MODE_BUDDY or MODE_TROOP and is
	 * updated on every tab change, so refresh requests can tell which list is visible.
	 */
	public int currentMode = -1;
	
	////////////////////////////////////////
	//		Time Stamp
	///////////////////////////////////////
	private static final int MSG_TIME_FRINED_INTERVAL = 60;
	private final char dateSeparator = '/';
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Zero until initBuddyView stores the default zone's raw offset; before that getDayLabelRes
	 * computes day boundaries in UTC.
	 */
	private int timeZoneOffset;
	private StringBuffer dateBuffer = new StringBuffer();
	/**
	 * Maps a list position (boxed Integer) to the time stamp shown above that row; rebuilt from
	 * scratch by each cacheTimeStamps call.
	 */
	HashMap timeStampMarks = new HashMap();
	
	////////////////////////////////////////
	//		Report Variable
	///////////////////////////////////////
	public long reportValue1 = 0;
	/**
	 * These values, together with reportKey and reportSource, are sent in the single click report
	 * made by onDestroy.
	 */
	public long reportValue2 = 0;
	public int reportValue3 = 0;
	
	public String reportKey;
	public String reportSource;
	
	NewIntent servletIntent;
	public AccountDetail accountDetailCache;
	
	public mobileqq_mp.GetPublicAccountDetailInfoResponse accountDetailResponse;
	public int setGroupIndex = -1;
	
	BusinessObserver detailObserver;
	
	/**
	 * Troop whose info request was started from onClick; it is cleared there if the uin cannot be
	 * parsed.
	 */
	public RecommendTroopInfo pendingTroop = null;
	
	/**
	 * Filled by loadBuddyData from the friend manager's group -1006 members and scanned by
	 * isFollowed; cleared at the start of every load.
	 */
	final ArrayList<PublicAccountInfo> followedAccounts = new ArrayList<PublicAccountInfo>();
	
	View.OnClickListener rightClickListener = new RightClickListener(this);
	
	private boolean buddyRefreshing = false;
	/**
	 * Reentrancy guards for loadBuddyData and loadTroopData: a call that arrives while the same
	 * load is still running returns without doing anything.
	 */
	private boolean troopRefreshing = false;
	
	
	/**
	 * Troop uin to catalog display name; once a uin is present, cacheTroopLocations neither looks
	 * it up again nor posts another refresh message for it.
	 */
	private HashMap<String, String> troopLocationCache = new HashMap<String, String>();
	
	private RecommendBuddyObserver buddyObserver;
	private RecommendTroopObserver troopObserver;
	
	/**
	 * Builds an action sheet with one button, id 3, labelled after the visible tab, plus a cancel
	 * button; if currentMode is still -1 the button label stays empty.
	 */
	public void showModeSheet() {
		ActionSheet actionSheet = (ActionSheet)ActionSheetHelper.createDialog(this, null);
		String label = "";
		if(currentMode == MODE_BUDDY) {
			label = this.getString(R.string.contact);
		} else if(currentMode == MODE_TROOP) {
			label = this.getString(R.string.qq_troop);
		}
		actionSheet.addButton(label, 3);
		actionSheet.setOnButtonClickListener(new ModeSheetListener(this, actionSheet));
		actionSheet.addCancelButton(R.string.cancel);
		actionSheet.show();
	}
	
	/**
	 * Sets up the layout, the shared EntityManager, the handler and the observers; the fields read
	 * by initCurrentMode and update() (tabGroup, viewFlipper, handler, recommendUin) are assigned
	 * before it runs.
	 */
	private void initViews() {
		setContentView(R.layout.recommend_contact_view);
		this.setContentBackgroundResource(R.drawable.bg_texture);
		recommendUin = String.valueOf(AppConstants.RECOMMEND_CONTACT_UIN);
		entityManager = app.getEntityManagerFactory().createEntityManager();
		
		viewFlipper = (ViewFlipper)findViewById(R.id.flipper);
		
		//		Set Tab Group
		tabGroup = (RadioGroup)findViewById(R.id.rdog_tab);
		tabGroup.setOnCheckedChangeListener(this);
		handler = new Handler(this);
		// The facade calls update(), which reads recommendUin, so recommendUin is set before this
		// registration.
		app.getMessageFacade().addObserver(this);
		this.setTitle(getString(R.string.contact_recommend));
		// initCurrentMode needs tabGroup and viewFlipper and returns early if either is null, so
		// it runs only after both are found above; the tab listener is already attached, so a
		// checked change here can reach onCheckedChanged, whose init call then returns false.
		initCurrentMode();
		((RadioButton) tabGroup.findViewById(currentMode == MODE_BUDDY ? R.id.rb_buddy : R.id.rb_troop)).setChecked(true);
		findViewById(R.id.triangle_icon).setBackgroundResource(R.drawable.bg_triangle_l);
		tabGroup.check(currentMode == MODE_BUDDY ? R.id.rb_buddy : R.id.rb_troop);
		
		RadioButton buddyButton = (RadioButton) tabGroup.findViewById(R.id.rb_buddy);
		RadioButton troopButton = (RadioButton) tabGroup.findViewById(R.id.rb_troop);
		buddyButton.setContentDescription(this.getString(R.string.talkback_recomm_phone_friend));
		troopButton.setContentDescription(this.getString(R.string.talkback_recomm_qun_friend));
		if (leftView != null){
			leftView.setContentDescription(this.getString(R.string.talkback_rlt_backbtn));
		}
		//		Observe Friend List
		friendListObserver = new FriendListListener(this);
		addObserver(friendListObserver);
	}

	/**
	 * Returns true only on the first call, after finding the views, creating the adapter, storing
	 * the time zone offset and registering the buddy observer; later calls return false, which
	 * onCheckedChanged uses to choose between first setup and a pending reload.
	 */
	private boolean initBuddyView() {
		// Set Buddy List
		if(!buddyListInited) {
			buddyListView = (SlideDetectListView)findViewById(R.id.rtb_buddy);
			emptyView = (TextView)findViewById(R.id.contact_search_bar);
			buddyListView.setOnSlideListener(this);
			buddyListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
			buddyAdapter = new RecommendBuddyAdapter(this,null);
		    timeZoneOffset = TimeZone.getDefault().getRawOffset();
		    updateUnreadTitle();
			buddyListInited = true;
			// Start Observer
			buddyObserver = new RecommendBuddyObserver(this);
			app.addObserver(buddyObserver);
			return true;
		}
		return false;
	}
	
	/**
	 * Same first-call pattern as initBuddyView for the troop tab: builds the views, the search
	 * button handler, the adapter and the troop observer, and returns false on every later call.
	 */
	private boolean initTroopView() {
		if(!troopListInited) {
			troopContainer =  (LinearLayout)findViewById(R.id.troop_add_bar);
			
			troopListView = (SlideDetectListView)findViewById(R.id.rtb_troop);
			troopListView.setOnSlideListener(this);
			troopListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
			
			searchButton = (Button)findViewById(R.id.troopsearch);
			searchButton.setOnClickListener(this);
			
			updateUnreadTitle();
			troopAdapter = new RecommendTroopAdapter(this, this, app, troopListView);
			troopListInited = true;
			troopObserver = new RecommendTroopObserver(this);
			app.addObserver(troopObserver);
			return true;
		}
		return false;
	}
	
	/**
	 * When the buddy tab is visible the data is reloaded on the calling thread; otherwise the
	 * pending flag is set so onCheckedChanged reloads later, and a RefreshBuddyTask is still
	 * posted to the UI thread.
	 */
	public final void refreshBuddyList() {
		if(currentMode == MODE_BUDDY) {
			buddyRefreshPending = false;
			loadBuddyData();
			return;
		}
		buddyRefreshPending = true;
		runOnUiThread(new RefreshBuddyTask(this));
	}
	
	/**
	 * Mirrors refreshBuddyList for the troop tab, using troopRefreshPending and a
	 * RefreshTroopTask.
	 */
	public void refreshTroopList() {
		if(currentMode == MODE_TROOP) {
			troopRefreshPending = false;
			loadTroopData();
			return;
		}
		troopRefreshPending = true;
		runOnUiThread(new RefreshTroopTask(this));
	}
	
	////////////////////////////////////////
	//			Data Loading
	////////////////////////////////////////
	public final void loadBuddyData() {
		// Does nothing before initBuddyView or while a load is in progress. Reads the recommend
		// list from manager 8 and the followed public accounts from manager 6 on the calling
		// thread, then hands the list to a BuddyListUpdateTask on the UI thread; either manager
		// may be null, which yields a null list or an empty followedAccounts.
		if(!buddyListInited || buddyRefreshing) {
			return;
		}
		buddyRefreshing = true;
		buddyRefreshPending = false;
		PhoneContactManager phoneContactManager = (PhoneContactManager)app.getManager(8);
		List recommendMsgs = phoneContactManager != null ? phoneContactManager.getRecommendList() : null;
		// followedAccounts is rebuilt on each load, so isFollowed only reflects accounts present
		// at the most recent load.
		followedAccounts.clear();
		FriendManager friendManager = (FriendManager)app.getManager(6);
		List accounts = friendManager != null ? friendManager.getGroupMembers(String.valueOf(-1006)): null;
		if (accounts != null) {
			for (Object account : accounts) {
				QLog.d("RecommendContactActivity", 4, "followed public account uin" + ((PublicAccountInfo) account).getUin());
				followedAccounts.add((PublicAccountInfo) account);
			}
		}
		// Only the freshly read list is handed over; the followed accounts are passed through the
		// shared followedAccounts field instead.
		runOnUiThread(new BuddyListUpdateTask(this, recommendMsgs));
		buddyRefreshing = false;
	}
	
	
	/**
	 * Copies isRead from the previous list onto the new one by uin before replacing it, so rows
	 * already read stay read across reloads. Example: if the old list holds uin "100" with isRead
	 * true, the new entry with uin "100" gets isRead true; entries whose uin is absent keep their
	 * own flag. The merge runs only once hasUnreadRecommend is set and both lists are non-null,
	 * the old one non-empty.
	 */
	public void updateRecommendMsgs(List recommendMsgs) {
		if(hasUnreadRecommend && recommendMsgs != null && this.recommendMsgs != null && this.recommendMsgs.size() > 0) {
			for (Object rmm : recommendMsgs) {
				RecommendContactMsg recommendContactMsg = (RecommendContactMsg)rmm;
				for (Object rmm2 : this.recommendMsgs) {
					RecommendContactMsg recommendContactMsg2 = (RecommendContactMsg) rmm2;
					if(recommendContactMsg.uin.equals(recommendContactMsg2.uin)) {
						recommendContactMsg.isRead = recommendContactMsg2.isRead;
						break;
					}
				}
			}
		} else if(this.recommendMsgs == null && recommendMsgs != null && recommendMsgs.size() > 0 && !((RecommendContactMsg)recommendMsgs.get(0)).isRead) {
			// Only the first non-empty list with an unread head entry turns merging on; later
			// lists never reach this branch because this.recommendMsgs is no longer null.
			hasUnreadRecommend = true;
		}
		// Replaced on every call, including with null, so the next merge compares against this
		// list.
		this.recommendMsgs = recommendMsgs;
	}
	
	/**
	 * Same guarded pattern as loadBuddyData: reads the recommend troop messages from manager 17,
	 * which may be null, and passes them to a TroopListUpdateTask on the UI thread.
	 */
	public final void loadTroopData() {
		if(!troopListInited || troopRefreshing) {
			return;
		}
		troopRefreshing = true;
		troopRefreshPending = false;
		RecommendTroopManagerImp recommendTroopManager = (RecommendTroopManagerImp)app.getManager(17);
		List troopList = recommendTroopManager != null ? recommendTroopManager.getRecommendTroopMsgs():null;
		runOnUiThread(new TroopListUpdateTask(this, troopList));
		troopRefreshing = false;
	}
	
	/**
	 * For each troop entry that is not in the same city, has no location and is not cached yet,
	 * resolves its classId to a catalog display name and posts it to the handler, which forwards
	 * it to troopAdapter.setTroopClassName. Business entries and already cached uins are skipped,
	 * so repeated calls post at most one message per uin.
	 */
	public void cacheTroopLocations(List troopList) {
		String groupId;
		GroupCatalogBean catalogBean;
		String location;
		for (int i = 0; i < troopList.size(); i++) {
			RecommendTroopMsg recTroopMsg = (RecommendTroopMsg)troopList.get(i);
			if(recTroopMsg.isTroop()) {
				RecommendTroopInfo recommendTroop = recTroopMsg.troop;
				// The containsKey check lets troops whose name was already resolved skip the
				// catalog lookup and the extra handler message.
				if(!recommendTroop.isSameCity && TextUtils.isEmpty(recommendTroop.location) && !troopLocationCache.containsKey(recommendTroop.uin)) {
					groupId = String.valueOf(recommendTroop.classId);
					catalogBean = GroupCatalogTool.getInstance(this).getCurrentCatalog();
					// The current catalog is reused when its id matches the troop's classId;
					// otherwise findCatalog searches for it, and a null result leaves the troop
					// uncached so a later call can retry.
					if(catalogBean == null || ! groupId.equals(catalogBean.id)) {
						catalogBean = GroupCatalogTool.getInstance(this).findCatalog(this, groupId);
					}
					if(catalogBean != null) {
						location = catalogBean.getDisplayName();
						if(!TextUtils.isEmpty(location)) {
							// Caching happens before posting, so a second call made before the
							// message is handled will not post a duplicate.
							troopLocationCache.put(recommendTroop.uin, location);
							Message msg = handler.obtainMessage();
							// The message data carries the uin as a string, and handleMessage
							// reads it back as the key.
							msg.getData().putString("uin", recommendTroop.uin);
							msg.obj = location;
							msg.what = MSG_REFRESH_TROOP_CLASS_NAME;
							handler.sendMessage(msg);
						}
					}
				}
			}
		}
	}
	
	
	/////////////////////////////////////////
	//			UI Updating
	///////////////////////////////////////
	public void updateUnreadTitle() {
		// Runs only when the left title text contains the phone label, then rewrites it with the
		// facade's unread count.
		if(leftView != null && leftView.getText().toString().contains(this.getString(R.string.phone))) {
			int unreadCount = 0;
			QQMessageFacade messageFacade = app.getMessageFacade();
			if(messageFacade != null) {
				unreadCount = messageFacade.getUnreadCount();
			}
			String unreadLabel =  "" + unreadCount;
			// Counts above 99 are capped in the label: 150 becomes "phone(99+)", 7 becomes
			// "phone(7)", and 0 restores the bare label.
			if(unreadCount > 99) {
				unreadLabel = "99+";
			}
			if(unreadCount > 0)
				leftView.setText(this.getString(R.string.phone) + "(" + unreadLabel + ")");
			else
				leftView.setText(this.getString(R.string.phone));
		}
	}
	
	/**
	 * A tab shows a red dot only when its manager reports new items and that tab is not the
	 * visible one; the visible tab's dot is always cleared, so this needs calling again after each
	 * mode change.
	 */
	public final void updateRedDots(){
		RedDotRadioButton contactButton = (RedDotRadioButton) findViewById(R.id.rb_buddy);
		if(contactButton != null){
			PhoneContactManager phoneContactManager = (PhoneContactManager)app.getManager(8);
			if (phoneContactManager != null && phoneContactManager.hasNewRecommend()) {
				if(currentMode == MODE_BUDDY){
					contactButton.showRedDot(false);
				} else {
					contactButton.showRedDot(true);
				}
			} else {
				contactButton.showRedDot(false);
			}
		}
		RedDotRadioButton troopButton = (RedDotRadioButton) findViewById(R.id.rb_troop);
		if (troopButton != null){
			RecommendTroopManagerImp recommendTroopManager = (RecommendTroopManagerImp)app.getManager(17);
			if (recommendTroopManager != null && recommendTroopManager.hasUnreadMsg()) {
				if (currentMode == MODE_TROOP){
					troopButton.showRedDot(false);
				} else {
					troopButton.showRedDot(true);
				}
			} else {
				troopButton.showRedDot(false);
			}
		}
	}
	
	/**
	 * Starts in MODE_BUDDY and switches to MODE_TROOP only when the last record of the recommend
	 * conversation has a non-null msg and msgtype -1039 or -1040. It then shows the matching
	 * flipper child, builds only that tab's views and checks its radio button; the other tab is
	 * built when first selected.
	 */
	private void initCurrentMode() {
		if(tabGroup == null || viewFlipper == null) {
			return;
		}
		//		Set Current Label
		currentMode  = MODE_BUDDY;
		List recentMsgs = app.getMessageProxy().getMessageList(String.valueOf(AppConstants.RECOMMEND_CONTACT_UIN), 4000);
		if(recentMsgs != null && recentMsgs.size() > 0) {
			// Only the final element of the returned list decides the mode; an empty or null list
			// keeps MODE_BUDDY.
			MessageRecord messageRecord = (MessageRecord)recentMsgs.get(recentMsgs.size() - 1);
			if(messageRecord.msg != null) {
				if(messageRecord.msgtype == -1039 || messageRecord.msgtype == -1040) {
					currentMode = MODE_TROOP;
				} else {
					currentMode = MODE_BUDDY;
				}
			}
		}
		// currentMode is used directly as the child index, relying on MODE_BUDDY being 0 and
		// MODE_TROOP being 1.
		viewFlipper.setDisplayedChild(currentMode);
		if(currentMode == MODE_BUDDY) {
			initBuddyView();
		} else {
			initTroopView();
		}
		((RadioButton) tabGroup.findViewById(currentMode == MODE_BUDDY ? R.id.rb_buddy : R.id.rb_troop)).setChecked(true);
	}
	
	/* (non-Javadoc)
	 * @see android.os.Handler.Callback#handleMessage(android.os.Message)
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// Before initTroopView the adapter does not exist, so class-name messages are dropped
		// rather than queued.
		if(!troopListInited) {
			return false;
		}
		switch (msg.what) {
		case MSG_REFRESH_TROOP_CLASS_NAME:
			if(msg.obj != null && msg.obj instanceof String) {
				if(troopListInited && troopAdapter != null) {
					troopAdapter.setTroopClassName(msg.getData().getString("uin"), String.valueOf(msg.obj));
				}
			}
			break;
		}
		// Returning false lets the Handler also run its own handleMessage, which does nothing for
		// a plain Handler.
		return false;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup, int)
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Builds the tab on first selection and, if it was built earlier, reloads it only when a
		// refresh arrived while it was hidden; a freshly built tab is not loaded here. The
		// triangle icon is reset to its left form and switched to the right form only for the
		// troop tab.
		if(viewFlipper == null) {
			return;
		}
		findViewById(R.id.triangle_icon).setBackgroundResource(R.drawable.bg_triangle_l);
		if(checkedId == R.id.rb_buddy) {
			currentMode = MODE_BUDDY;
			// initBuddyView returning true means the view was just built; only an existing view
			// with a pending refresh is reloaded.
			if(!initBuddyView() && buddyRefreshPending) {
				loadBuddyData();
			}
			viewFlipper.setDisplayedChild(0);
			ReportController.reportClickEvent(app, "CliOper", "", "", "pbaccount_recom_external", "Clk_pbaccount_recom", 0, 0, "", "", "", "");
		} else {
			findViewById(R.id.triangle_icon).setBackgroundResource(R.drawable.bg_triangle_r);
			currentMode = MODE_TROOP;
			if(!initTroopView() && troopRefreshPending) {
				loadTroopData();
			}
			viewFlipper.setDisplayedChild(1);
			ReportController.reportClickEvent(app, "CliOper", "", "", "Grp_recommend", "Clk_grp_recom", 0, 0, "", "", "", "");
		}
	}
	
	/**
	 * Reuses the base class's right text view, making it visible with the recommend-friend label
	 * and rightClickListener.
	 */
	@Override
	protected View onCreateRightView() {
		super.onCreateRightView();
		rightViewText.setVisibility(View.VISIBLE);
		rightViewText.setText(R.string.recommend_friend);
		rightViewText.setOnClickListener(rightClickListener);
		return rightViewText;
	}
	
	/**
	 * Marks position 0 and every later position whose stamp is more than 60 below the previous
	 * entry's, so a time header is shown only after a gap; this expects the list ordered newest
	 * first. Example: stamps 1000, 980, 900 mark position 0 with 1000 and position 2 with 900,
	 * since 1000-980=20 is not above 60 but 980-900=80 is. A null or empty list leaves the old
	 * marks untouched.
	 */
	public void cacheTimeStamps(List msgList) {
		if(msgList == null || msgList.size()==0) return;
		timeStampMarks.clear();
		long oldTimeStamp = ((RecommendContactMsg)msgList.get(0)).timeStamp;
		long timeStamp;
		timeStampMarks.put(0, oldTimeStamp);
		for(int i = 1; i < msgList.size(); i++) {
			timeStamp = ((RecommendContactMsg)msgList.get(i)).timeStamp;
			// Each entry is compared with its direct predecessor, not with the last marked stamp,
			// so a run of small steps never produces a header however long it gets.
			if(oldTimeStamp - timeStamp > MSG_TIME_FRINED_INTERVAL) {
				timeStampMarks.put(i, timeStamp);
			}
			oldTimeStamp = timeStamp;
		}
	}
	/* 
	 * Returns the time stamp marked at the position, or -1 if none.
	 */
	public long getTimeStampAt(int position) {
		return timeStampMarks.containsKey(position) ? (Long) timeStampMarks.get(position) : -1;
	}
	
	/**
	 * Converts both now and the stamp to whole local days since the epoch and compares them,
	 * returning the today, yesterday or day-before-yesterday label, or -1 for anything else,
	 * including future days. Example: with an offset of 28,800,000 ms, two stamps fall on the same
	 * day exactly when (t + 28,800,000) / 86,400,000 gives the same integer.
	 */
	private int getDayLabelRes(final long timeStamp) {
		int today = (int)((System.currentTimeMillis() + timeZoneOffset) / 86400000);
		int yesterday = today - 1;
		int yesteryesterday = today - 2;
		
		int timeStampFormat = (int)((timeStamp + timeZoneOffset) / 86400000);
		
		if(timeStampFormat == today)
			return R.string.today;
		else if(timeStampFormat == yesterday)
			return R.string.yesterday;
		if(timeStampFormat == yesteryesterday )
			return R.string.the_day_before_yesterday;
		return -1;
	}
	
	/**
	 * Builds the label in the shared dateBuffer and calendar, so it must not run on two threads at
	 * once. Today gives am or pm plus a two-digit hour from 12-hour conversion, e.g. 14:05 becomes
	 * pm " 02:05"; yesterday and the day before give their label plus " HH:MM" unless timeLess is
	 * set; older stamps give year/month/day unpadded, e.g. month 3 and day 7 give "/3/7", followed
	 * by " 9:05" unless timeLess is set.
	 */
	public String formatTime(long timeStamp, boolean timeLess) {
	    dateBuffer.setLength(0);
	    calendar.setTimeInMillis(timeStamp);

	    int flag = 0;
	    // When a day label is found, flag becomes 1 and the relative form is used; the today label
	    // itself is never written, because the am or pm marker stands in for it.
	    int day = getDayLabelRes(timeStamp);
	    if(day != -1) {
	    	flag = 1;
	    	if(day != R.string.today)
	    		dateBuffer.append(BaseApplication.getContext().getString(day));
	    }
	    int hours = calendar.get(Calendar.HOUR_OF_DAY);
	    int minutes = calendar.get(Calendar.MINUTE);
	    if(flag != 0) {
	      if(day == R.string.today) {
	        if(hours < 0 || hours >= 12)
	          dateBuffer.append(BaseApplication.getContext().getString(R.string.time_format_pm));
	        else
	          dateBuffer.append(BaseApplication.getContext().getString(R.string.time_format_am));
	        dateBuffer.append(' ');
	        // Hour 12 is kept as 12 and other hours are reduced modulo 12, so 13 becomes 1 and 0
	        // stays 0, printed as "00".
	        if(hours == 12)
	          hours = 12;
	        else
	          hours %= 12;
	        if(hours < 10)
	          dateBuffer.append('0');
	        dateBuffer.append(hours);
	        dateBuffer.append(':');
	        if(minutes < 10)
	          dateBuffer.append('0');
	        dateBuffer.append(minutes);
	      } else if(!timeLess) {
	        dateBuffer.append(' ');
	        if(hours < 10)
	          dateBuffer.append('0');
	        dateBuffer.append(hours);
	        dateBuffer.append(':');
	        if(minutes < 10)
	          dateBuffer.append('0');
	        dateBuffer.append(minutes);
	      }
	    } else {
	      // Months come from Calendar as 0-based values, hence the +1; unlike the relative form,
	      // the hour here is not zero-padded.
	      dateBuffer.append(calendar.get(Calendar.YEAR))
	      .append(dateSeparator)
	      .append(calendar.get(Calendar.MONTH) + 1)
	      .append(dateSeparator)
	      .append(calendar.get(Calendar.DAY_OF_MONTH));
	      if(!timeLess) {
	        dateBuffer.append(' ');
	        dateBuffer.append(hours);
	        dateBuffer.append(':');
	        if(minutes < 10)
	          dateBuffer.append('0');
	        dateBuffer.append(minutes);
	      }
	    }
	    return dateBuffer.toString();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		PhoneContactManager phoneContactManager = (PhoneContactManager)app.getManager(8);
		// The observer is created and registered at most once per start and is removed in onStop,
		// so repeated start and stop cycles never register it twice; checkUpdate is still called
		// on every start when the manager exists.
		if(contactBindObserver == null) {
			contactBindObserver = new PhoneContactObserver(this, phoneContactManager);
			app.registObserver(contactBindObserver);
		}
		if(phoneContactManager != null) {
			phoneContactManager.checkUpdate();
		}
	}

	@Override
	protected void onStop() {
		// Clearing the field lets the next onStart register a fresh observer.
		super.onStop();
		if(contactBindObserver != null) {
			app.unRegistObserver(contactBindObserver);
			contactBindObserver = null;
		}		
	}
	
	@Override
	protected void onDestroy() {
		// Releases the shared catalog tool and unregisters every observer added in initViews,
		// initBuddyView and initTroopView; the tab observers and adapters exist only if their tab
		// was ever opened, hence the null checks.
		super.onDestroy();
		GroupCatalogTool.getInstance(this.getApplicationContext()).release();
		app.getMessageFacade().deleteObserver(this);
		app.removeObserver(friendListObserver);
		if(buddyObserver != null) {
			app.removeObserver(buddyObserver);
		}
		if(troopObserver != null) {
			app.removeObserver(troopObserver);
		}
		if(buddyAdapter != null) {
			buddyAdapter.destroy();
		}
		if(troopAdapter != null) {
			troopAdapter.release();
			troopAdapter.destroy();
		}
		// The three report values and key and source strings are sent once, joined as key&source,
		// when the activity is destroyed.
		ReportController.reportClickEvent(app, "CliOper", "", "", "Frd_offer", "Clk_Frd_offer", 22, 0, "" + reportValue1, "" + reportValue2, reportKey + "&" + reportSource, "" + reportValue3);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws whichever lists have been built so rows reflect changes made on screens opened
		// from here.
		if(buddyListInited && buddyAdapter != null) {
			buddyAdapter.notifyDataSetChanged();
		}
		if(troopListInited && troopAdapter != null) {
			troopAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both the add and profile screens refresh the same list; unknown request codes are
		// ignored.
		switch (requestCode) {
		case REQUEST_BUDDY_ADD:
		case REQUEST_BUDDY_PROFILE:
			refreshBuddyList();
			break;
		case REQUEST_TROOP_ADD:
		case REQUEST_TROOP_PROFILE:
			refreshTroopList();
			break;
		}
	}
	
	/////////////////////////////////
	//		InterfaceImplementation
	/////////////////////////////////
	@Override
	public void update(Observable observable, Object data) {
		// Messages from the recommend conversation reload the troop list for msgtype -1039 or
		// -1040 and the buddy list otherwise; messages from any other conversation only post a
		// UiRefreshTask. A RecentUser update for the recommend uin reloads both lists, and other
		// data types are ignored.
		if(data instanceof MessageRecord) {
			MessageRecord msgRecord = (MessageRecord)data;
			if(recommendUin.equals(msgRecord.frienduin)) {
				if(msgRecord.msgtype == -1039 || msgRecord.msgtype == -1040) {
					refreshTroopList();
				} else {
					refreshBuddyList();
				}
			} else {
				runOnUiThread(new UiRefreshTask(this));
			}
		} else if(data instanceof RecentUser) {
			RecentUser user = (RecentUser)data;
			if(recommendUin.equals(user.uin)) {
				refreshBuddyList();
				refreshTroopList();
			}
		}
	}

	/**
	 * When no cached detail exists or its id is -1, the new account is persisted and becomes the
	 * cache; otherwise its fields are copied into the existing cache object and updated in place.
	 * Uses and closes its own EntityManager rather than the shared field.
	 */
	public void saveAccountCache(AccountDetail account) {
	    QLog.d(TAG, 2, "saveCache");
	    EntityManager entityManager = app.getEntityManagerFactory().createEntityManager();

	    if ((this.accountDetailCache == null) || (this.accountDetailCache.getId() == -1L)) {
	      this.accountDetailCache = account;
	      entityManager.persist(account);
	    } else {
	      QLog.d(TAG, 2, account.name);
	      this.accountDetailCache.clone(account);

	      // A failed update drops the whole AccountDetail table instead of retrying.
	      if (!entityManager.update(this.accountDetailCache)) {
	        entityManager.drop(AccountDetail.class);
	      }
	    }

	    entityManager.close();
	    QLog.d(TAG, 2, "saveCache exit");
	}
    
	public void showToast(int resid)
	{
	  // Duration 0 is Toast.LENGTH_SHORT.
	  Toast.makeText(this, resid, 0).show();
	}
	
	/**
	 * Sends a detail request for a public account through PublicAccountServlet, with the cached
	 * seqno or 0 when nothing is cached; the reply goes to a new DetailInfoObserver.
	 */
	private void sendDetailInfoRequest(String uin) {
	    QLog.d(TAG, 2, "sendDetailInfoRequest");
	    // The previous intent's observer is removed first, so only the newest request carries
	    // detailObserver.
	    if(servletIntent != null)
	    	servletIntent.setObserver(null);
	    servletIntent = new NewIntent(super.getApplicationContext(), PublicAccountServlet.class);
	    
	    servletIntent.putExtra("cmd", "get_detail_info");

	    mobileqq_mp.GetPublicAccountDetailInfoRequest request = new mobileqq_mp.GetPublicAccountDetailInfoRequest();
	    if (this.accountDetailCache != null)
	      request.seqno.set(this.accountDetailCache.seqno);
	    else {
	      request.seqno.set(0);
	    }
	    // A uin that cannot be parsed is swallowed here, and the request is still sent with its
	    // uin field unset; parsing as long and casting to int keeps only the low 32 bits.
	    try
	    {
	      request.uin.set((int)Long.parseLong(uin));
	    }
	    catch (Exception localException)
	    {
	    }

	    servletIntent.putExtra("data", request.toByteArray());
	    detailObserver = new DetailInfoObserver(this);
	    servletIntent.setObserver(detailObserver);
	    app.startServlet(servletIntent);
	    QLog.d(TAG, 2, "sendDetailInfoRequest exit");
	}
	
	/**
	 * Sends a follow command for the given public account through PublicAccountServlet, with a
	 * FollowObserver that receives the uin.
	 */
	private void followAccount(String uin)
	{
	  QLog.d(TAG, 2, "follow");

	  NewIntent intent = new NewIntent(this, PublicAccountServlet.class);

	  intent.putExtra("cmd", "follow");


	  mobileqq_mp.FollowRequest mfr2 = new mobileqq_mp.FollowRequest();
	  // Unlike sendDetailInfoRequest, a non-numeric uin throws NumberFormatException out of this
	  // method and no request is sent.
	  mfr2.uin.set((int)Long.parseLong(uin));

	  intent.putExtra("data", mfr2.toByteArray());

	  		intent.setObserver(new FollowObserver(this, uin));
		  app.startServlet(intent);
	  QLog.d(TAG, 2, "follow exit");
	}

	@Override
	public void onClick(View v) {
		// The clicked row's data comes from the view tag: a RecommendTroopMsg for troop rows, a
		// RecommendContactMsg for buddy add buttons.
		if(v.getId() == R.id.rtb_troop_info) {
			RecommendTroopMsg recTroopMsg = (RecommendTroopMsg) v.getTag();
			if(recTroopMsg != null) {
				if(recTroopMsg.isTroop()) {
					// Without a network only a toast is shown and the click statistic below is not
					// reported.
					if(!NetworkUtil.isNetSupport(this)) {
						QQToast.makeText(app.getApplication(), R.string.no_network, Toast.LENGTH_SHORT).show(getTitleBarHeight());
						return;
					}
					FriendListHandler flhr = (FriendListHandler) app.getBusinessHandler(1);
					if(flhr != null) {
						// The progress dialog and pendingTroop are set before the request so the
						// reply can find them; a non-numeric uin throws before the dialog appears,
						// and the catch clears pendingTroop.
						try {
							long longtroopuin = Long.parseLong(recTroopMsg.troop.uin);
							showProgressDialog();
							pendingTroop = recTroopMsg.troop;
							flhr.requestTroopInfo(longtroopuin, 8388736);
						} catch (Exception e) {
							pendingTroop = null;
						}
					}
				} else if (recTroopMsg.isBusiness()) {
					openBusinessItem(recTroopMsg.rtbItem);
					ReportController.reportClickEvent(app, "CliOper", "", "", "Grp_recommend", "recommend_more", 0, 0, "", "", "", "");
				} 
				// Reported for every troop or business row click that reaches this point,
				// including a troop click when no FriendListHandler is available.
				StatisticCollector.getInstance(BaseApplication.getContext()).reportActionCount(app, app.getCurrentAccountUin(), "", "Grp_recommend", "Clk_join_grp", 0, 1, 0);
			}
		} else if(v.getId() == R.id.rtb_buddy_phone_add_container) {
			RecommendContactMsg msg = (RecommendContactMsg) v.getTag();
			// messagetype -5033 rows are followed as public accounts; every other row opens the
			// add-friend screen with result code REQUEST_BUDDY_ADD.
			if(msg.messagetype == -5033) {
				followAccount(msg.uin);
				StatisticCollector.getInstance(BaseApplication.getContext()).reportActionCount(app, app.getCurrentAccountUin(), "", "pbaccount_recom_external", "Clk_join_pbaccount", 0, 1, 0);
			} else {
				Intent intent;
				intent = new Intent(this, AddFriendLogicActivity.class);
				// A non-empty source selects the type 0 extras; otherwise originBinder 3 chooses
				// between the type 4 and type 3 extras, which also carry the contact name and
				// nationCode + mobileCode.
				if(msg.source != null && msg.source.length() > 0) {
					intent.putExtra("type", 0);
					intent.putExtra("source_id", 3003);
					intent.putExtra("uin", msg.uin);
					intent.putExtra("nick_name", msg.nickName);
					intent.putExtra("param_last_activity_name", setLastActivityName());
					intent.putExtra("sub_source_id", 1);
				} else {
					if(msg.originBinder == 3L) {
						intent.putExtra("type", 4);
						intent.putExtra("source_id", 3009);
					} else {
						intent.putExtra("type", 3);
						intent.putExtra("source_id", 3006);
					}
					intent.putExtra("uin", msg.uin);
					intent.putExtra("friend_mobile_name", msg.contactName);
					intent.putExtra("friend_mobile_number", msg.nationCode + msg.mobileCode);
					intent.putExtra("param_last_activity_name", setLastActivityName());
					intent.putExtra("sub_source_id", 1);
				} 
				this.startActivityForResult(intent, REQUEST_BUDDY_ADD);
			}
		} else if (v.getId() == R.id.troopsearch) {
			this.startActivity(new Intent(this, TroopSearchActivity.class));
		}
		
	}

	@Override
	public void onSlideOpen(SlideDetectListView sdListView, View v, int posId) {
		// Opening a row's swipe area records it as selected, tags the delete button with the row
		// position for deleteClickListener, reports the delete area's width to the list and hides
		// the row's add and info parts; positions outside the adapter range are ignored.
		if(sdListView == buddyListView) {
			if(posId >= 0 && posId < buddyAdapter.getCount()) {
				buddyAdapter.selectedPosition = posId;
				View deleteArea = v.findViewById(R.id.rtb_buddy_delete);
				if(deleteArea != null) {
					Button deleteBtn = (Button)deleteArea.findViewById(R.id.rtb_buddy_delete_btn);
					// The tag is the only link from the shared deleteClickListener back to this
					// row.
					deleteBtn.setTag(Integer.valueOf(posId));
					deleteBtn.setOnClickListener(deleteClickListener);
					((ShaderAnimLayout)deleteArea).show();
					sdListView.setDeleteAreaWidth(deleteArea.getLayoutParams().width);
				}
				View phoneAdd = v.findViewById(R.id.rtb_buddy_phone_add_container);
				if(phoneAdd != null) {
					phoneAdd.setVisibility(View.INVISIBLE);
				}
				View rtbInfo = v.findViewById(R.id.rtb_buddy_info_container);
				if(rtbInfo!= null) 
					rtbInfo.setVisibility(View.INVISIBLE);
			}
		} else if (sdListView == troopListView) {
			if(posId >= 0 && posId < troopAdapter.getCount()) {
				troopAdapter.selectedPosition = posId;
				View deleteArea = v.findViewById(R.id.rtb_troop_delete);
				if(deleteArea != null) {
					Button deleteBtn = (Button)deleteArea.findViewById(R.id.rtb_troop_delete_btn);
					deleteBtn.setTag(Integer.valueOf(posId));
					deleteBtn.setOnClickListener(deleteClickListener);
					((ShaderAnimLayout)deleteArea).show();
					sdListView.setDeleteAreaWidth(deleteArea.getLayoutParams().width);
				}
				View addContainer = v.findViewById(R.id.rtb_troop_info);
				if(addContainer != null) {
					addContainer.setVisibility(View.INVISIBLE);
				}
				View troopInfo = v.findViewById(R.id.rtb_troop_info_container);
				if(troopInfo != null) 
					troopInfo.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onSlideClose(SlideDetectListView sdListView, View v, int posId) {
		// Closing undoes onSlideOpen: clears the selection, hides the delete area and removes the
		// button's tag and listener, then after 300 ms posts a task chosen by the row's state.
		// Buddy rows choose HideBuddyAddTask when the uin is a friend or a request was sent by uin
		// or by phone number, and HideBuddyInfoTask otherwise.
		if(sdListView == buddyListView) {
			Object o = buddyAdapter.getItem(posId);
			if(o != null) {
				RecommendContactMsg addMsg = (RecommendContactMsg)o;
				buddyAdapter.selectedPosition = -1;
				View deleteArea = v.findViewById(R.id.rtb_buddy_delete);
				if(deleteArea != null) {
					((ShaderAnimLayout)deleteArea).hide();
					Button deleteBtn = (Button)deleteArea.findViewById(R.id.rtb_buddy_delete_btn);
					deleteBtn.setTag(null);
					deleteBtn.setOnClickListener(null);
				}
				FriendManager frdManager = (FriendManager)app.getManager(6);
				if(frdManager != null) {
					View addContainer = v.findViewById(R.id.rtb_buddy_phone_add_container);
					View infoContainer = v.findViewById(R.id.rtb_buddy_info_container);
					// The phone number key is built the same way as in onClick, nationCode +
					// mobileCode.
					if(frdManager.isFriend(addMsg.uin) || frdManager.isRequestSent(addMsg.uin) || frdManager.isRequestSent(addMsg.nationCode + addMsg.mobileCode)) {
						if(infoContainer != null) 
							infoContainer.postDelayed(new HideBuddyAddTask(this, infoContainer), 300);
					} else {
						if(addContainer != null) 
							addContainer.postDelayed(new HideBuddyInfoTask(this, addContainer), 300);
					}
				}
			}
		} else if (sdListView == troopListView) {
			// Troop rows choose HideTroopInfoTask when the troop is already known to the friend
			// manager and HideTroopAddTask otherwise; business rows always use HideBusinessTask.
			troopAdapter.selectedPosition = posId;
			troopAdapter.selectedPosition = -1;
			View deleteArea = v.findViewById(R.id.rtb_troop_delete);
			if(deleteArea != null) {
				((ShaderAnimLayout)deleteArea).hide();
				Button deleteBtn = (Button)deleteArea.findViewById(R.id.rtb_troop_delete_btn);
				deleteBtn.setTag(null);
				deleteBtn.setOnClickListener(null);
			}
			
			View addContainer = v.findViewById(R.id.rtb_troop_info);
			View infoContainer = v.findViewById(R.id.rtb_troop_info_container);
			RecommendTroopMsg recTroopMsg = troopAdapter.getTroopMsg(posId);
			if(recTroopMsg.isTroop()) {
				RecommendTroopInfo rti = recTroopMsg.troop;
				FriendManager frdManager = (FriendManager)app.getManager(6);
				if(frdManager != null) {
					if(frdManager.findTroopInfo(String.valueOf(rti.uin)) != null) {
						if(infoContainer != null) 
							infoContainer.postDelayed(new HideTroopInfoTask(this, infoContainer), 300);
					} else {
						if(addContainer != null) 
							addContainer.postDelayed(new HideTroopAddTask(this, addContainer), 300);
					}
				}
			} else if (recTroopMsg.isBusiness()) {
				if(addContainer != null) 
					addContainer.postDelayed(new HideBusinessTask(this, addContainer), 300);
			}
		}
	}
	
	/**
	 * The dialog is created once and reused; any exception from creating or showing it is only
	 * logged.
	 */
	public void showProgressDialog() {
		try {
			if(progressDialog == null) {
				progressDialog = new QQProgressDialog(getActivity(), getTitleBarHeight());
				progressDialog.setMessage(R.string.waiting);
				progressDialog.setBackCancelable(false);
			}
			progressDialog.show();
		} catch (Exception e) {
			RecommendTroopManagerImp.logD(e.toString());
		} 
	}
	
	/**
	 * Dismisses only a dialog that exists and is showing; errors are logged.
	 */
	public void dismissProgressDialog() {
		try {
			if(progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			RecommendTroopManagerImp.logD(e.toString());
		} 
	}

	private QQProgressDialog progressDialog;
	public View.OnClickListener deleteClickListener = new DeleteClickListener(this);
	
	/**
	 * Linear scan over the accounts gathered by the last loadBuddyData; an empty list returns
	 * false without parsing uin, while a non-numeric uin throws when the list is non-empty.
	 */
	public final boolean isFollowed(String uin){
		if (followedAccounts == null || followedAccounts.size() <= 0) return false;

		for(Iterator iterator = followedAccounts.iterator(); iterator.hasNext();){
			PublicAccountInfo account = (PublicAccountInfo)iterator.next();
			if(account.uin == Long.valueOf(uin))
				return true;
		}
		return false;
	}
	
    /**
     * A troop already known to the friend manager, or one with option 3, only shows a notice; any
     * other troop opens the join screen with result code REQUEST_TROOP_ADD. The click report is
     * sent in every case.
     */
    public void joinTroop(RecommendTroopInfo troop, String question, String answer){
		if(((FriendManager)this.app.getManager(6)).findTroopInfo(troop.uin) != null){
			QQToast.makeText(this.app.getApplication(), R.string.rtb_troop_notice1, Toast.LENGTH_SHORT).show(this.getTitleBarHeight());
		}else if(troop.option == 3){
			QQToast.makeText(this.app.getApplication(), R.string.rtb_troop_notice2, Toast.LENGTH_SHORT).show(this.getTitleBarHeight());
		}else{
			Intent addIntent = new Intent(this.getActivity(), com.tencent.mobileqq.activity.AddFriendLogicActivity.class);
			addIntent.putExtra("uin", troop.uin);
			addIntent.putExtra("troop_code", troop.uin);
			addIntent.putExtra("name", troop.name);
			addIntent.putExtra("group_option", troop.option);
			addIntent.putExtra("type", 1);
			addIntent.putExtra("param_last_activity_name", setLastActivityName());
			addIntent.putExtra("stat_option", 3017);
			addIntent.putExtra("join_group_question", question);
			addIntent.putExtra("join_group_answer", answer);
			
			 this.startActivityForResult(addIntent, REQUEST_TROOP_ADD);
		}
		ReportController.reportClickEvent(app, "CliOper", "", "", "Grp_recommend", "Direct_joingrp", 0, 0, "","", "", "");
	}
	
	/**
	 * A null troop skips opening the profile, but the view report is still sent; the profile
	 * returns through REQUEST_TROOP_PROFILE and refreshes the troop list.
	 */
	public void openTroopProfile(RecommendTroopInfo troop){
		if(troop != null) {
			TroopInfoActivity.openTroopProfileForResult(this, TroopInfoActivity.getTroopProfileExtra(1,troop.uin,troop.code, troop.name,String.valueOf(troop.ownerUin), "", (byte)troop.option,
					troop.classId, (short)troop.faceId,troop.fingerMemo, troop.location, troop.isTroopIn, null, troop.flagExt, 3017), REQUEST_TROOP_PROFILE);
		}
		ReportController.reportClickEvent(app, "CliOper", "", "", "Grp_recommend", "view_grpinfor", 0, 0, "", "", "", "");
	}
	
	/**
	 * jumpType 3 opens troop search, 2 opens nearby troops and 1 opens the item's jumpUrl; any
	 * other value does nothing.
	 */
	private void openBusinessItem(RecTroopBusinessItem businessItem) {
		if(businessItem.jumpType == 3) {
			Intent intent = new Intent(this, TroopSearchActivity.class);
			this.startActivity(intent);
		} else if (businessItem.jumpType == 2) {
			Intent intent = new Intent(this, NearbyTroopActivity.class);

			// Latitude and longitude are passed as 0 here.
			intent.putExtra("lat", 0);
			intent.putExtra("lon", 0);
			this.startActivity(intent);
		} else if (businessItem.jumpType == 1) {
			Intent intent = new Intent(this, TroopRecommendBusinessActivity.class);
			intent.putExtra("open_url", businessItem.jumpUrl);
			this.startActivity(intent);
		}
	}
}
