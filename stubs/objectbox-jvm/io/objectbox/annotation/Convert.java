// Stands in for ObjectBox's native store on machines with no ObjectBox library (aarch64).
package io.objectbox.annotation;

import io.objectbox.converter.PropertyConverter;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface Convert {
    Class<? extends PropertyConverter> converter();

    Class<?> dbType();
}
