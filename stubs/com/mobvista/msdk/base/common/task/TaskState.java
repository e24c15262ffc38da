// Stand-in for the Mobvista SDK's task states.
package com.mobvista.msdk.base.common.task;

public final class TaskState {
    public static final int IDLE = 0;
    public static final int RUNNING = 1;
    public static final int FINISHED = 2;
    public static final int CANCELLED = 3;

    private TaskState() {
    }
}
