/*
 * A lazily created singleton that owns one TaskDispatcher, using DownloadConfig.threadCount
 * workers and priority 2, and starts it on creation. addTask gives each request an id from a
 * static counter that starts at 0. Only type 2 requests reach the dispatcher. Cancel, resize and
 * wake calls are passed straight through to it.
 */
package com.tencent.download.task.pool;

import com.tencent.download.task.DownloadConfig;

import java.util.ArrayList;

public class TaskScheduler {

    private static int taskIdCounter = 0;

    private static final int threadCount = DownloadConfig.threadCount;

    private static TaskScheduler instance = null;

    private static final Object instanceLock = new Object();

    private TaskDispatcher dispatcher = null;

    /**
     * Starts the workers, then pauses 50 ms before returning the new scheduler.
     */
    private TaskScheduler() {
        dispatcher = new TaskDispatcher(threadCount,2);
        dispatcher.start2();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call builds the scheduler and starts its threads; later calls return the same
     * instance.
     */
    public static TaskScheduler getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    public int addTask(TaskRequest request) {
        synchronized (this) {
            // Ids are assigned under the singleton's monitor, so concurrent calls get distinct
            // ids: 0, 1, 2, and so on.
            request.setId(TaskScheduler.taskIdCounter++);
        }

        // A request of any other type still receives an id but is never queued or executed.
        switch (request.getType()) {
            case 2:
                dispatcher.addTask(request);
                break;
        }

        return request.getId();
    }

    /**
     * The value is passed to removeTask as a task id, and removeTask's status codes come back
     * unchanged.
     */
    public int cancelTask(int classifyId, boolean removeTmpFile, boolean cancelTaskLater) {
        return dispatcher.removeTask(classifyId, removeTmpFile, cancelTaskLater);

    }

    /**
     * Only type 2 with a positive count resizes the pool; the result names the busy tasks whose
     * workers were stopped, and is null otherwise.
     */
    public ArrayList getTasks(int count, int type) {
        switch (type) {
        case 2:
            if (count > 0)
                return dispatcher.adjustThreadCount(count);
            break;
        }
        return null;

    }
    
	public void notifyTask(int taskId) {
		dispatcher.wakeTask(taskId);

	}
}
