package com.bellenor.tianshi.tab5;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bellenor.tianshi.AppTest;
import com.bellenor.tianshi.MainActivity;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.common.UserInfoManager;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import cn.jpush.android.api.JPushInterface;

/** The Me tab reached from the app's start, and small ways to look at its lists and the server. */
abstract class MeTestBase extends AppTest {

    /**
     * Set by meTab.
     */
    protected MainActivity main;

    /** The main screen (signed in before) open on the Me tab once the user info has come. */
    protected Tab5Fragment meTab() {
        // user info held from an earlier test is not this server's
        UserInfoManager.getInstance().clearData();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The fourth navigation item opens the Me tab.
        click(main.findViewById(com.fennovo.baselibrary.R.id.nav_item_4));
        String name = user().get("name").getAsString();
        // Waits until the tab shows this server's user and its menu has rows, so lookups after
        // return see loaded data.
        waitUntil(() -> topFragment(main) instanceof Tab5Fragment
                && name.equals(((Tab5Fragment) topFragment(main)).mNameTv.getText().toString())
                && ((Tab5Fragment) topFragment(main)).mRecyclerView.getAdapter().getItemCount() > 0);
        return (Tab5Fragment) topFragment(main);
    }

    /** The row of a list whose tv_title reads title. */
    protected View row(RecyclerView list, String title) {
        return row(list, R.id.tv_title, title);
    }

    /** The row of a list whose text view textId reads text. */
    protected View row(RecyclerView list, int textId, String text) {
        // Two passes. If the row is not among the children, the list is measured and laid out at
        // 1080×4000 so more rows are bound, then searched again.
        for (int k = 0; k < 2; k++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(textId);
                // contentEquals compares the text whatever CharSequence the view holds, spans
                // included.
                if (t != null && text.contentEquals(t.getText())) {
                    return list.getChildAt(i);
                }
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        fail("no row " + text);
        // Never reached, because fail throws; it is there only for the compiler.
        return null;
    }

    /** Opens a Me tab menu entry and returns its screen. */
    protected <F extends Fragment> F openMenu(Tab5Fragment me, String title) {
        click(row(me.mRecyclerView, title));
        // An unchecked cast: a wrong screen type fails at the caller's assignment.
        return (F) topFragment(follow());
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a button of the latest confirm dialog. */
    protected void confirm(int buttonId) {
        click(dialog().findViewById(buttonId));
    }

    protected Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Forgets the activities started so far. */
    protected void forgetStarted() {
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue.
        while (nextStarted() != null) {
            // dropped
        }
    }

    /** The signed-in user as the server now answers it. */
    protected JsonObject user() {
        // Asked afresh on every call.
        return content(call("POST", "user", ""));
    }

    /** State the JPush stand-in keeps (alias, stopped). */
    protected static Object pushField(String name) {
        try {
            Field f = JPushInterface.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure is rethrown unchecked, so the test errors.
            throw new RuntimeException(e);
        }
    }
}
