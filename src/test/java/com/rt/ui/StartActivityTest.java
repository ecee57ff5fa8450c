/*
 * Builds StartActivity once and follows the splash in order. It checks start-up initialisation
 * through Firebase Messaging's auto-init flag and an "init" line under the "JPushInterface" tag,
 * that Back is ignored, the version label, and the started P2PService. It then advances the main
 * looper by 500 ms and checks that MainFragmentActivity is opened and the splash finishes.
 */
package com.rt.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.rt.P2PService;
import com.rt.TestUtil;
import com.rt.fragment.MainFragmentActivity;
import com.rtp2p.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    @Test
    public void splashShowsVersionStartsServiceThenOpensMainScreen() {
        // Auto-init is switched off before building, so reading true afterwards shows the activity
        // switched it on.
        FirebaseMessaging.getInstance().setAutoInitEnabled(false);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(FirebaseMessaging.getInstance().isAutoInitEnabled());
        assertTrue(ShadowLog.getLogsForTag("JPushInterface").stream().anyMatch(l -> l.msg.equals("init")));
        // Back is swallowed during the splash
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back is sent as a full down and up pair, and the activity must still not be finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());

        assertEquals("v1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(P2PService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        // No activity has been started yet; the main screen must wait for the delay below.
        assertNull(shadow.getNextStartedActivity());

        // Moves the paused looper clock forward by 500 ms, which runs the delayed tasks due by
        // then, including the switch to the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
