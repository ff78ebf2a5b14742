/*
 * Stand-in for the Android support library (com.android.support:appcompat-v7), which no
 * registry here serves: only support-v4 r7 of 2012 is there, lacking most members.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/** The app's activities' base: a FragmentActivity with the framework's own window and views. */
public class AppCompatActivity extends FragmentActivity {
}
