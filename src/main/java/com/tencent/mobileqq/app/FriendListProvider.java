/*
 * query checks the path and picks the entity class. It then reads every matching row from the
 * account's entity store and copies the listed public fields into an in-memory MatrixCursor by
 * reflection. selection, selectionArgs and sortOrder go straight to the entity query, so the names
 * in them are entity field names. projection is ignored, and every write method throws.
 */
package com.tencent.mobileqq.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.persistence.Entity;

import java.util.List;

/**
 * The signed-in account's friend list for the app's screens: content://qqi.friendlist/group/<uin>
 * gives its groups, content://qqi.friendlist/friend/<uin> its friends (column groupid names the
 * group), each row with the _id of its entity. Read only; another account's uin gives no cursor.
 */
public class FriendListProvider extends ContentProvider {

    private static final String[] GROUP_COLUMNS = {"group_id", "group_name", "seqid"};
    private static final String[] FRIEND_COLUMNS = {"uin", "name", "groupid"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getAppRuntime();
        // The path must have exactly two segments. A longer or shorter path, or the uin of an
        // account not signed in, gives null instead of an error.
        if (path.size() != 2 || !path.get(1).equals(app.getCurrentAccountUin())) {
            return null;
        }
        boolean groups = "group".equals(path.get(0));
        // A first segment other than group or friend also gives null.
        Class<?> clazz = groups ? Groups.class : "friend".equals(path.get(0)) ? Friends.class : null;
        if (clazz == null) {
            return null;
        }
        String[] fields = groups ? GROUP_COLUMNS : FRIEND_COLUMNS;
        String[] columns = new String[fields.length + 1];
        columns[0] = "_id";
        // _id comes first because the cursor adapters look rows up by a column of that name. For
        // example, the friend path yields the columns _id, uin, name, groupid.
        System.arraycopy(fields, 0, columns, 1, fields.length);
        MatrixCursor cursor = new MatrixCursor(columns);
        List rows = app.getEntityManagerFactory().createEntityManager().query(clazz, false, selection, selectionArgs,
                null, null, sortOrder, null);
        try {
            for (Object row : rows) {
                Object[] values = new Object[columns.length];
                values[0] = ((Entity) row).getId();
                for (int i = 0; i < fields.length; i++) {
                    // Each field is read under its column name, so the names in GROUP_COLUMNS and
                    // FRIEND_COLUMNS must be public fields of Groups and Friends. A name that is
                    // not a field becomes an IllegalStateException on the first row.
                    values[i + 1] = clazz.getField(fields[i]).get(row);
                }
                cursor.addRow(values);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The cursor is filled once and no notification uri is set on it, so it does not follow
        // later changes to the store.
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
