/*
 * Lets the user reboot or reset a camera. Both buttons share onClick, which picks the question and
 * the command from the clicked view's id. Only after the user agrees does it open a loading dialog
 * and send the command. No success answer is handled here: the screen ends when the camera reports
 * a state other than online, which closes the dialog and the screen.
 */
package com.rt.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.rt.presenter.InitSetPresenter;
import com.rt.presenter.view.InitSetView;
import com.rtp2p.R;

import static com.rt.ui.activity.CameraSetMenuActivity.*;

/**
 * Reboot and factory reset of a camera, each after a confirmation; the screen closes when the
 * camera drops off line.
 */
public class InitSetActivity extends CameraSetBaseActivity<InitSetPresenter> implements InitSetView, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new InitSetPresenter(this);
        presenter.setBean(initSetScreen(this, R.layout.activity_init_set, R.string.settings_init));
        findViewById(R.id.btn_reboot).setOnClickListener(this);
        findViewById(R.id.btn_reset).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the reboot button counts as reset.
        final boolean isReboot = v.getId() == R.id.btn_reboot;
        confirm(this, isReboot ? R.string.settings_reboot_ask : R.string.settings_reset_ask, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog stays open until cameraOffLineCallBack closes it along with the
                // screen.
                showLoadDialog("");
                if (isReboot) {
                    presenter.cameraReboot();
                } else {
                    presenter.cameraReset();
                }
            }
        });
    }

    @Override
    public void cameraOffLineCallBack(int state) {
        closeWhenOffLine(this, state);
    }
}
