/*
 * Drives the presenters against cameras reached through RTNativeCaller, with the P2P service
 * running. setUp starts the service before each test, and tearDown resets the static state so
 * nothing carries into the next test. Each test connects a camera or raises an event, then uses
 * TestUtil.waitFor to idle the main looper until a view callback or the event subscriber has
 * stored its result in a field, and then asserts on that value.
 */
package com.rt;

import static com.rt.TestUtil.CAM1;
import static com.rt.TestUtil.CAM2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.rt.model.DataBaseHelper;
import com.rt.model.RTNativeCaller;
import com.rt.other.bean.AlarmLogBean;
import com.rt.other.bean.AlermBean;
import com.rt.other.bean.AlermExBean;
import com.rt.other.bean.CameraBean;
import com.rt.other.bean.FtpBean;
import com.rt.presenter.CameraSecurityPresenter;
import com.rt.presenter.CameraSetPresenter;
import com.rt.presenter.FtpSetPresenter;
import com.rt.presenter.view.CameraSecurityView;
import com.rt.presenter.view.CameraSetView;
import com.rt.presenter.view.FtpSetView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's answers reach the presenters through P2PService and EventBus; alarms are logged.
 */
@RunWith(RobolectricTestRunner.class)
public class P2PServiceTest {
    /**
     * Online states the presenter reports, in order of arrival. JUnit creates a new test instance
     * for each test, so this list and the fields below start empty every time.
     */
    private final List<Integer> states = new ArrayList<>();
    private FtpBean ftp;
    /**
     * Boxed so that null can mean no answer yet, as distinct from a false result.
     */
    private Boolean ftpSaved;
    private AlermBean alarm;
    private boolean timedOut;
    /**
     * Volatile because onEvent may run on whichever thread posts the event, not the thread that
     * polls this field in waitFor.
     */
    private volatile Bundle alarmEvent;

    /** The FTP screen's view, recording what the presenter hands it. */
    private final FtpSetView ftpView = new FtpSetView() {
        public void getFtpParamsCallback(FtpBean ftpBean) { ftp = ftpBean; }
        public void setFtpParamsCallBack(boolean isSuccess) { ftpSaved = isSuccess; }
        public void cameraOffLineCallBack(int state) { }
        public void onTimeOut() { timedOut = true; }
        public Context getMyContext() { return RuntimeEnvironment.getApplication(); }
    };

    @Before
    public void setUp() {
        TestUtil.startService();
    }

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    private static CameraBean camera(String did) {
        CameraBean bean = new CameraBean();
        bean.setStrDeviceID(did);
        return bean;
    }

    /**
     * Connects CAM1 and settles before returning, so later requests reach a connected camera;
     * unansweredRequestTimesOut leaves this step out so that its request goes unanswered.
     */
    private FtpSetPresenter connectedFtpPresenter() {
        FtpSetPresenter presenter = new FtpSetPresenter(ftpView);
        presenter.setBean(camera(CAM1));
        RTNativeCaller.RTConnectCamera(CAM1, "admin", "8888");
        TestUtil.settle();
        return presenter;
    }

    @Test
    public void ftpSettingsAreReadWrittenAndReadBack() {
        FtpSetPresenter presenter = connectedFtpPresenter();
        presenter.getFtpParams();
        // The first read checks the camera's port before anything is written: 21.
        TestUtil.waitFor(() -> ftp != null);
        assertEquals(21, ftp.getPort());

        presenter.setFtpParams(new FtpBean("ftp.example.org", "cam", "secret", 2121, 1, 60, "/up"));
        TestUtil.waitFor(() -> ftpSaved != null);
        assertTrue(ftpSaved);

        // Cleared so that the wait below is met by the second read, not by the first read's
        // leftover value.
        ftp = null;
        presenter.getFtpParams();
        TestUtil.waitFor(() -> ftp != null);
        assertEquals("ftp.example.org", ftp.getSvr_ftp());
        assertEquals(2121, ftp.getPort());
        assertEquals("/up", ftp.getDir());
        presenter.dettach();
    }

    @Test
    public void securityPresenterReadsAlarmSettings() {
        RTNativeCaller.RTConnectCamera(CAM1, "admin", "8888");
        // Writes the alarm settings straight to the camera; the assertions below expect armed 1,
        // sensitivity 7 and record 1 to come back from what this call stored.
        RTNativeCaller.RTAlarmSetting(CAM1, 1, 7, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0,
                -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
        // Settled before the presenter exists, so its read finds the stored settings.
        TestUtil.settle();
        CameraSecurityPresenter presenter = new CameraSecurityPresenter(new CameraSecurityView() {
            public void getAlarmParamsCallBack(AlermBean alermBean) { alarm = alermBean; }
            public void setAlarmParamsCallBack(boolean isSuccess) { }
            public void setAlarmParamsExCallBack(boolean isSuccess) { }
            public void getAlarmParamsExCallBack(AlermExBean alermExBean) { }
            public void onTimeOut() { timedOut = true; }
            public Context getMyContext() { return RuntimeEnvironment.getApplication(); }
        });
        presenter.setBean(camera(CAM1));
        presenter.getAlarmParams();
        TestUtil.waitFor(() -> alarm != null);
        assertEquals(1, alarm.getMotion_armed());
        assertEquals(7, alarm.getMotion_sensitivity());
        assertEquals(1, alarm.getRecord());
        presenter.dettach();
    }

    @Test
    public void wrongPasswordReachesPresenterAsState8() {
        CameraSetPresenter presenter = new CameraSetPresenter(new CameraSetView() {
            public void getCameraStateCallBack(String did, int onLineState) { states.add(onLineState); }
            public void onTimeOut() { }
            public Context getMyContext() { return RuntimeEnvironment.getApplication(); }
        });
        // CAM2 refuses this login; the presenter must pass on state 8 and must not have passed on
        // state 10 by the time 8 arrives.
        presenter.setBean(camera(CAM2));
        RTNativeCaller.RTConnectCamera(CAM2, "admin", "8888");
        TestUtil.waitFor(() -> states.contains(8));
        // Checked only after 8 has arrived, so a 10 reported at any point before that also fails
        // the test.
        assertFalse(states.contains(10));
        presenter.dettach();
    }

    @Test
    public void unansweredRequestTimesOut() {
        // No connect call, so the request gets no answer and only the presenter's own timer can
        // end it.
        FtpSetPresenter presenter = new FtpSetPresenter(ftpView);
        presenter.setBean(camera(CAM1));
        presenter.getFtpParams();
        TestUtil.settle();
        // Advances the main looper's clock without real waiting. There is no timeout at 7900 ms
        // but there is one at 8100 ms, which puts the timer between 7.9 s and 8.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7900));
        assertFalse(timedOut);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(timedOut);
        presenter.dettach();
    }

    @Subscribe
    public void onEvent(Bundle msg) {
        // Only alarm callbacks are kept; any other Bundle posted on the default bus is ignored.
        if ("call_back_type_alarm".equals(msg.getString("CallBackType"))) {
            alarmEvent = msg;
        }
    }

    @Test
    public void alarmIsLoggedAndPosted() {
        // Registered before the alarm is raised so the event cannot be posted before anyone
        // listens.
        EventBus.getDefault().register(this);
        RTNativeCaller.RTConnectCamera(CAM1, "admin", "8888");
        // Alarm type 17 must come back both in the posted event and in the database log.
        RTNativeCaller.RTRaiseAlarm(CAM1, 17);
        TestUtil.waitFor(() -> alarmEvent != null);
        assertEquals(CAM1, alarmEvent.getString("did"));
        assertEquals(17, alarmEvent.getInt("type"));

        // The same alarm must be stored as exactly one log row, with the event's type and time,
        // and counted as unread.
        DataBaseHelper helper = DataBaseHelper.getInstance(P2PApp.getP2PApp());
        List<AlarmLogBean> logs = helper.fetchAlarmLogs(CAM1);
        assertEquals(1, logs.size());
        assertEquals(17, logs.get(0).getAlarmType());
        assertEquals(alarmEvent.getLong("time"), logs.get(0).getTime());
        assertEquals(1, helper.getUnreadAlarmCount(CAM1));
        EventBus.getDefault().unregister(this);
    }
}
