// Stand-in for the support library's v4 FragmentActivity: Glide only needs the type to exist.
package android.support.v4.app;

/**
 * Empty body, so there is no getSupportFragmentManager, unlike the support FragmentActivity.
 */
public class FragmentActivity extends android.app.Activity {
}
