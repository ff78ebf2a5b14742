/*
 * Stand-in for the data binding runtime (androidx/android.databinding baseLibrary and library),
 * which no registry here serves. Written from the calls of this project's generated bindings.
 */
package android.databinding;

/** Supplies instance binding adapters; this project declares none, so it has no methods. */
public interface DataBindingComponent {
}
