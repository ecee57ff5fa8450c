/*
 * Supports a camera settings screen. It deletes a camera from the local database through
 * DataBaseHelper. After registering on the default EventBus, it also forwards state events for the
 * camera in bean to the view; until setBean is called, those events are ignored.
 */
package com.rt.presenter;

import android.os.Bundle;
import android.util.Log;

import com.rt.P2PApp;
import com.rt.model.DataBaseHelper;
import com.rt.other.bean.CameraBean;
import com.rt.presenter.view.CameraSetView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraSetPresenter extends BasePresenter<CameraSetView> {


    CameraBean bean;

    DataBaseHelper helper = DataBaseHelper.getInstance(P2PApp.getP2PApp());

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public CameraBean getBean() {
        return bean;
    }

    public void setBean(CameraBean bean) {
        this.bean = bean;
    }


    public CameraSetPresenter(CameraSetView cameraSetView) {
        super(cameraSetView);
        EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCallBack(Bundle msg) {
        // 事件Subscribe
        String callBackType = msg.getString("CallBackType");

        if (null == callBackType) {
            Log.d("test", "MainPreenter msgCallBack");
            return;
        }


        // Matching uses contains, so any callback type that includes this text is treated as a
        // state event.
        if (callBackType.contains("call_back_type_camera_state")) {

            String deviceID = msg.getString("did");
            int cameraState = msg.getInt("state");

            // Events for other devices, and states 2 and 0, are dropped. For example, state 9 from
            // the bean's device reaches getCameraStateCallBack, while state 2 does not.
            if (bean != null) {
                if (bean.getStrDeviceID().equals(deviceID)) {
                    if ((cameraState == 2) || (cameraState == 0))
                        return;
                    mView.getCameraStateCallBack(deviceID, cameraState);
                }
            }
        }
    }

    public boolean deleteCamera(String deviceID) {
       return helper.deleteCamera(deviceID);
    }


    @Override
    public void dettach() {
        super.dettach();
        EventBus.getDefault().unregister(this);
    }
}
