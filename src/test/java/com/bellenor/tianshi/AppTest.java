package com.bellenor.tianshi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.util.UIDevice;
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

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests: a fresh replacement server on the port the app's base_url names, and
 * the host's part of running the app (starting the activities it asks for, letting time pass).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final int PORT = 8765;
    public static final String MOBILE = "13800000000";
    public static final String PASSWORD = "123456";

    protected StubServer server;
    private final List<Activity> activities = new ArrayList<>();

    @Before
    public void startServer() {
        server = StubServer.start(PORT);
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
        for (Activity a : activities) {
            unregister(a);
            if (a instanceof FragmentActivity) {
                unregister(((FragmentActivity) a).getSupportFragmentManager().getFragments());
            }
        }
    }

    private void unregister(List<Fragment> fragments) {
        for (Fragment f : fragments == null ? new ArrayList<Fragment>() : fragments) {
            if (f != null) {
                unregister(f);
                unregister(f.getChildFragmentManager().getFragments());
            }
        }
    }

    private void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper run what is due, and the delayed work of the next given time. */
    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds (the app's calls to the server run on other threads). */
    protected void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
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
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started");
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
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
        return (F) topFragment(follow());
    }

    /** The fragment on top of a stack activity (or the current tab of the main screen). */
    protected Fragment topFragment(Activity activity) {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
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

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The privacy terms were accepted on an earlier start. */
    protected void agreed() {
        MMKV.defaultMMKV().encode(AppDefs.MMKV_FIRST_ENTER, "0");
    }

    /** Signs the seeded user in at the server and keeps the token where the app reads it. */
    protected void signIn() {
        agreed();
        String body = post("auth/login", "mobile=" + MOBILE + "&password=" + PASSWORD);
        String token = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("content")
                .get("access_token").getAsString();
        MMKV.defaultMMKV().encode(AppDefs.MMKV_TOKEN, token);
    }

    /** A form post straight to the server, for setting up state. */
    protected String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String token = MMKV.defaultMMKV().decodeString(AppDefs.MMKV_TOKEN);
            if (token != null) {
                c.setRequestProperty("Token", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
