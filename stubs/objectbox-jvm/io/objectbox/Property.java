// Stands in for ObjectBox's native store on machines with no ObjectBox library (aarch64).
package io.objectbox;

import io.objectbox.converter.PropertyConverter;
import java.lang.reflect.Field;
import java.util.Date;

/**
 * Has none of the library's query condition methods; it only reads and writes the entity field by
 * reflection.
 */
public class Property<ENTITY> implements java.io.Serializable {
    public final EntityInfo<ENTITY> entity;
    public final int ordinal;
    public final int id;
    public final Class<?> type;
    /** The Java field name, read and written by reflection. */
    public final String name;
    public final boolean isId;
    public final String dbName;
    public final Class<? extends PropertyConverter> converterClass;
    public final Class<?> customType;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name, null, null);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this(entity, ordinal, id, type, name, isId, dbName, null, null);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
            String dbName, Class<? extends PropertyConverter> converterClass, Class<?> customType) {
        this.entity = entity;
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
        this.dbName = dbName;
        this.converterClass = converterClass;
        this.customType = customType;
    }

    private transient volatile Field field;
    private transient volatile PropertyConverter<Object, Object> converter;

    /** The entity field named {@link #name}, in the entity's class or a superclass. */
    public Field field(Object entity) {
        if (field == null) {
            for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return field = f;
                } catch (NoSuchFieldException ignored) {
                }
            }
            throw new IllegalStateException("no field " + name + " in " + entity.getClass());
        }
        return field;
    }

    public Object valueOf(Object entity) {
        try {
            return field(entity).get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setValue(Object entity, Object value) {
        try {
            field(entity).set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value as it reads back from the store: dates and converted values are new objects. */
    @SuppressWarnings("unchecked")
    public Object copyOfValue(Object value) throws ReflectiveOperationException {
        if (value == null) return null;
        if (value instanceof Date) return new Date(((Date) value).getTime());
        // Without a converter, values such as byte arrays come back as the same object, so a copy
        // shares them with the stored one, while an ObjectBox read builds new ones; only dates are
        // copied.
        if (converterClass == null) return value;
        if (converter == null) {
            converter = (PropertyConverter<Object, Object>) converterClass.getDeclaredConstructor().newInstance();
        }
        return converter.convertToEntityProperty(converter.convertToDatabaseValue(value));
    }
}
