/*
 * Maps DownloadTask objects to rows of the DOWNLOAD_FILES table, keyed by download URL, and runs
 * every statement through DatabaseManager's shared connection. save checks for an existing row,
 * then updates it or inserts a new one. queryAll reads all rows, newest finish time first.
 * pauseActive and resetInterrupted rewrite state codes in bulk. Booleans are stored inverted, true
 * as 0 and false as 1, by toContentValues and decoded the same way by fromCursor, so the two
 * methods must change together. Errors are caught and reported as a false result or a null or
 * partial array.
 */
package com.tencent.download.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.download.db.DatabaseManager;
import com.tencent.download.db.Table;
import com.tencent.download.task.DownloadTask;

public class DownloadFilesTable implements Table {

    public DownloadFilesTable() {

    }

    @Override
    public int getVersion() {
        // Counted in TableRegistry's version sum. Changing this value changes the database
        // version, and the next open drops and recreates this table, so stored tasks are lost.
        return 20;
    }

    @Override
    public String getTableName() {
        return "DOWNLOAD_FILES";
    }

    @Override
    public String getCreateSql() {
        StringBuffer buf = new StringBuffer("create table if not exists ").append(getTableName());
        // Because mUrl is the primary key, the database rejects a second row for the same URL.
        // save avoids this by updating an existing row instead of inserting.
        buf.append("(mUrl VARCHAR PRIMARY KEY");
        buf.append(",mPath VARCHAR");
        buf.append(",mState INTEGER");
        buf.append(",mDownloadFinishTime DATETIME ");
        buf.append(",mProductID TEXT ");
        buf.append(",mSoftID TEXT ");
        buf.append(", mFileID TEXT ");
        buf.append(", mPackageName TEXT");
        buf.append(",mAppName TEXT ");
        buf.append(", mIconURL TEXT ");
        buf.append(", mDownloadSize INTEGER ");
        buf.append(", mTotalSize INTEGER");
        buf.append(", mVersionCode INTEGER");
        buf.append(", mUsedTime INTEGER ");
        buf.append(", mMaxSpeed INTEGER ");
        buf.append(", mAvgSpeed INTEGER ");
        buf.append(", mDownType INTEGER ");
        buf.append(", mStarttime DATETIME ");
        buf.append(", mEndtime DATETIME");
        buf.append(", mSignMD5 TEXT");
        buf.append(", mUrlInfoOnly INTEGER");
        buf.append(", mType INTEGER");
        buf.append(",mSubType INTEGER");
        buf.append(",mSavePackageSize TEXT");
        buf.append(",mNewMergeFilePath TEXT");
        buf.append(",mIsPatchUpdate Integer");
        buf.append(",mLocalFilePath TEXT");
        buf.append(",mFileApkMd5 TEXT");
        buf.append(",mMd5CheckIndex INTEGER");
        buf.append(",mConnectNetworkUsedTime INTEGER");
        buf.append(",mPatchType INTEGER");
        buf.append(",mSettingFileName TEXT");
        buf.append(",mSettingFilePath TEXT");
        buf.append(",mSettingDownloadWifiOnly INTEGER");
        buf.append(",mRealUrl TEXT");
        buf.append(",uuid TEXT");
        buf.append(",mime TEXT");
        buf.append(",disposition TEXT");
        buf.append(",ua TEXT");
        buf.append(",cookie TEXT");
        buf.append(",referer TEXT");
        buf.append(",etag TEXT");
        buf.append(",exta TEXT");
        buf.append(",extb TEXT");
        buf.append(",extc TEXT");
        buf.append(");");
        return buf.toString();
    }

    private static boolean exists(DownloadTask task) {
        boolean exists = false;
        try {
            // Looks up rows by the task's URL. String.valueOf turns a null url into the text
            // "null" rather than binding SQL null.
            String strSql = " select * from DOWNLOAD_FILES where mUrl = ?";
            Cursor cursor = DatabaseManager.getInstance().getDatabase()
                    .rawQuery(strSql, new String[]{String.valueOf(task.url)});
            exists = cursor.getCount() > 0;
            cursor.close();
        } catch (Exception e) {
            // On error the task counts as absent, so save falls back to insert2.
            e.printStackTrace();
        }
        return exists;
    }

    private static boolean update2(DownloadTask task) {
        boolean result = false;
        ContentValues cv = toContentValues(task);
        try {
            // Overwrites every mapped column of the row with this URL. The affected-row count is
            // not checked, so the result is true even when no row matched. Exceptions are dropped
            // without a trace.
            DatabaseManager.getInstance().getDatabase()
                    .update("DOWNLOAD_FILES", cv, "mUrl = ?", new String[]{String.valueOf(task.url)});
            result = true;
        } catch (Exception ex) {
        }
        return result;

    }

    public static boolean insert2(DownloadTask item) {
        ContentValues cv = toContentValues(item);
        boolean result = false;
        try {
            // The returned row id is not checked, so the result is true unless an exception is
            // thrown.
            DatabaseManager.getInstance().getDatabase().insert("DOWNLOAD_FILES", null, cv);
            result = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean delete2(String downloadUrl) {
        boolean result = false;
        try {
            DatabaseManager.getInstance().getDatabase()
                    .delete("DOWNLOAD_FILES", "mUrl = ?", new String[]{String.valueOf(downloadUrl)});
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static ContentValues toContentValues(DownloadTask item) {
        ContentValues cv = new ContentValues();
        // Column names here must match getCreateSql and fromCursor.
        cv.put("mUrl", item.url);
        cv.put("mPath", item.path);
        cv.put("mState", item.state);
        cv.put("mDownloadFinishTime", item.downloadFinishTime);
        cv.put("mProductID", item.productId);
        cv.put("mSoftID", item.softId);
        cv.put("mFileID", item.fileId);
        cv.put("mPackageName", item.packageName);

        cv.put("mAppName", item.appName);
        cv.put("mIconURL", item.iconUrl);
        cv.put("mDownloadSize", item.downloadSize);
        cv.put("mTotalSize", item.totalSize);
        cv.put("mVersionCode", item.versionCode);
        cv.put("mUsedTime", item.usedTime);
        cv.put("mMaxSpeed", item.maxSpeed);
        cv.put("mAvgSpeed", item.avgSpeed);
        cv.put("mDownType", item.downType);
        cv.put("mStarttime", item.startTime);
        cv.put("mEndtime", item.endTime);
        cv.put("mSignMD5", item.signMd5);
        // Inverted encoding: true is stored as 0 and false as 1. fromCursor reads 0 back as true,
        // so a round trip keeps the value. The same applies to mIsPatchUpdate and
        // mSettingDownloadWifiOnly.
        cv.put("mUrlInfoOnly", item.urlInfoOnly ? 0 : 1);
        cv.put("mType", item.type);
        cv.put("mSubType", item.subType);
        cv.put("mSavePackageSize", item.savePackageSize);
        cv.put("mNewMergeFilePath", item.newMergeFilePath);
        cv.put("mIsPatchUpdate", item.isPatchUpdate ? 0 : 1);
        cv.put("mLocalFilePath", item.localFilePath);
        cv.put("mFileApkMd5", item.fileApkMd5);
        cv.put("mMd5CheckIndex", item.md5CheckIndex);
        cv.put("mConnectNetworkUsedTime", item.connectNetworkUsedTime);
        cv.put("mPatchType", item.patchType);
        cv.put("mSettingFileName", item.settingFileName);
        cv.put("mSettingFilePath", item.settingFilePath);
        cv.put("mSettingDownloadWifiOnly", item.settingDownloadWifiOnly ? 0 : 1);
        cv.put("mRealUrl", item.realUrl);
        cv.put("uuid", item.uuid);
        cv.put("mime", item.mime);
        cv.put("disposition", item.disposition);
        cv.put("ua", item.ua);
        cv.put("cookie", item.cookie);
        cv.put("referer", item.referer);
        cv.put("etag", item.etag);
        return cv;
    }

    /**
     * Reads the row at the cursor's current position. The caller moves and closes the cursor.
     */
    private static DownloadTask fromCursor(Cursor cursor) {
        DownloadTask task = new DownloadTask();
        task.url = cursor.getString(cursor.getColumnIndex("mUrl"));
        task.path = cursor.getString(cursor.getColumnIndex("mPath"));
        task.state = cursor.getInt(cursor.getColumnIndex("mState"));
        task.downloadFinishTime = cursor.getLong(cursor.getColumnIndex("mDownloadFinishTime"));
        // productId, softId, fileId and savePackageSize live in TEXT columns. Numbers put there
        // are stored as text, and getLong converts numeric text back to a number.
        task.productId = cursor.getLong(cursor.getColumnIndex("mProductID"));
        task.softId = cursor.getLong(cursor.getColumnIndex("mSoftID"));
        task.fileId = cursor.getLong(cursor.getColumnIndex("mFileID"));
        task.packageName = cursor.getString(cursor.getColumnIndex("mPackageName"));

        task.appName = cursor.getString(cursor.getColumnIndex("mAppName"));
        task.iconUrl = cursor.getString(cursor.getColumnIndex("mIconURL"));
        // Sizes and times are read with getInt, so only values within the int range come back
        // intact.
        task.downloadSize = cursor.getInt(cursor.getColumnIndex("mDownloadSize"));
        task.totalSize = cursor.getInt(cursor.getColumnIndex("mTotalSize"));
        task.versionCode = cursor.getInt(cursor.getColumnIndex("mVersionCode"));
        task.usedTime = cursor.getInt(cursor.getColumnIndex("mUsedTime"));
        task.maxSpeed = cursor.getInt(cursor.getColumnIndex("mMaxSpeed"));
        task.avgSpeed = cursor.getInt(cursor.getColumnIndex("mAvgSpeed"));
        // The cast keeps the low 8 bits, so only downType codes from -128 to 127 round-trip.
        task.downType = (byte) cursor.getInt(cursor.getColumnIndex("mDownType"));
        task.startTime = cursor.getLong(cursor.getColumnIndex("mStarttime"));
        task.endTime = cursor.getLong(cursor.getColumnIndex("mEndtime"));
        task.signMd5 = cursor.getString(cursor.getColumnIndex("mSignMD5"));
        // 0 decodes to true, matching the inverted encoding in toContentValues.
        task.urlInfoOnly = cursor.getInt(cursor.getColumnIndex("mUrlInfoOnly")) == 0 ? true : false;
        task.type = cursor.getInt(cursor.getColumnIndex("mType"));
        task.subType = cursor.getInt(cursor.getColumnIndex("mSubType"));
        task.savePackageSize = cursor.getLong(cursor.getColumnIndex("mSavePackageSize"));
        task.newMergeFilePath = cursor.getString(cursor.getColumnIndex("mNewMergeFilePath"));
        task.isPatchUpdate = cursor.getInt(cursor.getColumnIndex("mIsPatchUpdate")) == 0 ? true : false;
        task.localFilePath = cursor.getString(cursor.getColumnIndex("mLocalFilePath"));
        task.fileApkMd5 = cursor.getString(cursor.getColumnIndex("mFileApkMd5"));
        task.md5CheckIndex = cursor.getInt(cursor.getColumnIndex("mMd5CheckIndex"));
        task.connectNetworkUsedTime = cursor.getInt(cursor.getColumnIndex("mConnectNetworkUsedTime"));
        task.patchType = cursor.getInt(cursor.getColumnIndex("mPatchType"));
        task.settingFileName = cursor.getString(cursor.getColumnIndex("mSettingFileName"));
        task.settingFilePath = cursor.getString(cursor.getColumnIndex("mSettingFilePath"));
        task.settingDownloadWifiOnly = cursor.getInt(cursor.getColumnIndex("mSettingDownloadWifiOnly")) == 0 ? true : false;
        task.realUrl = cursor.getString(cursor.getColumnIndex("mRealUrl"));
        task.uuid = cursor.getString(cursor.getColumnIndex("uuid"));
        task.mime = cursor.getString(cursor.getColumnIndex("mime"));
        task.disposition = cursor.getString(cursor.getColumnIndex("disposition"));
        task.ua = cursor.getString(cursor.getColumnIndex("ua"));
        task.cookie = cursor.getString(cursor.getColumnIndex("cookie"));
        task.referer = cursor.getString(cursor.getColumnIndex("referer"));
        task.etag = cursor.getString(cursor.getColumnIndex("etag"));

        return task;
    }

    public static DownloadTask[] queryAll() {
        DownloadTask[] downloadTaskList = null;

        try {
            // The row with the most recent finish time comes first in the array.
            String strSql = "select * from DOWNLOAD_FILES order by mDownloadFinishTime desc";
            Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(strSql, null);
            int count = cursor.getCount();
            // An empty table returns null, not an empty array, so callers must check for null.
            if (count <= 0) {
                cursor.close();
                return null;
            }
            // The array is sized from the row count before reading. If an exception interrupts the
            // loop, the partly filled array, with null slots, is still returned.
            downloadTaskList = new DownloadTask[count];
            int i = 0;

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                DownloadTask item = fromCursor(cursor);
                downloadTaskList[i] = item;
                cursor.moveToNext();
                i++;
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return downloadTaskList;
    }

    public static boolean pauseActive() {
        boolean resetSuc = false;
        ContentValues cv = new ContentValues();
        cv.put("mState", 2);
        try {
            // Rows in state 1 and then rows in state 0 are set to state 2 by two separate
            // statements. If the second statement fails, state-1 rows have already moved while
            // state-0 rows stay as they were, and the result is false.
            DatabaseManager.getInstance().getDatabase()
                    .update("DOWNLOAD_FILES", cv, "mState = 1", null);
            DatabaseManager.getInstance().getDatabase()
                    .update("DOWNLOAD_FILES", cv, "mState = 0", null);
            resetSuc = true;
        } catch (Exception e) {
        }
        return resetSuc;
    }

    public static boolean resetInterrupted() {
        ContentValues cv = new ContentValues();
        cv.put("mState", 3);
        ContentValues cv1 = new ContentValues();
        cv1.put("mState", 5);
        boolean result = false;
        try {

            // Rows in state 6 become 3, then rows in state 7 become 5, as two separate statements.
            DatabaseManager.getInstance().getDatabase()
                    .update("DOWNLOAD_FILES", cv, "mState = 6", null);
            DatabaseManager.getInstance().getDatabase()
                    .update("DOWNLOAD_FILES", cv1, "mState = 7", null);
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;

    }

    /**
     * Upserts in two steps, an existence check followed by an update or an insert.
     * DatabaseManager.saveTask runs it under the manager's lock so the two steps are not
     * interleaved with other manager calls.
     */
    public static boolean save(DownloadTask item) {
        if (exists(item))
            return update2(item);
        return insert2(item);
    }


}
