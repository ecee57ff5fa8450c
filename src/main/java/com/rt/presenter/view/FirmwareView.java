package com.rt.presenter.view;

import com.rt.other.bean.CameraStatusBean;

/**
 * View of FirmwarePresenter: the device information screen.
 */
public interface FirmwareView extends BaseView {
    void getFirmwareParamsCallback(CameraStatusBean cameraStatusBean);

    /**
     * Called with a camera's new online state.
     */
    void getCameraStateCallBack(String did, int onLineState);

    void getVoiceEnable(String did, int voiceEnable);
}
