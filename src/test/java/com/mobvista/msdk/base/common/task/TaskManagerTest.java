package com.mobvista.msdk.base.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Checks the task manager and the task lifecycle. CountingTask counts its doWork and onFinish
 * calls and carries a latch to wait on. The tests submit tasks to a manager built on the
 * application context, then inspect its tasks collection, each task's state field and the sequence
 * of states reported to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {
    static class CountingTask extends AbstractTask {
        final AtomicInteger work = new AtomicInteger();
        final AtomicInteger finish = new AtomicInteger();
        /**
         * The listener counts this down on FINISHED, because the submitted task runs
         * asynchronously.
         */
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        public void doWork() {
            work.incrementAndGet();
        }

        @Override
        public void onFinish() {
            finish.incrementAndGet();
        }
    }

    @Test
    public void submittedTaskRunsOnceAndReportsItsStates() throws Exception {
        TaskManager manager = new TaskManager(RuntimeEnvironment.getApplication(), 1);
        List<Integer> states = new CopyOnWriteArrayList<>();
        CountingTask task = new CountingTask();
        manager.submit(task, state -> {
            states.add(state);
            if (state == TaskState.FINISHED) {
                task.done.countDown();
            }
        });
        assertTrue(task.done.await(5, TimeUnit.SECONDS));
        // Calling run again by hand must not repeat the work: the count stays 1.
        task.run();
        assertEquals(1, task.work.get());
        // The listener sees only RUNNING and then FINISHED, and the finished task is dropped from
        // the manager's tasks.
        assertEquals(Arrays.asList(TaskState.RUNNING, TaskState.FINISHED), states);
        assertTrue(manager.tasks.isEmpty());
    }

    @Test
    public void cancelledTaskIsSkippedAndFinishesOnce() {
        CountingTask task = new CountingTask();
        // Cancelling twice before run still gives exactly one onFinish, skips doWork and leaves
        // the state CANCELLED.
        task.cancel();
        task.cancel();
        task.run();
        assertEquals(0, task.work.get());
        assertEquals(1, task.finish.get());
        assertEquals(TaskState.CANCELLED, task.state);
    }

    @Test
    public void cancelTakesTheGivenTaskAndCancelAllEveryOther() throws Exception {
        TaskManager manager = new TaskManager(RuntimeEnvironment.getApplication(), 1);
        CountDownLatch release = new CountDownLatch(1);
        // The blocker waits up to 5 seconds on release, so it is still held by the manager while
        // cancel and cancelAll are called.
        CountingTask blocker = new CountingTask() {
            @Override
            public void doWork() {
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
        };
        CountingTask older = new CountingTask();
        CountingTask middle = new CountingTask();
        CountingTask newer = new CountingTask();
        for (CountingTask task : Arrays.asList(blocker, older, middle, newer)) {
            manager.submit(task);
        }
        // Cancelling one task finishes only that task at once and removes it, leaving 3 of the 4
        // tracked.
        manager.cancel(older);
        assertEquals(Arrays.asList(0, 1, 0, 0), Arrays.asList(blocker.finish.get(), older.finish.get(),
                middle.finish.get(), newer.finish.get()));
        assertEquals(3, manager.tasks.size());
        // cancelAll finishes each remaining task, including the waiting blocker, and empties
        // tasks; the counts are read straight after release.
        manager.cancelAll();
        release.countDown();
        assertEquals(Arrays.asList(1, 1, 1, 1), Arrays.asList(blocker.finish.get(), older.finish.get(),
                middle.finish.get(), newer.finish.get()));
        assertTrue(manager.tasks.isEmpty());
    }
}
