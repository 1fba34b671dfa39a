/*
 * Static helpers for an Android app: converting between px, dp and sp, sizing lists, grids and
 * dialogs to their content, showing and hiding the soft keyboard, checking the running task,
 * building styled spans, pulling numbers and prices out of strings, and reading resources. The
 * resource getters go through getAppContext and getResources2, so the App instance must exist
 * before they are called. setListViewHeight and setGridViewHeight write the result of
 * computeListViewHeight or computeGridViewHeight into the view's existing layout params.
 * captureView uses measureView to size a view before drawing it, and the nested ViewHolder caches
 * child lookups in a view's tag.
 */
package com.ralderio.veed.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.IntegerRes;
import androidx.core.content.ContextCompat;

import com.ralderio.veed.R;
import com.ralderio.veed.base.App;

import java.util.ArrayList;
import java.util.List;

public class AppContext {
    private AppContext() {
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isAppInBackground(Context context) {
        // Only the first of up to three running tasks is checked. The app counts as in the
        // background when that task's top activity class name does not contain the package name.
        // An empty task list gives false.
        ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(3);
        return rti.size() > 0 && !rti.get(0).topActivity.getClassName().contains(packageName);
    }

    // True when every character lies in the CJK unified ideographs range U+4E00..U+9FA4.
    public static boolean isChineseString(String str) {
        // An empty string has no characters to reject, so it returns true. A null string throws a
        // NullPointerException.
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= 19968 && c < 40869) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isActivityOnTop(Activity activity) {
        if (activity != null) {
            return isTopActivity(activity, activity.getClass().getName());
        }
        return false;
    }

    public static boolean isTopActivity(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            // The match is on the exact, fully qualified class name, so a subclass or a different
            // activity of the same app does not count.
            String cn = runningTaskInfos.get(0).topActivity.getClassName();
            if (className.equals(cn)) {
                return true;
            }
        }
        return false;
    }

    public static void measureView(View view) {
        int widthMeasureSpec;
        int heightMeasureSpec;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // These default params are used only for this measurement and are never set on the view.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The parent spec 0 is UNSPECIFIED with size 0 and padding 0. A positive layout width
        // gives an EXACTLY spec of that width, while MATCH_PARENT or WRAP_CONTENT leave the width
        // unconstrained.
        widthMeasureSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int lpHeight = layoutParams.height;
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are not positive, so both let the view pick its
        // own height.
        if (lpHeight > 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthMeasureSpec, heightMeasureSpec);
    }

    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest dp: 45 px at density 2.0 gives 22.5
        // + 0.5, which is 23.
        return (int) (pxValue / scale + 0.5f);
    }

    public static float pxToSp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Unlike pxToDp this is not rounded and returns a float.
        return pxValue / fontScale;
    }

    public static Window setDialogWindow(AlertDialog dialog) {
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.dialog_window_background);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is three quarters of the screen width in px, clamped to 350..1024. A 1080 px
        // screen gives 810, a 400 px screen gives 300, raised to 350, and a 1600 px screen gives
        // 1200, capped at 1024.
        int width = (getScreenWidth(dialog.getContext()) * 3) / 4;
        if (width < 350) {
            width = 350;
        }
        if (width > 1024) {
            width = 1024;
        }
        layoutParams.width = width;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        return window;
    }

    public static void setGridViewHeight(GridView gridView) {
        // The grid must already have layout params, otherwise setting height throws a
        // NullPointerException.
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        layoutParams.height = computeGridViewHeight(gridView);
        gridView.setLayoutParams(layoutParams);
    }

    public static void setListViewHeight(ListView listView) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = computeListViewHeight(listView);
        listView.setLayoutParams(params);
    }

    public static void showSoftInputDelayed(final Context context, final View v) {
        if (context == null) {
            return;
        }
        // The no-argument Handler binds to the calling thread's looper, so this must be called on
        // a thread that has one, usually the main thread. The view v is not null-checked.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, 0);
            }
        }, 500);
    }

    public static void focusAndShowKeyboard(EditText editText) {
        try {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // toggleSoftInput shows the keyboard if it is hidden and hides it if it is
                // showing. Any exception from the focus or IME calls is swallowed.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }
    }

    public static void showSoftInputQuick(final Context context, final View v) {
        if (context == null) {
            return;
        }
        // Same as showSoftInputDelayed, but the request runs after 100 ms instead of 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, 0);
            }
        }, 100);
    }

    public static float spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale;
    }

    public static double parseNumber(String source) {
        String numberString = "";
        for (int i = 0; i < source.length(); i++) {
            // Only ASCII digits and dots are kept, so signs and commas are dropped. "$4.99"
            // becomes "4.99" and "-5" becomes "5".
            if (source.charAt(i) <= '9' && source.charAt(i) >= '0' || source.charAt(i) == '.')
                numberString += source.substring(i, i + 1);
        }
        // No digits or dots at all, as in "abc", returns 0 without trying to parse.
        if (numberString.equals(""))
            return 0;
        double number = 0;
        try {
            // Several dots, as in "v1.2.3" giving "1.2.3", make parseDouble fail, and the caught
            // exception leaves 0.
            number = Double.parseDouble(numberString);
        } catch (Exception e) {
        }
        return number;
    }

    public static String stripNumbers(String source) {
        String numberStrippedString = "";
        for (int i = 0; i < source.length(); i++) {
            // Keeps exactly the characters parseNumber drops, so "v1.2b" becomes "vb".
            if ((source.charAt(i) > '9' || source.charAt(i) < '0') && source.charAt(i) != '.') {
                numberStrippedString += source.substring(i, i + 1);
            }
        }
        return numberStrippedString;
    }

    public static void appendStyledText(TextView textView, String text, int textSize, int color, boolean isBold) {
        // Empty or null text, or a null view, appends nothing.
        if (!TextUtils.isEmpty(text) && textView != null) {
            textView.append(buildStyledText(text, textSize, color, isBold));
        }
    }

    public static void appendStyledTextNoColor(TextView textView, String text, int textSize, boolean isBold) {
        // Color 0 tells buildStyledText to add no color span, so the text keeps the TextView's own
        // color.
        appendStyledText(textView, text, textSize, 0, isBold);
    }

    public static Bitmap captureView(View v) {
        // Params are set on the view itself here, unlike measureView's temporary defaults, so they
        // stay after capture.
        if (v.getLayoutParams() == null) {
            v.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        measureView(v);
        // The view is laid out at the origin with its measured size so the drawing cache has real
        // bounds to draw into.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // Destroying first forces a fresh cache. The returned bitmap belongs to the view's drawing
        // cache, so a later destroyDrawingCache on this view releases it.
        v.destroyDrawingCache();
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 16 dp at density 2.625 gives 42.0 + 0.5, which is 42.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same result as dpToPx(Context, float), with the arguments swapped and an int dp.
     */
    public static int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getColor2(int id) {
        // Resources.getColor(int) ignores the theme, unlike getColor, which goes through
        // ContextCompat.
        return getResources2().getColor(id);
    }

    public static Context getAppContext() {
        return App.getInstance().getApplicationContext();
    }

    public static Drawable getDrawableCompat(int resId) {
        if (Build.VERSION.SDK_INT >= 21) {
            return getAppContext().getDrawable(resId);
        } else {
            return ContextCompat.getDrawable(getAppContext(), resId);
        }
    }

    // Height measured from the first item of each row; on a failure while measuring, the height summed so far is returned.
    public static int computeGridViewHeight(GridView gridView) {
        int totalHeight = 0;
        ListAdapter adapter;
        int count;
        int columns;
        int rows;
        try {
            adapter = gridView.getAdapter();
            count = adapter.getCount();
            columns = gridView.getNumColumns();
            // Rows are rounded up: 7 items in 3 columns give 2 rows plus 1 for the remainder, so
            // 3. Zero columns or a null adapter throw here, and the method returns 0.
            rows = count / columns;
            if (count % columns != 0) {
                rows += 1;
            }
        } catch (Exception e) {
            return 0;
        }
        try {
            // Stepping by columns measures items 0, 3 and 6 in that example, one per row, so rows
            // with taller later items are under-measured.
            for (int i = 0; i < count; i += columns) {
                View listItem = adapter.getView(i, null, gridView);
                listItem.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight = totalHeight + listItem.getMeasuredHeight();
            }
            if (DeviceCompat.supportsGridSpacing()) {
                // Spacing is added once per row, so 3 rows add three spacings, and only when
                // DeviceCompat.supportsGridSpacing() is true.
                totalHeight = totalHeight + gridView.getVerticalSpacing() * rows;
            }
            totalHeight = totalHeight + gridView.getPaddingTop() + gridView.getPaddingBottom();
        } catch (Exception e) {
        }
        return totalHeight;
    }

    public static int getInteger2(@IntegerRes int id) {
        return getResources2().getInteger(id);
    }

    public static int computeListViewHeight(ListView listView) {
        int totalHeight = 0;
        try {
            ListAdapter adapter = listView.getAdapter();
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                View listItem = adapter.getView(i, null, listView);
                listItem.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += listItem.getMeasuredHeight();
            }
            // There is one divider between each pair of items. Three 40 px items, a 2 px divider
            // and 8 px top and bottom padding give 120 + 4 + 16, which is 140. A failure inside
            // the loop keeps the height summed so far, and a null adapter gives 0.
            totalHeight += (listView.getDividerHeight() * Math.max(count - 1, 0)) + listView.getPaddingTop() + listView.getPaddingBottom();
        } catch (Exception e) {
        }
        return totalHeight;
    }

    public static String getPackageName2() {
        return getAppContext().getPackageName();
    }

    public static Resources getResources2() {
        return getAppContext().getResources();
    }

    public static String getString3(int id) {
        return getResources2().getString(id);
    }

    public static String getFormattedString(int formatId, Object... formatArgs) {
        // Fills the resource's format string with formatArgs as String.format would, using the
        // application resources.
        return getResources2().getString(formatId, formatArgs);
    }

    public static String formatString(String format, Object... args) {
        return StringFormatter.format(format, args);
    }

    public static String[] getStringArray2(int id) {
        return getResources2().getStringArray(id);
    }

    public static SpannableString buildStyledText(String text, int textSize, int color, boolean isBold) {
        // AbsoluteSizeSpan(int) reads textSize as pixels. Every span covers the whole text.
        SpannableString ss = new SpannableString(text);
        int length = text.length();
        ss.setSpan(new AbsoluteSizeSpan(textSize), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isBold) {
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Because 0 means "no color", a fully transparent color cannot be applied through this
        // method.
        if (color != 0) {
            ss.setSpan(new ForegroundColorSpan(color), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * The list holds the direct children in order. A child ViewGroup is added itself, followed
     * only by its leaf descendants from getLeafViews, so ViewGroups nested deeper than the first
     * level are not in the list.
     */
    public static List<View> getAllChildViews(ViewGroup view) {
        List<View> allchildren = new ArrayList<View>();
        int vgCnt = view.getChildCount();
        if (vgCnt == 0) {
            return allchildren;
        }
        for (int i = 0; i < vgCnt; i++) {
            View v = view.getChildAt(i);
            if (v instanceof ViewGroup) {
                allchildren.add(v);
                allchildren.addAll(getLeafViews((ViewGroup) v));
            } else {
                allchildren.add(v);
            }
        }
        return allchildren;
    }

    /**
     * Depth-first, only non-ViewGroup views are collected, so an empty nested ViewGroup
     * contributes nothing.
     */
    public static List<View> getLeafViews(ViewGroup view) {
        List<View> allchildren = new ArrayList<View>();
        int vgCnt = view.getChildCount();
        if (vgCnt == 0) {
            return allchildren;
        }
        for (int i = 0; i < vgCnt; i++) {
            View v = view.getChildAt(i);
            if (v instanceof ViewGroup) {
                allchildren.addAll(getLeafViews((ViewGroup) v));
            } else {
                allchildren.add(v);
            }
        }
        return allchildren;
    }

    public static int getDensityDpi(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.densityDpi;
    }

    public static int getScreenHeight(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static Context getContext() {
        // This uses App.getContext(), while getAppContext goes through
        // App.getInstance().getApplicationContext().
        return App.getContext();
    }

    public static String getString(int id) {
        return getResources2().getString(id);
    }

    public static String getResString(int id) {
        return getString(id);
    }

    public static int getColor(int id) {
        // ContextCompat.getColor resolves theme-dependent colors where the platform supports it,
        // unlike getColor2.
        return ContextCompat.getColor(App.getContext(), id);
    }

    public static int getResColor(int id) {
        return getColor(id);
    }

    public static int getInteger(@IntegerRes int id) {
        return getInteger2(id);
    }

    /** A download speed in bytes per second, as shown on the download list. */
    public static String formatSpeed(long bytesPerSecond) {
        // Appends "/s" to whatever formatFileSize produces for the same byte count.
        return formatFileSize(bytesPerSecond) + "/s";
    }

    /** The currency part of a store price such as "US$4.99": what stands before the number. */
    public static String getCurrencySymbol(String price) {
        if (price == null) {
            return "";
        }
        int i = 0;
        // Skips until the first digit. "US$4.99" gives "US$", "4,99 €" gives "" because the number
        // comes first, and a string with no digits is returned whole, trimmed.
        while (i < price.length() && !Character.isDigit(price.charAt(i))) {
            i++;
        }
        return price.substring(0, i).trim();
    }

    public static String getCurrency(String price) {
        return getCurrencySymbol(price);
    }

    /** The amount of a store price such as "US$4.99" or "4,99 €"; 0 when it holds no number. */
    public static double parsePrice(String price) {
        if (price == null) {
            return 0;
        }
        // Only digits, dots and commas remain: "US$1,299.00" becomes "1,299.00", and "Free"
        // becomes "", which parseDouble rejects, giving 0.
        String number = price.replaceAll("[^0-9.,]", "");
        // A comma with no dot is read as the decimal mark, so "4,99" becomes 4.99. Otherwise
        // commas are taken as grouping and removed, so "1,299.00" becomes 1299.0.
        if (number.contains(",") && !number.contains(".")) {
            number = number.replace(',', '.');
        } else {
            number = number.replace(",", "");
        }
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatFileSize(long length) {
        String result = "";
        // Below 1024 the raw byte count is formatted. Up to 1048576 it is divided by 1024, and
        // above that by 1024 twice. Every branch uses the same decoded format string from
        // StringDecoder.
        if (length < 1024) {
            result = StringFormatter.format(StringDecoder.getInstance().decodeString(350), (float) (length / 1)) + "";
        } else if (1024 < length && length < 1048576) {
            result = StringFormatter.format(StringDecoder.getInstance().decodeString(350), (float) (length / 1024)) + "";
        } else {
            result = StringFormatter.format(StringDecoder.getInstance().decodeString(350), (float) length / 1024 / 1024) + "";
        }
        return result;
    }

    /**
     * Caches findViewById results per row view so repeated adapter binding skips the tree search.
     */
    public static class ViewHolder {
        private ViewHolder() {
        }

        public static <T extends View> T findCachedView(View view, int res) {
            // The view's tag must be either unset or a SparseArray from this method. Any other tag
            // object throws a ClassCastException here.
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(res);
            // A null lookup result is stored too, but it reads back as null, so that id is
            // searched again on the next call.
            if (childView == null) {
                childView = view.findViewById(res);
                viewHolder.put(res, childView);
            }
            return (T) childView;
        }
    }
}
