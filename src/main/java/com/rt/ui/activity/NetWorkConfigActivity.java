/*
 * Sends a Wi-Fi name and password to a camera. Save checks that the name is filled in, opens a
 * loading dialog and passes both texts to the presenter. The answer arrives in
 * addCameraStateCallback, which closes the dialog and shows a toast, and on success marks the
 * camera list for reconnecting and closes the screen.
 */
package com.rt.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.rt.presenter.CameraPwdSetPresenter;
import com.rt.presenter.view.CameraPwdSetView;
import com.rtp2p.R;

import static com.rt.ui.activity.CameraSetMenuActivity.*;

/**
 * Wi-Fi network the camera joins (opened from the AP-mode dialogs or the settings menu); tells the
 * camera's answer.
 */
public class NetWorkConfigActivity extends CameraSetBaseActivity<CameraPwdSetPresenter> implements CameraPwdSetView, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CameraPwdSetPresenter(this);
        presenter.setBean(initSetScreen(this, R.layout.activity_network_config, R.string.settings_wifi));
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    /** Save. */
    @Override
    public void onClick(View v) {
        String ssid = readText(this, R.id.et_ssid);
        if (ssid.isEmpty()) {
            toast(this, R.string.settings_ssid_empty);
            return;
        }
        showLoadDialog("");
        // The password is sent as it stands, even when empty; only the name is required.
        presenter.setCameraWifi(ssid, readText(this, R.id.et_pwd));
    }

    @Override
    public void addCameraStateCallback(boolean isUpdateSucc, int cameraState) {
        onCameraSaved(this, presenter, isUpdateSucc);
    }
}
