/*
 * Process-wide singleton that stores usage reports as '|'-joined strings in an in-memory list,
 * each with an account in front. Callers either pass a uin or rely on the account last given to
 * setAccount. Every write goes through the synchronized report method, so the list keeps the order
 * of the calls.
 */
package com.tencent.mobileqq.statistics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collects the app's usage reports for the statistics service. That service is outside this
 * program: the reports are kept in memory, in the order made, for whoever reads them.
 */
public class StatisticCollector {

    /**
     * Created lazily the first time getInstance runs, under the class lock, so concurrent first
     * calls still get one collector.
     */
    private static StatisticCollector instance;

    /**
     * Used for reports whose uin is null. Until setAccount runs it is null, and such lines then
     * start with null.
     */
    private String account;
    /** Each report as its account, tag and values, joined by '|'. */
    public final List<String> reports = new ArrayList<>();

    public static synchronized StatisticCollector getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticCollector();
        }
        return instance;
    }

    /** The account that the following reports are made for. */
    public void setAccount(String account) {
        this.account = account;
    }

    /** Counts an action of the user's: tag, main and sub action, with its result and count. */
    public void reportActionCount(Object app, String uin, String toUin, String tag, String action, int fromType,
            int count, int result) {
        // With tag t, action a, toUin u, fromType 1, count 2 and result 0, this stores the
        // account, then t|a|u|1|2|0.
        report(uin, tag + "|" + action + "|" + toUin + "|" + fromType + "|" + count + "|" + result);
    }

    /** Counts of keyed events, such as the languages in use: one report per key, with its count. */
    public void reportKeyValues(Object app, String uin, Map<String, Integer> counts) {
        // Makes one report per map entry, in the map's iteration order. An empty map reports
        // nothing, and a null count appears as null.
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            report(uin, e.getKey() + "|" + e.getValue());
        }
    }

    /**
     * Synchronized on the collector so that concurrent adds cannot corrupt the list.
     */
    synchronized void report(String uin, String line) {
        reports.add((uin == null ? account : uin) + "|" + line);
    }
}
