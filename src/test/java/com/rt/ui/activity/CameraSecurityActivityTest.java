/*
 * Tests the alarm settings screen. Values are first written to a connected camera through
 * RTNativeCaller. The screen must show them, save edits with an RTAlarmEXSetting request and show
 * the saved values when opened again. Two more tests advance the main looper's clock nine seconds
 * and check that the timeout toast appears only for a camera that never answers.
 */
package com.rt.ui.activity;

import android.os.Looper;
import android.widget.CheckBox;

import com.rt.TestUtil;
import com.rt.model.RTNativeCaller;
import com.rt.other.bean.CameraBean;
import com.rtp2p.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.rt.ui.activity.CameraSetMenuActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraSecurityActivityTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    @Test
    public void cameraValuesShowAndSavedValuesAreHeld() {
        CameraBean bean = camera(TestUtil.CAM1, true);
        // The array has 33 entries; the assertions below expect index 0 set to 1 to check
        // cb_motion_armed and index 1 set to 7 to fill et_motion_sensitivity.
        int[] alarm = new int[33];
        alarm[0] = 1;
        alarm[1] = 7;
        RTNativeCaller.RTAlarmSetting(TestUtil.CAM1, alarm);
        // These extended values are expected back as 60 in et_md_interval and as cb_io_enable
        // checked.
        RTNativeCaller.RTAlarmEXSetting(TestUtil.CAM1, 0, 4, 60, 0, 0, 0, 1, 0, 0, 0, 0);
        TestUtil.settle();

        CameraSecurityActivity screen = open(CameraSecurityActivity.class, bean);
        // The camera's answer arrives asynchronously, so the test waits on the interval field
        // before checking the others.
        TestUtil.waitFor(() -> text(screen, R.id.et_md_interval).equals("60"));
        assertTrue(((CheckBox) screen.findViewById(R.id.cb_motion_armed)).isChecked());
        assertEquals("7", text(screen, R.id.et_motion_sensitivity));
        assertTrue(((CheckBox) screen.findViewById(R.id.cb_io_enable)).isChecked());

        type(screen, R.id.et_upload_interval, "15");
        type(screen, R.id.et_io_interval, "20");
        screen.findViewById(R.id.btn_save).performClick();
        // Waiting for the logged request and then settling keeps the toast check from running
        // before the save has answered.
        waitForRequest("RTAlarmEXSetting " + TestUtil.CAM1);
        TestUtil.settle();
        assertToast(screen, R.string.set_succ);

        // A fresh screen reads from the camera again, so 15 and 20 showing there prove the save
        // reached it.
        CameraSecurityActivity again = open(CameraSecurityActivity.class, bean);
        TestUtil.waitFor(() -> text(again, R.id.et_io_interval).equals("20"));
        assertEquals("15", text(again, R.id.et_upload_interval));
    }

    @Test
    public void answeredExtendedReadGivesNoTimeout() {
        CameraSecurityActivity screen = open(CameraSecurityActivity.class, camera(TestUtil.CAM1, true));
        TestUtil.settle();
        // A second extended read after the first has settled; clearing the toasts means only a
        // toast raised after this call can fail the test.
        screen.presenter.getAlarmParamsEx();
        TestUtil.settle();
        ShadowToast.reset();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void silentCameraGivesTheTimeoutToast() {
        CameraSecurityActivity screen = open(CameraSecurityActivity.class, camera(TestUtil.CAM1, false));
        // The offline camera never answers, so the waiting dialog shown on start is still up.
        // After nine seconds the timeout toast must replace it.
        assertTrue(screen.dialog.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertToast(screen, R.string.settings_timeout);
        assertFalse(screen.dialog.isShowing());
    }
}
