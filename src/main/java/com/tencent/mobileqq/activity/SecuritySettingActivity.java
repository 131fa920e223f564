/*
 * Security settings screen that loads each switch and row from stored preferences or app-level
 * state, and drives the device-lock query. onCreate inflates the layout. initViews then loads each
 * current value into its control before attaching the shared switch and row listeners. initData
 * registers the LBS, card and friend-list observers and asks the app for the device-lock and
 * safe-login settings. Switch, row and observer callbacks live in separate listener objects built
 * with this activity. startDevLock shows a wait dialog, and handleDevlockInfo routes to the next
 * screen only while that dialog is showing.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.LBSObserver;
import com.tencent.mobileqq.equipmentlock.EquipmentLockImpl;
import com.tencent.mobileqq.gesturelock.GesturePWDUtils;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.mobileqq.widget.QQToastNotifier;

import mqq.observer.WtloginObserver;

import oicq.wlogin_sdk.devicelock.DevlockInfo;

import unnamed.CardChangeObserver;
import unnamed.EquipmentLockRowClickListener;
import unnamed.FriendListChangeListener;
import unnamed.LbsObserverListener;
import unnamed.SettingRowClickListener;
import unnamed.SwitchCheckedListener;
import unnamed.WtloginResultListener;

public class SecuritySettingActivity extends IphoneTitleBarActivity {
    /**
     * Request code for the gesture-password screen; onActivityResult refreshes the gesture status
     * label only when a result comes back with this code.
     */
    public static final int REQUEST_CODE_SET_GESTUREPWD = 1;
    private static final String TAG = "Q.security";

    /**
     * Default shared preferences of the application context, loaded in initViews; holds the
     * per-account login_accounts flag and the global security_scan_key flag.
     */
    public SharedPreferences prefs;

    View loginAccountsRow;
    View loginAccountsDetail;
    public CompoundButton safeLoginSwitch;
    public CompoundButton devLockSwitch;
    public CompoundButton loginAccountsSwitch;
    public View loginAccountsEntry;
    /**
     * 安全扫描开关
     */
    public CompoundButton securityScanSwitch;
    /**
     * 云安全开关
     */
    public CompoundButton cloudSafeSwitch;
    public View devLockRow;
    View deviceLockRow;

    public View equipmentLockRow;

    public View gestureRow;
    public CompoundButton gestureSwitch;
    private View gestureSwitchContainer;
    private View gestureDetailRow;
    public CompoundButton lockScreenSwitch;
    private TextView gesturePwdStatus;

    public CompoundButton qqSafeSwitch;
    private TextView equipmentLockStatus;
    private ImageView equipmentLockIcon;

    /**
     * General progress dialog, created lazily by showProgress and set back to null by
     * dismissProgress so the next call builds a fresh one.
     */
    private QQProgressDialog progressDialog;
    /**
     * Wait dialog for a device-lock query started by startDevLock; handleDevlockInfo acts only
     * while it is showing, so its visibility marks a request in flight.
     */
    public QQProgressDialog devLockDialog;
    /**
     * Created on the first showToast call, then released and set to null in onDestroy.
     */
    private QQToastNotifier toastNotifier;
    /**
     * True between onPause and the next onResume.
     */
    private boolean isPaused = false;
    /**
     * Last value read by refreshGestureState; 0, 1 and 2 each select a status text.
     */
    private int gestureState = 0;
    /**
     * Set from the key_reset intent extra; it changes the back button text and makes back open the
     * main screen instead.
     */
    private boolean isResetMode = false;

    // LBS观察者
    LBSObserver lbsObserver = new LbsObserverListener(this);

    private CardObserver cardObserver = new CardChangeObserver(this);

    /**
     * Shared by every switch on the screen and reattached by setSwitchSilently after each
     * programmatic change.
     */
    public CompoundButton.OnCheckedChangeListener switchListener = new SwitchCheckedListener(this);

    /**
     * Shared by the accounts entry, dev-lock row, equipment-lock row and gesture row.
     */
    private View.OnClickListener rowClickListener = new SettingRowClickListener(this);

    FriendListObserver friendListObserver = new FriendListChangeListener(this);

    /**
     * Device-lock details that handleDevlockInfo reads to choose the next screen and the extras it
     * passes.
     */
    public DevlockInfo devlockInfo = null;

    /**
     * Passed to the device-lock manager in startDevLock to receive the query result.
     */
    private WtloginObserver wtloginObserver = new WtloginResultListener(this);

    @Override
    protected void onResume() {
        isPaused = false;

        // The device-lock banner is re-read on every resume, including returns from screens
        // started by this activity.
        refreshEquipmentLockStatus();

        super.onResume();
    }

    @Override
    protected void onPause() {
        isPaused = true;
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which finds every control by id; initData comes
        // after because refreshGestureState writes into a label found there.
        setContentView(2130903695);
        setTitle(2131493861);

        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        dismissProgress();
        // Observers registered in initData are removed here, matching the three addObserver calls.
        if (cardObserver != null)
            removeObserver(cardObserver);
        removeObserver(friendListObserver);
        removeObserver(lbsObserver);

        if (toastNotifier != null) {
            toastNotifier.release();
            toastNotifier = null;
        }
    }

    private void initViews() {
        this.loginAccountsRow = findViewById(R.id.security_login_accounts_row);
        this.loginAccountsDetail = findViewById(R.id.security_logged_accounts_detail);

        this.safeLoginSwitch = (CompoundButton) findViewById(R.id.security_safe_login_switch);
        this.devLockSwitch = (CompoundButton)findViewById(R.id.security_dev_lock_switch);
        this.loginAccountsSwitch = ((CompoundButton) findViewById(R.id.login_accounts_switch));

        this.securityScanSwitch = (CompoundButton) findViewById(R.id.security_scan_hidden_checkBox);
        this.cloudSafeSwitch = (CompoundButton) findViewById(R.id.security_cloud_safe_check_box);

        // 已登录帐号点进去的的View
        this.loginAccountsEntry = findViewById(R.id.login_accounts_entry);

        this.devLockRow = findViewById(R.id.security_dev_lock_row);

        equipmentLockRow = findViewById(R.id.account_security_equipment_lock);
        equipmentLockRow.setVisibility(View.GONE);

        // 手势密码
        gestureRow = findViewById(R.id.security_gesture_row);
        gesturePwdStatus = (TextView) findViewById(R.id.security_gesture_status);

        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.app.getApplicationContext());// 从本地获取

        // The key is suffixed with the current account id, so each account keeps its own value,
        // and a missing entry counts as on; the listener is attached only after setChecked so
        // loading the stored value does not fire it.
        boolean bUseNewLoginSetting = prefs.getBoolean("login_accounts" + app.getCurrentAccountUin(),
                true);
        this.loginAccountsSwitch.setChecked(bUseNewLoginSetting);
        this.loginAccountsSwitch.setOnCheckedChangeListener(this.switchListener);
        this.loginAccountsEntry.setOnClickListener(this.rowClickListener);
        this.devLockRow.setOnClickListener(this.rowClickListener);

        this.equipmentLockRow.setOnClickListener(this.rowClickListener);

        // 安全扫描，从本地拿到存储，来设置其值
        boolean bSecurityScanHidden = prefs.getBoolean("security_scan_key",
                false);
        // Unlike the accounts flag, this key is shared by all accounts and defaults to off.
        this.securityScanSwitch.setChecked(bSecurityScanHidden);
        this.securityScanSwitch.setOnCheckedChangeListener(this.switchListener);

        // 云安全
        boolean bEnable = this.app.getCloudSafeState() != 0;
        // Any nonzero cloud-safe state counts as enabled; for example a state of 2 checks the
        // switch and 0 clears it.
        if ((bEnable)) {
            this.cloudSafeSwitch.setChecked(true);
        } else {
            this.cloudSafeSwitch.setChecked(false);
        }
        this.cloudSafeSwitch.setOnCheckedChangeListener(this.switchListener);

        // 设备锁
        setDevLockEnabled(this.app.isDevLockOn());
        // setDevLockEnabled above already set the dev-lock switch silently; safe login is checked
        // first and only then given the listener.
        this.safeLoginSwitch.setChecked(this.app.isSafeLoginOn());
        this.devLockSwitch.setOnCheckedChangeListener(this.switchListener);
        this.safeLoginSwitch.setOnCheckedChangeListener(this.switchListener);

        // 手势密码
        this.gestureRow.setOnClickListener(this.rowClickListener);
        gestureSwitch = ((CompoundButton) findViewById(R.id.security_gesture_switch));
        gestureSwitchContainer = findViewById(R.id.security_gesture_switch_container);
        gestureDetailRow = findViewById(R.id.security_gesture_detail_row);
        lockScreenSwitch = ((CompoundButton) findViewById(R.id.security_lockscreen_switch));

        // setGestureEnabled forces the switch off whatever the app reports, so the gesture switch
        // always starts unchecked.
        setGestureEnabled(this.app.isGestureOn());
        lockScreenSwitch.setChecked(app.isLockScreenOn());
        gestureSwitch.setOnCheckedChangeListener(this.switchListener);
        lockScreenSwitch.setOnCheckedChangeListener(this.switchListener);

        // QQ安全设置
        this.qqSafeSwitch = ((CompoundButton) findViewById(R.id.qq_safe_switch));
        this.qqSafeSwitch.setChecked(this.app.isQQSafeOn(true));
        this.qqSafeSwitch.setOnCheckedChangeListener(this.switchListener);
        // 设备锁
        RelativeLayout equipmentLock = (RelativeLayout)findViewById(R.id.hardware_device_bar);
        equipmentLockStatus = (TextView)findViewById(R.id.hardware_device_status);
        equipmentLockIcon = (ImageView)findViewById(R.id.hardware_device_banner_icon);
        equipmentLock.setOnClickListener(new EquipmentLockRowClickListener(this));
        // When the device-lock manager reports no support, the whole banner is hidden and its
        // status is not read here.
        if (EquipmentLockImpl.getInstance().isSupported()){
            refreshEquipmentLockStatus();
        }else {
            equipmentLock.setVisibility(View.GONE);
        }


    }

    private void initData() {
        // Runs after initViews because it writes into the gesture status label.
        refreshGestureState();

        this.isResetMode = getIntent().getBooleanExtra("key_reset", false);
        // The back button text changes only in reset mode and only when the left view is a
        // TextView.
        if ((isResetMode) && (this.leftView != null) && ((leftView instanceof TextView)))
            leftView.setText(2131495094);
        addObserver(this.lbsObserver);
        addObserver(this.cardObserver);

        addObserver(this.friendListObserver);

        // Both setting requests are sent only after the observers above are registered.
        this.app.requestDevLockSetting();
        this.app.requestSafeLoginSetting();
    }

    public void setDevLockEnabled(boolean bChecked){
        // Going through setSwitchSilently keeps switchListener from reacting to a state that came
        // from the app rather than the user.
        setSwitchSilently(this.devLockSwitch, bChecked);
        // When on, the logged-in accounts detail is shown and the accounts row gets a different
        // background; when off, the detail is hidden.
        if (bChecked) {
            this.loginAccountsDetail.setVisibility(View.VISIBLE);
            this.loginAccountsRow.setBackgroundResource(2130838026);
        }else{
            this.loginAccountsRow.setBackgroundResource(2130838023);
            this.loginAccountsDetail.setVisibility(View.GONE);
        }
    }

    public void setGestureEnabled(boolean bChecked){
        // 手势开关始终显示为关闭，参数不起作用
        setSwitchSilently(this.gestureSwitch, false);
        // The detail row stays hidden and the container keeps the off-state background, matching
        // the forced-off switch.
        this.gestureDetailRow.setVisibility(View.GONE);
        this.gestureSwitchContainer.setBackgroundResource(2130838023);
    }

    public void openSecurityWebPage() {
        // The address carries the session id and app id as query parameters; the browser opens for
        // the current account with the more button hidden and a fixed title.
        String str = "https://forward.example:8080/forward.jsp?bid=589&sid=" + app.getSid() + "&currAppid="
                + app.getAppid();
        Intent localIntent = new Intent(this, QQBrowserActivity.class);
        localIntent.putExtra("uin", this.app.getCurrentAccountUin());
        localIntent.putExtra("hide_more_button", true);
        localIntent.putExtra("reqType", 1);
        localIntent.putExtra("title", getString(2131493913));
        startActivity(localIntent.putExtra("url", str));
    }


    @Override
    protected String setLastActivityName() {
        return getString(2131495612);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Any result code refreshes the label, so backing out of the gesture screen also re-reads
        // the stored state.
        if (requestCode == this.REQUEST_CODE_SET_GESTUREPWD)
            refreshGestureState();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 刷新手势密码状态
     */
    private void refreshGestureState() {
        // Reads the stored gesture-password state for the current account; values 0, 1 and 2 pick
        // one of three texts, and any other value leaves the previous text in place.
        int newGestureState = GesturePWDUtils.getGesturePWDState(this, this.app.getCurrentAccountUin());

        this.gestureState = newGestureState;
        if (this.gestureState == 0)
            gesturePwdStatus.setText(2131495831);
        else if (this.gestureState == 1)
            gesturePwdStatus.setText(2131495832);
        else if (this.gestureState == 2)
            gesturePwdStatus.setText(2131495882);
    }

    public void showToast(int msg, int position) {
        if (this.toastNotifier == null) {
            this.toastNotifier = new QQToastNotifier(this);
        }

        // The toast is offset by the title bar height, and position is passed through unchanged.
        this.toastNotifier.show(msg, getTitleBarHeight(), 0, position);
    }

    @Override
    protected boolean onBackEvent() {
        boolean bBackEvent = true;
        // In reset mode back opens the main activity with tab_index 3, finishes this one and
        // returns true; otherwise the base class decides.
        if (this.isResetMode) {
            Intent localIntent = new Intent(this, MainActivity.class);
            localIntent.addFlags(67108864);
            localIntent.putExtra("tab_index", 3);
            startActivity(localIntent);
            finish();
        } else {
            bBackEvent = super.onBackEvent();
        }
        return bBackEvent;
    }

    public void showProgress(String strMsg) {
        // The dialog is reused across calls; each call makes it cancelable and replaces its
        // message before showing.
        if (progressDialog == null) {
            progressDialog = new QQProgressDialog(this, getTitleBarHeight());
        }
        progressDialog.setCancelable(true);
        progressDialog.setMessage(strMsg);
        progressDialog.show();
    }

    public void dismissProgress() {
        // Both dismiss and cancel are called and any error is only printed; clearing the field
        // makes showProgress build a new dialog next time.
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
                this.progressDialog.cancel();
                this.progressDialog = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setSwitchSilently(CompoundButton cb, boolean isChecked) {
        // setChecked notifies the attached listener, so it is removed first; afterwards the shared
        // switchListener is attached, whichever listener the button had before.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(isChecked);
        cb.setOnCheckedChangeListener(this.switchListener);
    }

    public void startDevLock() {
        String uid = app.getCurrentAccountUin();

        // A nonzero return is treated as failure and only a toast is shown; on zero the wait
        // dialog appears and the outcome goes to wtloginObserver.
        int error = EquipmentLockImpl.getInstance().requestDevLockState(app, uid, wtloginObserver);
        if (error != 0){
            // 请求设备锁失败
            QQToast.makeText(getActivity(), this.getString(2131496240), 0).show(getTitleBarHeight());
        }else {
            // 请求设备锁成功
            showDevLockProgress();
        }
    }

    private void refreshEquipmentLockStatus(){

        // Status 0 and status 1 each show the icon and label with their own image and text; any
        // other value hides both.
        int status = EquipmentLockImpl.getInstance().getDevLockStatus(app,  getActivity());
        if (status == 0){
            equipmentLockStatus.setVisibility(View.VISIBLE);
            equipmentLockIcon.setVisibility(View.VISIBLE);
            equipmentLockIcon.setImageResource(2130838667);
            equipmentLockStatus.setText(this.getString(2131496222));
        }else if (status == 1){
            equipmentLockStatus.setVisibility(View.VISIBLE);
            equipmentLockIcon.setVisibility(View.VISIBLE);
            equipmentLockIcon.setImageResource(2130838666);
            equipmentLockStatus.setText(this.getString(2131496221));
        }else{
            equipmentLockStatus.setVisibility(View.GONE);
            equipmentLockIcon.setVisibility(View.GONE);
        }
    }

    public void showDevLockProgress(){
        try{
            // The dialog is built once with a fixed message and progress display turned off, and
            // show is skipped if it is already up so repeated calls do not stack; exceptions are
            // ignored.
            if (devLockDialog == null){
                devLockDialog = new QQProgressDialog(this.getActivity(), this.getTitleBarHeight());
                devLockDialog.setMessage(2131496239);
                devLockDialog.setShowProgress(false);
            }
            if (!devLockDialog.isShowing()){
                devLockDialog.show();
            }
        }catch (Exception e){
            // pass
        }
    }

    public void dismissDevLockProgress(){
        try{
            // Only a dialog that is showing is dismissed; the instance is kept for reuse by
            // showDevLockProgress.
            if (devLockDialog != null && devLockDialog.isShowing()){
                devLockDialog.dismiss();
            }
        }catch (Exception e){
            // pass
        }
    }

    public void handleDevlockInfo(DevlockInfo devlockInfo){
        // 存储mbguideinfo
        if (devlockInfo != null && !TextUtils.isEmpty(devlockInfo.MbGuideInfo)){
            EquipmentLockImpl.getInstance().saveMbGuideInfo(devlockInfo.MbGuideInfo);
        }

        // Routing happens only while the device-lock wait dialog is up, and this method does not
        // dismiss it.
        if (devLockDialog != null && devLockDialog.isShowing()){
            // DevSetup 1 records the lock as on for the current account and opens the
            // authentication screen with the phone number, country code and auth_dev_open true.
            if (this.devlockInfo.DevSetup == 1){
                // 如果是打开设备锁返回信息
                EquipmentLockImpl.getInstance().setDevLockStatus(app, this.getActivity(), app.getCurrentAccountUin(), true);
                Intent i = new Intent(this.getActivity(), AuthDevActivity.class);
                i.putExtra("phone_num", this.devlockInfo.Mobile);
                i.putExtra("country_code", this.devlockInfo.CountryCode);
                i.putExtra("auth_dev_open", true);
                this.startActivity(i);
            }else{
                // Any other DevSetup value records the lock as off before a screen is chosen.
                EquipmentLockImpl.getInstance().setDevLockStatus(app, this.getActivity(), app.getCurrentAccountUin(), false);
                // 如果是关闭设备锁返回信息
                // 如果没有手机号码，跳转到提示开户页面
                if (TextUtils.isEmpty(this.devlockInfo.Mobile)){
                    Intent intent = new Intent(this.getActivity(), AuthDevOpenUgActivity.class);
                    intent.putExtra("DevlockInfo", this.devlockInfo);
                    this.startActivity(intent);
                }else {
                    // AllowSet 0 also goes to the guide screen, 1 opens authentication with
                    // auth_dev_open false, and any other value opens nothing.
                    if (this.devlockInfo.AllowSet == 0){
                        Intent intent = new Intent(this.getActivity(), AuthDevOpenUgActivity.class);
                        intent.putExtra("DevlockInfo", this.devlockInfo);
                        this.startActivity(intent);
                    }else if (this.devlockInfo.AllowSet == 1){
                        Intent i = new Intent(this.getActivity(), AuthDevActivity.class);
                        i.putExtra("phone_num", this.devlockInfo.Mobile);
                        i.putExtra("country_code", this.devlockInfo.CountryCode);
                        i.putExtra("auth_dev_open", false);
                        this.startActivity(i);
                    }
                }
            }
        }
    }
}
