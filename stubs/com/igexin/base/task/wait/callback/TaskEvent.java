// Stand-in for the push SDK's internals: the events a task reports.
package com.igexin.base.task.wait.callback;

public enum TaskEvent {
    error
}
