/*
 * Tests that the reboot and reset buttons, each confirmed in a dialog, send their requests and
 * close the screen. A second camera has its voice prompt switched off before reset. After the
 * reset, the open menu must show that camera's state as index 10 of strDeviceState, and the
 * information screen must show the voice box checked again.
 */
package com.rt.ui.activity;

import android.widget.CheckBox;

import com.rt.TestUtil;
import com.rt.model.RTNativeCaller;
import com.rt.other.bean.CameraBean;
import com.rtp2p.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.rt.ui.activity.CameraSetMenuActivityTest.*;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InitSetActivityTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    @Test
    public void rebootAndResetReachTheCameraAndResetRestoresDefaults() {
        CameraBean first = camera(TestUtil.CAM1, true);
        // The second camera is connected and its voice prompt set to 0 here, so the reset can
        // later be seen to restore it.
        CameraBean second = TestUtil.saveCamera(TestUtil.CAM3, "8888");
        RTNativeCaller.RTConnectCamera(TestUtil.CAM3, "admin", "8888");
        RTNativeCaller.RTSetVoiceEnable(TestUtil.CAM3, 0);
        TestUtil.settle();

        InitSetActivity screen = open(InitSetActivity.class, first);
        screen.findViewById(R.id.btn_reboot).performClick();
        confirm();
        waitForFinish(screen);
        // After the confirmed reboot the screen finishes with the off-line toast, and the request
        // log must hold the reboot for the first camera.
        assertToast(screen, R.string.camera_off_line);
        assertTrue(requested("RTRebootDevice " + TestUtil.CAM1));

        // the menu shows when the camera is back on line
        CameraSetMenuActivity menu = open(CameraSetMenuActivity.class, second);
        // The menu opened just above stays alive while this screen resets the camera, so its label
        // can be watched afterwards.
        InitSetActivity other = open(InitSetActivity.class, second);
        other.findViewById(R.id.btn_reset).performClick();
        confirm();
        waitForFinish(other);
        assertTrue(requested("RTResetDevice " + TestUtil.CAM3));
        String onLine = menu.getResources().getStringArray(R.array.strDeviceState)[10];
        // The label is polled because it changes only when the camera reports back after the
        // reset.
        TestUtil.waitFor(() -> text(menu, R.id.tv_camera_state).equals(onLine));

        // the voice prompt, switched off above, is on again
        FirmwareActivity info = open(FirmwareActivity.class, second);
        TestUtil.waitFor(() -> ((CheckBox) info.findViewById(R.id.cb_voice)).isChecked());
    }
}
