/*
 * Stand-in for the Android support library (com.android.support:recyclerview-v7), which no
 * registry here serves: only support-v4 r7 of 2012 is there, lacking most members.
 */
package android.support.v7.widget;

/** The default item animator; RecyclerView here shows item changes without animating them. */
public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
