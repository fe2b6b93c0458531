/*
 * Stand-in for Unity's Java bridge, not the engine: the game sets currentActivity, and each
 * UnitySendMessage is printed and kept in order so that a run shows it and a test can read it.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** "gameObject.method: message", one entry per UnitySendMessage. */
    public static final List<String> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + ": " + message;
        System.out.println("Unity <- " + line);
        messages.add(line);
    }
}
