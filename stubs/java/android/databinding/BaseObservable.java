/*
 * Stand-in for the data binding runtime (androidx/android.databinding baseLibrary and library),
 * which no registry here serves. Written from the calls of this project's generated bindings.
 */
package android.databinding;

/** An observable whose change notices go nowhere: nothing in the app adds a property callback. */
public class BaseObservable implements Observable {

    public BaseObservable() {
    }

    /**
     * Does nothing here; the library notifies the callbacks added to it.
     */
    public void notifyPropertyChanged(int fieldId) {
    }
}
