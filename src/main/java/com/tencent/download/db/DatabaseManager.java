/*
 * Holds one process-wide DBHelper and its writable database, created on the first getInstance
 * call. It exposes synchronized task-persistence methods that delegate to DownloadFilesTable.
 * DownloadFilesTable calls getInstance().getDatabase() for each statement, so all task reads and
 * writes share this single connection. The synchronized methods serialize callers on the manager
 * instance.
 */
package com.tencent.download.db;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.download.DownloadSDK;
import com.tencent.download.db.table.DownloadFilesTable;
import com.tencent.download.task.DownloadTask;

public class DatabaseManager {
    private static final String TAG = DatabaseManager.class.getName();
    private static DatabaseManager instance = null;
    private static Object lock = new Object();
    private DBHelper dbHelper = null;
    private SQLiteDatabase database = null;

    private DatabaseManager() {
        init();
    }

    private void init() {
        if (dbHelper == null) {
            dbHelper = new DBHelper(DownloadSDK.getContext());
        }

        if (database == null) {
            try {
                // If opening fails, the error is printed and database stays null. The next
                // getDatabase call runs init again.
                database = dbHelper.getWritableDatabase();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static DatabaseManager getInstance() {
        if (instance == null) {
            // Creation happens under lock, so concurrent first callers build only one manager and
            // one helper.
            synchronized (lock) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {

        // Retries opening when an earlier init left database null.
        if (database == null) {
            init();
        }
        if (!database.isOpen()) {
            synchronized (dbHelper) {
                dbHelper.onOpen(database);
            }
        }
        return database;
    }

    public synchronized boolean saveTask(DownloadTask task) {
        return DownloadFilesTable.save(task);
    }


    public synchronized boolean resetStates() {
        // The && short-circuits. If moving active rows to state 2 fails, interrupted rows are not
        // reset.
        return DownloadFilesTable.pauseActive() && DownloadFilesTable.resetInterrupted();
    }

    public synchronized boolean insertTask(DownloadTask item) {
        return DownloadFilesTable.insert2(item);
    }

    /**
     * mUrl is the primary key, so this removes at most one row.
     */
    public synchronized boolean deleteTask(String downloadUrl) {
        return DownloadFilesTable.delete2(downloadUrl);
    }

    public synchronized DownloadTask[] getAllTasks() {
        return DownloadFilesTable.queryAll();
    }
}
