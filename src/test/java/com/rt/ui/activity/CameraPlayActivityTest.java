/*
 * Connects camera A through RTNativeCaller, opens CameraPlayActivity on it, then drives buttons,
 * touches and activity results. Each command is checked by the exact line it leaves under the
 * "RTNativeCaller" log tag, such as "RTPTZControl <id> 4 0". setUp starts the service and then
 * clears the log, so only lines produced during the test are matched. Most checks hand waitFor a
 * condition instead of idling once. Helpers build single and two-finger touch events, switch
 * resolution, and read icons by drawable resource id.
 */
package com.rt.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.rt.P2PService;
import com.rt.TestUtil;
import com.rt.fragment.MainFragmentActivity;
import com.rt.model.RTNativeCaller;
import com.rt.model.RTVideoLive;
import com.rt.other.bean.CameraBean;
import com.rt.other.utils.SaveData;
import com.rt.other.utils.SharedPreferencesUtils;
import com.rtp2p.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.rt.TestUtil.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live player through the real activity, playing stand-in cameras; commands are checked where they reach the
 * stand-in (its "RTNativeCaller" log lines).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPlayActivityTest {
    /**
     * A is the camera every open() plays. B appears only as the second camera in the grid.
     */
    private static final String A = TestUtil.CAM1;
    private static final String B = TestUtil.CAM3;

    private CameraPlayActivity activity;

    @Before
    public void setUp() {
        TestUtil.startService();
        // Clearing after the service start keeps its lines out of every logged() lookup.
        ShadowLog.clear();
    }

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    private static boolean logged(String line) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RTNativeCaller")) {
            // Compares whole messages, so "RTPTZControl A 4 0" does not match "RTPTZControl A 4
            // 10".
            if (item.msg.equals(line)) {
                return true;
            }
        }
        return false;
    }

    private static void waitForLog(final String line) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logged(line);
            }
        });
    }

    /** A connected stand-in camera. */
    private static CameraBean connected(String did) {
        // Connects with user admin and password 8888, and settles before the bean is built.
        RTNativeCaller.RTConnectCamera(did, "admin", "8888");
        TestUtil.settle();
        return camera(did);
    }

    private static CameraBean camera(String did) {
        CameraBean bean = new CameraBean();
        bean.setStrDeviceID(did);
        // No name is set on the bean, and streamStartsAndButtonsEnable expects the title to show
        // the id.
        bean.setOnLineState(10);
        return bean;
    }

    /** Opens the player on camera A with the given extras; waits for the stream and the parameters. */
    private void open(Intent intent) {
        intent.putExtra("CameraBean", connected(A));
        activity = Robolectric.buildActivity(CameraPlayActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions must hold before a test touches the controls: the progress bar
                // is GONE and the brightness slider's maximum has been set to 255.
                return activity.progressBar.getVisibility() == View.GONE && activity.sbBrigthness.getMax() == 255;
            }
        });
    }

    /** Picks 1080P, or 640P when 1080P is already chosen; returns the code that goes to the camera. */
    private int pickOtherResolution() {
        // Position 0 sends code 0 and position 2 sends code 3. For example, if position 0 is
        // selected, the method selects 2 and returns 3.
        boolean hd = activity.rbSpinner.getSelectedItemPosition() == 0;
        activity.rbSpinner.setSelection(hd ? 2 : 0);
        return hd ? 0 : 3;
    }

    /** Clicks, then idles so ButterKnife's click debouncer takes clicks again. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action) {
        // Places the touch at (0, 0).
        touch(view, action, 0, 0);
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Two fingers, at (0, 0) and spread px right of it; ACTION_POINTER_DOWN puts the second down. */
    static void twoFingers(View view, int action, float spread) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[1].x = spread;
        // Only ACTION_POINTER_DOWN carries a pointer index in its action bits. 1 <<
        // ACTION_POINTER_INDEX_SHIFT marks pointer 1 as the one going down, while MOVE is sent
        // with the plain action.
        int second = action == MotionEvent.ACTION_POINTER_DOWN ? 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : 0;
        long t = SystemClock.uptimeMillis();
        // Each event carries both pointers: pointer 0 at (0, 0) and pointer 1 at (spread, 0), with
        // down time equal to event time.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action | second, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** A finger put down at (300, 300) and lifted dx, dy away (0, 0: a tap). */
    private static void swipe(View view, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, 300, 300);
        // No MOVE is sent between down and up, so the view sees only the two end points.
        touch(view, MotionEvent.ACTION_UP, 300 + dx, 300 + dy);
    }

    private void waitForMedia(final int count) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Also needs the last item's view holder to exist, so a test can click it right
                // after.
                return activity.mediaAdapter.getItemCount() == count
                        && activity.recycleView.findViewHolderForAdapterPosition(count - 1) != null;
            }
        });
    }

    /** The screen started last, checked to be of this class. */
    private static Intent started(Class<?> screen) {
        // Reads from the application shadow, so starts made by any activity are seen. Each call
        // takes the next recorded start in order.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    private static String cameraOf(Intent intent) {
        return ((CameraBean) intent.getParcelableExtra("CameraBean")).getStrDeviceID();
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** In landscape: the grid with camera B played in its second slot. */
    private void playSecondInGrid() {
        ArrayList<CameraBean> list = new ArrayList<>();
        list.add(camera(A));
        list.add(connected(B));
        open(new Intent().putExtra("CameraBeans", list));
        // In landscape this button switches the player to the grid.
        click(activity.btnScreen);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Position 1 must be laid out before its item view can be clicked.
                return activity.recycleViewCamera.findViewHolderForAdapterPosition(1) != null;
            }
        });
        click(activity.recycleViewCamera.findViewHolderForAdapterPosition(1).itemView);
        waitForLog("RTStartLive " + B + " 1");
    }

    @Test
    public void streamStartsAndButtonsEnable() {
        open(new Intent());
        waitForLog("RTStartLive " + A + " 1");
        assertTrue(activity.btnCamrea.isEnabled());
        assertTrue(activity.btnYuntai.isEnabled());
        assertEquals(A, activity.tvCameraPlace.getText().toString());
        // The brightness slider is expected at 128 out of its 255 maximum.
        assertEquals(128, activity.sbBrigthness.getProgress());
    }

    @Test
    public void ptzPadPressAndReleaseReachTheCamera() {
        open(new Intent());
        touch(activity.btnLeft, MotionEvent.ACTION_DOWN);
        touch(activity.btnLeft, MotionEvent.ACTION_UP);
        // Press and release each leave their own line: command 4 with 0 for the press, and command
        // 1 with 0 for the release.
        waitForLog("RTPTZControl " + A + " 4 0");
        waitForLog("RTPTZControl " + A + " 1 0");
    }

    @Test
    public void presetPickedFromPopupIsSetAndCalled() {
        open(new Intent());
        click(activity.btnIndex);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        GridView presets = (GridView) popup.getContentView().findViewById(R.id.gv_preset);
        // Grid item 9 shows as preset 10 on the button. Set and call then send commands 70 and 80
        // with that 10.
        presets.performItemClick(null, 9, 9);
        assertEquals("10", activity.btnIndex.getText().toString());
        click(activity.btnPreset);
        click(activity.btnCall);
        waitForLog("RTPTZControl " + A + " 70 10");
        waitForLog("RTPTZControl " + A + " 80 10");
    }

    @Test
    public void snapshotAndRecordingLandAsFilesAndInTheStrip() {
        open(new Intent());
        click(activity.lineCamrea);
        waitForMedia(1);
        // The first click starts recording and shows the timer; the second stops it, and the strip
        // grows to two items.
        click(activity.lineVideo);
        assertEquals(View.VISIBLE, activity.tvRecodTime.getVisibility());
        click(activity.lineVideo);
        waitForMedia(2);
        File picture = new File(activity.mediaAdapter.getList().get(0).getFilePath());
        File video = new File(activity.mediaAdapter.getList().get(1).getFilePath());
        assertTrue(picture.getName().endsWith(".jpg") && picture.length() > 0);
        // Both files must be non-empty with the video larger than the picture, and the picture
        // must sit in a directory named after the camera id.
        assertTrue(video.getName().endsWith(".mp4") && video.length() > picture.length());
        assertEquals(A, picture.getParentFile().getName());
        assertEquals(View.VISIBLE, activity.recycleView.getVisibility());
    }

    @Test
    public void holdingTheTalkRowTalksAndReleasingStops() {
        open(new Intent());
        touch(activity.lineTalk, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, activity.ivTalkState.getVisibility());
        waitForLog("RTStartTalk " + A);
        touch(activity.lineTalk, MotionEvent.ACTION_UP);
        // Talk state must already be false right after the release touch, before the stop line is
        // awaited.
        assertFalse(activity.presenter.isTalk());
        waitForLog("RTStopTalk " + A);
    }

    @Test
    public void flipLedAndResolutionReachTheCameraAndResolutionIsSaved() {
        open(new Intent());
        click(activity.lineLeftRightFlip);
        // The flip and LED values expected in the log are read back from SaveData and the
        // presenter after each click, so the test follows whatever state the click produced.
        waitForLog("RTCameraControl " + A + " 3 " + SaveData.getFlip());
        click(activity.linelayoutLed);
        waitForLog("RTCameraControl " + A + " 4 " + activity.presenter.getLedState());
        final int resolution = pickOtherResolution();
        waitForLog("RTCameraControl " + A + " 0 " + resolution);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The chosen code must also be saved per camera and read back for A.
                return SharedPreferencesUtils.getCameraResoluton(activity, A) == resolution;
            }
        });
    }

    @Test
    public void resolutionChangeEndsTheRecording() {
        open(new Intent());
        click(activity.lineVideo);
        // Resolution is changed while a recording is running.
        pickOtherResolution();
        waitForLog("RTStopRecord " + A);
        assertFalse(activity.presenter.isPhoneRecordOn());
        assertEquals(View.GONE, activity.tvRecodTime.getVisibility());
    }

    @Test
    @Config(qualifiers = "land")
    public void gridPlaysASecondCameraAndDoubleTapReturnsToIt() {
        playSecondInGrid();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            // Two down and up pairs 200 ms apart, each held 50 ms, are sent straight to onTouch on
            // layoutTextureView1. Together they form a double tap that must leave the grid with B
            // shown and A's live stream stopped.
            activity.onTouch(activity.layoutTextureView1, MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_DOWN, 5, 5, 0));
            activity.onTouch(activity.layoutTextureView1, MotionEvent.obtain(t, t + i * 200 + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        assertFalse(activity.isShowFourCamera);
        assertEquals(B, activity.tvCameraPlace.getText().toString());
        waitForLog("RTStopLive " + A);
    }

    @Test
    public void settingsResultUpdatesTheTitleAndADeletedCameraClosesThePlayer() {
        open(new Intent());
        click(activity.btnCameraSet);
        CameraBean renamed = camera(A);
        renamed.setStrWhere("Garden");
        // Each result is delivered against the intent the settings click started. A returned bean
        // renames both titles, and "isDeleteCamrea" set to true closes the player.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("CameraBean", renamed));
        assertEquals("Garden", activity.tvCameraPlace.getText().toString());
        assertEquals("Garden", activity.tvCameraPlace2.getText().toString());
        assertFalse(activity.isFinishing());
        click(activity.btnCameraSet);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("isDeleteCamrea", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offLineReportClosesThePlayer() {
        open(new Intent());
        // Disconnecting the camera from the native side must end with the player finishing.
        RTNativeCaller.RTDisconnectCamera(A);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void motionAlarmShowsTheBanner() {
        open(new Intent());
        // Alarm 1 raised on A must show the banner with the alarm_motion text.
        RTNativeCaller.RTRaiseAlarm(A, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.alarmLayout.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(activity.getString(R.string.alarm_motion), activity.tvAlarmInfo.getText().toString());
    }

    @Test
    public void swipeOnThePictureSendsASmallOrLargeStep() {
        open(new Intent());
        // A 50 px left swipe sends command 4 with step 10, and a 300 px upward swipe sends command
        // 0 with step 17. A short and a long movement give different steps.
        swipe(activity.textureView, -50, 0);
        waitForLog("RTPTZControl " + A + " 4 10");
        swipe(activity.textureView, 0, -300);
        waitForLog("RTPTZControl " + A + " 0 17");
    }

    @Test
    public void pinchAndDragFollowEachMoveOfTheFingers() {
        open(new Intent());
        View view = activity.textureView;
        // Gives the view a 1000 by 600 size before it is touched.
        view.layout(0, 0, 1000, 600);
        touch(view, MotionEvent.ACTION_DOWN);
        twoFingers(view, MotionEvent.ACTION_POINTER_DOWN, 200);
        // The fingers go from 200 px to 400 px apart, and the same MOVE is sent twice. The scale
        // after lifting must be 1.2.
        twoFingers(view, MotionEvent.ACTION_MOVE, 400);
        twoFingers(view, MotionEvent.ACTION_MOVE, 400);
        touch(view, MotionEvent.ACTION_UP);
        assertEquals(1.2f, view.getScaleX(), 0.001f);

        float pivot = view.getPivotX();
        touch(view, MotionEvent.ACTION_DOWN, 300, 300);
        // A 10 px leftward drag is sent as two identical moves. The pivot must grow by exactly 10,
        // so the repeated move adds nothing.
        touch(view, MotionEvent.ACTION_MOVE, 290, 300);
        touch(view, MotionEvent.ACTION_MOVE, 290, 300);
        assertEquals(pivot + 10, view.getPivotX(), 0.001f);
    }

    @Test
    public void tappingTheStripOpensTheViewerWithPositionAndList() {
        open(new Intent());
        click(activity.lineCamrea);
        waitForMedia(1);
        click(activity.recycleView.findViewHolderForAdapterPosition(0).itemView);
        Intent viewer = started(MediaShowActivity.class);
        // The viewer gets the tapped position and the whole strip list.
        assertEquals(0, viewer.getIntExtra("position", -1));
        assertEquals(1, ((ArrayList<?>) viewer.getSerializableExtra("list")).size());
    }

    @Test
    public void voiceButtonListensWithTheQueueTrimmedAndStops() {
        open(new Intent());
        click(activity.lineVoice);
        waitForLog("RTStartAudio " + A);
        assertEquals(R.mipmap.btn_voice_on, icon(activity.btnVoice));
        TestUtil.settle();
        // Robolectric never shows the window, so the clock does not tick by itself: five one-second ticks by hand
        Chronometer.OnChronometerTickListener tick = activity.tvDate.getOnChronometerTickListener();
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            tick.onChronometerTick(activity.tvDate);
        }
        // After five ticks, getQueueSize(A, 1) must be 0.
        assertEquals(0, RTVideoLive.getQueueSize(A, 1));
        click(activity.lineVoice);
        waitForLog("RTStopAudio " + A);
        // Stopping must switch the second voice button's icon to off as well.
        assertEquals(R.mipmap.btn_voice_off, icon(activity.btnVoice2));
    }

    @Test
    public void brightnessAndContrastAreSentWhenTheSliderIsLetGo() {
        open(new Intent());
        View[] panels = {activity.linelayoutBrightness, activity.linelayoutContrast};
        SeekBar[] bars = {activity.sbBrigthness, activity.sbContrast};
        for (int i = 0; i < 2; i++) {
            // Clicking the panel brings up its slider. Index i sends command i + 1: 1 for
            // brightness and 2 for contrast.
            click(panels[i]);
            touch(bars[i], MotionEvent.ACTION_DOWN, 10, 5);
            touch(bars[i], MotionEvent.ACTION_MOVE, 150, 5);
            String sent = "RTCameraControl " + A + " " + (i + 1) + " " + bars[i].getProgress();
            TestUtil.settle();
            // Nothing may be sent while the finger is still down. Settling first gives any early
            // line the time to appear before this check.
            assertFalse(logged(sent));
            touch(bars[i], MotionEvent.ACTION_UP, 150, 5);
            waitForLog(sent);
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void leavingTheGridStopsTheOtherCameras() {
        playSecondInGrid();
        click(activity.btnScreen);
        assertFalse(activity.isShowFourCamera);
        // Leaving the grid must stop B, the camera that was only playing in it.
        waitForLog("RTStopLive " + B);
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeATapTogglesTheBarsAndRotateTurnsThePlayer() {
        open(new Intent());
        View bar = activity.findViewById(R.id.vertical_top_line);
        // swipe(0, 0) is a tap: the first tap shows the top bar and the second hides it.
        swipe(activity.textureView, 0, 0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        swipe(activity.textureView, 0, 0);
        assertEquals(View.GONE, bar.getVisibility());
        click(activity.btnRotateScreen);
        // In landscape, rotate must request portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void historyAndMessagesOpenWithTheCameraAndBackReturnsToTheGridScreen() {
        open(new Intent().putExtra("type", "ListFragmentFourGrid"));
        click(activity.btnHistory);
        // Both screens must receive camera A in their CameraBean extra.
        assertEquals(A, cameraOf(started(TFCardVideoSearchActivity.class)));
        click(activity.btnMessage);
        assertEquals(A, cameraOf(started(CameraAlarmLogActivity.class)));
        // Opened with type "ListFragmentFourGrid", Back must start MainFragmentActivity.
        activity.onBackPressed();
        started(MainFragmentActivity.class);
    }

    @Test
    public void apModeDialogOpensWifiSettingsOrSkipsForGood() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // A Wi-Fi name starting with the camera AP prefix makes the dialog appear when the player
        // opens.
        shadowOf(info).setSSID("CAM-8F21A0");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(info);
        open(new Intent());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ap_wifiset_yes));
        assertEquals(A, cameraOf(started(NetWorkConfigActivity.class)));
        // A second open builds a new activity, and its dialog must appear again so skip can be
        // tested. Skip must store false in SaveData.
        open(new Intent());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ap_wifiset_skip));
        assertFalse(SaveData.getIsAPWIFI());
    }

    @Test
    public void batteryLevelShowsOnTheVoltageIcon() {
        open(new Intent());
        // The capability message goes straight to the service callback with batvalue 3, and
        // icon_battery_3 must show.
        P2PService.getInstance().onNativeCallBack(RTNativeCaller.MSG_APABILITY, A,
                Collections.<String, Object>singletonMap("batvalue", 3));
        assertEquals(R.mipmap.icon_battery_3, icon(activity.ivP2pVoltage));
    }
}
