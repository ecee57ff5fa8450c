// Stand-in for the JPush push SDK: keeps what it is given, talks to no server.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Push SDK entry points the app calls. Each call is logged under the tag "JPushInterface".
 */
public class JPushInterface {

    private static boolean debugMode;
    private static Context context;
    private static Set<String> tags = new HashSet<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
        Log.i("JPushInterface", "setDebugMode " + debug);
    }

    public static void init(Context c) {
        context = c.getApplicationContext();
        Log.i("JPushInterface", "init");
    }

    /** Replaces the tags this phone is registered with (one tag per camera id). */
    public static void setTags(Context c, int sequence, Set<String> tagSet) {
        // Unlike JPush, no tag operation result is delivered afterwards.
        tags = new HashSet<>(tagSet);
        Log.i("JPushInterface", "setTags " + sequence + " " + tags);
    }
}
