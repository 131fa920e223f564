/*
 * Keeps one SQLite helper per account, in a file named entities_ plus the account, and hands out
 * entity managers that all work on that helper's writable database.
 */
package com.tencent.mobileqq.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the entity database of one account.
 */
public class EntityManagerFactory {

    private final SQLiteOpenHelper helper;

    public EntityManagerFactory(Context context, String account) {
        // Version 1 with empty create and upgrade hooks, so the file starts with no tables and a
        // version change runs nothing.
        helper = new SQLiteOpenHelper(context, "entities_" + account + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Each entity's table is made when it is first used.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public EntityManager createEntityManager() {
        // getWritableDatabase opens or creates the file on its first call and returns the same
        // open database afterwards, so every manager shares one connection.
        return new EntityManager(helper.getWritableDatabase());
    }
}
