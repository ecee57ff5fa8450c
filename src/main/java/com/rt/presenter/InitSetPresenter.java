package com.rt.presenter;

import android.os.Bundle;
import android.util.Log;

import com.rt.model.RTNativeCaller;
import com.rt.other.bean.CameraBean;
import com.rt.presenter.view.InitSetView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for rebooting or factory-resetting a camera; the callback handler reports the camera
 * dropping off line.
 */
public class InitSetPresenter extends BasePresenter<InitSetView> {


    CameraBean bean;

    public InitSetPresenter(InitSetView mView) {
        super(mView);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCallBack(Bundle msg) {
        // 事件Subscribe
        String callBackType = msg.getString("CallBackType");

        if (null == callBackType) {
            Log.d("test", "MainPreenter msgCallBack");
            return;
        }

        // The camera drops off line (state 9) once it takes the reboot or reset command.
        if (callBackType.contains("call_back_type_camera_state") && msg.getInt("state") == 9
                && bean.getStrDeviceID().equals(msg.getString("did"))) {
            cancelTimeout();
            mView.cameraOffLineCallBack(9);
        }
    }


    @Override
    public void dettach() {
        super.dettach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both commands use the bean's device ID, so setBean must be called first. The view hears
     * cameraOffLineCallBack when the camera drops off line, or onTimeOut when it does not answer.
     */
    public void cameraReboot() {
        setTimeOut();
        RTNativeCaller.RTRebootDevice(bean.getStrDeviceID());
    }

    public void cameraReset() {
        setTimeOut();
        RTNativeCaller.RTResetDevice(bean.getStrDeviceID());
    }

    public CameraBean getBean() {
        return bean;
    }

    public void setBean(CameraBean bean) {
        this.bean = bean;
    }
}
