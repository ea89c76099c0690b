package com.fennovo.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fennovo.baselibrary.base.StackActivity;

/**
 * Opens a fragment screen: the fragment class name and its arguments are handed to a new
 * StackActivity, which instantiates and shows it.
 */
public class UIDevice {

    /**
     * args may be null.
     */
    public static void showAdaptiveUI(Context context, String fragmentClassName, Bundle args) {
        Intent intent = buildIntent(context, fragmentClassName, args);
        // Starting an activity from a non-activity context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Started through the requesting fragment, so the result comes back to its onActivityResult.
     */
    public static void showAdaptiveUIForResult(Activity activity, Fragment requester, int requestCode,
                                               String fragmentClassName, Bundle args) {
        // The activity is only used to build the intent.
        Intent intent = buildIntent(activity, fragmentClassName, args);
        requester.startActivityForResult(intent, requestCode);
    }

    private static Intent buildIntent(Context context, String fragmentClassName, Bundle args) {
        Intent intent = new Intent(context, StackActivity.class);
        intent.putExtra(StackActivity.EXTRA_PRIMARY_FRAGMENT_CLAZZ, fragmentClassName);
        // With null args the extra is left out altogether.
        if (args != null) {
            intent.putExtra(StackActivity.EXTRA_PRIMARY_FRAGMENT_ARGS, args);
        }
        return intent;
    }
}
