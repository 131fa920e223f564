/*
 * Holds the nested Log, whose many method names each end in one of four android.util.Log calls: d,
 * i, w or e. The aliases let callers written against different names share one sink. Each line
 * goes to android.util.Log under the caller's tag.
 */
package com.tencent.qlink.util;

/**
 * Qlink's helpers; Log is the feature's log.
 */
public class QlinkAppUtil {

    /**
     * Writes every line to android.util.Log under its tag. The level (1 important, 2 normal,
     * 4 detail) tells how detailed a line is; the callers know it under several names.
     */
    public static class Log {
        /**
         * Constants share values, so any constant equal to 2 means the normal level; only 1 and 4
         * differ from it.
         */
        public static final int LEVEL_IMPORTANT = 1, LOG_ALERT = 1;
        public static final int LEVEL = 2, LOG_LEVEL = 2, DEFAULT_LEVEL = 2, LEVEL_COLOR = 2, CLR = 2;
        public static final int MODULE = 2, LOG_MODULE = 2, logModule = 2, CATEGORY = 2;
        public static final int LOG_FLAG = 2, DEFAULT_FLAG = 2, LOG_NORMAL = 2, DEFAULT_MODE = 2;
        public static final int LEVEL_DETAIL = 4;

        /**
         * The only path at debug priority; debug forwards here.
         */
        public static void d(String tag, int level, String msg) {
            android.util.Log.d(tag, msg);
        }

        public static void debug(String tag, int level, String msg) {
            d(tag, level, msg);
        }

        public static void i(String tag, int level, String msg) {
            android.util.Log.i(tag, msg);
        }

        public static void info(String tag, int level, String msg) {
            i(tag, level, msg);
        }

        /**
         * log and write also end at info priority, like info and logInfo.
         */
        public static void log(String tag, int level, String msg) {
            i(tag, level, msg);
        }

        public static void write(String tag, int level, String msg) {
            i(tag, level, msg);
        }

        public static void logInfo(String tag, int level, String msg) {
            i(tag, level, msg);
        }

        /**
         * warn, warning and logWarn all forward here, at warning priority.
         */
        public static void w(String tag, int level, String msg) {
            android.util.Log.w(tag, msg);
        }

        public static void warn(String tag, int level, String msg) {
            w(tag, level, msg);
        }

        public static void warning(String tag, int level, String msg) {
            w(tag, level, msg);
        }

        public static void logWarn(String tag, int level, String msg) {
            w(tag, level, msg);
        }

        /**
         * error and logError forward here, at error priority.
         */
        public static void e(String tag, int level, String msg) {
            android.util.Log.e(tag, msg);
        }

        public static void error(String tag, int level, String msg) {
            e(tag, level, msg);
        }

        public static void logError(String tag, int level, String msg) {
            e(tag, level, msg);
        }
    }
}
