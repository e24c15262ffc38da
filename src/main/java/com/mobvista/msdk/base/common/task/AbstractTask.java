package com.mobvista.msdk.base.common.task;

/**
 * A task runs at most once: run only acts from IDLE, and cancel acts only when not already
 * CANCELLED.
 */
public abstract class AbstractTask implements Runnable {
    public TaskListener listener;
    public int state = TaskState.IDLE;
    // Incremented for every task instance that is created
    public static long createdCount = 0;
    // This task's own creation number
    public final long id;

    public AbstractTask() {
        // Tasks may be created on several threads, so each takes its number under one lock
        synchronized (AbstractTask.class) {
            id = ++createdCount;
        }
    }

    private void setState(int state) {
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public static long getCreatedCount() {
        return createdCount;
    }

    public abstract void doWork();

    public abstract void onFinish();

    public final void cancel() {
        // Repeat calls are ignored, so onFinish fires once per task even if cancel is called
        // several times.
        if (state != TaskState.CANCELLED) {
            setState(TaskState.CANCELLED);
            onFinish();
        }
    }

    @Override
    public final void run() {
        // A cancelled or finished task is skipped when the executor reaches it.
        if (state == TaskState.IDLE) {
            setState(TaskState.RUNNING);
            doWork();
            setState(TaskState.FINISHED);
        }
    }
}
