/*
 * Base class for app tests under Robolectric. A backend server runs for the whole test class.
 * Before each test the event bus and the ButterKnife debounce are reset, the list mode is cleared,
 * and OkHttpUtils gets a client with an interceptor. The interceptor records any URL carrying
 * access_token and fails or rewrites list requests according to the lists mode. An After check
 * then fails the test if a token URL was seen, and await pumps the main looper so that HTTP
 * answers get delivered.
 */
package com.example.tanxin.aiguiquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tanxin.aiguiquan.util.PreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/**
 * Runs the app under Robolectric with the backend replacement as the JVM's HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared by every test in a class: started before the first test and stopped after the last.
     */
    protected static BackendServer server;
    protected Application app;
    /** How list requests fare: "" as served, "fail" fails them, "empty" asks for rows older than all. */
    protected static volatile String lists;
    /**
     * The last URL seen with access_token in its query string; reset to null before each test.
     */
    private static volatile String tokenUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A fresh bus, and ButterKnife's click debounce re-armed (its re-enable may be left unrun). */
    @Before
    public void freshBus() {
        // Clearing the default instance makes EventBus.getDefault build a new bus, so activities
        // from an earlier test no longer receive events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        app = RuntimeEnvironment.getApplication();
        lists = "";
        tokenUrl = null;
        // Every request the app makes passes through this interceptor before it reaches the
        // server.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(c -> {
            HttpUrl u = c.request().url();
            if (u.queryParameter("access_token") != null) {
                tokenUrl = u.toString();
            }
            // Only paths ending in Home are treated as list requests. In "fail" mode the
            // IOException reaches the app as a network error.
            if (u.encodedPath().endsWith("Home") && lists.equals("fail")) {
                throw new IOException("down");
            }
            if (u.encodedPath().endsWith("Home") && lists.equals("empty")) {
                // setQueryParameter replaces any createTime the app sent, or adds one if it is
                // missing.
                u = u.newBuilder().setQueryParameter("createTime", "0").build();
            }
            return c.proceed(c.request().newBuilder().url(u).build());
        }).build());
    }

    /** No request carries the access token in its URL. */
    @After
    public void noTokenInUrl() {
        assertEquals(null, tokenUrl);
    }

    /** Runs the main looper until the condition holds (OkHttp answers arrive on it). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 20 s. Each pass runs whatever the main looper has queued, so
        // callbacks run on the test thread.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
        }
        // Reached only when 20 s pass without the condition ever holding.
        fail("timed out");
    }

    /**
     * Writes the same keys the app reads for login state, so screens treat the user as logged in
     * with these credentials.
     */
    protected void logIn(String phone, String psd, String token) {
        PreferencesUtil.putBoolean(app, "AiGuiQuan", "isLogin", true);
        PreferencesUtil.putString(app, "AiGuiQuan", "phone", phone);
        PreferencesUtil.putString(app, "AiGuiQuan", "psd", psd);
        PreferencesUtil.putString(app, "AiGuiQuan", "token", token);
    }

    /** The visible texts under a view, in order. */
    protected static String texts(View view) {
        // A hidden or gone view hides all of its children's text as well.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Each text is followed by a space, so two views "a" and "b" give "a b ".
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
