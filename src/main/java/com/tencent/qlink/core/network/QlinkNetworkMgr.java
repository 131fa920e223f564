/*
 * Holds at most one active network state at a time and decides whether send and receive requests
 * can use it. The state is one of: same network over Wi-Fi or over the hotspot, creating a
 * hotspot, or joining a Wi-Fi network. A request first asks the current state, through checkState,
 * whether it already fits. If it does not and the caller allows it, the old state is freed and a
 * new one is chosen by connectType; the new state is kept only if its own checkState returns 0. A
 * keep lock from the live manager is held for as long as a state is kept. State objects report
 * progress through the static invoke* accessors, which fan out to the registered request and event
 * callbacks.
 */
package com.tencent.qlink.core.network;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.app.QlinkLiveManager;
import com.tencent.qlink.data.QlinkNbInfo;
import com.tencent.qlink.data.QlinkNetworkInfo;
import com.tencent.qlink.data.QlinkNetworkInfo$WifiInfo;
import com.tencent.qlink.external.QlinkSosoMap;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ForceCreateApState;
import unnamed.NormalCreateApState;
import unnamed.SameNetInApState;
import unnamed.SameNetInWifiState;
import unnamed.WifiConnectState;
import unnamed.WifiState;

public class QlinkNetworkMgr {
	private final int ERR_OK = 0;
	private final int ERR_NEG_1000 = -1000;
	private final int ERR_NEG_100 = -100;
	private final int ERR_NEG_200 = -200;
	private final int ERR_NEG_10 = -10;
	private final int ERR_NEG_20 = -20;
	private final int ERR_NEG_30 = -30;
	private final int ERR_NEG_40 = -40;
	private final int ERR_NEG_50 = -50;
	private final int ERR_NEG_1 = -1;
	private final int ERR_NEG_2 = -2;
	private final int ERR_NEG_3 = -3;
	private final int ERR_NEG_4 = -4;
	private final int ERR_NEG_5 = -5;
	private final int ERR_NEG_6 = -6;
	private static final String LOG_TAG = "QlinkNetworkMgr";
	/**
	 * Taken from the application in the constructor, not passed in; other classes read it through
	 * the static getContext accessor.
	 */
	private Context context;
	private QlinkAppInterface appInterface;
	private QlinkSosoMap sosoMap;
	/**
	 * Raw list of request callbacks with no duplicate check, so a callback added twice is notified
	 * twice per event.
	 */
	private List requestCallbacks;
	/**
	 * Raw list of event callbacks, dispatched in registration order by the notifyEvent* methods.
	 */
	private List eventCallbacks;
	/**
	 * Snapshot of Wi-Fi conditions, taken by refreshWifiState only when a request arrives with no
	 * current state. When one state replaces another, the snapshot still holds the values from
	 * before the first state, and every teardown passes it to applyConnection.
	 */
	private boolean wifiEnabled;
	private String wifiSsid;
	/**
	 * Null means no network is held. A request keeps a new state only when that state's checkState
	 * returned 0, and each teardown through releaseNetwork or freeNetwork sets this back to null.
	 */
	private WifiState curNetState = null;
	/**
	 * Non-null only between acquireKeepLock and freeKeepLock. acquireKeepLock refuses to overwrite
	 * it, so a lock must be freed before the next one is taken.
	 */
	private QlinkLiveManager.KeepLock keepLockOfNetwork = null;
	/**
	 * Filled on first use by getRandomDigits and never cleared, so every later call returns the
	 * same string.
	 */
	private String randomDigits = null;

	// Static accessors to the manager's private state and notifications.
	public static Context getContext(QlinkNetworkMgr mgr) {
		return mgr.context;
	}

	/**
	 * Returns its argument so the caller can chain the assignment. The new interface is used by
	 * getLocalUin, getNbInfo, buildWifiInfo, acquireKeepLock and by create states built
	 * afterwards.
	 */
	public static QlinkAppInterface setAppInterface(QlinkNetworkMgr mgr, QlinkAppInterface appInterface) {
		mgr.appInterface = appInterface;
		return appInterface;
	}

	public static String getCurrentSsid(QlinkNetworkMgr mgr) {
		// Returns the snapshot from the last refreshWifiState, not a live reading. It is null
		// until the first request that arrives with no state.
		return mgr.wifiSsid;
	}

	public static void invokeNotifyRequestConnectWifiApStarted(QlinkNetworkMgr mgr) {
		mgr.notifyRequestConnectWifiApStarted();
	}

	public static void invokeNotifyRequestConnectWifiApFailed(QlinkNetworkMgr mgr, int errCode) {
		mgr.notifyRequestConnectWifiApFailed(errCode);
	}

	public static void invokeNotifyRequestConnectWifiApSuccessed(QlinkNetworkMgr mgr, int event, int what) {
		mgr.notifyRequestConnectWifiApSuccessed(event, what);
	}

	public static void invokeNotifyEventConnectFailed(QlinkNetworkMgr mgr, String uin, int errCode) {
		// After the callbacks run, the target method also frees the network.
		mgr.notifyEventConnectFailed(uin, errCode);
	}

	public static void invokeNotifyEventResult(QlinkNetworkMgr mgr, String uin, int bizType, int errCode) {
		mgr.notifyEventResult(uin, bizType, errCode);
	}

	public static void invokeNotifyRequestCreateWifiApSuccessed(QlinkNetworkMgr mgr, String uin, String reason) {
		mgr.notifyRequestCreateWifiApSuccessed(uin, reason);
	}

	public static void invokeNotifyRequestPromptConfirmMsgSended(QlinkNetworkMgr mgr, String rid, String ssid, String psk) {
		mgr.notifyRequestPromptConfirmMsgSended(rid, ssid, psk);
	}

	public static String invokeGetRandomDigits(QlinkNetworkMgr mgr) {
		// Hands out the same cached digits to every caller, see getRandomDigits.
		return mgr.getRandomDigits();
	}

	public static void invokeNotifyEventReady(QlinkNetworkMgr mgr) {
		mgr.notifyEventReady();
	}

	public static void invokeNotifyRequestCreateWifiApFailed(QlinkNetworkMgr mgr, int errCode) {
		mgr.notifyRequestCreateWifiApFailed(errCode);
	}

	public static void invokeNotifyEventApDisconnected(QlinkNetworkMgr mgr, String ssid, int errCode) {
		// Dispatches the disconnect to event callbacks and then frees the network.
		mgr.notifyEventApDisconnected(ssid, errCode);
	}

	public static void invokeNotifyEventApSuccess(QlinkNetworkMgr mgr, String ssid, String psk) {
		mgr.notifyEventApSuccess(ssid, psk);
	}

	public static void invokeNotifyEventApFailed(QlinkNetworkMgr mgr, int errCode) {
		// Dispatches the failure to event callbacks and then frees the network, which clears
		// curNetState; requestNetworkForSend relies on this.
		mgr.notifyEventApFailed(errCode);
	}

	public static void invokeNotifyRequestCreateWifiApDisabled(QlinkNetworkMgr mgr, String ssid, int code) {
		mgr.notifyRequestCreateWifiApDisabled(ssid, code);
	}

	public static void invokeNotifyRequestCreateWifiApStarted(QlinkNetworkMgr mgr, String uin, String pair) {
		mgr.notifyRequestCreateWifiApStarted(uin, pair);
	}

	public static void invokeNotifyRequestSameNetBroken(QlinkNetworkMgr mgr, int status) {
		mgr.notifyRequestSameNetBroken(status);
	}

	public static void invokeNotifyEventApDisabled(QlinkNetworkMgr mgr, String ssid, int errCode) {
		mgr.notifyEventApDisabled(ssid, errCode);
	}

	public static void invokeNotifyEventApStarted(QlinkNetworkMgr mgr, String uin, String ser) {
		mgr.notifyEventApStarted(uin, ser);
	}

	public static void invokeNotifyRequestSameNetReady(QlinkNetworkMgr mgr, int status) {
		mgr.notifyRequestSameNetReady(status);
	}

	public QlinkNetworkMgr(QlinkAppInterface appInterface) {
		// Starts with no network state and empty callback lists; sosoMap is created here and read
		// later by getNbInfo.
		super();
		this.appInterface = appInterface;
		this.context = BaseApplication.getContext();
		requestCallbacks = new ArrayList();
		eventCallbacks = new ArrayList();
		sosoMap = new QlinkSosoMap();
	}
	
	public void checkNetChanged(int netType) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gekN2xwsPb4fR1j3ApuO2RIdfCfQxGWw8N6T0JQDZb0M=", 0);
		QlinkAppUtil.Log.debug(LOG_TAG, QlinkAppUtil.Log.MODULE, "onCheckNetChanged, type[" + netType + "]");
		// Stays false when there is no state, so a change with nothing held still goes through
		// freeNetwork and is reported.
		boolean present = false;
		if (curNetState != null) {
			QlinkAppUtil.Log.debug(LOG_TAG, QlinkAppUtil.Log.MODULE, "onCheckNetChanged, " + curNetState.getStateName() + curNetState.toString());
			// True means the current state has chosen to absorb this change itself, so the network
			// is left alone.
			present = curNetState.isIgnoredNetChange(netType);
		}
		if (present) {
			QlinkAppUtil.Log.debug(LOG_TAG, QlinkAppUtil.Log.MODULE, "onCheckNetChanged, type[" + netType + "] processed");
		} else {
			QlinkAppUtil.Log.debug(LOG_TAG, QlinkAppUtil.Log.MODULE, "onCheckNetChanged, type[" + netType + "] Not processed");
			// Frees before notifying, so callbacks that react to the change already see no network
			// held; with no state, freeNetwork only logs.
			freeNetwork();
			notifyEventNetChanged(netType);
		}
	}

	public void addRequestCallback(QlinkNetworkMgr$IQlinkNetworkRequestCallback requestCallback) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82giCSydjQIIPzMlYvBAvDYnGoJ/eq4T7bhgAczpVmWRVTrku9SgP7Y0M2+IyrzKvGHoxd6EguaRhE=", 0);
		// A duplicate add is not rejected and leads to duplicate notifications.
		requestCallbacks.add(requestCallback);
	}
	
	public void removeRequestCallback(QlinkNetworkMgr$IQlinkNetworkRequestCallback requestCallback) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82g94rHQaYF7+KhchlcOVDiSKjE/wAsgxdD4M/3lDSw08if1VWdMuP+FQ0GZKmQxuxmIO+HQG9pP8w=", 0);
		// ArrayList.remove(Object) drops only the first equal entry; removing an absent callback
		// does nothing.
		requestCallbacks.remove(requestCallback);
	}
	
	public void addEventCallback(QlinkNetworkMgr$IQlinkNetworkEventCallback eventCallback) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82giCSydjQIIPzMlYvBAvDYnGoJ/eq4T7bhgAczpVmWRVQ9Logtq9fjoirAXck83lOyZqxD0Eu92yU=", 0);
		eventCallbacks.add(eventCallback);
	}

	public void removeEventCallback(QlinkNetworkMgr$IQlinkNetworkEventCallback eventCallback) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82g94rHQaYF7+KhchlcOVDiSKjE/wAsgxdD4M/3lDSw08jmegc4UvMGQSp33CCcguK6n4OTSddYaHg=", 0);
		eventCallbacks.remove(eventCallback);
	}

	private void refreshWifiState() {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gjn9A23GkK/uyyr1eLE0245uJ9xg/zRAXzFGxyq7KRQ0=", 0);
		// Called only from the request methods when no state exists, so the values describe Wi-Fi
		// before this manager changed anything.
		wifiEnabled = QlinkWifiSupplicant.isWifiEnabled2();
		wifiSsid = QlinkWifiSupplicant.getConnectedSsid();
	}

	// Returns true when the current state was freed instead of matched.
	public boolean handleJudgeResult(String keyUin, boolean byeDeskClear) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gyLrp17F27iG3vijKUm9dWGp+fKSKZKDpugbNhCPiRXWAQZRRTibFkA==", 0);
		// Starts true, so with no state the result is true.
		boolean present = true;
		if (curNetState != null) {
			boolean matched = curNetState.matchesUin(keyUin);
			// Trace: matched returns true; not matched without byeDeskClear returns false; not
			// matched with byeDeskClear frees the state and returns true.
			if (!matched && byeDeskClear) {
				freeNetwork();
			} else {
				present = matched;
			}
		}
		return present;
	}

	// Returns false when the current state was freed.
	public boolean handleNetworkResult(int errCode, String uin, boolean isSend, boolean byeDeskClear) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gzPT3tylO3tBKshL/SOYhVUfp2jPJiqNc6iGkjdvYILW0MQvzstTDhbgB8tysrFR2", 0);
		// Starts false, so with no state the result is false.
		boolean present = false;
		if (curNetState != null) {
			boolean otherUin = curNetState.isOtherUin(errCode, uin, isSend);
			// Trace: isOtherUin true without byeDeskClear returns true; true with byeDeskClear
			// frees the state and returns false; false returns false.
			if (otherUin && byeDeskClear) {
				freeNetwork();
			} else {
				present = otherUin;
			}
		}
		return present;
	}

	public boolean isNetworkReady() {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gbHImUX9uAF0RuAg/LFMzJjkUWoE16D6yLsIarWCOlUc=", 0);
		boolean present = false;
		if (curNetState != null) {
			// False with no state; otherwise the state's own readiness.
			present = curNetState.isReady();
		}
		return present;
	}

	public boolean isNetworkConnected() {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gbHImUX9uAF3TMsgbje/I8uEH8vQ3wpDi", 0);
		boolean present = false;
		if (curNetState != null) {
			// Reports the state's isCreateAp, not a link check; false with no state.
			present = curNetState.isCreateAp();
		}
		return present;
	}

	public String getLocalUin() {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gEKzHsTlpECuHfYY7nb0RwKF+Y74ouKll", 0);
		// Long.valueOf throws NumberFormatException if the account string is null or not a decimal
		// number.
		long uin = Long.valueOf(appInterface.getAccount()).longValue();
		String resultStr = appInterface.getPrivacyInfoUtil().getNickNameByUin(uin);
		// A missing nickname for the account falls back to the default nickname, so the result is
		// non-null as long as the default is.
		if (resultStr == null) {
			resultStr = appInterface.getPrivacyInfoUtil().getDefaultNickName();
		}
		return resultStr;
	}

	public QlinkNbInfo getNbInfo() {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gEKzHsTlpECusGa7kKp1Z3y7CGq1gjpVH", 0);
		// Built fresh on each call, so it reflects current radio and state conditions.
		QlinkNbInfo nbInfo = new QlinkNbInfo();
		nbInfo.netInfo = new QlinkNetworkInfo();
		// Fills connType and wifiInfo first; connType may be replaced just below.
		nbInfo.netInfo.connType = QlinkNetworkUtil.getNetworkType();
		nbInfo.netInfo.wifiInfo = buildWifiInfo();
		// With the hotspot on, connType is set to 1 regardless of what getNetworkType returned.
		if (QlinkWifiAP.isWifiApEnabled()) {
			nbInfo.netInfo.connType = 1;
		}
		// Auto link is always advertised; auto create depends on whether the device is Wi-Fi
		// capable.
		nbInfo.isAutoLinkWifiAp = true;
		nbInfo.isAutoCreateWifiAp = QlinkNetworkUtil.isWifiCapable();
		// Uses the map's cached location, so the value can be older than the call.
		nbInfo.lbsInfo = sosoMap.getCachedLbsInfo();
		nbInfo.eInfo = appInterface.getDataCenter().getSelfExtraInfo();
		return nbInfo;
	}
	
	private QlinkNetworkInfo$WifiInfo buildWifiInfo() {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gEKzHsTlpECsnaBsakF4Nl8xRscquykUN", 0);
		// Branches in order: Wi-Fi station, then hotspot, then the current state alone, else null.
		// If both Wi-Fi and the hotspot report enabled, the station branch wins.
		QlinkNetworkInfo$WifiInfo wInfo = new QlinkNetworkInfo$WifiInfo();
		WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService("wifi");
		if (QlinkWifiSupplicant.isWifiEnabled2()) {
			// Station branch: address data comes from the live connection plus DHCP; the port is
			// this app's local port from the data center.
			WifiInfo psInfo = wifiManager.getConnectionInfo();
			if (psInfo != null) {
				wInfo.mac = psInfo.getBSSID();
				// The raw SSID from WifiInfo goes through parseSsid before it is stored.
				wInfo.ssid = QlinkNetworkUtil.parseSsid(psInfo.getSSID());
				wInfo.enable = true;
				// getIpAddress returns the IPv4 address packed into an int, stored as is; gateway
				// and netmask below use the same packed form.
				wInfo.ipInfo.ip = psInfo.getIpAddress();
				DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
				wInfo.ipInfo.gateway = dhcpInfo.gateway;
				wInfo.ipInfo.mask = dhcpInfo.netmask;
				wInfo.ipInfo.port = appInterface.getDataCenter().getLocalPort();
			} else {
				QlinkAppUtil.Log.error(LOG_TAG, QlinkAppUtil.Log.MODULE, " WifiSupplicant getWifiInfo wifi info = null");
				// Wi-Fi is on but there is no connection info: enable is set and every other field
				// keeps its default.
				wInfo.enable = true;
			}
		} else if (QlinkWifiAP.isWifiApEnabled()) {
			// Hotspot branch: enable false marks that this device is not a Wi-Fi client.
			// selfEstablish tells whether the current state created the hotspot.
			wInfo.enable = false;
			wInfo.ssid = QlinkWifiAP.getWifiApSsid();
			if (curNetState != null) {
				wInfo.selfEstablish = curNetState.isCreateAp();
			} else {
				wInfo.selfEstablish = false;
			}
			QlinkWifiAP$WifiApIpAddrInfo apInfo = new QlinkWifiAP$WifiApIpAddrInfo();
			// Returns false when the address cannot be read, leaving ip and mac at their defaults.
			if (QlinkWifiAP.getWifiApIpAddrInfo(apInfo)) {
				wInfo.ipInfo.ip = apInfo.ip;
				wInfo.mac = apInfo.mac;
			}
			// The hotspot is the gateway for its clients, so gateway equals its own address. If
			// getWifiApIpAddrInfo fails, both keep the default ip.
			wInfo.ipInfo.gateway = wInfo.ipInfo.ip;

			DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
			// DHCP data is checked here; when it is missing the mask keeps its default and only a
			// warning is logged.
			if (dhcpInfo != null) {
				wInfo.ipInfo.mask = dhcpInfo.netmask;
			} else {
				QlinkAppUtil.Log.warn(LOG_TAG, QlinkAppUtil.Log.MODULE, "ap getWifiInfo. dhcp=null");
			}
		} else if (curNetState != null) {
			// Neither radio is on but a state exists, for example a join still in progress: the
			// SSID comes from the state.
			wInfo.selfEstablish = curNetState.isCreateAp();
			wInfo.enable = false;
			wInfo.ssid = curNetState.getSsid();
		} else {
			// No radio and no state: getNbInfo then carries a null wifiInfo.
			wInfo = null;
		}
		return wInfo;
	}

	public int requestNetworkForSend(int connectType, String uin,
			String wifiName, boolean isEncrypt, int timeoutSec, boolean canUnbindCurConnection) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gu6V+ml0OtAJMhy+AOOyzLe4HjtU/AMBWmRm2k4QBmM6XaKWMCSssBhczv5bJtxsDiFszoAGpWMUiweL0wzcgTp4rwPz+MVS9", 0);
		QlinkAppUtil.Log.debug(
				LOG_TAG,
				QlinkAppUtil.Log.MODULE,
				"requestNetworkForSend:judgeResult[" + connectType + "], uin["
						+ uin + "], ssid[" + wifiName + "], needPasswd["
						+ isEncrypt + "], timeout[" + timeoutSec
						+ "], canFreeCurNetwork[" + canUnbindCurConnection + "]");
		if (curNetState != null) {
			QlinkAppUtil.Log.debug(LOG_TAG, QlinkAppUtil.Log.MODULE, "requestNetworkForSend,"
					+ curNetState.getStateName() + curNetState.toString());
			// The first argument true marks a send request; a return of 0 means the existing state
			// already serves this type and uin, so it is reused as is.
			int errorCode = curNetState.checkState(true, connectType, uin, false);
			if (errorCode == 0) {
				return ERR_OK;
			} else if (!canUnbindCurConnection) {
				// The caller forbade replacing the current connection, so the state's own error
				// code is returned and the state stays held.
				return errorCode;
			}

			// The old state is released before a new one is built; the Wi-Fi snapshot is
			// deliberately not refreshed here.
			freeNetwork();
		} else {
			// No state held: take the Wi-Fi snapshot that later teardowns will pass to
			// applyConnection.
			refreshWifiState();
		}
		int errCode = ERR_OK;
		switch (connectType) {
		case 0:
			// Same network type: the variant depends on whether this device is currently running a
			// hotspot.
			if (QlinkWifiAP.isWifiApEnabled()) {
				curNetState = new SameNetInApState(this, this);
			} else {
				curNetState = new SameNetInWifiState(this, this);
			}
			QlinkAppUtil.Log.debug(LOG_TAG, QlinkAppUtil.Log.MODULE, "requestNetworkForSend, new "
					+ curNetState.getStateName() + curNetState.toString());
			// The new state checks itself; non-zero means it cannot serve the request and is
			// dropped at once.
			errCode = curNetState.checkState(true, connectType, uin, false);
			if (errCode != 0) {
				// Dropped before acquireKeepLock ran, so there is no lock to free; only
				// applyConnection and clearing are needed.
				curNetState.applyConnection(wifiEnabled, wifiSsid);
				curNetState = null;
			} else {
				// Must run after curNetState is assigned, because the lock is named after the
				// state and acquireKeepLock refuses a null state.
				acquireKeepLock();
			}
			break;
		case 1:
			// Wi-Fi currently connected as a client selects ForceCreateApState; otherwise
			// NormalCreateApState.
			if (isSupplicantWifi()) {
				curNetState = new ForceCreateApState(this, appInterface, this, uin, wifiName, isEncrypt, timeoutSec);
			} else {
				curNetState = new NormalCreateApState(this, appInterface, this, uin, wifiName, isEncrypt, timeoutSec);
			}
			QlinkAppUtil.Log.debug(LOG_TAG, QlinkAppUtil.Log.MODULE, "requestNetworkForSend, new "
					+ curNetState.getStateName() + curNetState.toString());
			errCode = curNetState.checkState(true, connectType, uin, false);
			if (errCode != 0) {
				// A hotspot that failed to start has already been freed by its failure report.
				if (curNetState != null) {
					curNetState.applyConnection(wifiEnabled, wifiSsid);
				}
				curNetState = null;
			} else {
				acquireKeepLock();
			}
			break;
		case 2:
			// Type 2 is rejected for sending with -1110 and no state is built. Any state that
			// existed was already freed above if unbinding was allowed.
			errCode = -1110;
			break;
		default:
			// Unknown types return -1100, also after any earlier state was freed.
			errCode = -1100;
		}
		QlinkAppUtil.Log.debug(LOG_TAG, QlinkAppUtil.Log.MODULE, "requestNetworkForSend requestNetwork, errCode:"
				+ errCode);
		return errCode;
	}

	public int requestNetworkForRecv(int connectType, String uin,
			String wifiName, String psk, int timeoutSec, boolean canUnbindCurConnection) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gu6V+ml0OtAJMhy+AOOyzLTqkGIBjDw3QsW35uAZdmtqXaKWMCSssBqNJhdh+qOmi4qmKcoooN1WfRscWSuuTgi7CGq1gjpVH", 0);
		QlinkAppUtil.Log.debug(
				LOG_TAG,
				QlinkAppUtil.Log.MODULE,
				"requestNetworkForRecv:judgeResult[" + connectType + "], uin["
						+ uin + "], ssid[" + wifiName + "], passwd[" + (psk == null ? "null" : "***")
						+ "], timeout[" + timeoutSec + "], canFreeCurNetwork["
						+ canUnbindCurConnection + "]");
		if (curNetState != null) {
			QlinkAppUtil.Log.debug(LOG_TAG, QlinkAppUtil.Log.MODULE, "requestNetworkForRecv,"
					+ curNetState.getStateName() + curNetState.toString());
			// The first argument false marks a receive request; 0 reuses the current state.
			int errCode = curNetState.checkState(false, connectType, uin, false);
			if (errCode == 0) {
				QlinkAppUtil.Log.debug(LOG_TAG, QlinkAppUtil.Log.MODULE, "requestNetworkForRecv requestNetwork success");
				return ERR_OK;
			} else if (!canUnbindCurConnection) {
				QlinkAppUtil.Log.debug(LOG_TAG, QlinkAppUtil.Log.MODULE, "requestNetworkForRecv requestNetwork failed, errCode:"
						+ errCode);
				return errCode;
			}

			// Same replacement rule as the send path: free, then build a new state without
			// refreshing the snapshot.
			freeNetwork();
		} else {
			refreshWifiState();
		}
		int errCode = ERR_OK;
		switch (connectType) {
		case 0:
			if (QlinkWifiAP.isWifiApEnabled()) {
				curNetState = new SameNetInApState(this, this);
			} else {
				curNetState = new SameNetInWifiState(this, this);
			}
			QlinkAppUtil.Log.debug(LOG_TAG, QlinkAppUtil.Log.MODULE, "requestNetworkForRecv, new "
					+ curNetState.getStateName() + curNetState.toString());
			errCode = curNetState.checkState(false, connectType, uin, false);
			if (errCode != 0) {
				curNetState.applyConnection(wifiEnabled, wifiSsid);
				curNetState = null;
			} else {
				acquireKeepLock();
			}
			break;
		case 1:
			// Type 1 is rejected for receiving with -1220; no state is created.
			errCode = -1220;
			break;
		case 2:
			// Joining a network uses the peer's SSID, password and timeout.
			curNetState = new WifiConnectState(this, appInterface, this, uin,
					wifiName, psk, timeoutSec);
			QlinkAppUtil.Log.debug(LOG_TAG, QlinkAppUtil.Log.MODULE, "requestNetworkForRecv, new "
					+ curNetState.getStateName() + curNetState.toString());
			errCode = curNetState.checkState(false, connectType, uin, false);
			if (errCode != 0) {
				// A failed join check is dropped without a lock, as in the other cases.
				curNetState.applyConnection(wifiEnabled, wifiSsid);
				curNetState = null;
			} else {
				acquireKeepLock();
			}
			break;
		default:
			// Unknown receive types return -1200.
			errCode = -1200;
		}
		QlinkAppUtil.Log.debug(LOG_TAG, QlinkAppUtil.Log.MODULE, "requestNetworkForRecv requestNetwork, errCode:"
				+ errCode);
		return errCode;
	}

	public int releaseNetwork(boolean isSend) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gtDZHz3zaoFzYBGQuPKIjHYyPmVS+a+SDuAHy3KysVHY=", 0);
		int errorCode = 0;
		if (curNetState == null) {
			if (isSend) {
				// With nothing held, send and receive get distinct codes: -1140 and -1240.
				errorCode = -1140;
			} else {
				errorCode = -1240;
			}
		} else {
			// The state decides: 0 keeps the state and its lock and returns 0; any other code
			// tears both down and is returned to the caller.
			errorCode = curNetState.getErrorCode(isSend);
			if (errorCode != 0 && curNetState != null) {
				// The lock goes first, then applyConnection with the snapshot, then the reference
				// is cleared, matching freeNetwork.
				freeKeepLock();
				curNetState.applyConnection(wifiEnabled, wifiSsid);
				curNetState = null;
			}
		}
		return errorCode;
	}

	public void freeNetwork() {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gaKiF2T2lOLuZh8CHYKLkJ8xRscquykUN", 0);
		// With no state this only logs, so repeated calls are harmless no-ops.
		if (curNetState != null) {
			// Released before applyConnection, so the lock is not kept while the state applies the
			// snapshot.
			freeKeepLock();
			QlinkAppUtil.Log.debug(LOG_TAG, QlinkAppUtil.Log.MODULE, "freeNetwork,"
					+ curNetState.getStateName() + curNetState.toString());
			curNetState.applyConnection(wifiEnabled, wifiSsid);
			// Cleared last; callbacks fired from inside applyConnection would still see the old
			// state.
			curNetState = null;
		} else {
			QlinkAppUtil.Log.debug(LOG_TAG, QlinkAppUtil.Log.MODULE, "freeNetwork but current netState is null");
		}
	}

	private boolean isSupplicantWifi() {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gajFhfUqEXtLW0Wv43lhd2k2EdUxnyDl1", 0);
		// Connected as a Wi-Fi client; this is what picks the forced create path in
		// requestNetworkForSend.
		return QlinkWifiSupplicant.isWifiConnected();
	}

	private void acquireKeepLock() {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gUHi8wBipZjfEi5u5JSuE60QDjMv43D32", 0);
		// Needs a current state because the lock is named after it; without one, only an error is
		// logged.
		if (curNetState == null) {
			QlinkAppUtil.Log.error(LOG_TAG, QlinkAppUtil.Log.MODULE, "acquireKeepLock but "
					+ " mCurNetState is null");
		} else if (keepLockOfNetwork != null) {
			// A lock that is still held is kept as is; no second lock is made, so one freeKeepLock
			// still clears it.
			QlinkAppUtil.Log.error(LOG_TAG, QlinkAppUtil.Log.MODULE, "acquireKeepLock but "
					+ " mKeepLockOfNetwork is not null, not freed last?");
		} else {
			keepLockOfNetwork = appInterface.getLiveManager().newKeepLock(
					curNetState.getStateName());
			// Set to non-counted before acquire, as the call order requires; a single release then
			// frees it.
			keepLockOfNetwork.setRefCounted(false);
			keepLockOfNetwork.acquire();
		}
	}

	private void freeKeepLock() {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gBIU8M91ncPmqSk3nBd7PaEQDjMv43D32", 0);
		if (keepLockOfNetwork == null) {
			QlinkAppUtil.Log.error(LOG_TAG, QlinkAppUtil.Log.MODULE, "freeKeepLock but "
					+ "mKeepLockOfNetwork is null");
		} else {
			keepLockOfNetwork.release();
			// Cleared so that the next acquireKeepLock is allowed to create a fresh lock.
			keepLockOfNetwork = null;
		}
	}

	private void notifyRequestConnectWifiApStarted() {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gWCAtRzzpXTBSxBNOKGRm3RvRxx9fLRtyrmBuqDOeXH11stW+1y7RQw==", 0);
		// Dispatch walks the ArrayList, so a callback must not add or remove request callbacks
		// during dispatch or the iterator throws ConcurrentModificationException.
		for (QlinkNetworkMgr$IQlinkNetworkRequestCallback requestCallback : (List<QlinkNetworkMgr$IQlinkNetworkRequestCallback>) requestCallbacks)
			requestCallback.onRequestConnectWifiApStarted();
	}

	private void notifyRequestConnectWifiApSuccessed(int event, int what) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gWCAtRzzpXTBSxBNOKGRm3RvRxx9fLRtyqe9SIiotdazfSK9nE9UFIx+IcA4hNzqR", 0);
		for (QlinkNetworkMgr$IQlinkNetworkRequestCallback requestCallback : (List<QlinkNetworkMgr$IQlinkNetworkRequestCallback>) requestCallbacks)
			requestCallback.onRequestConnectWifiApSuccessed(event, what);
	}

	private void notifyRequestConnectWifiApFailed(int errCode) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gWCAtRzzpXTBSxBNOKGRm3RvRxx9fLRtypMfK90iSBvVdXcfOOpSg2g==", 0);
		for (QlinkNetworkMgr$IQlinkNetworkRequestCallback requestCallback : (List<QlinkNetworkMgr$IQlinkNetworkRequestCallback>) requestCallbacks)
			requestCallback.onRequestConnectWifiApFailed(errCode);
	}

	private void notifyRequestCreateWifiApStarted(String uin, String pair) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gWCAtRzzpXTA5csuycXScye+exIY/LEzhjOkbEpaN3iiK+bvS0HPCQxozx9govtySLsIarWCOlUc=", 0);
		for (QlinkNetworkMgr$IQlinkNetworkRequestCallback requestCallback : (List<QlinkNetworkMgr$IQlinkNetworkRequestCallback>) requestCallbacks)
			requestCallback.onRequestCreateWifiApStarted(uin, pair);
	}

	private void notifyRequestCreateWifiApSuccessed(String uin, String reason) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gWCAtRzzpXTA5csuycXScye+exIY/LEzhmGb6P7pVB7tpIq8wqKFgrVTO5wY9HeHWCouuFw+17ng=", 0);
		for (QlinkNetworkMgr$IQlinkNetworkRequestCallback requestCallback : (List<QlinkNetworkMgr$IQlinkNetworkRequestCallback>) requestCallbacks)
			requestCallback.onRequestCreateWifiApSuccessed(uin, reason);
	}

	private void notifyRequestCreateWifiApFailed(int errCode) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gWCAtRzzpXTA5csuycXScye+exIY/LEzh2vlA6tyliRrD/rBeeGRMIA==", 0);
		for (QlinkNetworkMgr$IQlinkNetworkRequestCallback requestCallback : (List<QlinkNetworkMgr$IQlinkNetworkRequestCallback>) requestCallbacks)
			requestCallback.onRequestCreateWifiApFailed(errCode);
	}

	private void notifyRequestCreateWifiApDisabled(String ssid, int code) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gWCAtRzzpXTA5csuycXScye+exIY/LEzhYYGwz9+kWxiVqJyh/ov2oVv/B+/7xPW7", 0);
		for (QlinkNetworkMgr$IQlinkNetworkRequestCallback requestCallback : (List<QlinkNetworkMgr$IQlinkNetworkRequestCallback>) requestCallbacks)
			requestCallback.onRequestCreateWifiApDisabled(ssid, code);
	}

	private void notifyRequestPromptConfirmMsgSended(String rid, String ssid, String psk) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gWCAtRzzpXTAuhafJEsOLMQqhbMHAaIKrwfQqW37y6wEsdxwghLspCxseQoaT2ZH3VM7nBj0d4dYKi64XD7XueA==", 0);
		for (QlinkNetworkMgr$IQlinkNetworkRequestCallback requestCallback : (List<QlinkNetworkMgr$IQlinkNetworkRequestCallback>) requestCallbacks)
			requestCallback.onRequestPromptConfirmMsgSended(rid, ssid, psk);
	}

	private void notifyRequestSameNetReady(int status) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gWCAtRzzpXTA1LDsvi5YU7oFRkoZ+dXZDrVHkuHzfLVU=", 0);
		for (QlinkNetworkMgr$IQlinkNetworkRequestCallback requestCallback : (List<QlinkNetworkMgr$IQlinkNetworkRequestCallback>) requestCallbacks)
			requestCallback.onRequestSameNetReady(status);
	}

	private void notifyRequestSameNetBroken(int status) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82gWCAtRzzpXTA1LDsvi5YU7rlc6xj7Fcis++4NU9vaafIuwhqtYI6VRw==", 0);
		for (QlinkNetworkMgr$IQlinkNetworkRequestCallback requestCallback : (List<QlinkNetworkMgr$IQlinkNetworkRequestCallback>) requestCallbacks)
			requestCallback.onRequestSameNetBroken(status);
	}

	private void notifyEventReady() {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82grDKn5qsFH8jx68kV33yNEDjYphj7SkcITGdtJjnoH5nMUbHKrspFDQ==", 0);
		// Event callbacks follow the same rule: no add or remove on the event list while it is
		// being dispatched.
		for (QlinkNetworkMgr$IQlinkNetworkEventCallback eventCallback : (List<QlinkNetworkMgr$IQlinkNetworkEventCallback>) eventCallbacks)
			eventCallback.onReady();
	}

	private void notifyEventResult(String uin, int bizType, int errCode) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82grDKn5qsFH8jx68kV33yNEDjYphj7SkcIuC/TCsztohKVqJyh/ov2oZZwW1c5bctDehoDXaA2194=", 0);
		for (QlinkNetworkMgr$IQlinkNetworkEventCallback eventCallback : (List<QlinkNetworkMgr$IQlinkNetworkEventCallback>) eventCallbacks)
			eventCallback.onResult(uin, bizType, errCode);
	}

	private void notifyEventConnectFailed(String uin, int errCode) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82grDKn5qsFH8jx68kV33yNEDjYphj7SkcIHnRBor7sFS9AlHH0Lh6xMTek9CUA2W9D", 0);
		for (QlinkNetworkMgr$IQlinkNetworkEventCallback eventCallback : (List<QlinkNetworkMgr$IQlinkNetworkEventCallback>) eventCallbacks)
			eventCallback.onConnectFailed(uin, errCode);
		// Freed only after every callback ran, so callbacks still see the failing state.
		freeNetwork();
	}

	private void notifyEventApDisconnected(String ssid, int errCode) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82grDKn5qsFH8jx68kV33yNEDjYphj7SkcIl21+8IbZ1ckmUOLixp7DB+6znghVPej8nivA/P4xVL0=", 0);
		QlinkAppUtil.Log.debug(LOG_TAG, QlinkAppUtil.Log.MODULE, "onEventConnectWifiApDisconnected, uin[" + ssid + "]"
				+ ", errCode[" + errCode + "]");
		for (QlinkNetworkMgr$IQlinkNetworkEventCallback eventCallback : (List<QlinkNetworkMgr$IQlinkNetworkEventCallback>) eventCallbacks)
			eventCallback.onApDisconnected(ssid, errCode);
		// Like the other failure events, the state is kept until all callbacks have seen the
		// disconnect.
		freeNetwork();
	}

	private void notifyEventApStarted(String uin, String ser) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82grDKn5qsFH8gf2y7h7COZEPjk5ktWQo+3W20pu0PpMt/LfeqSJkpK27F8A61VAVPB", 0);
		QlinkAppUtil.Log.debug(LOG_TAG, QlinkAppUtil.Log.MODULE, "onEventCreateWifiApStarted, SSID[" + uin + "]"
				+ ", preSharedKey[" + (ser == null ? "null" : "***") + "]");
		// Start and success events only notify; the network stays held for the running hotspot.
		for (QlinkNetworkMgr$IQlinkNetworkEventCallback eventCallback : (List<QlinkNetworkMgr$IQlinkNetworkEventCallback>) eventCallbacks)
			eventCallback.onApStarted(uin, ser);
	}

	private void notifyEventApSuccess(String ssid, String psk) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82grDKn5qsFH8gf2y7h7COZEPjk5ktWQo+3m7+n9qhk3k6K+bvS0HPCQxozx9govtySLsIarWCOlUc=", 0);
		QlinkAppUtil.Log.debug(LOG_TAG, QlinkAppUtil.Log.MODULE, "onEventCreateWifiApSuccessed, SSID[" + ssid + "]"
				+ ", preSharedKey[" + (psk == null ? "null" : "***") + "]");
		for (QlinkNetworkMgr$IQlinkNetworkEventCallback eventCallback : (List<QlinkNetworkMgr$IQlinkNetworkEventCallback>) eventCallbacks)
			eventCallback.onApSuccess(ssid, psk);
	}

	private void notifyEventApFailed(int errCode) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82grDKn5qsFH8gf2y7h7COZEPjk5ktWQo+33dzLyjeGGsM3pPQlANlvQw==", 0);
		QlinkAppUtil.Log.debug(LOG_TAG, QlinkAppUtil.Log.MODULE, "onEventCreateWifiApFailed, errCode[" + errCode + "]");
		for (QlinkNetworkMgr$IQlinkNetworkEventCallback eventCallback : (List<QlinkNetworkMgr$IQlinkNetworkEventCallback>) eventCallbacks)
			eventCallback.onApFailed(errCode);
		// The hotspot failed, so its state is freed after dispatch; this is why
		// requestNetworkForSend checks curNetState for null.
		freeNetwork();
	}

	private void notifyEventApDisabled(String ssid, int errCode) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82grDKn5qsFH8gf2y7h7COZEPjk5ktWQo+32WcwWX+Za2hsTinDPeGpXk4cAUgXzVEL", 0);
		QlinkAppUtil.Log.debug(LOG_TAG, QlinkAppUtil.Log.MODULE, "onEventCreateWifiApDisabled, SSID[" + ssid + "]"
				+ ", errCode[" + errCode + "]");
		for (QlinkNetworkMgr$IQlinkNetworkEventCallback eventCallback : (List<QlinkNetworkMgr$IQlinkNetworkEventCallback>) eventCallbacks)
			eventCallback.onApDisabled(ssid, errCode);
		// A disabled hotspot ends the held network after callbacks are told.
		freeNetwork();
	}

	private void notifyEventNetChanged(int type) {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82grDKn5qsFH8hobqs4fTbtdodfCfQxGWw8N6T0JQDZb0M=", 0);
		QlinkAppUtil.Log.debug(LOG_TAG, QlinkAppUtil.Log.MODULE, "onEventNetChanged, type[" + type + "]");
		// No freeing here; checkNetChanged has already freed the network before it calls this.
		for (QlinkNetworkMgr$IQlinkNetworkEventCallback eventCallback : (List<QlinkNetworkMgr$IQlinkNetworkEventCallback>) eventCallbacks)
			eventCallback.onNetChanged(type);
	}

	// Lazily creates and caches an 8-digit random string.
	private String getRandomDigits() {
		CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWMkqUMITg82g5wXxpMmnO4JGNDiXgNXvn5eJrCX4aX4X", 0);
		// Once cached, the same value comes back for the whole life of this manager.
		if (randomDigits != null) {
			return randomDigits;
		} else {
			StringBuilder sb = new StringBuilder(8);
			// SecureRandom rather than Random, with one draw per digit.
			Random random = new SecureRandom();
			for (int i = 0; i < 8; i++) {
				// Each draw is 0..9 and leading zeros are kept, e.g. draws 0,0,7,3,1,9,4,6 give
				// "00731946"; there are 10^8 possible strings.
				sb.append(random.nextInt(10));
			}
			randomDigits = sb.toString();
			return randomDigits;
		}
	}

}
