package com.fennovo.baselibrary.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar helpers.
 */
public class StatusBarUtil {

    /**
     * dark = true draws the status bar icons and text dark (for light backgrounds). Needs API 23;
     * older versions keep the default.
     */
    public static void setStatusBarTextColor(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Starts from the current flags so other system UI flags on the decor view are kept.
            // Only the light-status-bar bit changes.
            int flag = decor.getSystemUiVisibility();
            if (dark) {
                flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flag &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flag);
        }
    }
}
