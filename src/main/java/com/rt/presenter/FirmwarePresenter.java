/*
 * Shows a camera's firmware and status details and switches its voice setting. getFirmwareParams
 * starts one base timeout and sends two system-parameter requests, 13 and 99. The camera-status
 * reply cancels the timeout and reaches the view as a CameraStatusBean. The same EventBus handler
 * passes state events for the bean's device, and voice-enable reports, on to the view. dettach
 * also cancels any pending timeout before unregistering.
 */
package com.rt.presenter;

import android.os.Bundle;
import android.util.Log;

import com.rt.model.RTNativeCaller;
import com.rt.other.bean.CameraBean;
import com.rt.other.bean.CameraStatusBean;
import com.rt.presenter.view.FirmwareView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirmwarePresenter extends BasePresenter<FirmwareView> {
    CameraBean bean;

    public FirmwarePresenter(FirmwareView mView) {
        super(mView);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
    }

    public void getFirmwareParams() {
        if (null == bean) {
            Log.e("test", "bean== nlll");
            return;
        }
        setTimeOut();
        // Both requests share the single timeout started above. The first camera-status reply
        // cancels it.
        RTNativeCaller.RTGetSystemParams(bean.getStrDeviceID(), 13);
        RTNativeCaller.RTGetSystemParams(bean.getStrDeviceID(), 99);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCallBack(Bundle msg) {

        String callBackType = msg.getString("CallBackType");

        if (null == callBackType) {
            Log.d("test", "MainPreenter msgCallBack");
            return;
        }

        if (callBackType.equals("call_back_type_param_camera_status")) {
            cancelTimeout();
            String deviceID = msg.getString("did");
            String sysver = msg.getString("sysver");
            String devname = msg.getString("devname");
            String devid = msg.getString("devid");
            int alarmstatus = msg.getInt("alarmstatus");
            int sdcardstatus = msg.getInt("sdcardstatus");
            int sdcardtotalsize = msg.getInt("sdcardtotalsize");
            int sdcardremainsize = msg.getInt("sdcardremainsize");
            CameraStatusBean cameraStatusBean =
                    new CameraStatusBean(sysver, devname, devid, alarmstatus, sdcardstatus, sdcardtotalsize, sdcardremainsize);
            mView.getFirmwareParamsCallback(cameraStatusBean);
        } else if (callBackType.contains("call_back_type_camera_state")) {


            String deviceID = msg.getString("did");
            int cameraState = msg.getInt("state");

            // States 2 and 0, and events for other devices, are dropped. For example, state 9 for
            // this device reaches the view.
            if (bean != null) {
                if (bean.getStrDeviceID().equals(deviceID)) {
                    if ((cameraState == 2) || (cameraState == 0))
                        return;
                    mView.getCameraStateCallBack(deviceID, cameraState);
                }
            }


        }else if(callBackType.equals("CALL_BACK_TYPE_VOICE_ENABLE")){

            // Voice reports are forwarded for any device ID and do not cancel the timeout.
            String deviceID = msg.getString("did");
            int voiceEnable = msg.getInt("voiceEnable");
            mView.getVoiceEnable(deviceID,voiceEnable);
        }
    }


    @Override
    public void dettach() {
        super.dettach();
        // Unlike the other presenters' dettach methods in this package, this one also cancels the
        // timeout, not only unregisters.
        cancelTimeout();
        EventBus.getDefault().unregister(this);
    }

    public CameraBean getBean() {
        return bean;
    }

    public void setBean(CameraBean bean) {
        this.bean = bean;
    }

    public void setVoiceEnable(int voiceEnable){
        // Sends without starting a timeout. The device ID comes from bean, so setBean must come
        // first.
        RTNativeCaller.RTSetVoiceEnable(bean.getStrDeviceID(), voiceEnable);
    }
}
