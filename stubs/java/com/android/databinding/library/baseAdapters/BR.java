/*
 * Stand-in for the data binding runtime (androidx/android.databinding baseLibrary and library),
 * which no registry here serves. Written from the calls of this project's generated bindings.
 */
package com.android.databinding.library.baseAdapters;

/** Binding variable ids of the data binding base adapters library. */
public class BR {
    public static final int _all = 0;
}
