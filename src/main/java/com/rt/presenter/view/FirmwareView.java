package com.rt.presenter.view;

import android.content.Context;

import com.rt.other.bean.CameraStatusBean;

/**
 * View of FirmwarePresenter: the device information screen.
 */
public interface FirmwareView {
    void getFirmwareParamsCallback(CameraStatusBean cameraStatusBean);

    void getCameraStateCallBack(String did, int onLineState);

    void getVoiceEnable(String did, int voiceEnable);

    void onTimeOut();

    Context getMyContext();
}
