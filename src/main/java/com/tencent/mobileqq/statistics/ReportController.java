/*
 * Turns one click into a single line joined by '|' and hands it to the collector under the current
 * account.
 */
package com.tencent.mobileqq.statistics;

import com.tencent.mobileqq.app.QQAppInterface;

/**
 * Reports the user's clicks to the statistics service, through StatisticCollector.
 */
public class ReportController {

    /** A click: its tag, target, main and sub action, entry and result, and four values. */
    public static void reportClickEvent(QQAppInterface app, String tag, String toUin, String mainAction,
            String opType, String opName, int entry, int result, String r2, String r3, String r4, String r5) {
        // The eleven fields go in parameter order, with the ints as decimal text and any null
        // field as the text null. The collector then puts the account in front of the line.
        StatisticCollector.getInstance(app.getApplication()).report(app.getCurrentAccountUin(), String.join("|", tag,
                toUin, mainAction, opType, opName, String.valueOf(entry), String.valueOf(result), r2, r3, r4, r5));
    }
}
