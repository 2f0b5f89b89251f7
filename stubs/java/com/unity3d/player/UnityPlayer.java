// Stand-in for Unity's Android host (com.unity3d.player.UnityPlayer): the current activity and
// the message channel to the game's objects, which here prints each message to standard output.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + methodName + " " + message);
    }
}
