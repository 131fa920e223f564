/*
 * A fixed set of TaskWorker threads pulls TaskRequests from a shared queue. queueLock guards both
 * lists: a request enters pendingTasks in addTask, a worker moves it to runningTasks before
 * executing it, and the worker drops it once execute returns. Idle workers block on waitLock, and
 * each enqueue or pool resize calls notifyAll on it. The constructor only creates the workers, so
 * start2 must run before any task executes. removeTask cancels a request wherever it sits, and
 * adjustThreadCount stops or adds workers through their running flag.
 */
package com.tencent.download.task.pool;

import android.content.Context;
import android.os.PowerManager;

import com.tencent.download.DownloadSDK;
import com.tencent.download.util.LogUtil;

import java.util.ArrayList;

public class TaskDispatcher {

    final static String TAG = TaskDispatcher.class.getSimpleName();

    /**
     * Workers wait on this monitor while the queue is empty; addTask and both branches of
     * adjustThreadCount notifyAll on it so workers recheck the queue and their running flag.
     */
    final Object waitLock = new Object();
    /**
     * Guards pendingTasks and runningTasks together, so a worker's move of a request from pending
     * to running happens as one step that removeTask cannot see halfway.
     */
    final Object queueLock = new Object();

    final ArrayList pendingTasks = new ArrayList();
    final ArrayList runningTasks = new ArrayList();

    private ArrayList threads = null;
    private int priority = 2;

    private PowerManager powerManager = null;

    /**
     * A non-positive maxThreadSize falls back to 2 workers; the workers are created here but stay
     * unstarted until start2.
     */
    public TaskDispatcher(int maxThreadSize,final int priority) {
        if (maxThreadSize <= 0)
            maxThreadSize = 2;
        this.priority = priority;
        threads = new ArrayList();
        for (int i = 0; i < maxThreadSize; i++) {
            TaskWorker worker = new TaskWorker(this);
            threads.add(worker);
        }
    }

    /**
     * Returns -1 for a negative id or an id in neither list, and 0 when the request was still
     * pending: it is cancelled and dropped from the queue. A running request is cancelled but left
     * in runningTasks for its worker to drop, and the result reports its progress: 1 not yet
     * started, 2 started, 3 finished.
     */
    public int removeTask(final int taskId, final boolean removeTmpFile, final boolean cancelTaskLater) {
        if (taskId < 0)
            return -1;
        int status = -1;
        synchronized (queueLock) {
            if (pendingTasks.size() > 0) {
                for (int i = 0; i < pendingTasks.size(); i++) {
                    TaskRequest iTask = (TaskRequest) pendingTasks.get(i);
                    if (taskId == iTask.getId()) {
                        iTask.removeTmpFile = removeTmpFile;
                        iTask.cancelTaskLater = cancelTaskLater;
                        iTask.cancel();
                        pendingTasks.remove(i);
                        return 0;
                    }
                }

            }

            if (runningTasks.size() > 0) {
                for (int i = 0; i < runningTasks.size(); i++) {
                    TaskRequest curTask = (TaskRequest) runningTasks.get(i);
                    if (taskId == curTask.getId()) {
                        curTask.removeTmpFile = removeTmpFile;
                        curTask.cancelTaskLater = cancelTaskLater;
                        curTask.cancel();
                        if (curTask.started) {
                            if (curTask.finished) {
                                status = 3;
                            } else {
                                status = 2;
                            }
                        } else {
                            status = 1;
                        }
                        return status;
                    }
                }
            }
        }
        return status;

    }

    /**
     * Meant to run once: Thread.start on a worker that was already started throws
     * IllegalThreadStateException.
     */
    public void start2() {
        for (int i = 0; i < threads.size(); i++) {
            TaskWorker worker = (TaskWorker) threads.get(i);
            worker.start();
        }
    }

    /**
     * The request is queued under queueLock before notifyAll under waitLock, so a woken worker
     * finds it; the returned id is whatever the caller set on the request beforehand.
     */
    public int addTask(TaskRequest task) {
        LogUtil.printVerbose(TAG, "添加任务：" + task);
        synchronized (queueLock) {
            pendingTasks.add(task);
        }

        synchronized (waitLock) {
            waitLock.notifyAll();
        }

        return task.getId();

    }

    /**
     * Fetched from the SDK context on first use and reused afterwards.
     */
    private PowerManager getPowerManager() {
        if (powerManager == null) {
            powerManager = (PowerManager) DownloadSDK.getContext().getSystemService(Context.POWER_SERVICE);
        }
        return powerManager;
    }

    /**
     * A partial wake lock keeps the CPU running for the whole execute call, and the finally block
     * releases it even when execute throws.
     */
    void executeTask(TaskRequest task) {
    	PowerManager.WakeLock wake = getPowerManager().newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "httpNet");
    	wake.acquire();
        try {
            task.execute();
        } finally {
            wake.release();
        }
    }

    /**
     * Shrinks or grows the pool to count threads. Example: 4 workers, 3 busy, count 2: the first
     * two busy ones stay, and the third is stopped and its task name returned. busyCount 3 is
     * clamped to 2, leaving 0 idle slots, so both idle workers stop. A stopped busy worker
     * finishes its current task and then exits at its next running check. Returns null when
     * growing or when the size already matches.
     */
    public ArrayList adjustThreadCount(int count) {
        if (threads.size() != count) {
            if (threads.size() > count) {
                ArrayList ta = new ArrayList();
                int busyCount = 0;
                for (int i = 0; i < threads.size(); i++) {
                    TaskWorker worker = (TaskWorker) threads.get(i);
                    if (worker.busy) {
                        busyCount++;
                        if (busyCount > count) {
                            ta.add(worker.currentTaskName);
                            worker.running = false;
                            threads.remove(worker);
                            i--;
                        }
                    }
                }
                // Clamped so the idle allowance below is never negative when more workers were
                // busy than the new size.
                if (busyCount > count) {
                    busyCount = count;
                }

                // 剩余线程个数，没有正在处理的线程
                count = count - busyCount;
                // The first `count` idle workers are kept and every later idle worker is told to
                // stop.
                for (int i = 0; i < threads.size(); i++) {
                    TaskWorker worker = (TaskWorker) threads.get(i);
                    if (!worker.busy) {
                        if (count > 0) {
                            count--;
                        } else {
                            worker.running = false;
                            threads.remove(worker);
                            i--;
                        }
                    }
                }
                // Wakes the waiting workers so the stopped ones see running as false and return.
                synchronized (waitLock) {
                    waitLock.notifyAll();
                }

                return ta;
            } else {
                // Growing: each new worker is started at once, unlike in the constructor.
                int lower = count - threads.size();
                for (int i = 0; i < lower; i++) {
                    TaskWorker worker = new TaskWorker(this);
                    worker.start();
                    threads.add(worker);
                }

                // 将线程池中所有线程置为运行状态
                try {
                    // Gives the new threads a moment to start before the notifyAll; a worker
                    // reaching its wait later still skips waiting whenever tasks are pending.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                synchronized (waitLock) {
                    waitLock.notifyAll();
                }
            }
        }
        return null;

    }

    /**
     * Workers call this both before waiting, while holding waitLock, and as their drain-loop test.
     */
    final boolean hasPendingTasks(){
        synchronized (queueLock) {
            return pendingTasks.size() > 0;
        }
    }

	/**
	 * Calls notify on the running request's own monitor, which wakes one thread waiting on that
	 * TaskRequest object; pending requests are not searched.
	 */
	public void wakeTask(int taskId) {
		if (runningTasks != null) {
			synchronized (queueLock) {
			for (Object o : runningTasks) {
				TaskRequest t = (TaskRequest) o;
				if(t.getId() == taskId) {
					synchronized (t) {
						t.notify();
					}
					break;
				}
			}
			}
		}
	}
}
