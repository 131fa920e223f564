/*
 * An in-memory registry of download tasks in which one task object may sit under several keys.
 * Every method locks the manager. Updates and removals change memory at once and post the matching
 * database write, so the stored record briefly lags behind.
 */
package com.tencent.download.task;

import android.os.Environment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The tasks in memory, each under its url and, once DownloadSDK learns it, its package name. State
 * changes and removals reach the database on the DownloadThreads looper.
 */
public class TaskManager {
    private final HashMap<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();

    /** Each task once. */
    public synchronized List listTasks() {
        // The LinkedHashSet drops a task mapped under both url and package name; DownloadTask has
        // no equals, so duplicates are found by identity.
        return new ArrayList(new LinkedHashSet(tasks.values()));
    }

    /** The tasks whose folder is on external storage. */
    public synchronized List listStorageTasks() {
        List list = new ArrayList();
        for (Object task : listTasks()) {
            if (onStorage((DownloadTask) task)) {
                list.add(task);
            }
        }
        return list;
    }

    static boolean onStorage(DownloadTask task) {
        // A task with no settingFilePath never counts, and the test is a plain path prefix.
        return task.settingFilePath != null
                && task.settingFilePath.startsWith(Environment.getExternalStorageDirectory().getPath());
    }

    public synchronized DownloadTask getTask(String url) {
        return tasks.get(url);
    }

    /** By key, a url or a package name, else by the package name of a task kept under its url. */
    public synchronized DownloadTask findTask(String key) {
        // A direct key hit wins; only without one are all tasks scanned, returning the first whose
        // packageName matches, in HashMap order.
        DownloadTask task = tasks.get(key);
        if (task == null) {
            for (DownloadTask t : tasks.values()) {
                if (key.equals(t.packageName)) {
                    return t;
                }
            }
        }
        return task;
    }

    public synchronized void updateState(String url, int state) {
        DownloadTask task = tasks.get(url);
        // Unknown urls are ignored and nothing is written.
        if (task != null) {
            task.state = state;
            DownloadThreads.post(new TaskUpdateRunnable(this, task));
        }
    }

    public synchronized void putTask(String key, DownloadTask task) {
        tasks.put(key, task);
    }

    public synchronized void addTask(DownloadTask task) {
        tasks.put(task.url, task);
    }

    /** Drops the task under all its keys, and its record. */
    public synchronized void removeTask(DownloadTask task) {
        // Removing by value clears every key the task was stored under, for example both its url
        // and its package name.
        tasks.values().removeAll(Collections.singleton(task));
        DownloadThreads.post(new TaskStringRunnable(this, task.url));
    }
}
