/*
 * Tests the user settings screen for camera 1. A new password typed twice is saved, kept in the
 * database and accepted by the camera on the next connection. A long title fits beside the back
 * button on a 360 dp wide screen. Empty or mismatched input is refused without any request.
 */
package com.rt.ui.activity.config;

import android.view.View;
import android.widget.TextView;

import com.rt.TestUtil;
import com.rt.model.RTNativeCaller;
import com.rtp2p.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicInteger;

import static com.rt.ui.activity.CameraSetMenuActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserSetActivityTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    @Test
    public void newPasswordIsHeldByTheCameraAndTheDatabase() throws Exception {
        UserSetActivity screen = open(UserSetActivity.class, camera(TestUtil.CAM1, true));
        assertEquals("admin", text(screen, R.id.et_user));
        type(screen, R.id.et_pwd, "Str0ng#Pass");
        type(screen, R.id.et_pwd_confirm, "Str0ng#Pass");
        screen.findViewById(R.id.btn_save).performClick();

        waitForFinish(screen);
        assertToast(screen, R.string.set_succ);
        assertEquals("Str0ng#Pass", stored(TestUtil.CAM1, 4));
        final AtomicInteger state = new AtomicInteger();
        // RTNativeCaller keeps one callback, so this replaces the one the app registered, and
        // later camera states arrive here.
        RTNativeCaller.RTSetCallBack((msgType, did, values) -> {
            if (msgType == RTNativeCaller.MSG_CAMERA_STATE) {
                state.set((Integer) values.get("state"));
            }
        });
        // RTUserSetting stored the new user and password in the camera, so this login must match
        // them; 10 is the state RTNativeCaller sends on a good login, while a mismatch gives 8.
        RTNativeCaller.RTConnectCamera(TestUtil.CAM1, "admin", "Str0ng#Pass");
        TestUtil.settle();
        assertEquals(10, state.get());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void longTitleStandsWholeRightOfBack() {
        UserSetActivity screen = open(UserSetActivity.class, camera(TestUtil.CAM1, false));
        TextView title = screen.findViewById(R.id.tv_title);
        // Together, the four checks show the whole title: its left edge is at or right of the back
        // button, its right edge is within the parent, the last line is not ellipsized, and all
        // lines fit in the view's height.
        assertTrue(title.getLeft() >= screen.findViewById(R.id.btn_back).getRight());
        assertTrue(title.getRight() <= ((View) title.getParent()).getWidth());
        assertEquals(0, title.getLayout().getEllipsisCount(title.getLineCount() - 1));
        assertTrue(title.getLineCount() * title.getLineHeight() <= title.getHeight());
    }

    @Test
    public void emptyFieldOrMismatchedConfirmationIsRefused() {
        UserSetActivity screen = open(UserSetActivity.class, camera(TestUtil.CAM1, true));
        screen.findViewById(R.id.btn_save).performClick();
        assertToast(screen, R.string.settings_input_empty);

        type(screen, R.id.et_pwd, "Str0ng#Pass");
        // The confirmation lacks the final character, so only the mismatch check can refuse it.
        type(screen, R.id.et_pwd_confirm, "Str0ng#Pas");
        screen.findViewById(R.id.btn_save).performClick();
        assertToast(screen, R.string.settings_pwd_mismatch);
        assertFalse(requested("RTUserSetting"));
    }
}
