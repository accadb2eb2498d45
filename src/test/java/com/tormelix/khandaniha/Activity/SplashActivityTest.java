/*
 * Robolectric tests of the splash screen against the test server. With no stored UserID it must
 * open GetPhoneActivity, and with one MainActivity. It must route even when the version check gets
 * no usable answer. When the server reports a newer version, a dialog tagged newVersion offers the
 * update. Update now opens the download link and starts nothing else; Cancel goes on to the usual
 * routing.
 */
package com.tormelix.khandaniha.Activity;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.tormelix.khandaniha.R;
import com.tormelix.khandaniha.Utils.ShareData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

import static com.tormelix.khandaniha.StandIn.click;
import static com.tormelix.khandaniha.StandIn.nextStarted;
import static com.tormelix.khandaniha.StandIn.server;
import static com.tormelix.khandaniha.StandIn.serverDown;
import static com.tormelix.khandaniha.StandIn.serverErrors;
import static com.tormelix.khandaniha.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    StubServer server;
    SplashActivity splash;

    @Before
    public void start() throws Exception {
        server = server();
    }

    @After
    public void sameVersionAgain() {
        // Resets newestVersion to 1, the value under which the routing tests see no update offer,
        // so a test that raised it leaves nothing behind.
        server.newestVersion = 1;
    }

    Intent routed() throws Exception {
        // setup takes the activity through create, start and resume, so the version check and
        // routing begin as the screen opens.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return nextStarted(splash);
    }

    DialogFragment updateDialog() throws Exception {
        // Raised above the value 1 used by the routing tests, so the splash screen is told a newer
        // version exists.
        server.newestVersion = 2;
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog is added only after the version answer arrives, so the test waits for the
        // fragment by its tag.
        waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("newVersion") != null);
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("newVersion");
    }

    @Test
    public void withoutAUserRoutesToSignUp() throws Exception {
        assertEquals(GetPhoneActivity.class.getName(), routed().getComponent().getClassName());
        // Routing also finishes the splash screen, so Back cannot return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withAStoredUserRoutesToTheMainScreen() throws Exception {
        // Written before the activity is built, so the stored user is there when the route is
        // chosen.
        ShareData.putString(RuntimeEnvironment.getApplication(), "UserID", "1001");
        assertEquals(MainActivity.class.getName(), routed().getComponent().getClassName());
    }

    @Test
    public void aVersionCheckWithoutAnAnswerStillRoutes() throws Exception {
        // Both a server that cannot be reached and an error answer must still lead to sign-up, so
        // the version check never blocks the app.
        serverDown();
        assertEquals(GetPhoneActivity.class.getName(), routed().getComponent().getClassName());
        serverErrors();
        assertEquals(GetPhoneActivity.class.getName(), routed().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionOffersTheUpdate() throws Exception {
        DialogFragment dialog = updateDialog();
        click(dialog.getDialog().findViewById(R.id.updateNow));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The link is built on the server's own address and port, under download/khandaniha.apk.
        assertEquals("http://localhost:" + server.port() + "/download/khandaniha.apk", intent.getDataString());
        // Only the view intent was started: choosing the update does not also route.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void cancellingTheUpdateGoesOnToRouting() throws Exception {
        DialogFragment dialog = updateDialog();
        // Cancel dismisses the offer and routing follows, here to sign-up because no user is
        // stored.
        click(dialog.getDialog().findViewById(R.id.cancel));
        assertEquals(GetPhoneActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
