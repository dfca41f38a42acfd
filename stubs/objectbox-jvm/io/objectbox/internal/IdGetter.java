// Stands in for ObjectBox's native store on machines with no ObjectBox library (aarch64).
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
