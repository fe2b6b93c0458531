/*
 * Lets Unity code drive Facebook login, invites, game requests and request deletion through a
 * short-lived activity. A static launcher stores the action name and its arguments in static
 * fields, then starts this activity. onCreate sets up the SDK and callbacks, starts login if no
 * access token exists, dispatches on the stored action and clears the fields. Results go back to
 * the Unity object Notif through UnitySendMessage, either from Graph callbacks or from callbacks
 * that fire once onActivityResult hands the result to callbackManager. The activity finishes at
 * once unless something was launched for a result; otherwise onActivityResult finishes it.
 */
package com.telvator.coloringbookblastgoog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;

public class FCFacebookActivity extends Activity {
    private String TAG = "FB" ;

    /**
     * Created anew in each onCreate. Both the login and the game request callbacks are registered
     * on it, so it must exist before any login or dialog is launched.
     */
    protected CallbackManager callbackManager;
    protected GameRequestDialog requestDialog;
    // Set once a login or dialog is started; the activity then stays until its result arrives.
    private boolean awaitingResult;

    /**
     * Static so the launchers below can pass arguments into the next instance; they hold values
     * only between a launcher call and SelectCallback, which resets them.
     */
    private static String callbackMethod;
    private static String requestId ;
    private static String[] recepientIds;
    
    /* Payloads serialized to JSON for Unity */
    public class Result
    {
        /**
         * Set to 1 on a successful delete and serialized inside DeleteRequestData.
         */
        public int success;
    }
    public class DeleteRequestData
    {
        /**
         * Filled with the Graph path of the delete call, which is the request id passed to the
         * DeleteRequest launcher.
         */
        public String requestId;
        public Result result;
    }

    @Override protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        InitializeFacebook();
        // Runs after InitializeFacebook, so both a login launched there and a dialog launched here
        // can set awaitingResult.
        SelectCallback();
        // True when nothing was launched for a result, for example an unknown action name or an
        // invite dialog that cannot show; no onActivityResult will come to close the activity.
        if (!awaitingResult)
        {
            finish();
        }
    }

    /**
     * The two-argument Activity.startActivityForResult delegates to this overload, so launches
     * through either form pass through here.
     */
    @Override public void startActivityForResult (Intent intent, int requestCode, Bundle options)
    {
        awaitingResult = true;
        super.startActivityForResult(intent, requestCode, options);
    }

    private void SelectCallback()
    {
        // Any name not listed does nothing, and matching is case-sensitive.
        switch (callbackMethod)
        {
            case "InviteFriends":
                InviteFriends();
                break;
            case "InviteFriendsNew":
                InviteFriendsNew();
                break;
            case "SendRequest":
                SendRequest();
                break;
            case "GetReceivedRequests":
                GetReceivedRequests();
                break;
            case "DeleteRequest":
                DeleteRequest();
                break;
        }

        // Cleared after dispatch so a later launch that sets only callbackMethod sees empty values
        // rather than the previous call's id and recipients.
        callbackMethod = "";
        requestId = "";
        recepientIds = null;
    }

    /********************************************/
    /*             Initialize                   */
    /********************************************/
    private void InitializeFacebook()
    {
        // Order matters: callbackManager must be created before the game request callback is
        // registered on it, and the login started by TryLogin reports to the callback registered
        // in InitializeFB.
        InitializeFB();
        InitializeGameRequest();
        TryLogin();
    }

    private void InitializeFB()
    {
        /* General facebook Initialization */
        if(!FacebookSdk.isInitialized())
        {
            // The SDK is set up once per process; later instances only rebuild callbackManager and
            // the callbacks.
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(this);
        }

        /* General callback initialization */
        callbackManager = CallbackManager.Factory.create();

        // Login outcomes are only written to the log; nothing is sent to Unity for them.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>()
        {
            @Override
            public void onSuccess(LoginResult loginResult)
            {
                Log.d(TAG, "Login success");
            }

            @Override
            public void onCancel()
            {
                Log.d(TAG, "Login cancel");
            }

            @Override
            public void onError(FacebookException e)
            {
                Log.d(TAG, "Login failed");
            }
        });

    }

    private void InitializeGameRequest()
    {
        /* Game requests initialization */
        requestDialog = new GameRequestDialog(this);
        // Each outcome is forwarded to Notif: success as the Gson JSON of the SDK result, cancel
        // with an empty string, and error with the exception message.
        requestDialog.registerCallback(callbackManager,
            new FacebookCallback<GameRequestDialog.Result>()
            {
                public void onSuccess(GameRequestDialog.Result result)
                {
                    Gson gson = new Gson();
                    String json = gson.toJson(result);

                    UnityPlayer.UnitySendMessage("Notif", "OnRequestSendSucceeded", json);
                }

                public void onCancel()
                {
                    UnityPlayer.UnitySendMessage("Notif", "OnRequestSendCanceled", "");
                }

                public void onError(FacebookException error)
                {
                    UnityPlayer.UnitySendMessage("Notif", "OnRequestSendFailed", error.getMessage());
                }

            }
        );
    }

    private void TryLogin()
    {
        // Login is requested whenever no token exists, whichever action was asked for.
        if(IsLogedIn() == false)
        {
            Login(); /* Try login on start */
        }
    }

    public boolean IsLogedIn()
    {
        // Only checks that a current token object exists.
        if(AccessToken.getCurrentAccessToken() != null)
        {
            return true;
        }

        return false;
    }

    private void Login()
    {
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
    }

    /********************************************/
    /*          Invite friends                  */
    /********************************************/
    private void InviteFriends()
    {
        /* Invite friends by share link */ 
        String appLinkUrl = "https://fb.me/APP_LINK_ID";
        String previewImageUrl = "https://cdn.example/InviteRequest.png";

        // If the dialog cannot be shown, nothing is launched and Unity gets no message.
        if (AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(appLinkUrl)
                    .setPreviewImageUrl(previewImageUrl)
                    .build();
            AppInviteDialog.show(this, content);
        }
    }

    private void InviteFriendsNew()
    {
        /* Invite friends by game requests */
        ArrayList< String > recepient = new ArrayList< String >();

        // Copies the array passed to CallNew into the list the builder takes; for two ids, the
        // request goes to both.
        for (int i = 0; i < recepientIds.length; ++i) {
            recepient.add(recepientIds[i]);
        }

        GameRequestContent content = new GameRequestContent.Builder()
          .setMessage("Come play this level with me")
          .setTitle("title")
          .setRecipients(recepient)
          .build();

        // The outcome arrives through the callback registered in InitializeGameRequest.
        requestDialog.show(content);
    }

    /********************************************/
    /*         GameRequest                      */
    /********************************************/
    private void SendRequest()
    {
        // A login started by TryLogin in this same onCreate has not completed yet, so without a
        // stored token the call fails here at once.
        if(IsLogedIn() == false)
        {
            UnityPlayer.UnitySendMessage("Notif", "OnRequestSendFailed", "BAD_ACCESS_TOKEN");
            return;
        }

        ArrayList< String > recepient = new ArrayList< String >();

        for (int i = 0; i < recepientIds.length; ++i)
        {
            recepient.add(recepientIds[i]);
        }

        // The id passed to the static SendRequest travels as the request's data field.
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage("Friend needs your help, send a life now!")
                .setData(requestId)
                .setRecipients(recepient)
                .build();

        requestDialog.show(content);
    }

    private void GetReceivedRequests()
    {
        if(IsLogedIn() == false)
        {
            UnityPlayer.UnitySendMessage("Notif", "OnRequestReceiveFailed", "BAD_ACCESS_TOKEN");
            return;
        }

        /* make the API call */
         new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/apprequests",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback()
                {
                    public void onCompleted(GraphResponse response)
                    {
                        // On success, Unity receives the raw Graph response body unparsed; on
                        // error, it receives the Graph error message.
                        if(response.getError() == null)
                        {
                            UnityPlayer.UnitySendMessage("Notif", "OnRequestReceiveSucceeded", response.getRawResponse());
                        }
                        else
                        {
                            UnityPlayer.UnitySendMessage("Notif", "OnRequestReceiveFailed", response.getError().getErrorMessage());
                        }
                    }
                }
          ).executeAsync();
    }

    private void DeleteRequest()
    {
        if(IsLogedIn() == false)
        {
            UnityPlayer.UnitySendMessage("Notif", "OnRequestDeleteFailed", "BAD_ACCESS_TOKEN");
            return;
        }

        // requestId is used directly as the Graph path, so it must be the id of an app request
        // object.
        new GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    requestId,
                    null,
                    HttpMethod.DELETE,
                    new GraphRequest.Callback()
                    {
                        public void onCompleted(GraphResponse response)
                        {
                            if(response.getError() == null)
                            {
                                Gson gson = new Gson();

                                DeleteRequestData data = new DeleteRequestData();
                                // Example: deleting request 123 sends JSON with requestId "123"
                                // and result.success 1 to OnRequestDeleteSucceeded.
                                data.requestId = response.getRequest().getGraphPath();
                                data.result = new Result();
                                data.result.success = 1;

                                String json = gson.toJson(data);

                                UnityPlayer.UnitySendMessage("Notif", "OnRequestDeleteSucceeded", json);
                            }
                            else
                            {
                                UnityPlayer.UnitySendMessage("Notif", "OnRequestDeleteFailed", response.getError().getErrorMessage());
                            }
                        }
                    }
           ).executeAsync();
    }

    @Override protected void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the login and game request callbacks registered on
        // callbackManager fire, then closes the activity.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    /********************************************/
    /*         Static data                      */
    /********************************************/
    public static void Call(Activity ac, String callMethodname)
    {
        // Sets only the action name, so it suits actions that read nothing else, such as
        // InviteFriends and GetReceivedRequests.
        callbackMethod = callMethodname;

        // launch fcfacebook activity
        Intent myIntent = new Intent(ac,FCFacebookActivity.class);
        ac.startActivity(myIntent);
    }

    public static void CallNew(Activity ac, String callMethodname, String[] recepients)
    {
        callbackMethod = callMethodname;
        // The array reference is stored, not copied, and is read during the next onCreate.
        recepientIds = recepients;

        // launch fcfacebook activity
        Intent myIntent = new Intent(ac, FCFacebookActivity.class);
        ac.startActivity(myIntent);
    }

    public static void SendRequest(Activity ac, String callMethodName, String id, String[] recepients)
    {
        callbackMethod = callMethodName;
        requestId = id ;
        recepientIds = recepients;

        // launch fcfacebook activity
        Intent myIntent = new Intent(ac, FCFacebookActivity.class);
        ac.startActivity(myIntent);
    }

    public static void DeleteRequest(Activity ac, String callMethodName, String id)
    {
        callbackMethod = callMethodName;
        requestId = id ;

        // launch fcfacebook activity
        Intent myIntent = new Intent(ac, FCFacebookActivity.class);
        ac.startActivity(myIntent);
    }
}
