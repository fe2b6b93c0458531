/*
 * Drives the plug-in through a scripted run, in the order a game would call it. Each step calls a
 * static FCFacebookActivity entry point from the game activity, builds the activity that call
 * started, and answers any dialog it opened. settle then waits for Unity's message and prints the
 * log lines added since the previous step. The steps share one Host and depend on their order:
 * later steps need the token and the held request set up earlier.
 */
package com.telvator.coloringbookblastgoog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

import graph.GraphServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The plug-in run as a game runs it, with Robolectric as Android (see README):
 * mvn -q test -Dtest=Example. Prints each message Unity receives and each app event the SDK logs.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private final Host host = new Host();
    /**
     * Index in ShadowLog's list of the first line not yet looked at; it only grows, so no line is
     * printed twice.
     */
    private int logsShown;

    private void showLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            // Only FB-tagged lines and the SDK's created-event lines are printed, but every line
            // is still counted past.
            if (item.tag.equals("FB") || item.msg.startsWith("Created app event")) {
                System.out.println("Log " + item.tag + ": " + item.msg);
            }
        }
    }

    /** Waits for the step's answer to reach Unity, then prints the new log lines. */
    private void settle() throws InterruptedException {
        // The returned message is dropped, since UnityPlayer prints it. When no message comes, the
        // wait ends after 300 looper idles of 10 ms each, about 3 s.
        host.nextMessage();
        showLogs();
    }

    private static void step(String title) {
        System.out.println("\n== " + title);
    }

    @Test
    public void run() throws Exception {
        step("GetReceivedRequests without a token: Facebook login starts, the player cancels it");
        FCFacebookActivity.Call(host.game, "GetReceivedRequests");
        FCFacebookActivity activity = host.launched();
        // Delivering RESULT_CANCELED for the login intent is what lets the activity finish and log
        // "Login cancel".
        shadowOf(activity).receiveResult(Host.dialog(activity), Activity.RESULT_CANCELED, null);
        settle();

        // Facebook's part: the player is logged in, and a friend has sent a request.
        AccessToken.setCurrentAccessToken(new AccessToken("token", FacebookSdk.getApplicationId(), "player",
                null, null, null, null, null, null));
        // Request 1001 held in memory is what GET /me/apprequests lists next, and what
        // DeleteRequest 1001 later removes.
        GraphServer.hold("1001", "Ann", "Send me a life");
        step("GetReceivedRequests");
        FCFacebookActivity.Call(host.game, "GetReceivedRequests");
        host.launched();
        settle();

        step("InviteFriends (App Invites are retired: nothing is shown or sent)");
        FCFacebookActivity.Call(host.game, "InviteFriends");
        host.launched();
        settle();

        step("InviteFriendsNew to 2001 and 2002, sent by the player");
        FCFacebookActivity.CallNew(host.game, "InviteFriendsNew", new String[] {"2001", "2002"});
        activity = host.launched();
        Bundle sent = new Bundle();
        sent.putString("request", "1002");
        sent.putString("to[0]", "2001");
        sent.putString("to[1]", "2002");
        // The bundle becomes a protocol result intent; its "request" and "to[i]" keys reach Unity
        // as requestId and the to array.
        Host.answer(activity, Host.dialog(activity), Activity.RESULT_OK, sent, null);
        settle();

        step("SendRequest of a life to 2001, canceled by the player");
        FCFacebookActivity.SendRequest(host.game, "SendRequest", "life", new String[] {"2001"});
        activity = host.launched();
        Host.answer(activity, Host.dialog(activity), Activity.RESULT_CANCELED, null, null);
        settle();

        step("DeleteRequest 1001");
        FCFacebookActivity.DeleteRequest(host.game, "DeleteRequest", "1001");
        host.launched();
        settle();

        step("The four event calls; the purchase turns the SDK's app event log on");
        FCFacebookEvents events = new FCFacebookEvents();
        // The currency must be a real code: the tests show "COINS" throws
        // IllegalArgumentException.
        events.logPurchasedEvent(1, "coins", "pack100", "USD", 0.99, "order1");
        events.logCompletedTutorialEvent(3, true);
        events.logInitiatedCheckoutEvent("pack100", "coins", 1, true, "USD", 0.99);
        events.logInstallEvent();
        settle();
    }
}
