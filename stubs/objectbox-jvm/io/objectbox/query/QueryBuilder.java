// Stands in for ObjectBox's native store on machines with no ObjectBox library (aarch64).
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * Conditions are ANDed; or() and and() combine the last condition with the next one. A null
 * value matches only isNull.
 */
public class QueryBuilder<T> {
    public static final int DESCENDING = 1;
    public static final int CASE_SENSITIVE = 1 << 1;
    public static final int NULLS_LAST = 1 << 3;

    public enum StringOrder {
        CASE_INSENSITIVE, CASE_SENSITIVE
    }

    private final Box<T> box;
    private final List<Predicate<T>> conditions = new ArrayList<>();
    private Comparator<T> comparator;
    private int combine;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public Query<T> build() {
        // An or() or and() still pending at build, with no condition after it, is ignored here,
        // while ObjectBox's build throws IllegalStateException.
        Predicate<T> all = entity -> true;
        for (Predicate<T> condition : conditions) all = all.and(condition);
        return new Query<>(box, all, comparator);
    }

    private QueryBuilder<T> add(Predicate<T> condition) {
        // An or() or and() with no condition before it is dropped here, and a second operator
        // replaces a pending one; ObjectBox throws IllegalStateException in both cases.
        if (combine != 0 && !conditions.isEmpty()) {
            Predicate<T> last = conditions.remove(conditions.size() - 1);
            condition = combine == 1 ? last.or(condition) : last.and(condition);
        }
        combine = 0;
        conditions.add(condition);
        return this;
    }

    private QueryBuilder<T> where(Property<T> property, Predicate<Object> test) {
        return add(entity -> {
            Object value = property.valueOf(entity);
            return value != null && test.test(value);
        });
    }

    public QueryBuilder<T> or() {
        combine = 1;
        return this;
    }

    public QueryBuilder<T> and() {
        combine = 2;
        return this;
    }

    public QueryBuilder<T> order(Property<T> property) {
        return order(property, 0);
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        return order(property, DESCENDING);
    }

    public QueryBuilder<T> order(Property<T> property, int flags) {
        boolean nullsLast = (flags & NULLS_LAST) != 0;
        Comparator<Object> values = (a, b) -> compare(a, b, (flags & CASE_SENSITIVE) != 0);
        Comparator<T> next = Comparator.comparing(property::valueOf,
                nullsLast ? Comparator.nullsLast(values) : Comparator.nullsFirst(values));
        if ((flags & DESCENDING) != 0) next = next.reversed();
        comparator = comparator == null ? next : comparator.thenComparing(next);
        return this;
    }

    static long asLong(Object value) {
        if (value instanceof Date) return ((Date) value).getTime();
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        return ((Number) value).longValue();
    }

    static double asDouble(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : asLong(value);
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b, boolean caseSensitive) {
        if (a instanceof String) {
            return caseSensitive ? ((String) a).compareTo((String) b) : ((String) a).compareToIgnoreCase((String) b);
        }
        if (a instanceof Float || a instanceof Double) return Double.compare(asDouble(a), asDouble(b));
        if (a instanceof Number || a instanceof Date || a instanceof Boolean) return Long.compare(asLong(a), asLong(b));
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static String text(Object value, StringOrder order) {
        return order == StringOrder.CASE_SENSITIVE ? (String) value : ((String) value).toLowerCase();
    }

    public QueryBuilder<T> isNull(Property<T> property) {
        return add(entity -> property.valueOf(entity) == null);
    }

    public QueryBuilder<T> notNull(Property<T> property) {
        return where(property, value -> true);
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        return where(property, v -> asLong(v) == value);
    }

    public QueryBuilder<T> notEqual(Property<T> property, long value) {
        return where(property, v -> asLong(v) != value);
    }

    public QueryBuilder<T> less(Property<T> property, long value) {
        return where(property, v -> asLong(v) < value);
    }

    public QueryBuilder<T> greater(Property<T> property, long value) {
        return where(property, v -> asLong(v) > value);
    }

    public QueryBuilder<T> between(Property<T> property, long value1, long value2) {
        return where(property, v -> asLong(v) >= value1 && asLong(v) <= value2);
    }

    public QueryBuilder<T> in(Property<T> property, int[] values) {
        return where(property, v -> java.util.Arrays.stream(values).anyMatch(value -> asLong(v) == value));
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        return equal(property, value ? 1 : 0);
    }

    public QueryBuilder<T> equal(Property<T> property, Date value) {
        return equal(property, value.getTime());
    }

    public QueryBuilder<T> between(Property<T> property, Date value1, Date value2) {
        return between(property, value1.getTime(), value2.getTime());
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        return where(property, v -> text(v, order).equals(text(value, order)));
    }

    public QueryBuilder<T> notEqual(Property<T> property, String value, StringOrder order) {
        return where(property, v -> !text(v, order).equals(text(value, order)));
    }

    public QueryBuilder<T> contains(Property<T> property, String value, StringOrder order) {
        return where(property, v -> text(v, order).contains(text(value, order)));
    }

    public QueryBuilder<T> startsWith(Property<T> property, String value, StringOrder order) {
        return where(property, v -> text(v, order).startsWith(text(value, order)));
    }

    public QueryBuilder<T> endsWith(Property<T> property, String value, StringOrder order) {
        return where(property, v -> text(v, order).endsWith(text(value, order)));
    }
}
