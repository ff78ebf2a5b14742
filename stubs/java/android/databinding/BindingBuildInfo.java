/*
 * Stand-in for the data binding runtime (androidx/android.databinding baseLibrary and library),
 * which no registry here serves. Written from the calls of this project's generated bindings.
 */
package android.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marker read by the data binding build step; nothing reads it at run time. */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface BindingBuildInfo {
}
