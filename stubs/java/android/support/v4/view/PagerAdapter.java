/*
 * Stand-in for the Android support library (com.android.support:support-v4 / support-core-ui),
 * which no registry here serves: only support-v4 r7 of 2012 is there, lacking most members.
 */
package android.support.v4.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/** Supplies the pages of a ViewPager: each page is an object whose view it adds to the pager. */
public abstract class PagerAdapter {
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    /**
     * Nothing here notifies these observers. In the library, notifyDataSetChanged does, and that
     * is how a ViewPager learns of changes.
     */
    private final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public void startUpdate(ViewGroup container) {
        startUpdate((View) container);
    }

    /** Adds the page's view to the container and returns the object that stands for the page. */
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((View) container, position);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem((View) container, position, object);
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        setPrimaryItem((View) container, position, object);
    }

    public void finishUpdate(ViewGroup container) {
        finishUpdate((View) container);
    }

    /** @deprecated use startUpdate(ViewGroup) */
    @Deprecated
    public void startUpdate(View container) {
    }

    /** @deprecated use instantiateItem(ViewGroup, int) */
    @Deprecated
    public Object instantiateItem(View container, int position) {
        throw new UnsupportedOperationException(
                "Required method instantiateItem was not overridden");
    }

    /** @deprecated use destroyItem(ViewGroup, int, Object) */
    @Deprecated
    public void destroyItem(View container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    /** @deprecated use setPrimaryItem(ViewGroup, int, Object) */
    @Deprecated
    public void setPrimaryItem(View container, int position, Object object) {
    }

    /** @deprecated use finishUpdate(ViewGroup) */
    @Deprecated
    public void finishUpdate(View container) {
    }

    /** The page's new position after a data change, or POSITION_UNCHANGED / POSITION_NONE. */
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
