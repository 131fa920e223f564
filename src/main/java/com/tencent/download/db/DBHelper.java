/*
 * Opens the SDK's SQLite database at the version computed by TableRegistry and hands all schema
 * work to it. On creation it builds the tables. Any version change, up or down, first runs
 * TableRegistry.migrate to drop tables whose recorded version differs. It then re-runs creation,
 * whose create-if-not-exists statements keep tables that survived.
 */
package com.tencent.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static final String TAG = DBHelper.class.getSimpleName();

    public DBHelper(Context context) {
        super(context, "com.tencent.download", null, TableRegistry.DB_VERSION);
    }

    /**
     * The page size is set before any table exists. Errors are printed rather than thrown, so a
     * failure here does not abort onCreate, onUpgrade or onDowngrade.
     */
    private void createTable(SQLiteDatabase db) {
        try {
            db.setPageSize(16 * 1024);
            TableRegistry.createTables(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onUpgradeDb(final SQLiteDatabase db) {
        try {
            TableRegistry.migrate(db, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when migrate failed, so every listed table is still created if it is missing.
        createTable(db);
    }

    public void onDowngradeDb(final SQLiteDatabase db) {
        try {
            TableRegistry.migrate(db, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        createTable(db);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgradeDb(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onDowngradeDb(db);
    }
}
