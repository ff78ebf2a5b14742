/*
 * Stand-in for the data binding runtime (androidx/android.databinding baseLibrary and library),
 * which no registry here serves. Written from the calls of this project's generated bindings.
 */
package android.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a bindable property (a getter or a field of a binding). */
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Bindable {
    String[] value() default {};
}
