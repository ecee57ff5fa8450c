package com.rt.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.rt.other.bean.CameraStatusBean;
import com.rt.presenter.FirmwarePresenter;
import com.rt.presenter.view.FirmwareView;
import com.rtp2p.R;

import static com.rt.ui.activity.CameraSetMenuActivity.*;

/**
 * Device information of a camera (codes 13 and 99) and its voice prompt switch; closes when the
 * camera goes off line.
 */
public class FirmwareActivity extends CameraSetBaseActivity<FirmwarePresenter> implements FirmwareView, View.OnClickListener {

    /** Alarm status and the TF card's state, total and free size. */
    private static final int[] STATUS_IDS = {R.id.tv_alarm_status, R.id.tv_sd_status, R.id.tv_sd_total, R.id.tv_sd_free};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FirmwarePresenter(this);
        presenter.setBean(initSetScreen(this, R.layout.activity_firmware, R.string.settings_firmware));
        // A click (not a checked-state listener), so showing the camera's value sends nothing.
        findViewById(R.id.cb_voice).setOnClickListener(this);
        showLoadDialog("");
        presenter.getFirmwareParams();
    }

    @Override
    public void getFirmwareParamsCallback(CameraStatusBean b) {
        cloaseLoadDialog();
        showText(this, R.id.tv_sysver, b.getSysver());
        showText(this, R.id.tv_devname, b.getDevname());
        showText(this, R.id.tv_devid, b.getDevid());
        showValues(this, STATUS_IDS, b.getAlarmstatus(), b.getSdcardstatus(), b.getSdcardtotalsize(), b.getSdcardremainsize());
    }

    @Override
    public void getVoiceEnable(String did, int voiceEnable) {
        // A single-element array, so the switch shows ticked for any non-zero value.
        showValues(this, new int[]{R.id.cb_voice}, voiceEnable);
    }

    /** The voice prompt switch was toggled. */
    @Override
    public void onClick(View v) {
        // The click arrives after the toggle, so this sends the new state as 1 or 0.
        presenter.setVoiceEnable(readValues(this, R.id.cb_voice)[0]);
    }

    @Override
    public void getCameraStateCallBack(String did, int onLineState) {
        // Any state but online closes the screen.
        closeWhenOffLine(this, onLineState);
    }
}
