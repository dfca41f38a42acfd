// Stand-in for the push SDK's internals: the root of the SDK's task classes.
package com.igexin.task.wait;

public abstract class BaseTask {
}
