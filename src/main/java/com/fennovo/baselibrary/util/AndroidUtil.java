package com.fennovo.baselibrary.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small device helpers: unit conversion, screen metrics, dialer, clipboard, keyboard and cache
 * paths.
 */
public class AndroidUtil {

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which truncates to 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Height of the system status bar in px, 0 when the platform does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looked up by name in the platform's resources; 0 means the id does not exist.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Opens the dialer with the number filled in; the user still has to press call, so no
     * CALL_PHONE permission is needed.
     */
    public static void diallPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is appended as given; a null phone yields the text tel:null.
        intent.setData(Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * Puts the text on the clipboard.
     */
    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // Replaces whatever is on the clipboard. The label "text" is only the clip's
            // description.
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void hideSoftKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Wraps an HTML fragment in a page that fits the screen width, so images are scaled down
     * instead of overflowing.
     */
    public static String getHtmlData(String body) {
        // user-scalable=no turns off pinch zoom. margin:0 on every element removes default page
        // spacing.
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto;}*{margin:0px;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + body + "</body></html>";
    }

    /**
     * The external cache directory when external storage is mounted, otherwise the internal one.
     */
    public static String getDiskCachePath(Context context) {
        // Non-removable external storage counts even when not reported mounted. A null external
        // cache dir falls back to the internal one.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable())
                && context.getExternalCacheDir() != null) {
            return context.getExternalCacheDir().getPath();
        }
        return context.getCacheDir().getPath();
    }

    public static boolean hasTelephony(Context context) {
        PackageManager pm = context.getPackageManager();
        // false when there is no PackageManager.
        return pm != null && pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
