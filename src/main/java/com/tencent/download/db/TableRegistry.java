/*
 * Keeps the list of managed tables and their in-code versions, derives the database version from
 * them, and creates or migrates the schema. Creation recreates the version table, rewrites it from
 * the in-code version map, then runs each table's create statement. Migration compares the
 * versions recorded in the database with the in-code map. It drops tables whose version differs or
 * that are no longer listed, then rewrites the recorded versions. DBHelper recreates any dropped
 * table right after migrating.
 */
package com.tencent.download.db;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.download.db.table.DownloadFilesTable;
import com.tencent.download.db.table.VersionTable;
import com.tencent.download.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class TableRegistry {

    private static final String TAG = TableRegistry.class.getName();

    protected static final DownloadFilesTable downloadFilesTable = new DownloadFilesTable();

    private static final Table[] tables = new Table[]{
            downloadFilesTable
    };

    /**
     * Maps each table name to its in-code version. The static block fills it from tables.
     */
    private static HashMap tableVersions = new HashMap();

    /**
     * The static block must stay below this field and above DB_VERSION, because static
     * initializers run in textual order. With the one table at version 20, the loop adds 21 to
     * 101, giving 122, so DB_VERSION is 100122.
     */
    private static int versionSum = 101;

    static {
        // Each table adds version+1. Changing any table's version therefore changes DB_VERSION,
        // which makes the helper run onUpgrade or onDowngrade.
        for (int i = 0; i < tables.length; i++) {
            versionSum += tables[i].getVersion() + 1;
            tableVersions.put(tables[i].getTableName(), tables[i].getVersion());
        }
    }

    /**
     * 数据库版本号，由各表版本号累加得出
     */
    public static final int DB_VERSION = 100000 + versionSum;
    public static TableRegistry instance = null;

    private TableRegistry() {
    }


    private static HashMap queryVersions(SQLiteDatabase db) {
        HashMap tableVersions = VersionTable.readVersions(db);
        return tableVersions;

    }

    /**
     * 创建所有的表
     *
     * @param db
     */
    public static void createTables(SQLiteDatabase db) {
        // The version table is not in tables. It is created here and is never dropped by
        // dropTables or migrate.
        db.execSQL((new VersionTable()).getCreateSql());
        VersionTable.clearVersions(db);
        VersionTable.writeVersions(tableVersions, db);

        for (int i = 0; i < tables.length; i++) {
            db.execSQL(tables[i].getCreateSql());
        }
    }

    /**
     * 删除所有表
     *
     * @param db
     */
    public static void dropTables(SQLiteDatabase db) {
        for (int i = 0; i < tables.length; i++) {
            db.execSQL("drop table if exists " + tables[i].getTableName());
        }
    }

    /**
     * 更新所有表
     *
     * @param db
     * @param upgrade
     */
    public static void migrate(SQLiteDatabase db, boolean upgrade) {
        HashMap dbTableVersions = queryVersions(db);
        // An empty or unreadable version table gives no basis for comparison, so every listed
        // table is dropped.
        if (dbTableVersions != null && dbTableVersions.size() > 0) {
            Set set = dbTableVersions.keySet();
            for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
                String tableName = (String) iterator.next();
                int version = (Integer) dbTableVersions.get(tableName);
                // A table is dropped when its recorded version differs from the code's or when the
                // code no longer lists its name. Tables with matching versions keep their rows.
                if (tableVersions.containsKey(tableName)) {
                    //db version differ from code,drop table
                    if (version != ((Integer) tableVersions.get(tableName)).intValue()) {
                        db.execSQL("drop table if exists " + tableName);
                        LogUtil.printVerbose(TAG, "delete table:" + tableName);
                    }
                } else {
                    //not exist in code
                    db.execSQL("drop table if exists " + tableName);
                    LogUtil.printVerbose(TAG, "delete table:" + tableName);
                }
            }
        } else {
            dropTables(db);
        }
        // Recorded versions are replaced with the code's, including those of tables just dropped,
        // which DBHelper recreates afterwards.
        VersionTable.clearVersions(db);
        VersionTable.writeVersions(tableVersions, db);

    }

}
