package com.rt.presenter.view;

/**
 * View of InitSetPresenter: the reboot and reset screen.
 */
public interface InitSetView extends BaseView {
    /**
     * Called with the camera's new online state.
     */
    void cameraOffLineCallBack(int state);
}
