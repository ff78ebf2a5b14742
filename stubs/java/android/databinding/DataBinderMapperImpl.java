/*
 * Stand-in for the data binding runtime (androidx/android.databinding baseLibrary and library),
 * which no registry here serves. Written from the calls of this project's generated bindings.
 */
package android.databinding;

/**
 * The application's merged mapper, which the data binding build writes into each app: it holds
 * the app module's own com.app.uwo.DataBinderMapperImpl (and through it the library mappers).
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.app.uwo.DataBinderMapperImpl());
    }
}
