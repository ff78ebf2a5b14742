package com.app.uwo;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.backend.BackendServer;
import com.app.uwo.activity.MainActivity;
import com.app.uwo.activity.PermissionActivity;
import com.app.uwo.fragment.HomeRecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the backend stand-in on its fixed local ports, launches the
 * launcher activity under Robolectric, prints each screen that opens and draws the last one to
 * target/start.png. Left out of the test run (pom.xml); run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    static BackendServer backend;

    @org.junit.BeforeClass
    public static void startBackend() throws Exception {
        // Fixed ports, unlike the free port AppTestSupport asks for, so every start is reached at
        // the same addresses; both must be free.
        backend = BackendServer.start(18080, 12347);
        // Set before the first activity is built, so the app's classes read these settings when
        // first loaded.
        backend.applySystemProperties();
    }

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        // Splash starts the next screen from the main looper; waitFor runs the looper until an
        // intent is queued.
        AppTestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        PermissionActivity permission = AppTestSupport.next(splash, PermissionActivity.class);
        print(permission);
        // The user grants the permissions and taps the button.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(StartTest.PERMISSIONS);
        // Granted together with StartTest.PERMISSIONS, and both sets are in place before the tap.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.SYSTEM_ALERT_WINDOW, android.Manifest.permission.WAKE_LOCK);
        permission.findViewById(R.id.tv_next).performClick();
        MainActivity main = AppTestSupport.next(permission, MainActivity.class);
        // Main's recommend list holds its rows before it is printed and drawn.
        RecyclerView recommend = HomeJobsTest.child(main, HomeRecommendFragment.class).getView().findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(() -> recommend.getChildCount() > 0);
        print(main);
        View root = main.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the decor view must already be laid
        // out by setup() and the looper runs above.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("drawn: target/start.png");
    }

    static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        AppTestSupport.collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + activity.getClass().getSimpleName() + " " + texts);
    }
}
