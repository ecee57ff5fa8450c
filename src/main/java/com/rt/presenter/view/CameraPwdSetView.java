package com.rt.presenter.view;

/**
 * View of CameraPwdSetPresenter: the screens that change a camera's password, user or Wi-Fi.
 */
public interface CameraPwdSetView extends BaseView {
    /**
     * isUpdateSucc reports the change. cameraState is the camera's state afterwards.
     */
    void addCameraStateCallback(boolean isUpdateSucc, int cameraState);
}
