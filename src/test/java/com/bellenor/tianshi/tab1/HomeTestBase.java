package com.bellenor.tianshi.tab1;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellenor.tianshi.AppTest;
import com.bellenor.tianshi.MainActivity;
import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.StackActivity;
import com.fennovo.baselibrary.widget.pullrecycler.PullRecycler;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The main screen reached from the app's start, and small ways to look at lists, screens asked for and the server. */
public abstract class HomeTestBase extends AppTest {

    protected MainActivity main;

    /**
     * Kept so closeMain can take the main screen through its whole teardown.
     */
    private ActivityController<MainActivity> mainController;

    /**
     * Closes the main screen: an open one stays on the event bus (which outlives the test) and would
     * answer later tests' tab events.
     */
    @After
    public void closeMain() {
        // Null when the test never called start().
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
    }

    /** Signed in, the main screen open on Home once the home feed has come. */
    protected Tab1Fragment start() {
        signIn();
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        // The home feed arrives asynchronously. Banners present means Home is filled.
        waitUntil(() -> home() != null && home().mContentBanner.getItemCount() > 0);
        return home();
    }

    protected Tab1Fragment home() {
        // Null while another tab is on top.
        return topFragment(main) instanceof Tab1Fragment ? (Tab1Fragment) topFragment(main) : null;
    }

    /** Bottom navigation button n (1..4). */
    protected View nav(int n) {
        int[] ids = {com.fennovo.baselibrary.R.id.nav_item_1, com.fennovo.baselibrary.R.id.nav_item_2,
                com.fennovo.baselibrary.R.id.nav_item_3, com.fennovo.baselibrary.R.id.nav_item_4};
        // n is 1-based. Values outside 1..4 throw ArrayIndexOutOfBoundsException.
        return main.findViewById(ids[n - 1]);
    }

    /** The screen the app last asked for (without starting it). */
    protected Intent asked() {
        // getNextStartedActivity removes the intent, so each call consumes one.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** Forgets the screens asked for so far. */
    protected void forgetAsked() {
        // Drains the queue of started intents.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // next
        }
    }

    /** The ARG_ID handed to the screen asked for. */
    protected static String argId(Intent intent) {
        Bundle args = intent.getBundleExtra(StackActivity.EXTRA_PRIMARY_FRAGMENT_ARGS);
        // Null when no args bundle was passed. A bundle without ARG_ID gives the string "null".
        // Non-string ids are compared as text.
        return args == null ? null : String.valueOf(args.get(AppDefs.ARG_ID));
    }

    /** Lays a view out at the size. */
    protected static void layout(View v, int width, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, width, height);
    }

    /** Lays a list out on a tall screen so each row has its view. */
    protected static void layout(View v) {
        // 6000px tall so every row of the short test lists gets a child view.
        layout(v, 1080, 6000);
    }

    /** The row of a list that shows the text. */
    protected static View row(RecyclerView list, String text) {
        layout(list);
        // Only laid-out children are searched, so a row beyond the 6000px fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        fail("no row " + text);
        return null;
    }

    /** The texts of a view's subtree, joined with '|'. */
    protected static String texts(View v) {
        if (v instanceof TextView) {
            // Every TextView adds its text plus '|', empty ones just '|'. That is why expected
            // rows contain "||".
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    protected static boolean has(View v, String text) {
        // The trailing '|' means the text must end one TextView's text. "购买了PPR冷热水管" matches, a
        // leading fragment of it does not.
        return texts(v).contains(text + "|");
    }

    /** The texts of every row of a list, one string per row. */
    protected static String rows(RecyclerView list) {
        layout(list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows appear in child order, e.g. "[a|b|][c|]".
            sb.append("[").append(texts(list.getChildAt(i))).append("]");
        }
        return sb.toString();
    }

    /** The list of a list screen (BaseListFragment). */
    protected static RecyclerView list(Fragment f) {
        return ((PullRecycler) f.getView().findViewById(com.fennovo.baselibrary.R.id.pullRecycler)).mRecyclerView;
    }
}
