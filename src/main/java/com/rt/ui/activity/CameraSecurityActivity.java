/*
 * Edits a camera's alarm settings, which are held as two beans. onCreate gets the camera from the
 * shared setup and starts two reads through the presenter under one loading dialog, and each
 * answer fills its own group of fields through showValues. Saving reads both groups back with
 * readValues, copies the first group into the presenter's AlermBean and builds a new AlermExBean
 * from the second, then sends both. Each save answer closes the dialog and shows a toast.
 */
package com.rt.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.rt.other.bean.AlermBean;
import com.rt.other.bean.AlermExBean;
import com.rt.presenter.CameraSecurityPresenter;
import com.rt.presenter.view.CameraSecurityView;
import com.rtp2p.R;

import static com.rt.ui.activity.CameraSetMenuActivity.*;

/**
 * Alarm settings of a camera: reads the alarm and extended alarm values (codes 72 and 85) and saves
 * both sets back.
 */
public class CameraSecurityActivity extends CameraSetBaseActivity<CameraSecurityPresenter> implements CameraSecurityView, View.OnClickListener {

    /** Fields of the AlermBean values this screen edits, in the order shown in getAlarmParamsCallBack. */
    private static final int[] ALARM_IDS = {R.id.cb_motion_armed, R.id.et_motion_sensitivity, R.id.cb_input_armed,
            R.id.et_ioin_level, R.id.cb_iolinkage, R.id.cb_mail, R.id.cb_snapshot, R.id.cb_record, R.id.et_upload_interval};
    /** Fields of the extended values, in the order of the AlermExBean constructor. */
    private static final int[] ALARM_EX_IDS = {R.id.et_md_sensitive, R.id.et_md_interval, R.id.cb_md_email_snap,
            R.id.cb_md_ftp_snap, R.id.cb_md_ftp_rec, R.id.cb_io_enable, R.id.et_io_interval, R.id.cb_io_email_snap,
            R.id.cb_io_ftp_snap, R.id.cb_io_ftp_rec};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CameraSecurityPresenter(this);
        presenter.setBean(initSetScreen(this, R.layout.activity_camera_security, R.string.settings_alarm));
        findViewById(R.id.btn_save).setOnClickListener(this);
        showLoadDialog("");
        // Only the basic-values callback closes the shared dialog, so the dialog may close before
        // the extended values arrive.
        presenter.getAlarmParams();
        presenter.getAlarmParamsEx();
    }

    @Override
    public void getAlarmParamsCallBack(AlermBean b) {
        cloaseLoadDialog();
        showValues(this, ALARM_IDS, b.getMotion_armed(), b.getMotion_sensitivity(), b.getInput_armed(),
                b.getIoin_level(), b.getIolinkage(), b.getMail(), b.getSnapshot(), b.getRecord(), b.getUpload_interval());
    }

    @Override
    public void getAlarmParamsExCallBack(AlermExBean b) {
        showValues(this, ALARM_EX_IDS, b.getMdSensitive(), b.getMdInterval(), b.getMdEmailSnap(), b.getMdFtpSnap(),
                b.getMdFtpRec(), b.getIoEnable(), b.getIoInterval(), b.getIoEmailSnap(), b.getIoFtpSnap(), b.getIoFtpRec());
    }

    /** Save: the presenter's AlermBean keeps the values this screen does not show. */
    @Override
    public void onClick(View v) {
        // a[i] follows ALARM_IDS, so a[0] is motion armed and a[8] is the upload interval. An
        // empty text field reads as 0, and text that is not a whole number makes Integer.parseInt
        // throw.
        int[] a = readValues(this, ALARM_IDS);
        AlermBean b = presenter.getAlermBean();
        b.setMotion_armed(a[0]);
        b.setMotion_sensitivity(a[1]);
        b.setInput_armed(a[2]);
        b.setIoin_level(a[3]);
        b.setIolinkage(a[4]);
        b.setMail(a[5]);
        b.setSnapshot(a[6]);
        b.setRecord(a[7]);
        b.setUpload_interval(a[8]);
        int[] e = readValues(this, ALARM_EX_IDS);
        showLoadDialog("");
        presenter.setAlermParams(b);
        // The ten values are passed in ALARM_EX_IDS order, so that array has to keep the
        // constructor's argument order.
        presenter.setAlermParamsEx(new AlermExBean(e[0], e[1], e[2], e[3], e[4], e[5], e[6], e[7], e[8], e[9]));
    }

    /**
     * Either save answer closes the shared dialog, so with two saves it closes at the first
     * answer, and each answer shows its own toast.
     */
    @Override
    public void setAlarmParamsCallBack(boolean isSuccess) {
        showSetResult(this, isSuccess);
    }

    @Override
    public void setAlarmParamsExCallBack(boolean isSuccess) {
        showSetResult(this, isSuccess);
    }
}
