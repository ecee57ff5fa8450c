package com.rt.presenter.view;

import android.content.Context;

/**
 * View of CameraPwdSetPresenter: the screens that change a camera's password, user or Wi-Fi.
 */
public interface CameraPwdSetView {
    void addCameraStateCallback(boolean isUpdateSucc, int cameraState);

    void onTimeOut();

    Context getMyContext();
}
