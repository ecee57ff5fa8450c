/*
 * Drives the TF card recording settings screen under Robolectric against camera 1 as
 * RTNativeCaller serves it, reading every value back from the screen's views. open() connects the
 * camera only on its first call; later calls destroy the previous screen and build a new one, so a
 * second open() shows what the camera kept after the first screen saved or unmounted. Settings
 * written by one screen live in the camera's in-memory params, which is what lets a test check
 * them across screens.
 */
package com.rt.ui.activity;

import static com.rt.ui.activity.CameraSetMenuActivityTest.confirm;
import static com.rt.ui.activity.CameraSetMenuActivityTest.requested;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rt.TestUtil;
import com.rt.model.RTNativeCaller;
import com.rt.other.bean.CameraBean;
import com.rtp2p.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The TF card settings screen against stand-in camera 1, whose card starts with 21500 of 29600 MB
 * free, timed recording of 600 s clips, 30 s alarm clips, time-lapse off (1 h) and sound on.
 */
@RunWith(RobolectricTestRunner.class)
public class TFCardSetActivityTest {
    /**
     * Screen opened last; it stays null until the first open(), which is how open() decides
     * between connecting the camera and tearing down a previous screen.
     */
    private ActivityController<TFCardSetActivity> controller;

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    /** Opens the screen for camera 1 (connecting it first), closing the screen opened before. */
    private TFCardSetActivity open() {
        if (controller != null) {
            // The old screen is taken down before the next is built; the camera stays connected,
            // so no second connect is needed.
            controller.pause().stop().destroy();
        } else {
            TestUtil.startService();
            // RTNativeCaller serves requests only for a camera connected with its matching user
            // and password; otherwise the screen's reads get no answer and the fields waited on
            // below stay empty.
            RTNativeCaller.RTConnectCamera(TestUtil.CAM1, "admin", "8888");
            TestUtil.settle();
        }
        CameraBean bean = new CameraBean();
        bean.setStrDeviceID(TestUtil.CAM1);
        controller = Robolectric.buildActivity(TFCardSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TFCardSetActivity.class).putExtra("CameraBean", bean)).setup();
        TFCardSetActivity activity = controller.get();
        // The two fields are filled from camera answers, which arrive on RTNativeCaller's worker
        // thread after its 30 ms delay; waiting on both keeps the assertions from running against
        // a half-loaded screen.
        TestUtil.waitFor(() -> !text(activity, R.id.tv_tf).isEmpty() && !text(activity, R.id.tv_recLength).isEmpty());
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    /** Clicks a view bound by the screen's binder; idling lets the binder's debounce end. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheCamerasCardAndSettings() {
        TFCardSetActivity activity = open();

        assertEquals("21500 M/29600 M", text(activity, R.id.tv_tf));
        assertTrue(checked(activity, R.id.btn_switch_ByTime));
        // With the camera's sdRecMode of 1, only the by-time mode is checked.
        assertFalse(checked(activity, R.id.btn_switch_ByNone) || checked(activity, R.id.btn_switch_alarm));
        assertEquals("600s", text(activity, R.id.tv_recLength));
        assertEquals("30s", text(activity, R.id.tv_alterrecLength));
        assertFalse(checked(activity, R.id.btn_switch_scale));
        assertEquals("1h", text(activity, R.id.tv_scalerecLength));
        assertTrue(checked(activity, R.id.switch_audioRecEnable));
        assertFalse(activity.dialog.isShowing());
    }

    /** Picks the fourth clip length, 120 s. */
    private static void pick120s(TFCardSetActivity activity) {
        click(activity, R.id.layout_recLength);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getString(R.string.select_mode_title));
        ((AlertDialog) picker.getDialog()).getListView().performItemClick(null, 3, 3);
        assertEquals("120s", text(activity, R.id.tv_recLength));
    }

    @Test
    public void changedModeAndLengthAreHeldByTheCameraAfterOk() {
        TFCardSetActivity activity = open();
        // Choosing alarm mode is expected to uncheck by-time, as the assertions after reopening
        // show.
        activity.findViewById(R.id.btn_switch_alarm).performClick();
        pick120s(activity);

        // OK sends the record settings; RTNativeCaller stores the six values under code 41 and
        // answers status 0, after which the screen toasts and finishes.
        click(activity, R.id.btn_ok);
        TestUtil.waitFor(activity::isFinishing);

        assertEquals(activity.getString(R.string.set_succ), ShadowToast.getTextOfLatestToast());
        // Reopening reads code 41 from the camera again, so the checked alarm button and 120s
        // prove the camera held the write, not just the old screen.
        activity = open();
        assertTrue(checked(activity, R.id.btn_switch_alarm));
        assertFalse(checked(activity, R.id.btn_switch_ByTime));
        assertEquals("120s", text(activity, R.id.tv_recLength));
    }

    @Test
    public void choicesBeforeTheCameraAnswersLeaveTheScreenUp() {
        CameraBean bean = new CameraBean();
        bean.setStrDeviceID(TestUtil.CAM1);
        // No camera is connected here, so RTNativeCaller drops every request the screen sends, and
        // no answer ever arrives to overwrite the choices.
        TFCardSetActivity activity = Robolectric.buildActivity(TFCardSetActivity.class, new Intent().putExtra("CameraBean", bean)).setup().get();

        activity.findViewById(R.id.switch_audioRecEnable).performClick();
        pick120s(activity);

        // The audio choice must still stand after the clip-length pick, since no camera answer
        // arrives to reset it.
        assertTrue(checked(activity, R.id.switch_audioRecEnable));
    }

    @Test
    public void formatAfterUnmountIsRefused() {
        // Unmounting writes 0 into record_sd_status, sdtotal and sdfree under code 40, so the card
        // reads as absent from then on.
        click(open(), R.id.layout_uninstallTf);
        confirm();
        // The method reference binds to the first screen now, before open() below replaces the
        // controller.
        TestUtil.waitFor(controller.get()::isFinishing);

        TFCardSetActivity activity = open();
        // The reopened screen reports the missing card on its own, so the toast is cleared before
        // the format click to tell the two toasts apart.
        assertEquals("No TF card in the camera", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(activity, R.id.layout_formatTf);

        assertEquals("No TF card in the camera", ShadowToast.getTextOfLatestToast());
        // The refusal comes from the screen itself: RTFormatSDCard is never requested, although
        // RTNativeCaller would answer status -1 for a missing card.
        assertFalse(requested("RTFormatSDCard"));
    }

    @Test
    public void formatShowsProgressThenSuccess() {
        TFCardSetActivity activity = open();
        click(activity, R.id.layout_formatTf);
        confirm();
        // pDialog may still be null before formatting starts, hence the null check.
        TestUtil.waitFor(() -> activity.pDialog != null && activity.pDialog.isShowing());

        // Only main-looper time is advanced, 181 s in one step; the success toast and finish must
        // fall due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));

        assertEquals(activity.getString(R.string.format_succ), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraGoingOffLineClosesWithItsState() {
        TFCardSetActivity activity = open();

        // Disconnecting takes the camera offline, and RTNativeCaller then sends camera state 9.
        RTNativeCaller.RTDisconnectCamera(TestUtil.CAM1);

        TestUtil.waitFor(activity::isFinishing);
        // The -1 default tells a missing extra apart from any state the camera sends; 9 shows the
        // screen passed the offline state back as its result.
        assertEquals(9, shadowOf(activity).getResultIntent().getIntExtra("state", -1));
    }
}
