/*
 * Tests the device information screen. openAndRead opens it and waits until the device id is
 * shown. One test checks values read from the camera and that unchecking the voice box sends
 * RTSetVoiceEnable with 0, which a fresh screen still shows as unchecked. Another checks that the
 * screen closes with the off-line toast when the camera disconnects.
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FirmwareActivityTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    private static FirmwareActivity openAndRead(CameraBean bean) {
        FirmwareActivity screen = open(FirmwareActivity.class, bean);
        // The device id showing marks the first answer; settling afterwards lets the remaining
        // fields fill in.
        TestUtil.waitFor(() -> text(screen, R.id.tv_devid).equals(TestUtil.CAM1));
        TestUtil.settle();
        return screen;
    }

    @Test
    public void cameraValuesShowAndVoiceSwitchIsHeld() {
        CameraBean bean = camera(TestUtil.CAM1, true);
        FirmwareActivity screen = openAndRead(bean);
        assertEquals("48.53.64.71", text(screen, R.id.tv_sysver));
        assertEquals("29600", text(screen, R.id.tv_sd_total));
        CheckBox voice = screen.findViewById(R.id.cb_voice);
        assertTrue(voice.isChecked());

        voice.performClick();
        // The click unchecks the box, so the logged request must carry 0 after the did.
        waitForRequest("RTSetVoiceEnable " + TestUtil.CAM1 + " 0");
        TestUtil.settle();
        // A fresh screen reads the camera again, so an unchecked box proves the camera kept the
        // change.
        assertFalse(((CheckBox) openAndRead(bean).findViewById(R.id.cb_voice)).isChecked());
    }

    @Test
    public void cameraGoingOffLineClosesTheScreen() {
        FirmwareActivity screen = openAndRead(camera(TestUtil.CAM1, true));
        RTNativeCaller.RTDisconnectCamera(TestUtil.CAM1);
        waitForFinish(screen);
        assertToast(screen, R.string.camera_off_line);
    }
}
