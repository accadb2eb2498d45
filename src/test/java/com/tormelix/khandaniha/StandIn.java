package com.tormelix.khandaniha;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tormelix.khandaniha.API.APIClient;
import com.tormelix.khandaniha.Activity.MainActivity;
import com.tormelix.khandaniha.Fragments.MainFragment;
import com.tormelix.khandaniha.Utils.ShareData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: one server stand-in for all tests, and the main looper run until answers arrive.
 */
public final class StandIn {

    /**
     * Created once and shared by every test that calls server(). Port 0 lets the system choose a
     * free port.
     */
    private static StubServer server;

    /** The stand-in, with the app pointed at it. */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = new StubServer(0);
        }
        // Set on every call, so this also undoes serverDown() and serverErrors().
        System.setProperty(APIClient.BASE_URL_SETTING, "http://localhost:" + server.port() + "/");
        return server;
    }

    /** Points the app at a port where nothing listens, until server() is called again. */
    public static void serverDown() throws IOException {
        // The socket only reserves a free port number. It is closed when the block ends, so
        // nothing listens there and connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty(APIClient.BASE_URL_SETTING, "http://localhost:" + socket.getLocalPort() + "/");
        }
    }

    /** Points the app at a path where the stand-in answers every call with 404, until server() is called again. */
    public static void serverErrors() throws Exception {
        System.setProperty(APIClient.BASE_URL_SETTING, "http://localhost:" + server().port() + "/missing/");
    }

    /** The main screen as a signed-up user sees it, once its home tab is there. */
    public static ActivityController<MainActivity> startMain(String userId) throws Exception {
        server();
        // Stored before the activity is built, so MainActivity reads the user id when it starts.
        ShareData.putString(RuntimeEnvironment.getApplication(), "UserID", userId);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> find(controller.get().getSupportFragmentManager(), MainFragment.class) != null);
        return controller;
    }

    /** Waits until a fragment of that type other than the given one is shown. */
    public static <T extends Fragment> T shown(FragmentManager fm, Class<T> type, T previous) throws InterruptedException {
        // The comparison is by reference: a new fragment of the same type counts as shown even if
        // it looks the same.
        waitFor(() -> find(fm, type) != null && find(fm, type) != previous);
        return find(fm, type);
    }

    /** Runs the main looper, 100 ms of the app's time a step, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 steps of 100 ms give 20 s of the app's time. The 20 ms real sleep lets network
        // threads deliver their answers to the looper between steps.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Waits for the next activity that this one starts, and gives its intent. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // A one-element array, so the lambda can keep the intent. getNextStartedActivity removes
        // what it returns, so a second call would not give it again.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The shown fragment of that type, searched through every fragment's child manager. */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        T found = null;
        for (Fragment fragment : fm.getFragments()) {
            // Fragments with no view yet, or no longer added, are skipped. This also keeps view()
            // from meeting a null view.
            if (fragment.isAdded() && fragment.getView() != null) {
                if (type.isInstance(fragment)) {
                    found = type.cast(fragment);
                }
                T child = find(fragment.getChildFragmentManager(), type);
                // A match in a child manager wins over its parent, and later fragments win over
                // earlier ones.
                found = child != null ? child : found;
            }
        }
        return found;
    }

    /** The titles of the list's items on screen. */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows that are laid out count, not every item the adapter holds.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.itemTitle)).getText().toString());
        }
        return titles;
    }

    /** Taps the item with that title once the fragment's list shows it. */
    public static void tap(Fragment fragment, String title) throws InterruptedException {
        tap((RecyclerView) view(fragment, R.id.list), title);
    }

    public static void tap(RecyclerView list, String title) throws InterruptedException {
        waitFor(() -> titles(list).contains(title));
        // A row's index among the children matches its index in titles(). With duplicate titles,
        // the first row is clicked.
        click(list.getChildAt(titles(list).indexOf(title)));
    }

    /**
     * Clicks, then runs the main looper: ButterKnife's clicks take no other click until a task
     * that they post has run, and Robolectric drops what is left queued at the end of a test.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends View> T view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }
}
