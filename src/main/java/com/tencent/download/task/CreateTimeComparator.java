/*
 * Orders DownloadTask objects newest first by createTime, returning only the sign of the
 * difference between the two times.
 */
package com.tencent.download.task;

import java.util.Comparator;

final class CreateTimeComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        return compareCreateTime((DownloadTask) o1, (DownloadTask) o2);
    }

    public int compareCreateTime(DownloadTask downloadInfo1, DownloadTask downloadInfo2) {
        long n = downloadInfo2.createTime - downloadInfo1.createTime;
        // For createTime 5 and 9, n is 9 - 5 = 4, so the result is 1 and the later task sorts
        // first.
        return n > 0 ? 1 : (n < 0 ? -1 : 0);
    }

}
