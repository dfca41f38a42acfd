// Stands in for ObjectBox's native store on machines with no ObjectBox library (aarch64).
package io.objectbox;

/** Generated cursors compile against this; the stand-in's Box never creates one. */
public abstract class Cursor<T> {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 1 << 1;

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    /**
     * Throws on every call, so each collect method below fails where ObjectBox's native collect
     * methods would hand the entity's property values to the store.
     */
    private static long noNativeCursor() {
        throw new UnsupportedOperationException("no native cursor in the JVM stand-in");
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
            int idBA1, byte[] valueBA1, int idLong1, long valueLong1, int idLong2, long valueLong2,
            int idLong3, long valueLong3, int idInt1, int valueInt1, int idInt2, int valueInt2,
            int idInt3, int valueInt3, int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return noNativeCursor();
    }

    protected static long collect430000(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
            int idStr4, String valueStr4, int idBA1, byte[] valueBA1, int idBA2, byte[] valueBA2,
            int idBA3, byte[] valueBA3) {
        return noNativeCursor();
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
            int idStr4, String valueStr4) {
        return noNativeCursor();
    }

    protected static long collect002033(long cursor, long keyIfComplete, int flags,
            int idLong1, long valueLong1, int idLong2, long valueLong2, int idFloat1, float valueFloat1,
            int idFloat2, float valueFloat2, int idFloat3, float valueFloat3, int idDouble1, double valueDouble1,
            int idDouble2, double valueDouble2, int idDouble3, double valueDouble3) {
        return noNativeCursor();
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
            int idLong1, long valueLong1, int idLong2, long valueLong2, int idLong3, long valueLong3,
            int idLong4, long valueLong4) {
        return noNativeCursor();
    }
}
