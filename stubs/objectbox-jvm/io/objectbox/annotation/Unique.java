// Stands in for ObjectBox's native store on machines with no ObjectBox library (aarch64).
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Unique {
    ConflictStrategy onConflict() default ConflictStrategy.FAIL;
}
