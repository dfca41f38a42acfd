/*
 * Abstract task that leaves execute to its subclasses and holds the state flags, the result, the
 * exception and the thread that called start. When the static scheduler's wait queue answers -1,
 * awaitResult records a deadline, and remaining counts down to it. updateState derives finished
 * and active from the other flags. recycle clears the result, exception and thread only after the
 * task is finished or closed.
 */
package com.igexin.task.wait;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BlockingTask extends BaseTask {
    public Object result;
    public com.igexin.base.task.wait.callback.TimeoutListener listener;
    protected volatile boolean active;

    protected volatile boolean running;

    protected volatile boolean expired;

    protected volatile boolean closed;

    protected volatile boolean cancelled;

    protected volatile boolean interrupted;

    protected volatile boolean finished;

    protected com.igexin.base.task.wait.callback.TaskCallback callback;
    public int mode;
    public int retryCount;
    public int timeoutSeconds;
    public int level;
    public long startTime;
    private byte flags;
    protected volatile boolean paused;
    protected volatile boolean detached;
    protected volatile boolean stopped;
    volatile int state;
    int count;

    protected volatile long deadline;
    Thread runner;

    public Exception exception;

    /**
     * Shared by every instance, and must be set before awaitResult is called with a positive
     * timeout, because that call reads its waitQueue.
     */
    protected static TaskScheduler scheduler;
    protected final ReentrantLock lock;
    protected final Condition condition;

    public BlockingTask(int mode) {
        this(mode, null);
    }

    public BlockingTask(int mode, com.igexin.base.task.wait.callback.TaskCallback callback) {
        this.mode = mode;
        this.callback = callback;
        this.lock = new ReentrantLock();
        this.condition = this.lock.newCondition();
    }

    public final int awaitResult(long timeout, TimeUnit unit) {
        // A timeout of zero or less skips the queue and returns 0, and so does any queue answer
        // other than -2, -1 or 1.
        if (timeout > 0L) {
            int res = scheduler.waitQueue.enqueue(this, timeout, unit);
            if (res == -2) {
                return -2;
            }

            // -1 means the task is waiting: remember when the wait runs out
            if (res == -1) {
                // For example, a timeout of 3 seconds sets the deadline to the current time plus
                // 3000 milliseconds.
                this.deadline = System.currentTimeMillis() + TimeUnit.MILLISECONDS.convert(timeout, unit);
                return -1;
            }

            if (res == 1) {
                return 1;
            }
        }

        return 0;
    }

    public long remaining(TimeUnit unit) {
        return unit.convert(this.remainingMillis(), TimeUnit.MILLISECONDS);
    }

    // The given value goes into the upper four bits; the lower four bits are kept.
    public final void setFlags(int mode) {
        // For example, with flags at 0x05, mode 3 and mode 19 (0x13) both give 0x35, because only
        // the low four bits of mode are used.
        byte m = (byte) ((mode & 15) << 4);
        m |= (byte) (this.flags & 15);
        this.flags = m;
    }

    public final void setTimeoutListener(int second, com.igexin.base.task.wait.callback.TimeoutListener listener) {
        // Zero is accepted; only negative values throw.
        if (second < 0) {
            throw new IllegalArgumentException("second must > 0");
        } else {
            this.timeoutSeconds = second;
            this.listener = listener;
        }
    }

    public final void setCallback(com.igexin.base.task.wait.callback.TaskCallback callback) {
        this.callback = callback;
    }

    public void start() {
        this.runner = Thread.currentThread();
        this.active = true;
    }

    public void recycle() {
        // A task that is neither finished nor closed keeps its result, exception and thread.
        if (this.finished || this.closed) {
            this.clear();
        }

    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void cancel() {
        // Only sets the flag; the thread recorded by start is not stopped here.
        this.interrupted = true;
    }

    protected abstract void execute();

    // A task that is neither running, paused nor detached is finished; active is cleared
    // unless a paused or running task still has to go on.
    protected void updateState() {
        if (!this.running && !this.paused && !this.detached) {
            this.finished = true;
        } else if ((!this.paused || this.finished) && (!this.running || this.expired || this.finished)) {
            return;
        }

        this.active = false;
    }

    public void clear() {
        this.result = null;
        this.exception = null;
        this.runner = null;
    }

    protected void onFinished() {
    }

    final void incrementCount() {
        // The mask keeps bit 30 and the low 24 bits, so 0x00ffffff plus one gives 0x01000000,
        // which the mask turns back to zero.
        this.count = this.count + 1 & 0x40ffffff;
    }

    long remainingMillis() {
        // Negative once the deadline has passed.
        return this.deadline - System.currentTimeMillis();
    }

    public final void markDone() {
        this.finished = true;
    }

    public final boolean isExpired() {
        return this.expired;
    }

    public final boolean isClosed() {
        return this.closed;
    }

    public final Thread getThread() {
        return this.runner;
    }

    protected void notifyError() {
        if (this.callback != null) {
            this.callback.onEvent(com.igexin.base.task.wait.callback.TaskEvent.error);
        }

    }
}
