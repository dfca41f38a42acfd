// Stand-in for the push SDK's internals: the listener a task keeps for its timeout.
package com.igexin.base.task.wait.callback;

public interface TimeoutListener {
}
