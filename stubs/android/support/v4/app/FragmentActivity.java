/*
 * Stands in for the Android support library (not served by Maven Central) that the served
 * SmartRefreshLayout 2.1.0 AAR was built against: each class is its AndroidX successor under the old name.
 */
package android.support.v4.app;

public class FragmentActivity extends androidx.fragment.app.FragmentActivity {
}
