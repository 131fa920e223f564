package com.tencent.qlink.core.network;

import android.content.pm.PackageManager;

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
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >>> 24);
    }

    /**
     * Addresses that this device has lately reached on its networks (the kernel's ARP table), at
     * most max of them; null when the table can't be read.
     */
    public static List<Integer> getNbyMayLinkIps(int max) {
        List<Integer> ips = new ArrayList<Integer>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            reader.readLine();
            String line;
            while (ips.size() < max && (line = reader.readLine()) != null) {
                String[] cols = line.trim().split("\\s+");
                // columns: address, hardware type, flags, hardware address, mask, device
                if (cols.length > 2 && !"0x0".equals(cols[2])) {
                    String[] bytes = cols[0].split("\\.");
                    int ip = 0;
                    for (int i = 3; i >= 0; i--) {
                        ip = ip << 8 | Integer.parseInt(bytes[i]);
                    }
                    ips.add(ip);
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
}
