/*
 * Turns one fileAssistantReportData into a single count, reported to StatisticCollector under the
 * current account and the "file_assistant" tag.
 */
package com.tencent.mobileqq.filemanager.util;

import com.tencent.mobileqq.filemanager.app.FileManagerEngine;
import com.tencent.mobileqq.statistics.StatisticCollector;

/**
 * Reports what the user does with the file assistant to the statistics collector.
 */
public class FileManagerReporter {

    /** One action: its name and type. */
    public static class fileAssistantReportData {
        public String actionName;
        public int actionType;
    }

    /**
     * The engine's app supplies both the application context and the account uin. data must not be
     * null.
     */
    public static void report(FileManagerEngine fileManager, fileAssistantReportData data) {
        StatisticCollector.getInstance(fileManager.app.getApplication()).reportActionCount(fileManager.app,
                fileManager.app.getCurrentAccountUin(), "", "file_assistant", data.actionName, data.actionType, 1, 0);
    }
}
