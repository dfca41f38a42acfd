// Stands in for ObjectBox's native store on machines with no ObjectBox library (aarch64).
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class Query<T> implements Closeable {
    private final Box<T> box;
    private final Predicate<T> condition;
    private final Comparator<T> comparator;

    Query(Box<T> box, Predicate<T> condition, Comparator<T> comparator) {
        this.box = box;
        this.condition = condition;
        this.comparator = comparator;
    }

    /** The matching stored objects in result order; callers hold the store lock. */
    List<T> matches() {
        List<T> result = new ArrayList<>();
        for (T entity : box.storedObjects()) if (condition.test(entity)) result.add(entity);
        if (comparator != null) result.sort(comparator);
        return result;
    }

    public List<T> find() {
        synchronized (box.getStore()) {
            return box.copies(matches());
        }
    }

    public List<T> find(long offset, long limit) {
        synchronized (box.getStore()) {
            List<T> all = matches();
            int from = (int) Math.min(offset, all.size());
            int to = limit == 0 ? all.size() : (int) Math.min(offset + limit, all.size());
            return box.copies(all.subList(from, to));
        }
    }

    public T findFirst() {
        synchronized (box.getStore()) {
            List<T> all = matches();
            return all.isEmpty() ? null : box.copyOf(all.get(0));
        }
    }

    public T findUnique() {
        synchronized (box.getStore()) {
            List<T> all = matches();
            // More than one match throws IllegalStateException here, whereas ObjectBox throws its
            // own NonUniqueResultException.
            if (all.size() > 1) throw new IllegalStateException("Query does not have a unique result (" + all.size() + ")");
            return all.isEmpty() ? null : box.copyOf(all.get(0));
        }
    }

    public long count() {
        synchronized (box.getStore()) {
            return matches().size();
        }
    }

    public long remove() {
        synchronized (box.getStore()) {
            List<T> all = matches();
            for (T entity : all) box.remove(entity);
            return all.size();
        }
    }

    public PropertyQuery property(Property<T> property) {
        return new PropertyQuery(this, property);
    }

    List<Object> values(Property<T> property) {
        synchronized (box.getStore()) {
            List<Object> values = new ArrayList<>();
            for (T entity : matches()) {
                Object value = property.valueOf(entity);
                if (value != null) values.add(value);
            }
            return values;
        }
    }

    /**
     * Closing does nothing in this stub, unlike ObjectBox, where close frees the native query.
     */
    public void close() {
    }
}
