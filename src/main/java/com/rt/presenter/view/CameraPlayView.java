package com.rt.presenter.view;

import android.view.TextureView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.rt.other.bean.AlarmLogBean;
import com.rt.other.bean.CameraParamsBean;

import java.io.File;

/**
 * View of the live player (CameraPlayActivity), driven by CameraPlayPresenter.
 */
public interface CameraPlayView extends BaseView {
    WindowManager getMyWindowManager();

    /** Size of the picture area computed by initTextureViewSize. */
    void setInitTextureViewSizeCallBack(RelativeLayout.LayoutParams layoutParams);

    TextureView getTextTureViewRight();

    Window getMyWindow();

    /** The stream of the current camera started (or failed). */
    void loadVideoEnd(boolean success);

    /** The camera went off line; isLocal is true for a grid camera that is not in front. */
    void cameraOffLineCallBack(String strDeviceID, boolean isLocal);

    void alarmCallBack(AlarmLogBean alarmLogBean);

    /**
     * file is the picture that was just saved.
     */
    void takePicCallBack(File file);

    /**
     * file is the recording that was just saved.
     */
    void recVideoCallBack(File file);

    void getCameraParamsCallBack(CameraParamsBean paramsBeans);

    void setTalkStateCallBack(boolean success);

    /** Recording ended without the user stopping it. */
    void videoRecordToPhoneTimeOutCallBack();

    void resolutionCallBack(int res);

    void ircutValCallBack(int v);

    void batvalueCallBack(int batvalue);

    /** New online state of the current camera. */
    void cameraOffLineCallBack(int state);
}
