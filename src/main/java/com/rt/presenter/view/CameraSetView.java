package com.rt.presenter.view;

/**
 * View of CameraSetPresenter: the camera settings menu.
 */
public interface CameraSetView extends BaseView {
    /**
     * Called with a camera's new online state.
     */
    void getCameraStateCallBack(String did, int onLineState);
}
