/*
 * Tests the FTP settings screen against a connected camera. It checks the values read on opening,
 * and that edited server and port are sent as an RTFtpSetting request and shown again by a new
 * screen. It also checks that a disconnect closes the screen with the off-line toast.
 */
package com.rt.ui.activity;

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

@RunWith(RobolectricTestRunner.class)
public class FtpSetActivityTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    @Test
    public void cameraValuesShowAndSavedValuesAreHeld() {
        CameraBean bean = camera(TestUtil.CAM1, true);
        FtpSetActivity screen = open(FtpSetActivity.class, bean);
        // Port 21 and directory / are what the camera reports before any edit; waiting on the port
        // means the read has answered.
        TestUtil.waitFor(() -> text(screen, R.id.et_ftp_port).equals("21"));
        assertEquals("/", text(screen, R.id.et_ftp_dir));

        type(screen, R.id.et_ftp_server, "ftp.example.com");
        type(screen, R.id.et_ftp_port, "2121");
        screen.findViewById(R.id.btn_save).performClick();
        waitForRequest("RTFtpSetting " + TestUtil.CAM1);
        TestUtil.settle();
        assertToast(screen, R.string.set_succ);

        FtpSetActivity again = open(FtpSetActivity.class, bean);
        // The second screen reads from the camera, so 2121 proves the saved port reached it.
        TestUtil.waitFor(() -> text(again, R.id.et_ftp_port).equals("2121"));
        assertEquals("ftp.example.com", text(again, R.id.et_ftp_server));
    }

    @Test
    public void cameraGoingOffLineClosesTheScreen() {
        CameraBean bean = camera(TestUtil.CAM1, true);
        // The bean is marked with state 10 before opening, as in the menu test where that index is
        // the label shown before a disconnect.
        bean.setOnLineState(10);
        FtpSetActivity screen = open(FtpSetActivity.class, bean);
        RTNativeCaller.RTDisconnectCamera(TestUtil.CAM1);
        waitForFinish(screen);
        assertToast(screen, R.string.camera_off_line);
    }
}
