/*
 * Opens CameraInfraredActivity for CAM1 with the open, camera, text and assertToast helpers
 * statically imported from CameraSetMenuActivityTest. camera() gets true in the test that expects
 * values and false in the one that expects the timeout toast.
 */
package com.rt.ui.activity;

import android.os.Looper;

import com.rt.TestUtil;
import com.rtp2p.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.rt.ui.activity.CameraSetMenuActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraInfraredActivityTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    @Test
    public void cameraValuesShow() {
        CameraInfraredActivity screen = open(CameraInfraredActivity.class, camera(TestUtil.CAM1, true));
        // Waits on the first field only. The other two are read straight away because all three
        // are expected to be filled together.
        TestUtil.waitFor(() -> text(screen, R.id.tv_ircut_start).equals("1080"));
        assertEquals("5", text(screen, R.id.tv_ircut_delay_time));
        assertEquals("360", text(screen, R.id.tv_ircut_end));
    }

    @Test
    public void silentCameraGivesTheTimeoutToast() {
        CameraInfraredActivity screen = open(CameraInfraredActivity.class, camera(TestUtil.CAM1, false));
        // Nine seconds of looper time pass, so any delayed task due within that span, including
        // the timeout, has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertToast(screen, R.string.settings_timeout);
    }
}
