/*
 * Edits a camera's FTP upload settings. onCreate sets up the screen and asks the presenter for the
 * current values under a loading dialog, and the callback fills four text fields and three number
 * fields. Saving builds a new FtpBean from every field and sends it, and the set answer closes the
 * dialog with a toast. cameraOffLineCallBack closes the screen for any state other than online.
 */
package com.rt.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.rt.other.bean.FtpBean;
import com.rt.presenter.FtpSetPresenter;
import com.rt.presenter.view.FtpSetView;
import com.rtp2p.R;

import static com.rt.ui.activity.CameraSetMenuActivity.*;

/**
 * FTP upload settings of a camera (code 68); closes when the camera goes off line.
 */
public class FtpSetActivity extends CameraSetBaseActivity<FtpSetPresenter> implements FtpSetView, View.OnClickListener {

    /** Port, mode and upload interval. */
    private static final int[] NUMBER_IDS = {R.id.et_ftp_port, R.id.et_ftp_mode, R.id.et_ftp_interval};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FtpSetPresenter(this);
        presenter.setBean(initSetScreen(this, R.layout.activity_ftp_set, R.string.settings_ftp));
        findViewById(R.id.btn_save).setOnClickListener(this);
        showLoadDialog("");
        presenter.getFtpParams();
    }

    @Override
    public void getFtpParamsCallback(FtpBean b) {
        cloaseLoadDialog();
        showText(this, R.id.et_ftp_server, b.getSvr_ftp());
        showText(this, R.id.et_ftp_user, b.getUser());
        showText(this, R.id.et_ftp_pwd, b.getPwd());
        showText(this, R.id.et_ftp_dir, b.getDir());
        showValues(this, NUMBER_IDS, b.getPort(), b.getMode(), b.getUpload_interval());
    }

    /** Save. */
    @Override
    public void onClick(View v) {
        // n holds port, mode and interval in NUMBER_IDS order, and an empty field gives 0.
        int[] n = readValues(this, NUMBER_IDS);
        showLoadDialog("");
        // The constructor takes the directory last, after the three numbers, which is not the
        // order in which the callback reads the values.
        presenter.setFtpParams(new FtpBean(readText(this, R.id.et_ftp_server), readText(this, R.id.et_ftp_user),
                readText(this, R.id.et_ftp_pwd), n[0], n[1], n[2], readText(this, R.id.et_ftp_dir)));
    }

    @Override
    public void setFtpParamsCallBack(boolean isSuccess) {
        showSetResult(this, isSuccess);
    }

    @Override
    public void cameraOffLineCallBack(int state) {
        closeWhenOffLine(this, state);
    }
}
