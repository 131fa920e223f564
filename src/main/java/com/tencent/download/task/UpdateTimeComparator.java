/*
 * Orders DownloadTask objects most recently updated first by updateTime, returning only the sign
 * of the difference between the two times.
 */
package com.tencent.download.task;

import java.util.Comparator;

final class UpdateTimeComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        return compareUpdateTime((DownloadTask)o1, (DownloadTask)o2);
    }

    public int compareUpdateTime(DownloadTask downloadInfo1, DownloadTask downloadInfo2) {
        long n = downloadInfo2.updateTime - downloadInfo1.updateTime;
        // For updateTime 20 and 12, n is 12 - 20 = -8, so the result is -1 and the first task
        // stays ahead.
        return n > 0 ? 1 : (n < 0 ? -1 : 0);
    }

}
