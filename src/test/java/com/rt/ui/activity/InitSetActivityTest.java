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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InitSetActivityTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    @Test
    public void rebootAndResetReachTheCameraAndCloseTheScreen() {
        CameraBean first = camera(TestUtil.CAM1, true);
        CameraBean second = TestUtil.saveCamera(TestUtil.CAM3, "8888");
        RTNativeCaller.RTConnectCamera(TestUtil.CAM3, "admin", "8888");
        TestUtil.settle();

        InitSetActivity screen = open(InitSetActivity.class, first);
        screen.findViewById(R.id.btn_reboot).performClick();
        confirm();
        waitForFinish(screen);
        assertToast(screen, R.string.camera_off_line);
        assertTrue(requested("RTRebootDevice " + TestUtil.CAM1));

        InitSetActivity other = open(InitSetActivity.class, second);
        other.findViewById(R.id.btn_reset).performClick();
        confirm();
        waitForFinish(other);
        assertTrue(requested("RTResetDevice " + TestUtil.CAM3));
    }
}
