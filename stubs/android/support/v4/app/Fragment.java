// Stand-in for the support library's v4 Fragment, served only as an AAR: the framework's own
// android.app.Fragment does the work.
package android.support.v4.app;

/**
 * Being a framework Fragment, it goes through getFragmentManager(), unlike the support Fragment.
 */
public class Fragment extends android.app.Fragment {
}
