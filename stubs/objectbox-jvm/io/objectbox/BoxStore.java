// Stands in for ObjectBox's native store on machines with no ObjectBox library (aarch64).
package io.objectbox;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Holds its objects in memory; one lock serializes transactions and box operations. */
public class BoxStore implements Closeable {
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private final ExecutorService threadPool = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ObjectBox-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private volatile boolean closed;

    BoxStore(BoxStoreBuilder builder) {
        for (EntityInfo<?> info : builder.entityInfoList) {
            boxes.put(info.getEntityClass(), new Box<>(this, info));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) throw new IllegalArgumentException(entityClass + " is not a known entity");
        return box;
    }

    public void runInTx(Runnable runnable) {
        synchronized (this) {
            runnable.run();
        }
    }

    public <R> R callInTx(Callable<R> callable) throws Exception {
        synchronized (this) {
            return callable.call();
        }
    }

    public void runInTxAsync(Runnable runnable, TxCallback<Void> callback) {
        callInTxAsync(() -> {
            runnable.run();
            return null;
        }, callback);
    }

    public <R> void callInTxAsync(Callable<R> callable, TxCallback<R> callback) {
        threadPool.submit(() -> {
            R result = null;
            Throwable error = null;
            try {
                result = callInTx(callable);
            } catch (Throwable e) {
                error = e;
            }
            if (callback != null) callback.txFinished(result, error);
        });
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Only sets the flag and stops the async pool, so later async calls are rejected by the
     * executor while the boxes keep working, unlike ObjectBox, which refuses operations on a
     * closed store.
     */
    public void close() {
        closed = true;
        threadPool.shutdown();
    }
}
