// Stands in for ObjectBox's native store on machines with no ObjectBox library (aarch64).
package io.objectbox.converter;

public interface PropertyConverter<P, D> {
    P convertToEntityProperty(D databaseValue);

    D convertToDatabaseValue(P entityProperty);
}
