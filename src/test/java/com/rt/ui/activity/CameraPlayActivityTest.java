package com.rt.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.rt.TestUtil;
import com.rt.model.RTNativeCaller;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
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
    private static final String A = TestUtil.CAM1;
    private static final String B = TestUtil.CAM3;

    private CameraPlayActivity activity;

    @Before
    public void setUp() {
        TestUtil.startService();
        ShadowLog.clear();
    }

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    private static void waitForLog(final String line) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RTNativeCaller")) {
                    if (item.msg.equals(line)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** A connected stand-in camera. */
    private static CameraBean connected(String did) {
        RTNativeCaller.RTConnectCamera(did, "admin", "8888");
        TestUtil.settle();
        return camera(did);
    }

    private static CameraBean camera(String did) {
        CameraBean bean = new CameraBean();
        bean.setStrDeviceID(did);
        bean.setOnLineState(10);
        return bean;
    }

    /** Opens the player on camera A (with the list when given); waits for the stream and the parameters. */
    private void open(ArrayList<CameraBean> list) {
        Intent intent = new Intent().putExtra("CameraBean", connected(A));
        if (list != null) {
            intent.putExtra("CameraBeans", list);
        }
        activity = Robolectric.buildActivity(CameraPlayActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.progressBar.getVisibility() == View.GONE && activity.sbBrigthness.getMax() == 255;
            }
        });
    }

    /** Picks 1080P, or 640P when 1080P is already chosen; returns the code that goes to the camera. */
    private int pickOtherResolution() {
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
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 0, 0, 0));
    }

    @Test
    public void streamStartsAndButtonsEnable() {
        open(null);
        waitForLog("RTStartLive " + A + " 1");
        assertTrue(activity.btnCamrea.isEnabled());
        assertTrue(activity.btnYuntai.isEnabled());
        assertEquals(A, activity.tvCameraPlace.getText().toString());
        assertEquals(128, activity.sbBrigthness.getProgress());
    }

    @Test
    public void ptzPadPressAndReleaseReachTheCamera() {
        open(null);
        touch(activity.btnLeft, MotionEvent.ACTION_DOWN);
        touch(activity.btnLeft, MotionEvent.ACTION_UP);
        waitForLog("RTPTZControl " + A + " 4 0");
        waitForLog("RTPTZControl " + A + " 1 0");
    }

    @Test
    public void presetPickedFromPopupIsSetAndCalled() {
        open(null);
        click(activity.btnIndex);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        GridView presets = (GridView) popup.getContentView().findViewById(R.id.gv_preset);
        presets.performItemClick(null, 9, 9);
        assertEquals("10", activity.btnIndex.getText().toString());
        click(activity.btnPreset);
        click(activity.btnCall);
        waitForLog("RTPTZControl " + A + " 70 10");
        waitForLog("RTPTZControl " + A + " 80 10");
    }

    @Test
    public void snapshotAndRecordingLandAsFilesAndInTheStrip() {
        open(null);
        click(activity.lineCamrea);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.mediaAdapter.getItemCount() == 1;
            }
        });
        click(activity.lineVideo);
        assertEquals(View.VISIBLE, activity.tvRecodTime.getVisibility());
        click(activity.lineVideo);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.mediaAdapter.getItemCount() == 2;
            }
        });
        File picture = new File(activity.mediaAdapter.getList().get(0).getFilePath());
        File video = new File(activity.mediaAdapter.getList().get(1).getFilePath());
        assertTrue(picture.getName().endsWith(".jpg") && picture.length() > 0);
        assertTrue(video.getName().endsWith(".mp4") && video.length() > picture.length());
        assertEquals(A, picture.getParentFile().getName());
        assertEquals(View.VISIBLE, activity.recycleView.getVisibility());
    }

    @Test
    public void holdingTheTalkRowTalksAndReleasingStops() {
        open(null);
        touch(activity.lineTalk, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, activity.ivTalkState.getVisibility());
        waitForLog("RTStartTalk " + A);
        touch(activity.lineTalk, MotionEvent.ACTION_UP);
        assertFalse(activity.presenter.isTalk());
        waitForLog("RTStopTalk " + A);
    }

    @Test
    public void flipLedAndResolutionReachTheCameraAndResolutionIsSaved() {
        open(null);
        click(activity.lineLeftRightFlip);
        waitForLog("RTCameraControl " + A + " 3 " + SaveData.getFlip());
        click(activity.linelayoutLed);
        waitForLog("RTCameraControl " + A + " 4 " + activity.presenter.getLedState());
        final int resolution = pickOtherResolution();
        waitForLog("RTCameraControl " + A + " 0 " + resolution);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SharedPreferencesUtils.getCameraResoluton(activity, A) == resolution;
            }
        });
    }

    @Test
    public void resolutionChangeEndsTheRecording() {
        open(null);
        click(activity.lineVideo);
        pickOtherResolution();
        waitForLog("RTStopRecord " + A);
        assertFalse(activity.presenter.isPhoneRecordOn());
        assertEquals(View.GONE, activity.tvRecodTime.getVisibility());
    }

    @Test
    @Config(qualifiers = "land")
    public void gridPlaysASecondCameraAndDoubleTapReturnsToIt() {
        ArrayList<CameraBean> list = new ArrayList<>();
        list.add(camera(A));
        list.add(connected(B));
        open(list);
        click(activity.btnScreen);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.recycleViewCamera.findViewHolderForAdapterPosition(1) != null;
            }
        });
        click(activity.recycleViewCamera.findViewHolderForAdapterPosition(1).itemView);
        waitForLog("RTStartLive " + B + " 1");
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            activity.onTouch(activity.layoutTextureView1, MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_DOWN, 5, 5, 0));
            activity.onTouch(activity.layoutTextureView1, MotionEvent.obtain(t, t + i * 200 + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        assertFalse(activity.isShowFourCamera);
        assertEquals(B, activity.tvCameraPlace.getText().toString());
        waitForLog("RTStopLive " + A);
    }

    @Test
    public void settingsResultUpdatesTheTitle() {
        open(null);
        click(activity.btnCameraSet);
        CameraBean renamed = camera(A);
        renamed.setStrWhere("Garden");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("CameraBean", renamed));
        assertEquals("Garden", activity.tvCameraPlace.getText().toString());
        assertEquals("Garden", activity.tvCameraPlace2.getText().toString());
    }

    @Test
    public void offLineReportClosesThePlayer() {
        open(null);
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
        open(null);
        RTNativeCaller.RTRaiseAlarm(A, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.alarmLayout.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(activity.getString(R.string.alarm_motion), activity.tvAlarmInfo.getText().toString());
    }
}
