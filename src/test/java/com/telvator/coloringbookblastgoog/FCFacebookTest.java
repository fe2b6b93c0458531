/*
 * Tests the Facebook bridge under Robolectric. Each test gets a fresh Host, with the game activity
 * set, Unity messages cleared and Graph requests emptied. It calls a static FCFacebookActivity
 * entry point and builds the activity from the game's next started intent. It then checks the
 * dialog intent that activity started, the messages Unity received, the requests GraphServer still
 * holds, or the app-event JSON the SDK logged. setUp resets the token, so each test decides for
 * itself whether the player is logged in.
 */
package com.telvator.coloringbookblastgoog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.internal.NativeProtocol;
import com.unity3d.player.UnityPlayer;

import graph.GraphServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FCFacebookTest {
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
        // The SDK's initialized state is static, so it is set up only when not set up already.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        }
        // Debug logging is off by default, so app events are logged only after logAppEvents or by
        // the purchase call, which turns logging on itself.
        FacebookSdk.setIsDebugEnabled(false);
        // Clears any token a previous test set, so a test without logIn sees no token.
        AccessToken.setCurrentAccessToken(null);
    }

    private static void logIn() {
        // A token for the SDK's own application id; permissions, dates and the other optional
        // arguments are null.
        AccessToken.setCurrentAccessToken(new AccessToken("token", FacebookSdk.getApplicationId(), "me",
                null, null, null, null, null, null));
    }

    /** The last app event of that name that the SDK logged. */
    private static JSONObject appEvent(String name) throws Exception {
        // Stays null if no line matches; later matches replace earlier ones, so the last event of
        // that name wins.
        JSONObject found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FacebookSDK.AppEvents")) {
            if (item.msg.startsWith("Created app event '")) {
                // 19 is the length of the prefix "Created app event '", and the last character is
                // the closing quote: "Created app event '{...}'" leaves "{...}".
                JSONObject event = new JSONObject(item.msg.substring(19, item.msg.length() - 1));
                if (event.getString("_eventName").equals(name)) {
                    found = event;
                }
            }
        }
        return found;
    }

    private static void logAppEvents() {
        // Both are needed for the SDK to write the created-event lines that appEvent reads.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }

    /** The game request's parameters, as the SDK hands them to its dialog. */
    private static Bundle requestParams(Intent dialog) {
        // "apprequests" confirms a game request dialog; its fields sit in the params bundle inside
        // the method arguments.
        assertEquals("apprequests", NativeProtocol.getMethodArgumentsFromIntent(dialog).getString("action"));
        return NativeProtocol.getMethodArgumentsFromIntent(dialog).getBundle("params");
    }

    @Test
    public void tutorialEventSendsContentIdAndSuccess() throws Exception {
        logAppEvents();
        // The int 42 is logged as the string "42", and false as "0".
        new FCFacebookEvents().logCompletedTutorialEvent(42, false);

        JSONObject event = appEvent("fb_mobile_tutorial_completion");
        assertEquals("42", event.getString("fb_content_id"));
        assertEquals("0", event.getString("fb_success"));
    }

    @Test
    public void checkoutEventSendsTotalPriceAndItsParameters() throws Exception {
        logAppEvents();
        // The price 4.5 becomes _valueToSum, 3 items become "3", and payment info true becomes
        // "1".
        new FCFacebookEvents().logInitiatedCheckoutEvent("level7", "product", 3, true, "USD", 4.5);

        JSONObject event = appEvent("fb_mobile_initiated_checkout");
        assertEquals(4.5, event.getDouble("_valueToSum"), 0);
        assertEquals("level7", event.getString("fb_content_id"));
        assertEquals("product", event.getString("fb_content_type"));
        assertEquals("3", event.getString("fb_num_items"));
        assertEquals("1", event.getString("fb_payment_info_available"));
        assertEquals("USD", event.getString("fb_currency"));
    }

    @Test
    public void purchaseTurnsLoggingOnAndLogsPriceInCurrencyWithItsParameters() throws Exception {
        // No logAppEvents here: finding the event shows the purchase call turned logging on.
        new FCFacebookEvents().logPurchasedEvent(1, "coins", "pack1", "EUR", 0.99, "order1");

        JSONObject event = appEvent("fb_mobile_purchase");
        assertEquals(0.99, event.getDouble("_valueToSum"), 0);
        assertEquals("EUR", event.getString("fb_currency"));
        assertEquals("coins", event.getString("fb_content_type"));
        assertEquals("pack1", event.getString("fb_content_id"));
        assertEquals("order1", event.getString("fb_order_id"));
        // A code that is not a currency makes the call throw instead of logging.
        assertThrows(IllegalArgumentException.class,
                () -> new FCFacebookEvents().logPurchasedEvent(1, "coins", "pack1", "COINS", 0.99, "order1"));
    }

    @Test
    public void installEventIsLogged() throws Exception {
        new FCFacebookEvents().logInstallEvent();

        assertTrue(appEvent("mobile_app_install") != null);
    }

    @Test
    public void startWithoutTokenLogsInAndLogsTheCancel() {
        FCFacebookActivity.Call(host.game, "InviteFriends");
        FCFacebookActivity activity = host.launched();
        // With no token the activity starts Facebook's login, not the operation.
        assertTrue(!activity.IsLogedIn());

        Intent login = Host.dialog(activity);
        assertEquals("com.facebook.FacebookActivity", login.getComponent().getClassName());
        // The activity must stay open, or the login result would have nowhere to arrive.
        assertTrue("the login's result must reach this activity", !activity.isFinishing());
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("FB").stream().anyMatch(item -> item.msg.equals("Login cancel")));
    }

    @Test
    public void inviteFriendsShowsAndSendsNothing() {
        logIn();
        FCFacebookActivity.Call(host.game, "InviteFriends");
        FCFacebookActivity activity = host.launched();

        // Neither a dialog nor a Unity message: InviteFriends does nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(UnityPlayer.messages.isEmpty());
        assertTrue("nothing awaited, so the activity closes", activity.isFinishing());
    }

    @Test
    public void inviteFriendsNewAsksTheGivenFriends() {
        logIn();
        FCFacebookActivity.CallNew(host.game, "InviteFriendsNew", new String[] {"friend1", "friend2"});
        Bundle params = requestParams(Host.dialog(host.launched()));

        // The recipients are joined with commas into one "to" value.
        assertEquals("friend1,friend2", params.getString("to"));
        assertEquals("title", params.getString("title"));
        assertEquals("Come play this level with me", params.getString("message"));
    }

    @Test
    public void sendRequestReportsTheDialogsResult() throws Exception {
        logIn();
        FCFacebookActivity.SendRequest(host.game, "SendRequest", "life", new String[] {"friend1"});
        FCFacebookActivity activity = host.launched();
        Intent dialog = Host.dialog(activity);
        Bundle params = requestParams(dialog);
        assertEquals("life", params.getString("data"));
        assertEquals("friend1", params.getString("to"));
        // The activity must stay open until the dialog's result comes back.
        assertTrue("the dialog's result must reach this activity", !activity.isFinishing());

        Bundle sent = new Bundle();
        sent.putString("request", "req1");
        sent.putString("to[0]", "friend1");
        // The answer's "request" and "to[0]" become the requestId and to array in the JSON sent to
        // Unity.
        Host.answer(activity, dialog, Activity.RESULT_OK, sent, null);
        assertEquals("Notif.OnRequestSendSucceeded: {\"requestId\":\"req1\",\"to\":[\"friend1\"]}", host.nextMessage());
    }

    @Test
    public void sendRequestCancelAndErrorReachUnity() throws Exception {
        logIn();
        FCFacebookActivity.SendRequest(host.game, "SendRequest", "life", new String[] {"friend1"});
        FCFacebookActivity activity = host.launched();
        // A cancel carries neither results nor an error, and Unity gets OnRequestSendCanceled with
        // an empty message.
        Host.answer(activity, Host.dialog(activity), Activity.RESULT_CANCELED, null, null);
        assertEquals("Notif.OnRequestSendCanceled: ", host.nextMessage());

        FCFacebookActivity.SendRequest(host.game, "SendRequest", "life", new String[] {"friend1"});
        activity = host.launched();
        // The exception's message text is what Unity receives after OnRequestSendFailed.
        Host.answer(activity, Host.dialog(activity), Activity.RESULT_OK, null, new FacebookException("Dialog failed"));
        assertEquals("Notif.OnRequestSendFailed: Dialog failed", host.nextMessage());
    }

    @Test
    public void operationsWithoutTokenSendBadAccessToken() throws Exception {
        // Without logIn, each operation fails with BAD_ACCESS_TOKEN once its activity is built,
        // and no dialog is opened.
        FCFacebookActivity.SendRequest(host.game, "SendRequest", "life", new String[] {"friend1"});
        host.launched();
        assertEquals("Notif.OnRequestSendFailed: BAD_ACCESS_TOKEN", host.nextMessage());
        FCFacebookActivity.Call(host.game, "GetReceivedRequests");
        host.launched();
        assertEquals("Notif.OnRequestReceiveFailed: BAD_ACCESS_TOKEN", host.nextMessage());
        FCFacebookActivity.DeleteRequest(host.game, "DeleteRequest", "req1");
        host.launched();
        assertEquals("Notif.OnRequestDeleteFailed: BAD_ACCESS_TOKEN", host.nextMessage());
    }

    @Test
    public void receivedRequestsAreListedAndDeleted() throws Exception {
        logIn();
        // GraphServer keeps requests in insertion order, so req1 comes first in data.
        GraphServer.hold("req1", "Ann", "Send me a life");
        GraphServer.hold("req2", "Bob", "Help me");
        FCFacebookActivity.Call(host.game, "GetReceivedRequests");
        host.launched();
        String listed = host.nextMessage();
        assertTrue(listed, listed.startsWith("Notif.OnRequestReceiveSucceeded: {\"data\":[{\"id\":\"req1\""));
        assertTrue(listed, listed.contains("\"id\":\"req2\""));

        FCFacebookActivity.DeleteRequest(host.game, "DeleteRequest", "req1");
        host.launched();
        // GraphServer's body {"success":true} reaches Unity as {"success":1}, wrapped together
        // with the deleted id.
        assertEquals("Notif.OnRequestDeleteSucceeded: {\"requestId\":\"req1\",\"result\":{\"success\":1}}",
                host.nextMessage());
        FCFacebookActivity.Call(host.game, "GetReceivedRequests");
        host.launched();
        listed = host.nextMessage();
        // The DELETE removed req1 from GraphServer, so the second list has only req2.
        assertTrue(listed, listed.contains("\"id\":\"req2\"") && !listed.contains("req1"));
    }

    @Test
    public void deletingAnUnknownRequestReportsTheGraphError() throws Exception {
        logIn();
        FCFacebookActivity.DeleteRequest(host.game, "DeleteRequest", "req9");
        host.launched();
        // req9 is not held, so GraphServer answers 400, and its error message is forwarded to
        // Unity.
        assertEquals("Notif.OnRequestDeleteFailed: Unsupported DELETE request: /req9", host.nextMessage());
    }

    @Test
    public void unknownOperationSendsNothingAndLeavesNoArgumentsBehind() throws Exception {
        logIn();
        GraphServer.hold("req1", "Ann", "Send me a life");
        // An unknown operation name makes the activity send nothing, though req1 and friend1 were
        // passed as arguments.
        FCFacebookActivity.SendRequest(host.game, "Unknown", "req1", new String[] {"friend1"});
        host.launched();
        assertNull(host.nextMessage());

        // Call sets only the operation: the old id must not be deleted, nor the old recipients asked.
        FCFacebookActivity.Call(host.game, "DeleteRequest");
        host.launched();
        // The delete fails and req1 is still held, which shows the id from the previous call was
        // not reused.
        assertTrue(host.nextMessage().startsWith("Notif.OnRequestDeleteFailed: "));
        assertTrue(GraphServer.holds("req1"));
        FCFacebookActivity.Call(host.game, "InviteFriendsNew");
        // Building the activity throws NullPointerException because it gets no recipients, which
        // shows the earlier friend1 was not carried over.
        assertThrows(NullPointerException.class, host::launched);
    }
}
