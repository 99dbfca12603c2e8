/*
 * Stand-in for the support library's AppCompatActivity: appcompat-v7 is served, but the
 * android.arch.lifecycle libraries it needs are not, so it can't be had here. It is a plain
 * Activity and adds nothing.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Plain Activity, unlike the real class, which extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}
