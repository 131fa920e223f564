/*
 * Each worker thread loops: it waits on the dispatcher's waitLock while the queue is empty, then
 * drains the queue one request at a time. For each request it moves it from pending to running
 * under queueLock, executes it through the dispatcher under a wake lock, and then removes it from
 * running. busy and currentTaskName expose the task in hand to adjustThreadCount, and clearing
 * running ends the loop at its next check.
 */
package com.tencent.download.task.pool;

import com.tencent.download.util.LogUtil;

class TaskWorker extends Thread {

    final TaskDispatcher dispatcher;
    /**
     * Cleared only by adjustThreadCount; checked after each wake and before each task, so a task
     * already executing runs to completion.
     */
    boolean running = true;
    /**
     * Set true only around executeTask, which lets adjustThreadCount tell busy workers from idle
     * ones.
     */
    boolean busy = false;
    /**
     * Empty while idle; adjustThreadCount reports this name for busy workers it stops.
     */
    String currentTaskName = "";

    public TaskWorker(final TaskDispatcher dispatcher) {
        super();
        this.dispatcher = dispatcher;
        setName("TaskThread");
    }

    @Override
    public void run() {

        LogUtil.logIfEnabled("下载线程进入 run()" + currentThread().getId());
        LogUtil.printVerbose(TaskDispatcher.TAG, "下载线程进入 run()" + currentThread().getId());
        while (running) {
            synchronized (dispatcher.waitLock) {
                try {
                    // A worker waits for a notifyAll only while the queue is empty; addTask
                    // notifies under waitLock, so a task added after this check is not missed.
                    if (!dispatcher.hasPendingTasks()) {
                        dispatcher.waitLock.wait();
                    }

                } catch (InterruptedException e) {
                    // An interrupt is only printed, and the loop goes on to check running and the
                    // queue.
                    e.printStackTrace();
                }
            }
            LogUtil.logIfEnabled("下载线程换起 :" + currentThread().getId());
            LogUtil.printVerbose(TaskDispatcher.TAG, "下载线程换起 :" + currentThread().getId());
            if (!running) {
                return;
            }

            TaskRequest task = null;
            // The queue is checked again under queueLock below, because another worker may take
            // the last request in between; task then stays null and the loop retests.
            while (dispatcher.hasPendingTasks()) {
                if (!running) {
                    return;
                }
                task = null;

                synchronized (dispatcher.queueLock) {
                    if (dispatcher.pendingTasks.size() > 0) {
                        task = (TaskRequest) dispatcher.pendingTasks.remove(0);
                        dispatcher.runningTasks.add(task);
                    }
                }

                if (task != null) {
                    busy = true;
                    currentTaskName = task.taskName;
                    LogUtil.printVerbose(TaskDispatcher.TAG, "开始执行 execTask(task):" + currentThread().getId());
                    dispatcher.executeTask(task);
                    busy = false;
                    currentTaskName = "";
                }

                // The request leaves runningTasks only after execute returns, so removeTask can
                // still find it and report its progress while it runs.
                synchronized (dispatcher.queueLock) {
                    if (task != null) {
                        dispatcher.runningTasks.remove(task);
                    }

                }
            }
        }
    }

}
