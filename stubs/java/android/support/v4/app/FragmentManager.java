/*
 * Stand-in for the Android support library (com.android.support:support-v4 / support-fragment),
 * which no registry here serves: only support-v4 r7 of 2012 is there, lacking most members.
 */
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

/** The support fragment manager: the framework fragment manager, with support fragments. */
public class FragmentManager {
    final android.app.FragmentManager mManager;

    FragmentManager(android.app.FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(mManager.beginTransaction());
    }

    public boolean executePendingTransactions() {
        return mManager.executePendingTransactions();
    }

    public Fragment findFragmentByTag(String tag) {
        return Fragment.of(mManager.findFragmentByTag(tag));
    }

    /** The support fragments added to this manager. */
    public List<Fragment> getFragments() {
        List<Fragment> result = new ArrayList<>();
        for (android.app.Fragment fragment : mManager.getFragments()) {
            Fragment owner = Fragment.of(fragment);
            if (owner != null) {
                result.add(owner);
            }
        }
        return result;
    }

    /**
     * Two wrappers of one framework manager are equal here; the support FragmentManager compares
     * by identity.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof FragmentManager && ((FragmentManager) o).mManager == mManager;
    }

    @Override
    public int hashCode() {
        return mManager.hashCode();
    }
}
