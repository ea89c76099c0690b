// Stand-in for JPush (cn.jiguang.sdk:jpush): no push service exists here, so no push is ever delivered.
// The calls the app makes only keep their state (alias, stopped) in static fields.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String sAlias;
    private static boolean sStopped;

    /** Nothing to start: there is no push service. */
    public static void init(Context context) {
    }

    /**
     * The alias is only kept, unlike JPush, which registers it with its server.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        sAlias = null;
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }
}
