package com.rt.presenter.view;

/**
 * View of CameraInfraredPresenter: the infrared settings screen.
 */
public interface CameraIrcutView extends BaseView {
    /**
     * The enable and mode values arrive as raw ints, exactly as the camera reports them.
     */
    void getCameraIrcutCallBack(int delayEnable, int ircutDelayTime, int autoEnable, int autoMode, int startTime, int endTime);
}
