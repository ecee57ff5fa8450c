package com.rt.presenter.view;

import android.content.Context;

/**
 * View of InitSetPresenter: the reboot and reset screen.
 */
public interface InitSetView {
    void cameraOffLineCallBack(int state);

    void onTimeOut();

    Context getMyContext();
}
