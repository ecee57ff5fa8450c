package com.rt.presenter.view;

import android.content.Context;

/**
 * View of CameraInfraredPresenter: the infrared settings screen.
 */
public interface CameraIrcutView {
    void getCameraIrcutCallBack(int delayEnable, int ircutDelayTime, int autoEnable, int autoMode, int startTime, int endTime);

    void onTimeOut();

    Context getMyContext();
}
