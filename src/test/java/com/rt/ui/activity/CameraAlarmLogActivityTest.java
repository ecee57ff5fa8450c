/*
 * Writes alarm rows directly with DataBaseHelper.addAlarmLog, then opens the activity with a
 * CameraBean extra that carries only a device id. It inspects the list adapter, the empty-state
 * views and the unread counts. No looper idle follows open(), so the list and the read marking
 * must be done by the time setup() returns.
 */
package com.rt.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListView;

import com.rt.P2PApp;
import com.rt.TestUtil;
import com.rt.model.DataBaseHelper;
import com.rt.other.bean.CameraBean;
import com.rtp2p.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A camera's alarm log screen over the alarm table. */
@RunWith(RobolectricTestRunner.class)
public class CameraAlarmLogActivityTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    private static CameraAlarmLogActivity open(String did) {
        CameraBean bean = new CameraBean();
        bean.setStrDeviceID(did);
        return Robolectric.buildActivity(CameraAlarmLogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraAlarmLogActivity.class).putExtra("CameraBean", bean))
                .setup().get();
    }

    @Test
    public void listsTheCamerasAlarmsNewestFirstAndMarksThemRead() {
        DataBaseHelper db = DataBaseHelper.getInstance(P2PApp.getP2PApp());
        // Two rows for CAM1 and one for CAM2. The int must come out as "Motion detected" for 17
        // and "Sound alarm" for 8, and the long is the time that gets formatted.
        db.addAlarmLog(TestUtil.CAM1, 17, 1000000L);
        db.addAlarmLog(TestUtil.CAM1, 8, 2000000L);
        db.addAlarmLog(TestUtil.CAM2, 1, 3000000L);

        ListView list = open(TestUtil.CAM1).findViewById(R.id.lv_alarmLog);

        // Only CAM1's two rows appear, newest time first. Each is shown as the formatted date, two
        // spaces, then the alarm text.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(DateFormat.format("yyyy-MM-dd HH:mm:ss", 2000000L) + "  Sound alarm", list.getAdapter().getItem(0));
        assertEquals(DateFormat.format("yyyy-MM-dd HH:mm:ss", 1000000L) + "  Motion detected", list.getAdapter().getItem(1));
        // Opening the screen marks only this camera's alarms as read; CAM2 keeps its one unread
        // alarm.
        assertEquals(0, db.getUnreadAlarmCount(TestUtil.CAM1));
        assertEquals(1, db.getUnreadAlarmCount(TestUtil.CAM2));
    }

    @Test
    public void anEmptyLogSaysSo() {
        CameraAlarmLogActivity activity = open(TestUtil.CAM1);

        // With no rows, the empty label is shown and the list is removed from layout.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_alarmLogEmpty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_alarmLog).getVisibility());
    }
}
