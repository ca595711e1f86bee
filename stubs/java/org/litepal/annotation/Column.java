// Stands in for LitePal's @Column (org.litepal.annotation), which is not in the registries:
// a field marked ignore = true gets no column in the replacement LitePal (org.litepal.LitePal).
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    boolean ignore() default false;
}
