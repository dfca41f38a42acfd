// Stands in for ObjectBox's native store on machines with no ObjectBox library (aarch64).
package io.objectbox;

public interface TxCallback<T> {
    void txFinished(T result, Throwable error);
}
