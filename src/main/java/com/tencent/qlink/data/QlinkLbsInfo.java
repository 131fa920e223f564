/*
 * Plain holder for one location report, with optional GPS, a Wi-Fi list and a cell list. toString
 * prints only a summary of it.
 */
package com.tencent.qlink.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the device is: a GPS fix and the Wi-Fi access points and cells it sees.
 */
public class QlinkLbsInfo {
    public Gps gps;
    /**
     * wifis starts as null while cells starts as an empty list, so callers must check wifis before
     * adding to it.
     */
    public List<wifi> wifis;
    public List<cell> cells = new ArrayList<cell>();

    @Override
    public String toString() {
        // Prints the GPS position and only the sizes of the lists. A null gps prints "gps:null",
        // and a null list counts as 0, for example "gps:39,116 wifis:3 cells:0".
        return "gps:" + (gps == null ? null : gps.lat + "," + gps.lon) + " wifis:" + (wifis == null ? 0 : wifis.size())
                + " cells:" + (cells == null ? 0 : cells.size());
    }

    public static class Gps {
        /**
         * Immutable, like wifi and cell, so a fix cannot change after it is built.
         */
        public final int type;
        public final int lat;
        public final int lon;
        public final int alt;

        public Gps(int type, int lat, int lon, int alt) {
            this.type = type;
            this.lat = lat;
            this.lon = lon;
            this.alt = alt;
        }
    }

    public static class wifi {
        public final long mac;
        public final short rssi;

        public wifi(long mac, short rssi) {
            this.mac = mac;
            this.rssi = rssi;
        }
    }

    public static class cell {
        public final int mcc;
        public final int mnc;
        public final int lac;
        public final int cellId;
        public final int rssi;
        public final boolean isMain;

        public cell(int mcc, int mnc, int lac, int cellId, int rssi, boolean isMain) {
            this.mcc = mcc;
            this.mnc = mnc;
            this.lac = lac;
            this.cellId = cellId;
            this.rssi = rssi;
            this.isMain = isMain;
        }
    }
}
