package com.renvaro;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.renvaro.activity.HomeActivity;
import com.renvaro.constants.ApplicationConstants;
import com.renvaro.fragment.HomeFragment;
import com.renvaro.rewards.R;
import com.renvaro.standin.BackendServer;
import com.renvaro.util.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs in-process on a free port (one per test JVM, back to its data
 * file before each test) and the app's server settings point at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static BackendServer server;

    protected static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("renvaro.server", server.url());
            System.setProperty("privinex.server", server.url());
        }
        return server;
    }

    @Before
    public void pointAppAtStandIn() {
        server().reset();
        ApplicationConstants.BASE_KEY = server().url();
    }

    /** ButterKnife lets clicks through again only once the main looper has run after the last one. */
    @After
    public void settleClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds: server replies arrive on other threads. */
    protected void idleUntil(BooleanSupplier condition) {
        if (!idleAWhile(15000, condition)) {
            fail("timed out waiting for the app");
        }
    }

    /** Runs the main looper for a while, or until the condition holds; tells whether it held. */
    protected static boolean idleAWhile(long ms, BooleanSupplier until) {
        long end = System.currentTimeMillis() + ms;
        boolean held;
        while (!(held = until.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return held;
    }

    /** Points the app at a port of this machine where nothing listens, so its requests fail. */
    protected static void pointAppAtNothing() throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ApplicationConstants.BASE_KEY = "http://localhost:" + port + "/";
    }

    /** Creates a verified user on the stand-in and stores what a login leaves; returns the user id. */
    protected String signIn(String mobile) {
        String userId = server().store().createUser(mobile, "Test User", "secret123", true);
        Context context = context();
        Preferences.setPreference(context, "user_id", userId);
        Preferences.setPreference(context, "user_name", "Test User");
        Preferences.setPreference(context, "mobile_num", mobile);
        Preferences.setPreference(context, "registered_user_verified", true);
        Preferences.setPreference(context, "user_referral_url", "");
        Preferences.setPreference(context, "referrar_flag", "");
        return userId;
    }

    /** The screen in the home screen's maincontent if it is a {@code type}, else the home tab of that type. */
    protected static <F extends Fragment> F tab(HomeActivity home, Class<F> type) {
        Fragment main = home.getSupportFragmentManager().findFragmentById(R.id.maincontent);
        if (type.isInstance(main)) {
            return type.cast(main);
        }
        if (main instanceof HomeFragment && main.getView() != null) {
            for (Fragment f : main.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
        }
        return null;
    }

    /** The rows in a fragment's list, or -1 while it has no adapter. */
    protected static int count(Fragment f, int id) {
        if (f == null || f.getView() == null || ((RecyclerView) f.getView().findViewById(id)).getAdapter() == null) {
            return -1;
        }
        return ((RecyclerView) f.getView().findViewById(id)).getAdapter().getItemCount();
    }
}
