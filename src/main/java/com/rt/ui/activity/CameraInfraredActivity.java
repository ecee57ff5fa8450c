/*
 * Shows a camera's infrared settings as read from the device. onCreate sets up the screen through
 * the shared helpers, opens a loading dialog, arms the presenter's timeout and asks the native
 * layer for parameter set 37. The answer arrives in getCameraIrcutCallBack, which cancels the
 * timeout, closes the dialog and writes the six values into the fields of IRCUT_IDS.
 */
package com.rt.ui.activity;

import android.os.Bundle;

import com.rt.model.RTNativeCaller;
import com.rt.other.bean.CameraBean;
import com.rt.presenter.CameraInfraredPresenter;
import com.rt.presenter.view.CameraIrcutView;
import com.rtp2p.R;

import static com.rt.ui.activity.CameraSetMenuActivity.*;

/**
 * Infrared settings of a camera, shown as the camera reports them (code 37); the presenter has no
 * way to write them.
 */
public class CameraInfraredActivity extends CameraSetBaseActivity<CameraInfraredPresenter> implements CameraIrcutView {

    /** In the order of getCameraIrcutCallBack's arguments. */
    private static final int[] IRCUT_IDS = {R.id.cb_ircut_delay, R.id.tv_ircut_delay_time, R.id.cb_ircut_auto,
            R.id.tv_ircut_mode, R.id.tv_ircut_start, R.id.tv_ircut_end};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraBean bean = initSetScreen(this, R.layout.activity_camera_infrared, R.string.settings_ircut);
        presenter = new CameraInfraredPresenter(this);
        presenter.setBean(bean);
        showLoadDialog("");
        // The timeout is armed before the request, so a camera that never answers still ends the
        // loading dialog through onTimeOut.
        presenter.setTimeOut();
        RTNativeCaller.RTGetSystemParams(bean.getStrDeviceID(), 37);
    }

    @Override
    public void getCameraIrcutCallBack(int delayEnable, int ircutDelayTime, int autoEnable, int autoMode, int startTime, int endTime) {
        presenter.cancelTimeout();
        cloaseLoadDialog();
        // Values go to the ids position by position; check boxes are ticked for non-zero and the
        // other fields show the number.
        showValues(this, IRCUT_IDS, delayEnable, ircutDelayTime, autoEnable, autoMode, startTime, endTime);
    }
}
