// Stand-in for the Mobvista SDK's task state listener.
package com.mobvista.msdk.base.common.task;

public interface TaskListener {
    void onStateChanged(int state);
}
