/*
 * Edits the login stored on the camera. initSetScreen builds the screen and returns the camera's
 * bean, which the presenter is given and which prefills the user field. Save checks the three
 * fields before asking the presenter to apply the new user and password. The presenter's answer
 * comes back through addCameraStateCallback, which passes the outcome and the presenter to
 * onCameraSaved.
 */
package com.rt.ui.activity.config;

import android.os.Bundle;
import android.view.View;

import com.rt.other.bean.CameraBean;
import com.rt.presenter.CameraPwdSetPresenter;
import com.rt.presenter.view.CameraPwdSetView;
import com.rt.ui.activity.CameraSetBaseActivity;
import com.rtp2p.R;

import static com.rt.ui.activity.CameraSetMenuActivity.*;

/**
 * User name and password on the camera itself (opened from the weak-password dialog or the
 * settings menu). Once the camera takes them, the app's stored ones follow.
 */
public class UserSetActivity extends CameraSetBaseActivity<CameraPwdSetPresenter> implements CameraPwdSetView, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraBean bean = initSetScreen(this, R.layout.activity_user_set, R.string.settings_user);
        presenter = new CameraPwdSetPresenter(this);
        presenter.setBean(bean);
        // Only the user name is prefilled, so the password fields start empty on every visit.
        showText(this, R.id.et_user, bean.getUser());
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    /** Save. */
    @Override
    public void onClick(View v) {
        String user = readText(this, R.id.et_user);
        String pwd = readText(this, R.id.et_pwd);
        // The empty check runs before the confirm field is compared, so an empty password shows
        // the empty-input message rather than a mismatch.
        if (user.isEmpty() || pwd.isEmpty()) {
            toast(this, R.string.settings_input_empty);
        } else if (!pwd.equals(readText(this, R.id.et_pwd_confirm))) {
            toast(this, R.string.settings_pwd_mismatch);
        } else {
            // The load dialog goes up before the request so the screen shows work in progress
            // until the presenter answers.
            showLoadDialog("");
            presenter.setCameraUser(user, pwd);
        }
    }

    @Override
    public void addCameraStateCallback(boolean isUpdateSucc, int cameraState) {
        // cameraState is not used here; only whether the update succeeded is passed on.
        onCameraSaved(this, presenter, isUpdateSucc);
    }
}
