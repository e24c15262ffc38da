/*
 * Runs AbstractTask instances on a thread pool and keeps each one in a map by its id until it is
 * cancelled or finishes. Submitting registers the task first. Registering wraps the caller's
 * listener in one that removes the map entry on CANCELLED or FINISHED and forwards every state.
 * Only then does the task go to the executor. When a task starts running after the weakly held
 * Context has been collected, every registered task is cancelled. The map is guarded by the
 * manager's own lock.
 */
package com.mobvista.msdk.base.common.task;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskManager {
    WeakReference<Context> contextRef;
    ThreadPoolExecutor executor;
    HashMap<Long, AbstractTask> tasks;

    public TaskManager(Context context) {
        // Zero core threads and an unbounded maximum with a SynchronousQueue: each submit is
        // handed to an idle thread or gets a new one, and idle threads end after 15 seconds.
        this.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 15, TimeUnit.SECONDS, new SynchronousQueue<>());
        this.executor.allowCoreThreadTimeOut(true);
        this.tasks = new HashMap<>();
        this.contextRef = new WeakReference<>(context);
    }

    public TaskManager(Context context, int threadCount) {
        // A count of 0 gives a single worker. Tasks beyond the worker count wait in the unbounded
        // deque, and allowCoreThreadTimeOut lets even these workers end after 15 idle seconds.
        if (threadCount == 0) {
            this.executor = new ThreadPoolExecutor(1, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<>());
        } else {
            this.executor = new ThreadPoolExecutor(threadCount, threadCount, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<>());
        }
        this.executor.allowCoreThreadTimeOut(true);
        this.tasks = new HashMap<>();
        this.contextRef = new WeakReference<>(context);
    }

    // Tasks are keyed by their own creation number
    private synchronized void register(final AbstractTask abstractTask, final TaskListener taskListener) {
        this.tasks.put(abstractTask.id, abstractTask);
        // The task's own listener field is overwritten, so the caller's listener is reached only
        // through this wrapper.
        abstractTask.listener = new TaskListener() {
            @Override
            public final void onStateChanged(int state) {
                // Pool threads remove under the manager's lock, as submit and cancel change the map
                if (state == TaskState.CANCELLED) {
                    synchronized (TaskManager.this) {
                        TaskManager.this.tasks.remove(abstractTask.id);
                    }
                } else if (state == TaskState.FINISHED) {
                    synchronized (TaskManager.this) {
                        TaskManager.this.tasks.remove(abstractTask.id);
                    }
                } else if (state == TaskState.RUNNING) {
                    if (TaskManager.this.contextRef.get() == null) {
                        TaskManager.this.cancelAll();
                    }
                }
                if (taskListener != null) {
                    taskListener.onStateChanged(state);
                }
            }
        };
    }

    /**
     * An exception from any task's cancel or onFinish is swallowed and stops the loop, so later
     * tasks are not cancelled and the map is not cleared.
     */
    public final synchronized void cancelAll() {
        // Each cancel calls back into onStateChanged and removes its entry, so a copy is iterated.
        try {
            for (AbstractTask task : new ArrayList<>(this.tasks.values())) {
                task.cancel();
            }
            this.tasks.clear();
        } catch (Exception e) {
        }
    }

    public final synchronized void cancel(AbstractTask abstractTask) {
        if (abstractTask != null) {
            // Only tasks still in the map are cancelled; one that has finished or was never
            // submitted here is left alone.
            if (this.tasks.containsKey(abstractTask.id)) {
                AbstractTask registered = this.tasks.get(abstractTask.id);
                if (registered != null) {
                    registered.cancel();
                }
                this.tasks.remove(abstractTask.id);
            }
        }
    }

    public final void submit(AbstractTask abstractTask, TaskListener taskListener) {
        // Registering before execute means the wrapper is in place when run sets RUNNING.
        // Reversed, a fast task could finish before being registered, and its entry would then
        // stay in the map.
        register(abstractTask, taskListener);
        this.executor.execute(abstractTask);
    }

    public final void submit(AbstractTask abstractTask) {
        register(abstractTask, null);
        this.executor.execute(abstractTask);
    }
}
