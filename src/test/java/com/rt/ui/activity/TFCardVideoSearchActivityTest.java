/*
 * Tests the TF card playback screen under Robolectric with native graphics, so the ruler can be
 * drawn into a bitmap and read pixel by pixel. Each test connects camera 1, opens the screen and
 * waits for the ruler time, then drives the ruler by touch or the date picker. Results are checked
 * both in the screen's text and in the lines RTNativeCaller logs for search and playback requests.
 * Expected times are built from today's midnight, so a time of day becomes midnight plus minutes.
 */
package com.rt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.rt.TestUtil;
import com.rt.model.RTNativeCaller;
import com.rt.other.bean.CameraBean;
import com.rt.views.rulerview.RulerAdapter.RulerAdapter;
import com.rt.views.rulerview.RulerView;
import com.rt.views.rulerview.utils.DateUtils;
import com.rtp2p.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;

/**
 * The TF card recordings screen against the stand-in camera, whose card holds 10:00-10:30 (record)
 * and 15:00-15:10 (alarm) of every day.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TFCardVideoSearchActivityTest {
    private static final long MINUTE = 60 * 1000L;
    /**
     * Midnight of today as DateUtils computes it; the first test checks that the screen searches
     * this same day.
     */
    private final long today = DateUtils.getTodayStart(System.currentTimeMillis());

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    private TFCardVideoSearchActivity open() {
        TestUtil.startService();
        RTNativeCaller.RTConnectCamera(TestUtil.CAM1, "admin", "8888");
        TestUtil.settle();
        CameraBean bean = new CameraBean();
        bean.setStrDeviceID(TestUtil.CAM1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TFCardVideoSearchActivity.class)
                .putExtra("CameraBean", bean);
        TFCardVideoSearchActivity activity = Robolectric.buildActivity(TFCardVideoSearchActivity.class, intent).setup().get();
        // Waiting for the ruler time gives the search answer time to arrive from RTNativeCaller's
        // worker thread.
        TestUtil.waitFor(() -> !text(activity, R.id.tv_rulerTime).isEmpty());
        return activity;
    }

    private static String text(TFCardVideoSearchActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Drags the ruler by a finger moving left (later times) for the given time, slowly, and lets go. */
    private static void drag(final TFCardVideoSearchActivity activity, long millis) {
        RulerView rulerView = activity.findViewById(R.id.ruler_view);
        // The touch starts at x 250, and the finger must first cover the touch slop before the
        // ruler scrolls, so the target x is 250 minus the slop minus the length the adapter gives
        // for millis. Moving left by that length moves the centre time later by millis.
        float to = 250 - ViewConfiguration.get(activity).getScaledTouchSlop()
                - ((RulerAdapter) rulerView.getAdapter()).getMillosToLength(millis);
        long t = SystemClock.uptimeMillis();
        rulerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 50, 0));
        // Two moves at the same x, 100 ms and 2 s after the down, then the up 4 s after it:
        // holding still before release keeps the gesture slow, so no fling should carry the ruler
        // past the target.
        rulerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, 50, 0));
        rulerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, to, 50, 0));
        rulerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, to, 50, 0));
        // The state text leaves "2 recordings" once the release has been acted on, whether
        // playback started or no recording was found there.
        TestUtil.waitFor(() -> !text(activity, R.id.tv_playState).equals("2 recordings"));
    }

    /** One finger down, a second spread px away, the spread moved to the given one, and both lifted. */
    private static void pinch(View view, float spread, float to) {
        // The first ACTION_DOWN at 0,0 opens the gesture that the second finger then joins.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        CameraPlayActivityTest.twoFingers(view, MotionEvent.ACTION_POINTER_DOWN, spread);
        CameraPlayActivityTest.twoFingers(view, MotionEvent.ACTION_MOVE, spread);
        // Only this move changes the spread; the move before it at the same spread gives the
        // starting distance.
        CameraPlayActivityTest.twoFingers(view, MotionEvent.ACTION_MOVE, to);
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static boolean logged(String line) {
        // Whole messages are compared, so the expected line must carry every argument
        // RTNativeCaller logs, separated by single spaces.
        return ShadowLog.getLogsForTag("RTNativeCaller").stream().anyMatch(item -> item.msg.equals(line));
    }

    @Test
    public void showsTodaysRecordingAsASlotOnTheRuler() {
        TFCardVideoSearchActivity activity = open();

        assertTrue(logged("RTSearchRecordFiles " + TestUtil.CAM1 + " " + today));
        assertEquals("2 recordings", text(activity, R.id.tv_playState));
        // The ruler opens centred on the first recording's start.
        assertEquals("10:00:00", text(activity, R.id.tv_rulerTime));
        RulerView rulerView = activity.findViewById(R.id.ruler_view);
        Bitmap bitmap = Bitmap.createBitmap(rulerView.getWidth(), rulerView.getHeight(), Bitmap.Config.ARGB_8888);
        rulerView.draw(new Canvas(bitmap));
        // The centre line stands on 10:00; the slot reaches as far right as the adapter says 30 minutes are.
        int start = rulerView.getWidth() / 2;
        int end = start + ((RulerAdapter) rulerView.getAdapter()).getMillosToLength(30 * MINUTE);
        // The pixel is sampled at y 40 halfway along the slot; an untouched bitmap pixel is 0, so
        // a non-zero value means the slot was drawn there.
        int slot = bitmap.getPixel((start + end) / 2, 40);
        assertNotEquals(0, slot);
        // Pixels 5 px beyond either end must stay untouched, so the slot spans only 10:00 to 10:30
        // and not the whole ruler.
        assertEquals(0, bitmap.getPixel(start - 5, 40));
        assertEquals(0, bitmap.getPixel(end + 5, 40));
    }

    @Test
    public void aSecondPinchZoomsFromItsOwnSpread() {
        RulerView rulerView = open().findViewById(R.id.ruler_view);
        RulerAdapter adapter = (RulerAdapter) rulerView.getAdapter();
        int zoom = adapter.getZoom();
        // Spreading from 100 to 200 doubles the finger distance and must change the zoom.
        pinch(rulerView, 100, 200);
        assertNotEquals(zoom, adapter.getZoom());

        zoom = adapter.getZoom();
        // Going from 100 to 120 is expected to leave the zoom as it is; measured against the first
        // pinch's final 200, it would read as a pinch-in and change it.
        pinch(rulerView, 100, 120);
        assertEquals(zoom, adapter.getZoom());
    }

    @Test
    public void dragTo1015PlaysFromThere() {
        TFCardVideoSearchActivity activity = open();

        // 15 minutes later than 10:00 is 10:15, inside the 10:00-10:30 recording.
        drag(activity, 15 * MINUTE);

        assertEquals("10:15:00", text(activity, R.id.tv_rulerTime));
        // 615 minutes after midnight is 10 h 15 min, which RTNativeCaller finds inside the first
        // recording, so playback answers status 0.
        assertTrue(logged("RTStartPlayback " + TestUtil.CAM1 + " " + (today + 615 * MINUTE)));
        assertEquals("Playing from 10:15:00", text(activity, R.id.tv_playState));
    }

    @Test
    public void dragTo1200SaysThereIsNoRecording() {
        TFCardVideoSearchActivity activity = open();

        // 12:00 lies between the two recordings, so the screen reports no recording there.
        drag(activity, 120 * MINUTE);

        assertEquals("No recording at 12:00:00", text(activity, R.id.tv_playState));
    }

    @Test
    public void anotherDayWithoutRecordingsSaysSo() {
        TFCardVideoSearchActivity activity = open();
        // Unmounting sets record_sd_status to 0, so every later search answers empty lists for any
        // day.
        RTNativeCaller.RTUnmountSDCard(TestUtil.CAM1);
        activity.findViewById(R.id.btn_date).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // today - 1 is the last millisecond of yesterday; getTodayStart takes it back to
        // yesterday's midnight.
        long yesterday = DateUtils.getTodayStart(today - 1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(yesterday);

        // Calendar months count from zero, as updateDate expects, so MONTH passes straight
        // through.
        dialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.waitFor(() -> text(activity, R.id.tv_playState).equals("No recordings on this day"));

        assertTrue(logged("RTSearchRecordFiles " + TestUtil.CAM1 + " " + yesterday));
        assertEquals(DateFormat.format("yyyy-MM-dd", yesterday).toString(), text(activity, R.id.btn_date));
    }
}
