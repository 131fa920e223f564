/*
 * Stateless helpers for addresses, MACs, SSIDs and connectivity. intToIp and ipToInt are inverses
 * in the order described below. getNbyMayLinkIps reads the ARP table through ipToInt. The
 * connectivity checks go through activeNetwork, so a network that is present but not connected
 * counts as none.
 */
package com.tencent.qlink.core.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.qphone.base.util.BaseApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Qlink's network helpers. An IPv4 address is an int in the platform's order (WifiInfo's): the
 * first byte of "a.b.c.d" is the lowest.
 */
public class QlinkNetworkUtil {

    public static String intToIp(int ip) {
        // Example: 0x0201A8C0 gives 192.168.1.2. The top byte is taken with an unsigned shift, so
        // an address such as 200.x.x.x, stored as a negative int, still prints 200.
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >>> 24);
    }

    /**
     * Addresses that this device has lately reached on its networks (the kernel's ARP table), at
     * most max of them; null when the table can't be read.
     */
    public static List<Integer> getNbyMayLinkIps(int max) {
        // A max of 0 or less reads nothing and returns an empty list.
        List<Integer> ips = new ArrayList<Integer>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            // The first line of the table is a column header and is skipped.
            reader.readLine();
            String line;
            while (ips.size() < max && (line = reader.readLine()) != null) {
                String[] cols = line.trim().split("\\s+");
                // columns: address, hardware type, flags, hardware address, mask, device
                if (cols.length > 2 && !"0x0".equals(cols[2])) {
                    ips.add(ipToInt(cols[0]));
                }
            }
        } catch (IOException e) {
            return null;
        }
        return ips;
    }

    /** Whether this device has Wi-Fi and so can host or join a Qlink network. */
    public static boolean isWifiCapable() {
        return BaseApplication.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI);
    }

    /** "a.b.c.d" as an address int. */
    public static int ipToInt(String ip) {
        String[] bytes = ip.split("\\.");
        int value = 0;
        for (int i = 3; i >= 0; i--) {
            value = value << 8 | Integer.parseInt(bytes[i]);
        }
        return value;
    }

    /** A MAC held in the low 48 bits as "aa:bb:cc:dd:ee:ff". */
    public static String macToString(long mac) {
        StringBuilder sb = new StringBuilder();
        // Six bytes from bit 40 down, with a colon after every byte but the last. 0x001122334455
        // gives "00:11:22:33:44:55", in lower-case hex.
        for (int shift = 40; shift >= 0; shift -= 8) {
            sb.append(String.format("%02x", mac >> shift & 0xFF)).append(shift > 0 ? ":" : "");
        }
        return sb.toString();
    }

    /** An SSID as the platform gives it ("\"name\"") without its quotes. */
    public static String parseSsid(String ssid) {
        // The length check keeps a lone quote character as it is. "\"Home\"" gives Home, and
        // "\"\"" gives an empty string.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** Whether two SSIDs name the same network, quoted or not. */
    public static boolean isSameSsid(String a, String b) {
        // Either side null gives false. "\"Home\"" and "Home" match.
        return a != null && b != null && parseSsid(a).equals(parseSsid(b));
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is reported but not connected is treated as none, so both callers see
        // null.
        return info != null && info.isConnected() ? info : null;
    }

    public static boolean isNetworkConnected() {
        return activeNetwork() != null;
    }

    /** 0 no network, 1 Wi-Fi, 2 mobile. */
    @SuppressWarnings("deprecation")
    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        // Any connected type other than Wi-Fi, mobile or not, returns 2.
        return info == null ? 0 : info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
