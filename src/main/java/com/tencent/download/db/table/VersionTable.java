/*
 * Stores a name-to-version record for each managed table in TABLE_NAME_VERSION. TableRegistry
 * compares these records with its in-code versions to decide which tables to drop. The registry
 * clears the table before every write, so writeVersions only inserts. readVersions returns an
 * empty map, never null, for an empty table or on error, and migrate then drops every listed
 * table.
 */
package com.tencent.download.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.download.db.Table;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class VersionTable implements Table {

    @Override
    public int getVersion() {
        // This table is not in TableRegistry's tables, so its version takes no part in DB_VERSION.
        return 0;
    }

    @Override
    public String getTableName() {
        return "TABLE_NAME_VERSION";
    }

    @Override
    public String getCreateSql() {
        StringBuffer buf = new StringBuffer("create table if not exists ").append(getTableName());
        buf.append("(name TEXT PRIMARY KEY");
        buf.append(", version INTEGER ");
        buf.append(");");
        return buf.toString();

    }

    public static HashMap readVersions(SQLiteDatabase db) {
        HashMap tableVersions = new HashMap();
        try {
            String strSql = "select * from TABLE_NAME_VERSION";
            Cursor cursor = db.rawQuery(strSql, null);
            cursor.moveToFirst();
            // isAfterLast is true for an empty result, so no row is read and the map stays empty.
            if (!cursor.isAfterLast())
                do
                    tableVersions.put(cursor.getString(cursor.getColumnIndex("name")), Integer.valueOf(cursor.getInt(cursor.getColumnIndex("version"))));
                while (cursor.moveToNext());
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tableVersions;
    }

    public static boolean writeVersions(HashMap tableVersions, SQLiteDatabase db) {
        boolean result = false;
        // A null or empty map writes nothing and returns false.
        if (tableVersions == null || tableVersions.size() == 0) {
            return result;
        }
        try {
            Set set = tableVersions.keySet();
            for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
                String tableName = (String) iterator.next();
                Integer version = (Integer) tableVersions.get(tableName);
                ContentValues cv = new ContentValues();
                cv.put("name", tableName);
                cv.put("version", Integer.valueOf(version.intValue()));
                // A plain insert, so a name that is already present conflicts with the primary
                // key. This is why callers clear the table first.
                db.insert("TABLE_NAME_VERSION", null, cv);
            }

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean clearVersions(SQLiteDatabase db) {
        boolean result = false;
        try {
            // A null where-clause deletes every row.
            db.delete("TABLE_NAME_VERSION", null, null);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }
}
