/*
 * Stands in for the Android support library (not served by Maven Central) that the served
 * SmartRefreshLayout 2.1.0 AAR was built against: each class is its AndroidX successor under the old name.
 */
package android.support.design.widget;

import android.content.Context;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
