/*
 * Robolectric tests of sign-up against the test server. Each test types into the real views and
 * clicks the real buttons. It waits until the asynchronous answer shows on screen, then checks the
 * toast, the stored UserID and the next started activity. codeSentTo hands over the code the
 * server issued for a number, so verification can finish without a phone.
 */
package com.tormelix.khandaniha.Activity;

import android.view.View;
import android.widget.EditText;

import com.tormelix.khandaniha.R;
import com.tormelix.khandaniha.Utils.ShareData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

import static com.tormelix.khandaniha.StandIn.nextStarted;
import static com.tormelix.khandaniha.StandIn.server;
import static com.tormelix.khandaniha.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GetPhoneActivityTest {

    StubServer server;
    GetPhoneActivity activity;

    /** Sign-up as the app reaches it: the splash screen routes a new user there. */
    @Before
    public void start() throws Exception {
        server = server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Built from the intent the splash screen fired, so the tests also cover a new user being
        // routed here.
        activity = Robolectric.buildActivity(GetPhoneActivity.class, nextStarted(splash)).setup().get();
    }

    void sendPhone(String phone) {
        ((EditText) activity.findViewById(R.id.phoneEditText)).setText(phone);
        activity.findViewById(R.id.sendPhone).performClick();
    }

    void sendCode(String code) {
        ((EditText) activity.findViewById(R.id.codeEditText)).setText(code);
        activity.findViewById(R.id.confirmCode).performClick();
    }

    @Test
    public void phoneThenCodeStoresTheUserAndOpensTheMainScreen() throws Exception {
        sendPhone("09121230001");
        // The code views appear only after a status "1" login answer, so the test waits for that
        // callback before typing the code.
        waitFor(() -> activity.findViewById(R.id.confirmCode).getVisibility() == View.VISIBLE);
        sendCode(server.codeSentTo("09121230001"));
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The stand-in numbers its users from 1001.
        assertTrue(Integer.parseInt(ShareData.getString(activity, "UserID", "0")) > 1000);
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStoresNothing() throws Exception {
        sendPhone("09121230002");
        waitFor(() -> activity.findViewById(R.id.confirmCode).getVisibility() == View.VISIBLE);
        String code = server.codeSentTo("09121230002");
        // Sends a code sure to differ from the real one: if that is 00000, 11111 is sent instead.
        sendCode(code.equals("00000") ? "11111" : "00000");
        waitFor(() -> "The code is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // A null default shows that no UserID was written at all.
        assertNull(ShareData.getString(activity, "UserID", null));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anEmptyPhoneIsRefused() throws Exception {
        sendPhone("");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Enter a mobile number"));
        // The code field still GONE shows this answer did not have status "1".
        assertEquals(View.GONE, activity.findViewById(R.id.codeEditText).getVisibility());
    }
}
