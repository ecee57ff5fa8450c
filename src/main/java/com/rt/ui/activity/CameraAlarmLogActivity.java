/*
 * Lists one camera's stored alarm log. onCreate reads the camera from the "CameraBean" extra,
 * fetches that camera's entries from the database helper, turns each alarm type into a name with
 * getAlarmName and formats it with its time as one line. It then marks the camera's entries read
 * and fills a plain list, which shows the empty view when there are no lines.
 */
package com.rt.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rt.model.DataBaseHelper;
import com.rt.other.bean.AlarmLogBean;
import com.rt.other.bean.CameraBean;
import com.rtp2p.R;

import java.util.ArrayList;

/**
 * A camera's alarm log, newest first, with each alarm's time and name; opening it marks the
 * camera's alarms read.
 */
public class CameraAlarmLogActivity extends AppCompatActivity {
    /** Names of alarm types 1 to 8; 17 and 18 are 1 and 2 again, 19 is low voltage. */
    private static final int[] ALARM_NAMES = {R.string.alarm_motion, R.string.alarm_gpio,
            R.string.alarm_schdeule, R.string.alarm_control, R.string.alarm_humi,
            R.string.alarm_pm25, R.string.alarm_smoke, R.string.alarm_sound};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_alarm_log);
        // The extra must be present; without it bean is null and the next line fails.
        CameraBean bean = getIntent().getParcelableExtra("CameraBean");
        ((TextView) findViewById(R.id.tv_cameraPlace)).setText(bean.getStrName());
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance(this);
        ArrayList<String> lines = new ArrayList<>();
        for (AlarmLogBean alarmLogBean : dataBaseHelper.fetchAlarmLogs(bean.getStrDeviceID())) {
            // The displayed name is written back into the entry's content, replacing whatever it
            // held.
            alarmLogBean.setContent(getAlarmName(alarmLogBean.getAlarmType()));
            lines.add(DateFormat.format("yyyy-MM-dd HH:mm:ss", alarmLogBean.getTime()) + "  " + alarmLogBean.getContent());
        }
        // This runs after the loop, once the lines have been built from the fetched entries.
        dataBaseHelper.setAlarmLogsRead(bean.getStrDeviceID());

        ListView lvAlarmLog = findViewById(R.id.lv_alarmLog);
        lvAlarmLog.setEmptyView(findViewById(R.id.tv_alarmLogEmpty));
        lvAlarmLog.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
    }

    /**
     * Maps an alarm type to its text: 19 gives low voltage, 17 and 18 drop by 16 to reuse types 1
     * and 2, and 1 to 8 index the table at type minus 1. For example, 18 becomes 2 and reads
     * ALARM_NAMES[1]. Any other value, such as 0 or 9 to 16, gives an empty string.
     */
    private String getAlarmName(int type) {
        if (type == 19) {
            return getString(R.string.alarm_voltage);
        }
        if (type == 17 || type == 18) {
            type -= 16;
        }
        return type >= 1 && type <= ALARM_NAMES.length ? getString(ALARM_NAMES[type - 1]) : "";
    }
}
