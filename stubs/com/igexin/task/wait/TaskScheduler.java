// Stand-in for the push SDK's internals: one worker thread runs the submitted tasks in order, and
// the wait queue lets a caller wait for a task to finish.
package com.igexin.task.wait;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {
    private static TaskScheduler instance;
    final WaitQueue waitQueue = new WaitQueue();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "push-task");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
            BlockingTask.scheduler = instance;
        }
        return instance;
    }

    public void submit(BlockingTask task) {
        task.setStartTime(System.currentTimeMillis());
        worker.execute(() -> run(task));
    }

    private void run(BlockingTask task) {
        task.start();
        task.running = true;
        try {
            if (!task.interrupted) {
                task.execute();
            }
        } catch (RuntimeException e) {
            task.exception = e;
            task.notifyError();
        }
        task.running = false;
        task.updateState();
        task.onFinished();
        task.lock.lock();
        try {
            task.condition.signalAll();
        } finally {
            task.lock.unlock();
        }
    }

    static final class WaitQueue {
        // 1 once the task finished, -2 if it was cancelled or closed, -1 when the time ran out.
        int enqueue(BlockingTask task, long timeout, TimeUnit unit) {
            long nanos = unit.toNanos(timeout);
            task.lock.lock();
            try {
                while (!task.finished) {
                    if (task.interrupted || task.closed) {
                        return -2;
                    }
                    if (nanos <= 0L) {
                        return -1;
                    }
                    nanos = task.condition.awaitNanos(nanos);
                }
                return 1;
            } catch (InterruptedException e) {
                return -2;
            } finally {
                task.lock.unlock();
            }
        }
    }
}
