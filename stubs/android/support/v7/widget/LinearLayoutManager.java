// Stand-in for the support library's v7 LinearLayoutManager: hands on to the framework's internal
// copy of it, which android-all has.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends com.android.internal.widget.LinearLayoutManager {

    /**
     * Only the Context constructor exists; the support class also has one taking orientation and
     * reverseLayout.
     */
    public LinearLayoutManager(Context context) {
        super(context);
    }
}
