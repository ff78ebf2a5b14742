/*
 * Stand-in for the Android support library (com.android.support:support-v4 / support-fragment),
 * which no registry here serves: only support-v4 r7 of 2012 is there, lacking most members.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A support fragment, run by a framework android.app.Fragment (its {@link Host}) that the
 * framework fragment manager drives through the lifecycle and hands each callback on. The host is
 * needed because the framework's getChildFragmentManager and getFragmentManager are final and
 * return the framework type, while callers want the support FragmentManager.
 */
public class Fragment {
    final Host mHost;
    private boolean mUserVisibleHint = true;
    private FragmentManager mChildFragmentManager;

    public Fragment() {
        mHost = new Host();
        mHost.mOwner = this;
    }

    /** The framework fragment that hosts a support fragment in a framework fragment manager. */
    public static final class Host extends android.app.Fragment {
        Fragment mOwner;

        /**
         * A host made by the framework itself, as when it re-creates fragments from saved state
         * through this public no-argument constructor, has a null mOwner, so it forwards no
         * callback and shows no view. The support library would instead re-create the support
         * fragment.
         */
        public Host() {
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (mOwner != null) {
                mOwner.onAttach(context);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mOwner != null) {
                mOwner.onCreate(savedInstanceState);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            return mOwner == null ? null
                    : mOwner.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (mOwner != null) {
                mOwner.onViewCreated(view, savedInstanceState);
            }
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (mOwner != null) {
                mOwner.onActivityCreated(savedInstanceState);
            }
        }

        @Override
        public void onViewStateRestored(Bundle savedInstanceState) {
            super.onViewStateRestored(savedInstanceState);
            if (mOwner != null) {
                mOwner.onViewStateRestored(savedInstanceState);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            if (mOwner != null) {
                mOwner.onStart();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (mOwner != null) {
                mOwner.onResume();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (mOwner != null) {
                mOwner.onPause();
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            if (mOwner != null) {
                mOwner.onStop();
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (mOwner != null) {
                mOwner.onDestroyView();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (mOwner != null) {
                mOwner.onDestroy();
            }
        }

        @Override
        public void onDetach() {
            super.onDetach();
            if (mOwner != null) {
                mOwner.onDetach();
            }
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            if (mOwner != null) {
                mOwner.onHiddenChanged(hidden);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (mOwner != null) {
                mOwner.onActivityResult(requestCode, resultCode, data);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions,
                int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (mOwner != null) {
                mOwner.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            if (mOwner != null) {
                mOwner.onSaveInstanceState(outState);
            }
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            if (mOwner != null) {
                mOwner.onConfigurationChanged(newConfig);
            }
        }

        @Override
        public void onLowMemory() {
            super.onLowMemory();
            if (mOwner != null) {
                mOwner.onLowMemory();
            }
        }
    }

    /** The support fragment a framework fragment hosts, or null. */
    static Fragment of(android.app.Fragment fragment) {
        return fragment instanceof Host ? ((Host) fragment).mOwner : null;
    }

    // ---- state ----

    public final FragmentActivity getActivity() {
        Activity activity = mHost.getActivity();
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }

    public Context getContext() {
        return mHost.getContext();
    }

    public final Resources getResources() {
        return mHost.getResources();
    }

    public final String getString(int resId) {
        return mHost.getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return mHost.getString(resId, formatArgs);
    }

    public void setArguments(Bundle args) {
        mHost.setArguments(args);
    }

    public final Bundle getArguments() {
        return mHost.getArguments();
    }

    public View getView() {
        return mHost.getView();
    }

    public final String getTag() {
        return mHost.getTag();
    }

    public final boolean isHidden() {
        return mHost.isHidden();
    }

    /** The manager of the fragments placed inside this one. */
    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(mHost.getChildFragmentManager());
        }
        return mChildFragmentManager;
    }

    public final Fragment getParentFragment() {
        return of(mHost.getParentFragment());
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisibleHint = isVisibleToUser;
        mHost.setUserVisibleHint(isVisibleToUser);
    }

    public boolean getUserVisibleHint() {
        return mUserVisibleHint;
    }

    public void setMenuVisibility(boolean menuVisible) {
        mHost.setMenuVisibility(menuVisible);
    }

    // ---- actions ----

    public void startActivity(Intent intent) {
        mHost.startActivity(intent);
    }

    // ---- lifecycle, called by the host ----

    public void onAttach(Context context) {
        Activity activity = mHost.getActivity();
        if (activity != null) {
            onAttach(activity);
        }
    }

    /** @deprecated use onAttach(Context) */
    @Deprecated
    public void onAttach(Activity activity) {
    }

    /**
     * These lifecycle methods are empty, and nothing checks that an override called super. The
     * support library throws SuperNotCalledException in that case.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onLowMemory() {
    }

    @Override
    public String toString() {
        // Gives only the class name, identity hash and tag. The support library's text also shows
        // the container id when one is set.
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (getTag() != null ? " " + getTag() : "") + "}";
    }
}
