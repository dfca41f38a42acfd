// Stand-in for the push SDK's internals: the callback a task reports its events to.
package com.igexin.base.task.wait.callback;

public interface TaskCallback {
    void onEvent(TaskEvent event);
}
