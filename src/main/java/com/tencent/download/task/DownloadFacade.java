/*
 * Forwards task-management calls to the DownloadCore singleton and its task store. It is also the
 * DownloadListener2 passed to every TaskRequest it queues, so worker callbacks come back here and
 * are relayed to the core. Starting a task validates the URL, saves headers, reuses or registers
 * and persists the task, then enqueues it, and starts it only when enqueue returns 0. Start,
 * pause, delete, state, error, data and start callbacks are synchronized on the facade and
 * serialize against each other. The progress, size, resume, completion and file-info relays are
 * not synchronized.
 */
package com.tencent.download.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.download.DownloadErrorListener;
import com.tencent.download.DownloadListener;
import com.tencent.download.SingleSetting;
import com.tencent.download.db.DatabaseManager;
import com.tencent.download.task.pool.DownloadListener2;
import com.tencent.download.task.pool.TaskRequest;
import com.tencent.download.task.pool.TaskScheduler;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class DownloadFacade implements DownloadListener2 {
    DownloadFacade() {
    }

    /**
     * Goes through the core's lookupTask rather than the task store. startTaskWithSetting
     * dereferences its result when the store has no task, so it must yield a task there.
     */
    public DownloadTask getTask(String url) {
        return DownloadCore.getInstance().lookupTask(url);
    }

    public List listTasks() {
        return DownloadCore.getInstance().taskStore.listTasks();
    }

    public int enqueueTask(DownloadTask task) {
        return DownloadCore.getInstance().enqueue(task);
    }

    /**
     * Reads only the core's task store. startTaskWithSetting treats a null result as a task that
     * still has to be registered and inserted.
     */
    public DownloadTask queryTask(String url) {
        DownloadTask task = DownloadCore.getInstance().taskStore.getTask(url);
        return task;
    }

    public void reloadTasks() {
        DownloadCore.getInstance().reloadTasks();
    }

    /**
     * Sets state 2 before asking the core to stop the task. removeTasksOfType uses this to pause
     * each listed task before restarting any.
     */
    public synchronized void pauseTask(String url) {
        DownloadCore.getInstance().setState(url, 2);
        DownloadCore.getInstance().stopTask(url);
    }

    /**
     * Removes the task's files through the core first, then clears the task itself.
     */
    public synchronized void deleteTask(String url) {
        DownloadCore.getInstance().removeFiles(url);
        DownloadCore.getInstance().clearTask(url);
    }

    public DownloadTask findTask(String pkgName) {
        return DownloadCore.getInstance().taskStore.findTask(pkgName);
    }

    public void updateTaskState(String url, int state) {
        DownloadCore.getInstance().taskStore.updateState(url, state);
    }

    public void putTask(String url, DownloadTask task) {
        DownloadCore.getInstance().taskStore.putTask(url, task);
    }

    public synchronized void removeTask(DownloadTask task) {
        DownloadCore.getInstance().taskStore.removeTask(task);
    }

    public boolean startTask(DownloadTask task) {
        return DownloadCore.getInstance().startDownload(task, true);
    }

    /**
     * Uses the headers the core has saved for this URL and no per-task setting. The three start
     * methods nest, and their synchronized locks are reentrant on the same facade.
     */
    public synchronized int startTaskWithDefaults(String url) {
        return startTaskWithHeaders(url, DownloadCore.getInstance().getHeaders(url));
    }

	public synchronized int startTaskWithHeaders(String url, HashMap headers)
	{
		return startTaskWithSetting(url, headers, null);
	}
	
	/**
	 * Returns -10 when java.net.URI cannot parse the URL, after notifying the static error
	 * listener if one is set. Returns -11 when inserting a new task into the database fails.
	 * Otherwise returns the value from enqueueTask.
	 */
	public synchronized int startTaskWithSetting(String url,
			HashMap headers, SingleSetting setting) {
		int length;

		try {
			new URI(url);
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
			if (DownloadCore.errorListener!=null) {
				DownloadCore.errorListener.onUrlInvalid(url);
			}
			return -10;
		}
        // Headers are saved before the task is looked up, so they are stored even when the call
        // later returns -11.
        DownloadCore.getInstance().saveHeaders(url, headers);
		DownloadTask task = this.queryTask(url);
		// New task: copy the setting's non-empty file name and path and its wifi-only and patch
		// flags. Then add the task to the store before inserting its database record.
		if (task == null) {
			task = this.getTask(url);
			if (setting != null) {
				if (!TextUtils.isEmpty(setting.fileName)) {
					task.settingFileName = setting.fileName;
				}
				if (!TextUtils.isEmpty(setting.filePath)) {
					task.settingFilePath = setting.filePath;
				}
				task.settingDownloadWifiOnly = setting.downloadWifiOnly;
                task.isPatchUpdate = setting.isPatchUpdate;
			}
			DownloadCore.getInstance().taskStore.addTask(task);
			boolean result = DatabaseManager.getInstance().insertTask(task);
			// A failed insert returns before anything is enqueued or started.
			if (!result) {
				return -11;
			}
		} else {
			// Existing task: only the wifi-only flag is taken from the setting, and only when it
			// differs. The change is persisted later on the DownloadThreads looper.
			if (setting != null && task.settingDownloadWifiOnly != setting.downloadWifiOnly) {
				task.settingDownloadWifiOnly = setting.downloadWifiOnly;
				// db update
				DownloadThreads.post(new WifiOnlyUpdateTask(this, url));
			}
		}

		length = enqueueTask(task);
		// Worked case: a valid new URL with a successful insert and an enqueue result of 0 gets
		// prepare(url, 0), state 0 and startTask, and 0 is returned. Any other enqueue value is
		// returned without starting.
		if (length == 0) {
            DownloadCore.getInstance().prepare(url,0);
			DownloadCore.getInstance().setState(task.url, 0);
			DownloadCore.getInstance().startTask(task);
		}
		return length;
	}

    /**
     * The core hears about every chunk with a flag that is true only for non-null, non-empty data.
     * Only such data is then dispatched, in mode 2 with the last flag set. For example, a null
     * array gives flag false and no dispatch.
     */
    @Override
    public void onChunkReceived(String url, byte[] data, int offset, int len, String speed) {
        boolean process = false;
        if (data != null && data.length > 0) {
            process = true;
        }
        DownloadCore.getInstance().onChunkReceived(url, process, len, speed);
        if (process) {
            DownloadCore.getInstance().dispatchData(url, data, offset, 2, false, false, true);
        }
    }

    @Override
    public void onFileInfo(String url, String fileName, int fileTotalLen, String pkgName, String sourceFileName, boolean processable) {
        DownloadCore.getInstance().onFileInfo(url, fileName, fileTotalLen, pkgName, sourceFileName, processable);
    }

    @Override
    public synchronized void onStateChanged(String url, int state, int monitorState) {
        DownloadCore.getInstance().onStateChanged(url, state, monitorState);
    }

    @Override
    public synchronized void onError(String url, int errCode) {
        DownloadCore.getInstance().onError(url, errCode);
    }

    /**
     * The data relays differ only in which of dispatchData's three trailing flags they set.
     * onDataReceived sets the second, onWrite the first, onSave none, and onChunkReceived the
     * third.
     */
    @Override
    public synchronized void onDataReceived(String taskId, byte[] data, int offset) {
        DownloadCore.getInstance().dispatchData(taskId, data, offset, 2, false, true, false);
    }

    @Override
    public synchronized void onWrite(String taskId, byte[] data, int offset) {
        DownloadCore.getInstance().dispatchData(taskId, data, offset, 2, true, false, false);
    }

    @Override
    public synchronized void onStart(String taskId) {
        DownloadCore.getInstance().onStart(taskId);
    }

    @Override
    public synchronized void onSave(String taskId, byte[] data, int offset) {
        DownloadCore.getInstance().dispatchData(taskId, data, offset, 2, false, false, false);
    }

    @Override
    public void onTotalSize(String taskId, long totalSize) {
        DownloadCore.getInstance().onTotalSize(taskId, totalSize);
    }

    @Override
    public void onFileSizeChanged(String taskId, long newSize) {
        DownloadCore.getInstance().onFileSizeChanged(taskId, newSize);
    }

    @Override
    public void onResume(String taskId, long offset) {
        DownloadCore.getInstance().onResume(taskId, offset);
    }

    @Override
    public void onComplete(String taskId, long downloadSize) {
        DownloadCore.getInstance().onComplete(taskId, downloadSize);
    }

    @Override
    public void onProgress(String taskId, int progress, long downloadSize, long totalSize) {
        DownloadCore.getInstance().onProgress(taskId, progress, downloadSize, totalSize);
    }

    /**
     * Queues a type-2 request, which a worker runs, and returns its id. Priority is set only for a
     * positive progressMode, and header values are cast to String, so a non-String value throws
     * ClassCastException.
     */
    public int createRequest(String url, int progressMode, HashMap headers) {
        TaskRequest request = new TaskRequest(url, this);
        request.setRequestType(2);
        if (progressMode > 0) {
            request.setPriority(progressMode);
        }
        if (headers != null && headers.size() > 0) {
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                request.addHeader(key, (String) headers.get(key));
            }
        }
        return TaskScheduler.getInstance().addTask(request);
    }


	/**
	 * Log settings go through a static TaskRequest method rather than being set per request.
	 */
	public void configureLog(int loglevel, String logPath) {
		TaskRequest.setLogConfig(loglevel, logPath);
	}
	
	/**
	 * DownloadStatReporter.getApnType maps this value to the network code it reports.
	 */
	public int getNetworkType() {
		return NetworkMonitor.getInstance().getNetworkType();
	}

	/**
	 * The broadcast reaches the network monitor first and the core second.
	 */
	public void onBroadcast(Context context, Intent intent,
			int paramInt) {
		NetworkMonitor.getInstance().onBroadcast(context, intent);
		DownloadCore.getInstance().onBroadcast(context, intent);

	}

    /**
     * Returns the scheduler's cancelTask result for this type, with both flags passed through.
     */
    public int queryTaskCount(int type, boolean checkNetwork, boolean notifyFinish) {
        return TaskScheduler.getInstance().cancelTask(type, checkNetwork, notifyFinish);
    }

    /**
     * Asks the scheduler for this type's URLs with a second argument of 2. The first pass pauses
     * each URL that the store knows. The second pass restarts every listed URL with its saved
     * headers, including any the first pass skipped. A null or empty list does nothing.
     */
    public void removeTasksOfType(int type) {
        ArrayList tasks = TaskScheduler.getInstance().getTasks(type, 2);
        if (tasks != null && tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                String url = (String) tasks.get(i);
                DownloadTask task = DownloadCore.getInstance().taskStore.getTask(url);
                if (task != null) {
                    pauseTask(task.url);
                }
            }
            for (int i = 0; i < tasks.size(); i++) {
                String url = (String) tasks.get(i);
                queryTask(url);
                startTaskWithDefaults(url);
            }
        }
    }

    public void addListener(DownloadListener listener) {
        DownloadCore.getInstance().addListener(listener);
    }

    public void removeListener(DownloadListener listener) {
        DownloadCore.getInstance().removeListener(listener);
    }

    /** Saves the task's record on the DownloadThreads looper. */
    public void updateTask(DownloadTask task) {
        DownloadThreads.post(new TaskPersistTask(DownloadCore.getInstance(), task));
    }

    public void release() {
        DownloadCore.getInstance().release();
    }

    /**
     * Stored in a static field of DownloadCore, so it is shared by all facades and replaces any
     * earlier listener. startTaskWithSetting calls its onUrlInvalid.
     */
    public void setErrorListener(DownloadErrorListener listener) {
        DownloadCore.errorListener = listener;
    }

}
