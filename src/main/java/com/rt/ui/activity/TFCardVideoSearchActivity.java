/*
 * Browses and plays a camera's TF card recordings for one day. searchDay records the day's start
 * and asks the native layer for that day's files. The answer comes back as an EventBus bundle,
 * which onMsgCallBack turns into time slots on the ruler, measured from day. Pressing the ruler
 * stops a running playback, releasing it starts playback at the ruler's current time, and the
 * playback answer sets isPlaying and the status text. The activity registers for events in
 * onCreate and unregisters in onDestroy.
 */
package com.rt.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.rt.model.RTNativeCaller;
import com.rt.other.bean.CameraBean;
import com.rt.views.rulerview.RulerView;
import com.rt.views.rulerview.bean.OnMoveListener;
import com.rt.views.rulerview.bean.TimeSlot;
import com.rt.views.rulerview.utils.DateUtils;
import com.rtp2p.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Recordings on a camera's TF card: the day's recordings are shown on the time ruler, and letting
 * go of the ruler plays from the time under its centre line.
 */
public class TFCardVideoSearchActivity extends BaseActivity implements OnMoveListener, View.OnClickListener {
    RulerView rulerView;
    TextView tvPlayState;
    TextView tvRulerTime;
    Button btnDate;

    CameraBean bean;
    /** Start of the day shown on the ruler. */
    long day;
    /**
     * This is set only by a playback answer with status 0 and cleared when the ruler is pressed;
     * it decides whether a press sends RTStopPlayback.
     */
    boolean isPlaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tfcard_video_search);
        bean = getIntent().getParcelableExtra("CameraBean");
        rulerView = findViewById(R.id.ruler_view);
        tvPlayState = findViewById(R.id.tv_playState);
        tvRulerTime = findViewById(R.id.tv_rulerTime);
        btnDate = findViewById(R.id.btn_date);
        btnDate.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        rulerView.setOnMoveListener(this);
        // Registering before the first searchDay means the answer to that search finds a
        // subscriber.
        EventBus.getDefault().register(this);
        searchDay(DateUtils.getTodayStart(System.currentTimeMillis()));
    }

    private void searchDay(long dayStart) {
        // day must be set before the request, because the answer's slot times are taken relative
        // to it.
        day = dayStart;
        btnDate.setText(DateFormat.format("yyyy-MM-dd", dayStart));
        tvPlayState.setText(R.string.record_searching);
        RTNativeCaller.RTSearchRecordFiles(bean.getStrDeviceID(), dayStart);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_date:
                // The picker opens on the day now shown. calendar.set changes only year, month and
                // day, so the time of day carried in day stays, and the result goes through
                // getTodayStart before the search.
                final Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(day);
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        calendar.set(year, month, dayOfMonth);
                        searchDay(DateUtils.getTodayStart(calendar.getTimeInMillis()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCallBack(Bundle msg) {
        // Every posted bundle reaches this subscriber, and those for other cameras are ignored; a
        // bundle without "did" also fails this check and is dropped.
        if (!bean.getStrDeviceID().equals(msg.getString("did"))) {
            return;
        }
        String callBackType = msg.getString("CallBackType");
        if ("call_back_type_record_files".equals(callBackType)) {
            long[] starts = msg.getLongArray("starts");
            long[] ends = msg.getLongArray("ends");
            int[] types = msg.getIntArray("types");
            ArrayList<TimeSlot> timeSlots = new ArrayList<>();
            // The three arrays are read by the same index, so ends and types must be at least as
            // long as starts.
            for (int i = 0; i < starts.length; i++) {
                // Slots are offsets within the day: a file starting at day + 3,600,000 ms becomes
                // a slot starting at 3,600,000, one hour in.
                timeSlots.add(new TimeSlot(starts[i] - day, ends[i] - day, types[i]));
            }
            rulerView.setVedioTimeSlot(timeSlots);
            if (timeSlots.isEmpty()) {
                tvPlayState.setText(R.string.record_none);
                // Unlike the slots, the centre line takes an absolute time, here the start of the
                // day.
                rulerView.setCurrentTimeMillis(day);
            } else {
                // The centre line starts at the day's first recording.
                tvPlayState.setText(getString(R.string.record_count, timeSlots.size()));
                rulerView.setCurrentTimeMillis(starts[0]);
            }
        } else if ("call_back_type_playback".equals(callBackType) && msg.getInt("status") != 1) {
            // Status 1 answers RTStopPlayback. The stand-in renderer: the screen says from when it
            // plays (0), or that no recording holds that time (-1).
            isPlaying = msg.getInt("status") == 0;
            // The time shown is the one the camera reports back, formatted as hours, minutes and
            // seconds.
            String time = DateFormat.format("HH:mm:ss", msg.getLong("time")).toString();
            tvPlayState.setText(getString(isPlaying ? R.string.record_playing : R.string.record_not_at_time, time));
        }
    }

    @Override
    public void onMotionActionDown() {
        // A stop is sent only when a playback is known to be running, so a press while idle sends
        // nothing.
        if (isPlaying) {
            RTNativeCaller.RTStopPlayback(bean.getStrDeviceID());
            isPlaying = false;
        }
    }

    @Override
    public void onMotionActionUp() {
        // Every release sends a start request, even without a drag, and the playback answer
        // decides what the status text shows.
        RTNativeCaller.RTStartPlayback(bean.getStrDeviceID(), rulerView.getmCurrentTimeMillis());
    }

    @Override
    public void onDrag(boolean isForward, long timeMillis) {
        // Only the label follows the drag; playback waits for the release.
        tvRulerTime.setText(DateFormat.format("HH:mm:ss", timeMillis));
    }

    @Override
    public void onMaxScale() {
    }

    @Override
    public void onMinScale() {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops a running playback.
        onMotionActionDown();
        super.onDestroy();
    }
}
