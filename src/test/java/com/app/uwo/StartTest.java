/*
 * Runs the splash screen under Robolectric and checks which screen it starts. With no permissions
 * granted it starts the permission screen. Once every entry of PERMISSIONS is granted it starts
 * the main screen, where the home tab is selected. Each test waits until a start has been recorded
 * before checking it.
 */
package com.app.uwo;

import android.Manifest;
import android.app.Application;

import com.app.uwo.activity.MainActivity;
import com.app.uwo.activity.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the launcher goes to the permission screen while permissions are missing, else to Main. */
public class StartTest extends AppTestSupport {

    /**
     * VideoJobsTest.signIn grants this same list, so an entry added here is granted in those tests
     * too.
     */
    static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void splashAsksForMissingPermissions() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Peeking leaves the recorded start in place for next to read.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        next(splash, PermissionActivity.class);
    }

    @Test
    public void splashOpensMainWithItsTabs() {
        // The grant comes before the splash is built, so its check already sees every permission
        // as held.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = next(splash, MainActivity.class);
        assertNotNull(main.findViewById(R.id.tab_world));
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
    }
}
