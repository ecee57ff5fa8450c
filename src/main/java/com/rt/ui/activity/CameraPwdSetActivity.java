package com.rt.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.rt.other.bean.CameraBean;
import com.rt.presenter.CameraPwdSetPresenter;
import com.rt.presenter.view.CameraPwdSetView;
import com.rtp2p.R;

import static com.rt.ui.activity.CameraSetMenuActivity.*;

/**
 * Password of a camera as kept in the app (opened from the list for a wrong password, "from" =
 * "MainActivity_update", or from the settings menu). The list then reconnects with the new one.
 */
public class CameraPwdSetActivity extends CameraSetBaseActivity<CameraPwdSetPresenter> implements CameraPwdSetView, View.OnClickListener {

    CameraBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = initSetScreen(this, R.layout.activity_camera_pwd_set, R.string.settings_app_pwd);
        presenter = new CameraPwdSetPresenter(this);
        presenter.setBean(bean);
        // The field starts with the password kept in the database.
        showText(this, R.id.et_pwd, presenter.getCameraPwdByDB(bean));
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    /** Save. */
    @Override
    public void onClick(View v) {
        String pwd = readText(this, R.id.et_pwd);
        // An empty password is refused, and the bean stays unchanged.
        if (pwd.isEmpty()) {
            toast(this, R.string.settings_pwd_empty);
            return;
        }
        // The bean takes the new password before it is written, so the stored row and the bean
        // agree.
        bean.setPwd(pwd);
        presenter.updateCameraToDB(bean);
    }

    @Override
    public void addCameraStateCallback(boolean isUpdateSucc, int cameraState) {
        // Only a successful update closes the screen and marks the list for reconnecting.
        onCameraSaved(this, presenter, isUpdateSucc);
    }
}
