/*
 * Creates, closes and inspects a Wi-Fi hotspot through hidden WifiManager methods reached by
 * reflection (setWifiApEnabled, isWifiApEnabled, getWifiApConfiguration). createWifiAp builds a
 * WifiConfiguration, mirrors it into an mWifiApProfile field when the class has one, and starts a
 * one-second repeating ApStateCheckTask once the enable call reports success. refreshWifiApSsid
 * instead adopts the hotspot that is already running and starts a WifiApStateCheckTask. Both tasks
 * receive this instance and reach its context, listener, SSID and timers only through the public
 * static accessors. Separate static helpers read the hotspot's configuration and find its IPv4
 * address and MAC from the network interfaces.
 */
package com.tencent.qlink.core.network;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Timer;

import unnamed.ApStateCheckTask;
import unnamed.WifiApStateCheckTask;
import unnamed.ApStateListener;

public class QlinkWifiAP {
	private static final String LOG_TAG = "QlinkWifiAP";
	private Context context = null;
	private ApStateListener callback = null;
	/**
	 * Used as both the first delay and the repeat period, in milliseconds, for both timers.
	 */
	private final int timeout = 1 * 1000;
	private String ssid = null;
	/**
	 * Non-null only while the check scheduled by startCreateTimer is running; the synchronized
	 * start and stop methods keep at most one such Timer alive.
	 */
	private Timer createTimer = null;
	/**
	 * Non-null only while the check scheduled by startStateTimer is running; it is guarded like
	 * createTimer.
	 */
	private Timer stateTimer = null;

	// Accessors used by the timer tasks
	public static Context getContext(QlinkWifiAP ap) {
		return ap.context;
	}

	public static ApStateListener getCallback(QlinkWifiAP ap) {
		return ap.callback;
	}

	public static String getSsid(QlinkWifiAP ap) {
		return ap.ssid;
	}

	public static void stopCreateTimerFor(QlinkWifiAP ap) {
		ap.stopCreateTimer();
	}

	public static void startStateTimerFor(QlinkWifiAP ap) {
		ap.startStateTimer();
	}

	public static void stopStateTimerFor(QlinkWifiAP ap) {
		ap.stopStateTimer();
	}

	public QlinkWifiAP(Context context, ApStateListener callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Returns the value reported by setWifiApEnabled, and the listener is told only about failure:
	 * code 9 when the call returns false, code 6 when reflection throws. On success the result is
	 * left to ApStateCheckTask.
	 */
	public boolean createWifiAp(String ssid, String pwd) {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWKk2p/PinNPYV75q46+geCrC616mc//zpKNJhdh+qOmiRrxQxTYHc+s=", 0);
		boolean isSucess = false;
		QlinkAppUtil.Log.i(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "create wifiap ssid:" + ssid);

		WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);

		// A running hotspot is shut down before the new configuration is applied, which also
		// cancels any pending create check; otherwise client Wi-Fi is switched off first.
		if (isWifiApEnabled()) {
			this.closeWifiAp();
		} else {
			wifiManager.setWifiEnabled(false);
		}

		WifiConfiguration configuration = new WifiConfiguration();
		{
			configuration.SSID = ssid;
			// Only a key of 8 or more characters enables WPA-PSK, the WPA minimum length. A null
			// or shorter key leaves key management unset, so the key is dropped and the call gets
			// a configuration with no preSharedKey.
			if (null != pwd && pwd.length() >= 8) {
				//WPA Configuration
				configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
				configuration.preSharedKey = pwd;
			}
		}

		// The same object is returned, so configuration still refers to the original instance.
		configuration = setHtcWifiApConfiguration(configuration);

		try {
			Method wifiApConfig = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class,
					boolean.class);
			wifiApConfig.setAccessible(true);

			isSucess = (Boolean) wifiApConfig.invoke(wifiManager, configuration, true);
			if (isSucess) {
				QlinkAppUtil.Log.i(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "create wifiap. SSID:" + ssid);
				startCreateTimer();
			} else {
				QlinkAppUtil.Log.i(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "failure to create wifiap. SSID:" + ssid
						+ " setWifiApEnabled failed");
				if (null != callback) {
					callback.onApResult(false, ssid, 9);
				}
			}
		} catch (Exception e) {
			if (null != callback) {
				callback.onApResult(false, ssid, 6);
			}
			e.printStackTrace();
		}

		// The SSID is stored even when enabling failed, so the tasks and getSsid see the most
		// recently requested name.
		this.ssid = ssid;
		return isSucess;
	}

	public void closeWifiAp() {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWKk2p/PinNPYlIMwDqObQSowLIoLJJ7gZA==", 0);
		QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "close WifiAp");

		stopCreateTimer();

		try {
			WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
			Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class,
					boolean.class);
			method.setAccessible(true);
			// A null configuration with false asks the framework to turn the hotspot off and keep
			// its saved settings.
			method.invoke(wifiManager, null, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads through the application context from BaseApplication, not an instance's context, so it
	 * can be called statically. Any reflection failure is reported as false, so "disabled" and
	 * "unsupported" look the same to callers.
	 */
	public static boolean isWifiApEnabled() {
		try {
			WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(
					Context.WIFI_SERVICE);
			Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
			method.setAccessible(true);
			return (Boolean) method.invoke(wifiManager);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public static WifiConfiguration getCurrentWifiApConfig() {
		return getWifiApConfiguration();
	}

	public static String getWifiApSsid() {
		String ssid = null;
		WifiConfiguration config = getWifiApConfiguration();
		if (null != config) {
			ssid = config.SSID;
		}
		return ssid;
	}

	public static void logNetworkInterfaces() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface interf = en.nextElement();
				String info = "INTERF->name[" + interf.getName() + "] dispName[" + interf.getDisplayName() + "] ";

				for (Enumeration<InetAddress> enumIpAddr = interf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();

					// Non-loopback IPv4 addresses (4 address bytes) are labelled HostAddress;
					// loopback and IPv6 addresses get the YY label.
					if (!inetAddress.isLoopbackAddress() && (inetAddress.getAddress().length == 4)) {
						info += "HostAddress[" + inetAddress.getHostAddress() + "] ";
					} else {
						info += "YY[" + inetAddress.getHostAddress() + "] ";
					}

					// The MAC is appended after every address rather than once per interface, so
					// an interface with two addresses shows it twice.
					byte[] mac = interf.getHardwareAddress();
					if ((null != mac) && (mac.length == 6)) {
						StringBuffer sb = new StringBuffer();
						for (int i = 0; i < mac.length; i++) {
							// Octets are not zero-padded: bytes 0x02, 0x1A give "2:1a", not
							// "02:1a".
							String hex = Integer.toHexString(mac[i] & 0xFF);
							if (i == 0) {
								sb.append(hex);
							} else {
								sb.append(":" + hex);
							}
						}
						info += "Mac[" + sb.toString() + "] ";
					}
				}
				QlinkAppUtil.Log.i(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, info);
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
	}

	public static boolean getWifiApIpAddrInfo(QlinkWifiAP$WifiApIpAddrInfo info) {
		boolean isSucess = false;
		QlinkWifiAP$WifiApIpAddrInfo tmpInfo = new QlinkWifiAP$WifiApIpAddrInfo();

		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface interf = en.nextElement();
				// The result is discarded and the MAC is read again below, only after an address
				// qualifies.
				interf.getHardwareAddress();

				//NT OEM WifiConfig: wl0, Sharp Config: wl0.1, Samsung Config: wlan0, 都是以wl开头的，先简单处理
				if (!interf.getName().contains("wl")) {
					continue;
				}

				for (Enumeration<InetAddress> enumIpAddr = interf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && (inetAddress.getAddress().length == 4)) {
						// tmpInfo is shared across iterations, so if a later interface has no
						// readable MAC, the MAC from an earlier match is copied into info with the
						// new IP.
						tmpInfo.ip = QlinkNetworkUtil.ipToInt(inetAddress.getHostAddress());

						byte[] mac = interf.getHardwareAddress();
						if ((null != mac) && (mac.length == 6)) {
							StringBuffer sb = new StringBuffer();
							for (int i = 0; i < mac.length; i++) {
								String hex = Integer.toHexString(mac[i] & 0xFF);
								if (i == 0) {
									sb.append(hex);
								} else {
									sb.append(":" + hex);
								}
							}
							tmpInfo.mac = sb.toString();
						} else {
							QlinkAppUtil.Log.e(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL,
									"getWifiApIpAddrInfo. get wifiap mac failed!");
						}

						isSucess = true;
						info.ip = tmpInfo.ip;
						info.mac = tmpInfo.mac;

						//一般情况下存放结果的接口名称是wlan0，命中则退出
						if (interf.getName().contains("wlan")) {
							return true;
						}
					}
				}
			}

		} catch (SocketException ex) {
			ex.printStackTrace();
		}

		// A failed search or a zero IP dumps every interface to the log for diagnosis; the return
		// value still reflects only whether a match was found.
		if (!isSucess || 0 == info.ip) {
			logNetworkInterfaces();
		}

		return isSucess;
	}

	private synchronized void startCreateTimer() {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWKk2p/PinNPYr5NoWemQ1gDvnsSGPyxM4QICsiDCDX5EnivA/P4xVL0=", 0);
		if (null == createTimer) {
			createTimer = new Timer();
			// ApStateCheckTask first runs one second after enabling, then every second, until
			// stopCreateTimer cancels it, either directly or through stopCreateTimerFor.
			createTimer.schedule(new ApStateCheckTask(this), timeout, timeout);
		}
	}

	private synchronized void stopCreateTimer() {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWKk2p/PinNPYNVpG6HmC5yB91mbIEpBFKz/8U3EzHwpvLsIarWCOlUc=", 0);
		if (null != createTimer) {
			QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "QuickT, stopCreateWifiApTimer");
			createTimer.cancel();
			createTimer = null;
		}
	}

	/**
	 * Succeeds only when the hotspot configuration can be read. It then records its SSID and
	 * starts the periodic state check without changing the hotspot.
	 */
	public boolean refreshWifiApSsid() {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWKk2p/PinNPYXUV7/m17yyLO5CK0XyvHKp4rwPz+MVS9", 0);
		boolean isSucess = false;

		if (null != getWifiApConfiguration()) {
			// This queries the configuration a second time through reflection, so the SSID comes
			// from the second read.
			this.ssid = getWifiApConfiguration().SSID;
			startStateTimer();
			isSucess = true;
		}

		return isSucess;
	}

	public void stopWifiApStateCheck() {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWKk2p/PinNPYAjJTMPlX0p3Sv+nSTT2YLv0C0HN/aL2c", 0);
		stopStateTimer();
	}

	private synchronized void startStateTimer() {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWKk2p/PinNPYVX4QABOZOMTxTJm39MO+y+6HAjAPV/DTLsIarWCOlUc=", 0);
		if (null == stateTimer) {
			QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, " startHotspotStateCheckTimer");
			stateTimer = new Timer();
			// WifiApStateCheckTask repeats every second until stopStateTimer or
			// stopWifiApStateCheck cancels it.
			stateTimer.schedule(new WifiApStateCheckTask(this), timeout, timeout);
		}
	}

	private synchronized void stopStateTimer() {
		CrowdLogCat.getInstance().logForComponent(this,
				"+YOKDqVdCPEMVawB4t4LPeFivmYY4og+OfH6BbkZA218Qy9NA7aaWKk2p/PinNPYFNvq0uT/3g+hLfpSz0sX+d7FHYjEJ4m8", 0);
		if (null != stateTimer) {
			QlinkAppUtil.Log.d(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "stopWifiApStateTimer");
			stateTimer.cancel();
			stateTimer = null;
		}
	}

	/**
	 * Returns null when the hidden getter is missing or throws. A configuration with a null or
	 * empty SSID is refilled from its mWifiApProfile field, because the standard fields can be
	 * blank while that field holds the real values.
	 */
	private static WifiConfiguration getWifiApConfiguration() {
		WifiConfiguration config = null;
		WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
		try {
			Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
			method.setAccessible(true);
			config = (WifiConfiguration) method.invoke(wifiManager);
			if (null != config && (null == config.SSID || (null != config.SSID && config.SSID.length() == 0))) //HTC
			{
				config = getHtcWifiApConfiguration(config);
			} else if (null == config) {
				QlinkAppUtil.Log.e(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "getWifiApConfiguration config=null");
			}
		} catch (Exception e) {
			config = null;
			e.printStackTrace();
		}
		return config;
	}

	private static WifiConfiguration getHtcWifiApConfiguration(WifiConfiguration standard) {
		if (null == standard) {
			QlinkAppUtil.Log.e(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "getHtcWifiApConfiguration standard=null");
		} else {
			try {
				// On classes without mWifiApProfile this throws NoSuchFieldException, which is
				// caught, and the configuration is returned unchanged.
				Field f = standard.getClass().getDeclaredField("mWifiApProfile");
				f.setAccessible(true);
				Object obj = f.get(standard);
				if (obj != null) {
					Field fSsid = obj.getClass().getDeclaredField("SSID");
					fSsid.setAccessible(true);
					// SSID, BSSID and key are copied from the profile object into the standard
					// fields of the same configuration.
					standard.SSID = (String) fSsid.get(obj);
					fSsid.setAccessible(false);

					Field fBssid = obj.getClass().getDeclaredField("BSSID");
					fBssid.setAccessible(true);
					standard.BSSID = (String) fBssid.get(obj);
					fBssid.setAccessible(false);

					Field fKey = obj.getClass().getDeclaredField("key");
					fKey.setAccessible(true);
					standard.preSharedKey = (String) fKey.get(obj);
					fKey.setAccessible(false);
				}

				// This is reached only when every reflective step succeeded, because an exception
				// skips it.
				f.setAccessible(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return standard;
	}

	/**
	 * The mirror of getHtcWifiApConfiguration: it pushes SSID, BSSID and preSharedKey into
	 * mWifiApProfile so either representation carries the new settings. It modifies the argument
	 * in place and returns it.
	 */
	private static WifiConfiguration setHtcWifiApConfiguration(WifiConfiguration standard) {
		if (null == standard) {
			QlinkAppUtil.Log.e(LOG_TAG, QlinkAppUtil.Log.LOG_LEVEL, "setHtcWifiApConfiguration standard=null");
		} else {
			try {
				// The field is looked up on WifiConfiguration itself, not on a runtime subclass as
				// the getter does.
				Field f = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
				f.setAccessible(true);
				Object obj = f.get(standard);
				f.setAccessible(false);

				if (obj != null) {
					Field fSsid = obj.getClass().getDeclaredField("SSID");
					fSsid.setAccessible(true);
					fSsid.set(obj, standard.SSID);
					fSsid.setAccessible(false);

					Field fBssid = obj.getClass().getDeclaredField("BSSID");
					fBssid.setAccessible(true);
					fBssid.set(obj, standard.BSSID);
					fBssid.setAccessible(false);

					Field fKey = obj.getClass().getDeclaredField("key");
					fKey.setAccessible(true);
					fKey.set(obj, standard.preSharedKey);
					fKey.setAccessible(false);

					Field fDhcp = obj.getClass().getDeclaredField("dhcpEnable");
					fDhcp.setAccessible(true);
					// DHCP on the profile is forced to 1 every time, whatever it held before.
					fDhcp.setInt(obj, 1);
					fDhcp.setAccessible(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return standard;
	}

}
