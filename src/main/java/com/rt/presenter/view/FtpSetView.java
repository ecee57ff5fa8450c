package com.rt.presenter.view;

import android.content.Context;

import com.rt.other.bean.FtpBean;

/**
 * View of FtpSetPresenter: the FTP settings screen.
 */
public interface FtpSetView {
    void getFtpParamsCallback(FtpBean ftpBean);

    void setFtpParamsCallBack(boolean isSuccess);

    void cameraOffLineCallBack(int state);

    void onTimeOut();

    Context getMyContext();
}
