// Stand-in for the vendor's native renderer: the audio frames a listening camera has queued.
package com.rt.model;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * While a camera's audio is on (RTNativeCaller.RTStartAudio) one frame queues every 100 ms until
 * the queue is cleared. Type 1 is the audio queue.
 */
public class RTVideoLive {
    private static final long FRAME_TIME = 100;
    /** Per camera listening: when the queue was last empty. */
    private static final Map<String, Long> audioSince = new ConcurrentHashMap<>();

    public static int getQueueSize(String did, int type) {
        Long since = audioSince.get(did);
        return since == null ? 0 : (int) ((SystemClock.uptimeMillis() - since) / FRAME_TIME);
    }

    public static void clearQueueSize(String did, int type) {
        if (audioSince.containsKey(did)) {
            audioSince.put(did, SystemClock.uptimeMillis());
        }
    }

    static void startAudio(String did) {
        audioSince.put(did, SystemClock.uptimeMillis());
    }

    static void stopAudio(String did) {
        audioSince.remove(did);
    }
}
