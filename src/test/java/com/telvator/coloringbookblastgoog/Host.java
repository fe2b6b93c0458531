package com.telvator.coloringbookblastgoog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.internal.NativeProtocol;
import com.unity3d.player.UnityPlayer;

import graph.GraphServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the part of Android and of the game around the plug-in, under Robolectric: the installed app
 * with INTERNET granted, on a device without Google Play services; the game's activity as
 * UnityPlayer.currentActivity; FCFacebookActivity started from the intent a launcher passed to
 * startActivity; and a Facebook dialog's answer delivered as Android delivers an activity result.
 */
class Host {
    final Activity game;

    Host() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        game = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = game;
        UnityPlayer.messages.clear();
        GraphServer.start();
    }

    FCFacebookActivity launched() {
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(FCFacebookActivity.class, intent).setup().get();
    }

    /** The next message Unity receives, once an answer has come back to the main looper; null if none. */
    String nextMessage() throws InterruptedException {
        for (int i = 0; i < 300 && UnityPlayer.messages.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return UnityPlayer.messages.isEmpty() ? null : UnityPlayer.messages.remove(0);
    }

    /** The intent of the Facebook dialog that the activity started. */
    static Intent dialog(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** A game request dialog's answer: results on success, an error, or neither for a cancel. */
    static void answer(Activity activity, Intent dialog, int resultCode, Bundle results, FacebookException error) {
        shadowOf(activity).receiveResult(dialog, resultCode,
                NativeProtocol.createProtocolResultIntent(dialog, results, error));
    }
}
