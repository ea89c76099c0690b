package com.bellenor.tianshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.PullRecycler;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

/**
 * Base of the app's tests: a fresh replacement server on the port the app's base_url names, and
 * the host's part of running the app (starting the activities it asks for, letting time pass).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Has to match the port in the app's base_url, since the app's own calls and call() both go to
     * this server.
     */
    public static final int PORT = 8765;
    /**
     * The seeded user's sign-in: signIn() and the tests that log in through the screens use it.
     */
    public static final String MOBILE = "13800000000";
    public static final String PASSWORD = "123456";

    protected StubServer server;
    /**
     * Every activity created during the test, including those the app starts itself, so stopServer
     * can reach them and their fragments.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Before
    public void startServer() {
        // A new server each test, stopped in stopServer, so no test sees another's state.
        server = StubServer.start(PORT);
        // Registered before any activity is built, so none is missed.
        app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { activities.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    /** The bus outlives the test: screens the test left open must not answer later tests' events. */
    @After
    public void stopServer() {
        server.stop();
        // Each activity and its whole fragment tree are unregistered, since any of them may
        // subscribe.
        for (Activity a : activities) {
            unregister(a);
            if (a instanceof FragmentActivity) {
                unregister(((FragmentActivity) a).getSupportFragmentManager().getFragments());
            }
        }
    }

    private void unregister(List<Fragment> fragments) {
        // A null list counts as empty, and null slots in the list are skipped.
        for (Fragment f : fragments == null ? new ArrayList<Fragment>() : fragments) {
            if (f != null) {
                unregister(f);
                // Child fragments can subscribe too, so nested managers are walked as well.
                unregister(f.getChildFragmentManager().getFragments());
            }
        }
    }

    private void unregister(Object subscriber) {
        // Checked first, so objects that never registered are left alone.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper run what is due, and the delayed work of the next given time. */
    protected void idle(long millis) {
        // Moves the looper clock forward, so idle(1000) fires a timer posted one second ahead;
        // idle() never moves it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds (the app's calls to the server run on other threads). */
    protected void waitUntil(BooleanSupplier cond) {
        // Wall-clock limit of 15 s, because server answers come in on other threads whatever the
        // looper clock says.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Runs the callbacks those threads have posted, so cond can see their effect.
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                // Gives the network threads time to run between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    /** Starts the activity the app last asked for, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow() {
        // Taking the intent consumes it, so each started activity is followed once and the next
        // call sees the next one.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started");
        }
        try {
            // Only explicit intents can be followed; the component names the class to build.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs work posted during setup, such as fragment transactions, before the activity is
            // handed back.
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Opens a screen the way the app does, through UIDevice, and returns its fragment. */
    @SuppressWarnings("unchecked")
    protected <F extends Fragment> F open(Class<F> fragment, Bundle args) {
        UIDevice.showAdaptiveUI(app(), fragment.getName(), args);
        // Fails if the call asked for no activity.
        return (F) topFragment(follow());
    }

    /** The fragment on top of a stack activity (or the current tab of the main screen). */
    protected Fragment topFragment(Activity activity) {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        // Searched from the end, so the last fragment added that is shown and has a view wins;
        // hidden tabs are passed over, and null means none qualifies.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded() && !f.isHidden() && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    protected void click(View view) {
        view.performClick();
        idle();
    }

    /** The user answers the permission request the activity started last, as Android hands it back. */
    protected void answerPermissions(Activity activity, boolean grant) {
        // Consumes the recorded request; its names decide the answer's length and order.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        if (grant) {
            // Granted in the app too, so later permission checks agree with the result delivered.
            shadowOf(app()).grantPermissions(names);
        }
        // Every permission asked for gets the same answer.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The privacy terms were accepted on an earlier start. */
    protected void agreed() {
        // Call before building SplashActivity, which reads this flag when it starts.
        MMKV.defaultMMKV().encode(AppDefs.MMKV_FIRST_ENTER, "0");
    }

    /** Signs the seeded user in at the server and keeps the token where the app reads it. */
    protected void signIn() {
        agreed();
        // Fails the test through content() unless the server answers code 1.
        String body = post("auth/login", "mobile=" + MOBILE + "&password=" + PASSWORD);
        String token = content(body).get("access_token").getAsString();
        MMKV.defaultMMKV().encode(AppDefs.MMKV_TOKEN, token);
    }

    /** A form post straight to the server, for setting up state. */
    protected String post(String path, String form) {
        return call("POST", path, form);
    }

    /** A call straight to the server with the stored token (any method; form may be null). */
    protected String call(String method, String path, String form) {
        try {
            Request.Builder b = new Request.Builder().url("http://127.0.0.1:" + PORT + "/" + path);
            // Before signIn there is no token, and the call goes without the header.
            String token = MMKV.defaultMMKV().decodeString(AppDefs.MMKV_TOKEN);
            if (token != null) {
                b.header("Token", token);
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form == null ? "" : form);
            // OkHttp rejects a GET with a body, so the body is dropped for GET; other methods get
            // an empty form when form is null.
            b.method(method, method.equals("GET") ? null : body);
            return new OkHttpClient().newCall(b.build()).execute().body().string();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The content of a successful server answer (null unless it is an object). */
    protected JsonObject content(String body) {
        JsonObject o = new JsonParser().parse(body).getAsJsonObject();
        // Code 1 means success; on failure the message shows the whole answer.
        assertEquals(o.toString(), 1, o.get("code").getAsInt());
        // A missing content, or one that is an array or a plain value, gives null.
        return o.has("content") && o.get("content").isJsonObject() ? o.getAsJsonObject("content") : null;
    }

    /** The content of the server's answer to a GET. */
    protected JsonObject get(String path) {
        return content(call("GET", path, null));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Row pos of a list, laid out on a tall screen when it is not on screen yet. */
    protected View row(RecyclerView list, int pos) {
        // Lets pending adapter updates reach the list first.
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        if (holder == null) {
            View root = list.getRootView();
            // Rows past the current screen get holders once laid out 1080 px wide and 5000 px
            // tall; a row beyond 5000 px still gives null.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 5000);
            holder = list.findViewHolderForAdapterPosition(pos);
        }
        return holder == null ? null : holder.itemView;
    }

    /** Row pos of a list screen built on BaseListFragment. */
    protected View row(Fragment list, int pos) {
        return row(((PullRecycler) list.getView().findViewById(R.id.pullRecycler)).mRecyclerView, pos);
    }

    /** The Me tab's menu row with this title. */
    protected View menuRow(Activity main, String title) {
        RecyclerView menu = topFragment(main).getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            // Each row() call may lay the screen out again, so the match is fetched afresh.
            if (title.equals(text(row(menu, i), R.id.tv_title))) {
                return row(menu, i);
            }
        }
        return null;
    }
}
