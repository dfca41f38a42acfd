// Stands in for ObjectBox's native store on machines with no ObjectBox library (aarch64).
package io.objectbox.annotation.apihint;

public @interface Internal {
}
