// Stands in for ObjectBox's native store on machines with no ObjectBox library (aarch64).
package io.objectbox;

import io.objectbox.annotation.ConflictStrategy;
import io.objectbox.annotation.Unique;
import io.objectbox.query.QueryBuilder;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

/**
 * Keeps its own copies of the objects by id. Like ObjectBox, every read returns new instances
 * built through the no-arg constructor, holding only the entity's properties.
 */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    private final TreeMap<Long, T> objects = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    public BoxStore getStore() {
        return store;
    }

    public long getId(T entity) {
        return info.getIdGetter().getId(entity);
    }

    public T get(long id) {
        synchronized (store) {
            T stored = objects.get(id);
            return stored == null ? null : copyOf(stored);
        }
    }

    public List<T> getAll() {
        synchronized (store) {
            return copies(objects.values());
        }
    }

    public long count() {
        synchronized (store) {
            return objects.size();
        }
    }

    public boolean isEmpty() {
        return count() == 0;
    }

    public long put(T entity) {
        synchronized (store) {
            long id = getId(entity);
            if (id == 0) {
                // An id the caller sets is accepted and just raises the counter, whereas ObjectBox
                // rejects a non-zero id it did not assign unless the id is marked assignable.
                id = ++lastId;
                info.getIdProperty().setValue(entity, id);
            } else {
                lastId = Math.max(lastId, id);
            }
            for (Property<T> property : info.getAllProperties()) {
                Unique unique = property.field(entity).getAnnotation(Unique.class);
                Object value = property.valueOf(entity);
                // Unique properties without REPLACE are skipped, so duplicate values are stored
                // side by side, whereas ObjectBox throws a UniqueViolationException for them.
                if (unique == null || unique.onConflict() != ConflictStrategy.REPLACE || value == null) continue;
                long self = id;
                objects.entrySet().removeIf(e -> e.getKey() != self && value.equals(property.valueOf(e.getValue())));
            }
            objects.put(id, copyOf(entity));
            return id;
        }
    }

    public void put(Collection<T> entities) {
        synchronized (store) {
            for (T entity : entities) put(entity);
        }
    }

    public boolean remove(long id) {
        synchronized (store) {
            return objects.remove(id) != null;
        }
    }

    public boolean remove(T entity) {
        return remove(getId(entity));
    }

    public void remove(Collection<T> entities) {
        synchronized (store) {
            for (T entity : entities) remove(entity);
        }
    }

    public void removeAll() {
        synchronized (store) {
            objects.clear();
        }
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** The stored objects themselves, for the stand-in's queries; callers hold the store lock. */
    public Collection<T> storedObjects() {
        return objects.values();
    }

    public List<T> copies(Collection<T> stored) {
        List<T> result = new ArrayList<>(stored.size());
        for (T entity : stored) result.add(copyOf(entity));
        return result;
    }

    /** A new instance with a copy of each property, as a put followed by a get would give. */
    public T copyOf(T entity) {
        try {
            Constructor<T> constructor = info.getEntityClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            T copy = constructor.newInstance();
            for (Property<T> property : info.getAllProperties()) {
                property.setValue(copy, property.copyOfValue(property.valueOf(entity)));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot copy " + info.getEntityName(), e);
        }
    }
}
