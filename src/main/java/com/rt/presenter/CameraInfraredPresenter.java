/*
 * Passes a camera's IR-cut settings to a CameraIrcutView. The constructor registers the presenter
 * on the default EventBus, and dettach unregisters it. In between, onMsgCallBack runs on the main
 * thread and sends the six integers of each "call_back_type_ircut" message to the view.
 */
package com.rt.presenter;

import android.os.Bundle;
import android.util.Log;

import com.rt.other.bean.CameraBean;
import com.rt.presenter.view.CameraIrcutView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraInfraredPresenter extends BasePresenter<CameraIrcutView> {

    CameraBean bean;

    public CameraBean getBean() {
        return bean;
    }

    public void setBean(CameraBean bean) {
        this.bean = bean;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {

    }

    public CameraInfraredPresenter(CameraIrcutView mView) {
        super(mView);
        // Registering here means every Bundle posted to the default bus reaches onMsgCallBack
        // until dettach is called.
        EventBus.getDefault().register(this);
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCallBack(Bundle msg) {

        int delayEnable = 0;
        String callBackType = msg.getString("CallBackType");

        if (null == callBackType) {
            Log.d("test", "onMsgCallBack: CameraInfraredPresenter");
            return;
        }


        // Other callback types are ignored. Bundle.getInt returns 0 for a missing key, so a
        // partial message sends zeros to the view.
        if (callBackType.equals("call_back_type_ircut")) {
            delayEnable = msg.getInt("delayEnable");
            int ircutDelayTime = msg.getInt("ircutDelayTime");
            int autoEnable = msg.getInt("autoEnable");
            int autoMode = msg.getInt("autoMode");
            int startTime = msg.getInt("startTime");
            int endTime = msg.getInt("endTime");
            mView.getCameraIrcutCallBack(delayEnable,ircutDelayTime,autoEnable,autoMode,startTime,endTime);
        }
    }

    @Override
    public void dettach() {
        super.dettach();
        EventBus.getDefault().unregister(this);
    }
}
