/*
 * Checks the Wi-Fi settings screen for one connected camera: a filled-in network name reaches the
 * camera and the screen closes with a success toast, while an empty name is refused before any
 * request and the screen stays open.
 */
package com.rt.ui.activity;

import com.rt.TestUtil;
import com.rtp2p.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.rt.ui.activity.CameraSetMenuActivityTest.*;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class NetWorkConfigActivityTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    @Test
    public void wifiSettingsReachTheCamera() {
        NetWorkConfigActivity screen = open(NetWorkConfigActivity.class, camera(TestUtil.CAM1, true));
        type(screen, R.id.et_ssid, "HomeNet");
        type(screen, R.id.et_pwd, "wifi-pass");
        screen.findViewById(R.id.btn_save).performClick();

        // RTNativeCaller logs RTWifiSetting as the method, the camera id and the ssid, so the
        // password never appears in the line waited for.
        waitForRequest("RTWifiSetting " + TestUtil.CAM1 + " HomeNet");
        waitForFinish(screen);
        assertToast(screen, R.string.set_succ);
    }

    @Test
    public void emptyNetworkNameIsRefused() {
        NetWorkConfigActivity screen = open(NetWorkConfigActivity.class, camera(TestUtil.CAM1, true));
        screen.findViewById(R.id.btn_save).performClick();

        assertToast(screen, R.string.settings_ssid_empty);
        assertFalse(requested("RTWifiSetting"));
        assertFalse(screen.isFinishing());
    }
}
