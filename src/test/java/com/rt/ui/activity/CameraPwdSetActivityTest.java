/*
 * Robolectric tests for the screen that edits a camera's stored password. Each test stores a
 * camera with password 8888, types into et_pwd and presses save. It then reads database column 4
 * and the latest toast, and checks whether the screen finishes.
 */
package com.rt.ui.activity;

import com.rt.P2PApp;
import com.rt.TestUtil;
import com.rt.model.DataBaseHelper;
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
public class CameraPwdSetActivityTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    @Test
    public void newPasswordIsStoredAndTheListReconnects() {
        CameraPwdSetActivity screen = open(CameraPwdSetActivity.class, camera(TestUtil.CAM1, false));
        // The field opens with the password camera() stored, so 8888 shows the screen loaded the
        // saved camera.
        assertEquals("8888", text(screen, R.id.et_pwd));

        type(screen, R.id.et_pwd, "Secret99");
        screen.findViewById(R.id.btn_save).performClick();

        assertEquals("Secret99", stored(TestUtil.CAM1, 4));
        // A successful save also leaves the database's getFrushCameraState flag true, as the test
        // name's reconnect expects.
        assertTrue(DataBaseHelper.getInstance(P2PApp.getP2PApp()).getFrushCameraState());
        assertToast(screen, R.string.set_succ);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyPasswordIsRefused() {
        CameraPwdSetActivity screen = open(CameraPwdSetActivity.class, camera(TestUtil.CAM1, false));
        type(screen, R.id.et_pwd, "");
        screen.findViewById(R.id.btn_save).performClick();

        assertToast(screen, R.string.settings_pwd_empty);
        // An empty entry leaves column 4 at 8888 and the screen open, so the refusal happens
        // before anything is written.
        assertEquals("8888", stored(TestUtil.CAM1, 4));
        assertFalse(screen.isFinishing());
    }
}
