/*
 * Runs every download. Start, stop, remove and clear calls work on the tasks in taskStore; a start
 * puts one request on TaskScheduler and records its id in pendingStarts. Request callbacks queue
 * data and endings on the DownloadThreads looper, so each task's chunks are written, and its
 * ending handled, in arrival order, while pendingStops silences late deliveries for stopped or
 * removed tasks. State and progress reach listeners on the main looper. init must come first,
 * since it creates the handlers.
 */
package com.tencent.download.task;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.download.DownloadErrorListener;
import com.tencent.download.DownloadListener;
import com.tencent.download.DownloadSDK;
import com.tencent.download.db.DatabaseManager;
import com.tencent.download.task.pool.TaskScheduler;
import com.tencent.download.util.DeviceUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engine behind DownloadFacade. Each started task has one TaskRequest on TaskScheduler; its
 * chunks, completion and failure are handled in order on the DownloadThreads looper, where the
 * chunks are written at their offsets into the task's file. Listeners hear on the main looper.
 */
public class DownloadCore {
    /** Told when the url that a url redirects to changes. */
    public interface UrlChangeListener {
        void onUrlChanged(String originalUrl, String oldFinalUrl, String newUrl);
    }

    private static DownloadCore instance = null;
    public static DownloadErrorListener errorListener = null;
    public static UrlChangeListener listener = null;

    public TaskManager taskStore = new TaskManager();
    /** Url to the id of its request until the request ends by itself (CleanupHandler). */
    final Map pendingStarts = new ConcurrentHashMap();
    /** Urls stopped while their request may still deliver; what it delivers is dropped. */
    final Set pendingStops = Collections.synchronizedSet(new HashSet());
    /**
     * Copy-on-write, so iterating for a dispatch never clashes with a concurrent add or remove.
     */
    final List listeners = new CopyOnWriteArrayList();
    /** Times of the connectivity broadcasts. */
    final List timestamps = Collections.synchronizedList(new ArrayList());
    /**
     * Read once in init from the external storage state and checked by enqueue for tasks on
     * storage.
     */
    boolean mediaMounted;
    /** The network last switched to: 1 Wi-Fi, 0 mobile, -1 none yet. */
    int networkFlag = -1;
    private final Map headers = Collections.synchronizedMap(new HashMap());
    private StateListenerHandler stateHandler;
    private TaskMessageHandler dataHandler;
    private NetworkHandler networkHandler;
    private CleanupHandler cleanupHandler;
    private MediaReceiver mediaReceiver;

    public static synchronized DownloadCore getInstance() {
        if (instance == null) {
            instance = new DownloadCore();
        }
        return instance;
    }

    /** Registers for the media broadcasts and loads the stored tasks, as a restart does. */
    public synchronized void init() {
        Context context = DownloadSDK.getContext();
        Looper looper = DownloadThreads.getLooper();
        // Main looper for state and progress; data, network and cleanup share the DownloadThreads
        // looper, which is what keeps writes and endings in order.
        stateHandler = new StateListenerHandler(this, Looper.getMainLooper());
        dataHandler = new TaskMessageHandler(this, looper);
        networkHandler = new NetworkHandler(this, looper);
        cleanupHandler = new CleanupHandler(this, looper);
        mediaMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        // Media broadcasts carry a file: data uri, so the filter matches none of them without this
        // scheme.
        filter.addDataScheme("file");
        mediaReceiver = new MediaReceiver(this);
        context.registerReceiver(mediaReceiver, filter);
        // A fresh store drops tasks from an earlier init before the stored ones load again.
        taskStore = new TaskManager();
        reloadTasks();
    }

    /** Ends the running requests; the tasks keep their states until the next init resets them. */
    public synchronized void release() {
        // Walks an array copy, since cancelRequest removes from pendingStarts during the loop.
        for (Object url : pendingStarts.keySet().toArray()) {
            cancelRequest((String) url);
        }
        // Needs a prior init; unregistering a receiver that isn't registered throws
        // IllegalArgumentException.
        DownloadSDK.getContext().unregisterReceiver(mediaReceiver);
    }

    public void reloadTasks() {
        // States are reset in storage before reading, so the loaded tasks carry the reset states.
        DatabaseManager.getInstance().resetStates();
        DownloadTask[] tasks = DatabaseManager.getInstance().getAllTasks();
        if (tasks != null) {
            for (DownloadTask task : tasks) {
                if (task != null) {
                    taskStore.addTask(task);
                }
            }
        }
    }

    /** The stored task, or a new one named after the url's last segment in the shared folder. */
    public DownloadTask lookupTask(String url) {
        // A new task is not put into taskStore here; methods that look the url up there skip it
        // until it is added.
        DownloadTask task = taskStore.getTask(url);
        if (task == null) {
            task = new DownloadTask();
            task.url = url;
            task.uuid = UUID.randomUUID().toString();
            task.createTime = System.currentTimeMillis();
            task.settingFilePath = DownloadSDK.getSetting().filePath;
            task.settingFileName = Uri.parse(url).getLastPathSegment();
            if (TextUtils.isEmpty(task.settingFileName)) {
                task.settingFileName = task.uuid;
            }
        }
        return task;
    }

    /** The first LIMIT_ code that keeps the task from downloading now, else LIMIT_CAN_DOWNLOAD. */
    public int enqueue(DownloadTask task) {
        Context context = DownloadSDK.getContext();
        // e.g. a total of 10000 with 4000 held needs 6000; while the total is still 0 this is 0 or
        // less, so the space checks pass.
        long needed = task.totalSize - task.downloadSize;
        if (DeviceUtil.isAirplaneModeOn(context)) {
            return DownloadSDK.LIMIT_AIR_MODE_ON;
        } else if (!DeviceUtil.isNetworkAvailable(context)) {
            return DownloadSDK.LIMIT_NETWORK_DISCONNECT;
        } else if (task.settingDownloadWifiOnly && !DeviceUtil.isWifiConnected(context)) {
            return DownloadSDK.LIMIT_DOWNLOAD_WIFI_ONLY;
        } else if (TaskManager.onStorage(task)) {
            if (!mediaMounted) {
                return DownloadSDK.LIMIT_SDCARD_UNMOUNTED;
            } else if (DeviceUtil.getAvailableExternalSize() < needed) {
                return DownloadSDK.LIMIT_STORAGE_SDCARD_LOW;
            }
        } else if (DeviceUtil.getAvailableDataSize() < needed) {
            return DownloadSDK.LIMIT_STORAGE_PHONE_LOW;
        }
        return DownloadSDK.LIMIT_CAN_DOWNLOAD;
    }

    /** Gives the task its file in the folder of its setting. */
    public void prepare(String url, int downType) {
        DownloadTask task = taskStore.getTask(url);
        if (task != null) {
            File file = new File(task.settingFilePath, task.settingFileName);
            // Only the folder is made here; the first chunk write, opening the file in rw mode,
            // creates the file.
            file.getParentFile().mkdirs();
            task.localFilePath = file.getPath();
            task.downType = (byte) downType;
        }
    }

    public void setState(String url, int state) {
        // The store changes at once; listeners hear later, on the main looper, as message 0 with
        // the state in arg1.
        taskStore.updateState(url, state);
        stateHandler.obtainMessage(0, state, 0, url).sendToTarget();
    }

    public boolean startDownload(DownloadTask task, boolean checkLimits) {
        // On a failed check the task is left untouched and false returned; enqueue is where the
        // reason code comes from.
        if (checkLimits && enqueue(task) != DownloadSDK.LIMIT_CAN_DOWNLOAD) {
            return false;
        }
        prepare(task.url, 0);
        setState(task.url, DownloadSDK.STATE_WAITTING);
        startTask(task);
        return true;
    }

    /** A new request for the task, from the size it has, in place of any it had. */
    public void startTask(DownloadTask task) {
        // Cancelling first keeps one request per url; dropping the url from pendingStops lets this
        // request's data through after an earlier stop.
        cancelRequest(task.url);
        pendingStops.remove(task.url);
        pendingStarts.put(task.url, DownloadApi.manager.createRequest(task.url, 0, getHeaders(task.url)));
        DownloadMonitor.getInstance().startMonitoring(task.url);
    }

    public void stopTask(String url) {
        // Marked before cancelling, so chunks already queued, and a completion or error racing the
        // cancel, are dropped.
        pendingStops.add(url);
        cancelRequest(url);
        DownloadStatReporter.sendPauseEvent(url);
    }

    private void cancelRequest(String url) {
        // The id is removed, so a second cancel, or one after the request's cleanup, does nothing.
        Integer id = (Integer) pendingStarts.remove(url);
        if (id != null) {
            TaskScheduler.getInstance().cancelTask(id, false, false);
        }
    }

    /** Deletes the task's file once the chunks already queued are written; later ones are dropped. */
    public void removeFiles(String url) {
        // The mark takes effect at once, so handleData skips every chunk it handles from now on,
        // including ones queued before this call.
        pendingStops.add(url);
        final DownloadTask task = taskStore.getTask(url);
        if (task != null && task.localFilePath != null) {
            DownloadThreads.post(() -> new File(task.localFilePath).delete());
        }
    }

    public void clearTask(String url) {
        DownloadTask task = taskStore.getTask(url);
        if (task != null) {
            DownloadStatReporter.sendCancelEvent(url);
            cancelRequest(url);
            taskStore.removeTask(task);
        }
        headers.remove(url);
    }

    public HashMap getHeaders(String url) {
        return (HashMap) headers.get(url);
    }

    public void saveHeaders(String url, HashMap headers) {
        this.headers.put(url, headers);
    }

    public void onStart(String url) {
        DownloadTask task = taskStore.getTask(url);
        // Set on the first start only, so usedTime in onComplete counts from it across pauses and
        // resumes.
        if (task != null && task.startTime == 0) {
            task.startTime = System.currentTimeMillis();
        }
        setState(url, DownloadSDK.STATE_DOWNLOADING);
    }

    /** speed is in bytes a second. */
    public void onChunkReceived(String url, boolean hasData, int len, String speed) {
        DownloadTask task = taskStore.getTask(url);
        if (task != null && hasData) {
            // speed is parsed as a decimal long and narrowed to int; a non-number throws
            // NumberFormatException on the calling thread.
            task.avgSpeed = (int) Long.parseLong(speed);
            task.maxSpeed = Math.max(task.maxSpeed, task.avgSpeed);
        }
    }

    public void dispatchData(String url, byte[] data, int offset, int mode, boolean append, boolean notify, boolean persist) {
        // Request threads only queue the chunk; handleData writes it later, in order, on the
        // DownloadThreads looper.
        dataHandler.obtainMessage(0, new DataMessage(url, data, offset, mode, append, notify, persist)).sendToTarget();
    }

    /** Writes a chunk at offset (or at the end for append), then tells the listeners. */
    void handleData(String url, byte[] data, int offset, int mode, boolean append, boolean notify, boolean persist) throws IOException {
        DownloadTask task = taskStore.getTask(url);
        if (task == null || pendingStops.contains(url)) {
            return;
        }
        // The file is opened and closed per chunk, so no handle stays open between chunks.
        RandomAccessFile file = new RandomAccessFile(task.localFilePath, "rw");
        try {
            // In append mode, a 5000-byte file takes the chunk at 5000 whatever offset says.
            file.seek(append ? file.length() : offset);
            file.write(data);
        } finally {
            file.close();
        }
        // The held size never shrinks: 100 bytes at offset 0 with 4000 held leaves 4000, and 1000
        // bytes at 4000 make 5000.
        task.downloadSize = Math.max(task.downloadSize, offset + data.length);
        if (persist) {
            // Without persist the new size lives only in memory until a later save.
            DatabaseManager.getInstance().saveTask(task);
        }
        reportProgress(url, task.downloadSize, task.totalSize);
    }

    public void onFileInfo(String url, String fileName, int fileTotalLen, String pkgName, String sourceFileName, boolean processable) {
        DownloadTask task = taskStore.getTask(url);
        if (task != null) {
            task.totalSize = fileTotalLen;
            task.packageName = pkgName;
        }
    }

    public void onStateChanged(String url, int state, int monitorState) {
        setState(url, state);
    }

    public void onTotalSize(String url, long totalSize) {
        DownloadTask task = taskStore.getTask(url);
        if (task != null) {
            // Narrowed to int: sizes up to 2147483647 bytes keep their value, larger ones do not.
            task.totalSize = (int) totalSize;
        }
    }

    public void onFileSizeChanged(String url, long newSize) {
        onTotalSize(url, newSize);
    }

    public void onResume(String url, long offset) {
        DownloadTask task = taskStore.getTask(url);
        if (task != null) {
            // Sets the held size to the resume point, which may lower it, unlike handleData.
            task.downloadSize = (int) offset;
        }
    }

    public void onProgress(String url, int progress, long downloadSize, long totalSize) {
        reportProgress(url, (int) downloadSize, (int) totalSize);
    }

    /** Runs after the chunks before it are written; plays the finish tone if one is set. */
    public void onComplete(final String url, final long downloadSize) {
        DownloadThreads.post(() -> {
            // endRequest drops the completion for a task stopped or removed meanwhile and
            // otherwise queues its cleanup.
            DownloadTask task = endRequest(url);
            if (task != null) {
                task.downloadSize = (int) downloadSize;
                // The total becomes the received size, so a finished task shows full progress,
                // e.g. 5000 of 5000 even after 6000 was announced.
                task.totalSize = (int) downloadSize;
                task.endTime = task.downloadFinishTime = System.currentTimeMillis();
                task.usedTime = (int) (task.endTime - task.startTime);
                setState(url, DownloadSDK.STATE_COMPLE);
                DownloadStatReporter.sendDownloadSuccessEvent(url);
                // A tone id of 0 plays nothing, create gives null for a resource it can't play,
                // and the player releases itself when done.
                int tone = DownloadSDK.getDownloadFinishToneResId();
                MediaPlayer player = tone == 0 ? null : MediaPlayer.create(DownloadSDK.getContext(), tone);
                if (player != null) {
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }
            }
        });
    }

    public void onError(final String url, final int errCode) {
        DownloadThreads.post(() -> {
            DownloadTask task = endRequest(url);
            if (task != null) {
                setState(url, DownloadSDK.STATE_DOWNLOAD_FAILED);
                // e.g. code 404 gives the reason text "http 404".
                DownloadStatReporter.sendNetworkErrorEvent(url, task, errCode, "http " + errCode);
            }
        });
    }

    /** The task of a request that ended by itself, unless it was stopped or removed meanwhile. */
    private DownloadTask endRequest(String url) {
        DownloadTask task = taskStore.getTask(url);
        if (task == null || pendingStops.contains(url)) {
            return null;
        }
        // Only a request that ended by itself reaches this cleanup; a stopped one was already
        // taken out of pendingStarts by cancelRequest.
        cleanupHandler.obtainMessage(0, url).sendToTarget();
        return task;
    }

    public void onBroadcast(Context context, Intent intent) {
        // Each broadcast is timed and answered with message 67 to NetworkHandler on the download
        // looper.
        timestamps.add(System.currentTimeMillis());
        networkHandler.sendEmptyMessage(67);
    }

    public void addListener(DownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public void setMonitorState(String url, int state, int monitorState) {
        onStateChanged(url, state, monitorState);
    }

    public void reportProgress(String url, int size, int total) {
        // Message 1 on the main looper, with the size in arg1 and the total in arg2.
        stateHandler.obtainMessage(1, size, total, url).sendToTarget();
    }

    /** Leaving Wi-Fi pauses the waiting and running tasks that may download over Wi-Fi only. */
    static void switchNetwork(DownloadCore core, int networkFlag, boolean isWifi) {
        // The networkFlag parameter is the previous value; the field now records the new network.
        core.networkFlag = isWifi ? 1 : 0;
        // Pauses only on a move to a non-Wi-Fi network from Wi-Fi or from the start value -1;
        // mobile to mobile pauses nothing.
        if (!isWifi && networkFlag != 0) {
            for (Object o : core.taskStore.listTasks()) {
                DownloadTask task = (DownloadTask) o;
                // Completed, failed and paused tasks are left alone.
                if (task.settingDownloadWifiOnly && (task.state == DownloadSDK.STATE_WAITTING || task.state == DownloadSDK.STATE_DOWNLOADING)) {
                    DownloadApi.manager.pauseTask(task.url);
                }
            }
        }
    }
}
