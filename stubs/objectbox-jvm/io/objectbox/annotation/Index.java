// Stands in for ObjectBox's native store on machines with no ObjectBox library (aarch64).
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface Index {
}
