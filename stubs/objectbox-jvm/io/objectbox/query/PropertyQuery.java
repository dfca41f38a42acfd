// Stands in for ObjectBox's native store on machines with no ObjectBox library (aarch64).
package io.objectbox.query;

import io.objectbox.Property;
import java.util.List;

/** Values of one property over the query's results; null values are left out. */
public class PropertyQuery {
    private final Query<?> query;
    private final Property<?> property;

    <T> PropertyQuery(Query<T> query, Property<T> property) {
        this.query = query;
        this.property = property;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<Object> values() {
        return ((Query) query).values(property);
    }

    public long[] findLongs() {
        return values().stream().mapToLong(QueryBuilder::asLong).toArray();
    }

    public long max() {
        return values().stream().mapToLong(QueryBuilder::asLong).max().orElse(Long.MIN_VALUE);
    }

}
