/*
 * Follows an opened push notification from its broadcast, through the main screen, to the alarm
 * log of the camera named in the "did" extra. In the first test the service and main screen are
 * already running; the main screen is stopped, and the test then checks that the service holds the
 * camera id until the main screen resumes. When the main screen resumes, it opens the log and
 * clears the id. The second test sends the broadcast before any service is started and follows the
 * chain through StartActivity, the service start and the main screen. Both tests save a camera and
 * read the P2PService singleton, so TestUtil.reset runs after each.
 */
package com.rt.fcm;

import static com.rt.ui.activity.CameraSetMenuActivityTest.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.rt.P2PService;
import com.rt.TestUtil;
import com.rt.fragment.MainFragmentActivity;
import com.rt.other.bean.CameraBean;
import com.rt.ui.StartActivity;
import com.rt.ui.activity.CameraAlarmLogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Opening a push notification: the broadcast the push SDK sends, through to the camera's alarm log. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    @Test
    public void anOpenedPushOfAnOnlineCameraOpensItsAlarmLog() {
        Application app = RuntimeEnvironment.getApplication();
        TestUtil.startService();
        TestUtil.saveCamera(TestUtil.CAM1, "8888");
        ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        // The list asks an online camera for a snapshot.
        waitForRequest("RTSnapshot " + TestUtil.CAM1);
        // With the main screen paused and stopped, the broadcast is expected to start
        // MainFragmentActivity again, which is checked below.
        main.pause().stop();

        // The receiver is expected to store the did value in the service, where getJushMsg reads
        // it back.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("did", TestUtil.CAM1));
        TestUtil.settle();

        // The id stays pending in the service while the main screen is still stopped.
        assertEquals(TestUtil.CAM1, P2PService.getInstance().getJushMsg());
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), toMain.getComponent().getClassName());
        // Only once the resumed main screen runs does it use the pending id: it starts the alarm
        // log and the service's value turns null.
        main.start().resume();
        TestUtil.settle();
        Intent toLog = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraAlarmLogActivity.class.getName(), toLog.getComponent().getClassName());
        // CameraBean is a custom Parcelable, so the extras need its class loader before
        // getParcelableExtra can unmarshal it.
        toLog.setExtrasClassLoader(CameraBean.class.getClassLoader());
        assertEquals(TestUtil.CAM1, ((CameraBean) toLog.getParcelableExtra("CameraBean")).getStrDeviceID());
        assertNull(P2PService.getInstance().getJushMsg());
    }

    @Test
    public void aPushOpenedWithNoServiceStartsTheAppThroughTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        TestUtil.saveCamera(TestUtil.CAM1, "8888");
        // The receiver is handed the broadcast while no service has been started in this test.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("did", TestUtil.CAM1));
        // Running the main looper lets the receiver's work finish, so that the activity it starts
        // is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toSplash = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), toSplash.getComponent().getClassName());

        StartActivity splash = Robolectric.buildActivity(StartActivity.class, toSplash).setup().get();
        // Robolectric only records the splash's start of P2PService, so the test starts the
        // service itself on the next line.
        assertEquals(P2PService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        TestUtil.startService();
        // Half a second of looper time lets the splash's pending work run, after which it has
        // started the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        waitForRequest("RTSnapshot " + TestUtil.CAM1);
        // The snapshot request shows the list is running; the pause and resume that follow lead
        // the main screen to act on the pending id.
        main.pause().resume();
        TestUtil.settle();
        Intent toLog = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraAlarmLogActivity.class.getName(), toLog.getComponent().getClassName());
        assertNull(P2PService.getInstance().getJushMsg());
    }
}
