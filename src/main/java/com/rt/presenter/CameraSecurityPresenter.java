/*
 * Reads and writes a camera's alarm settings in a basic and an extended form. getAlarmParams and
 * getAlarmParamsEx start the base timeout and ask RTNativeCaller for system parameters 72 and 85.
 * The replies, and the status of the set commands, reach onMsgCallBack on the main thread through
 * the default EventBus. A basic reply is copied into the shared alermBean, which the view
 * receives. An extended reply becomes a new AlermExBean each time. setBean must come before any
 * request, and onMsgCallBack handles no message once isStop is set.
 */
package com.rt.presenter;

import android.os.Bundle;
import android.util.Log;

import com.rt.model.RTNativeCaller;
import com.rt.other.bean.AlermBean;
import com.rt.other.bean.AlermExBean;
import com.rt.other.bean.CameraBean;
import com.rt.presenter.view.CameraSecurityView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraSecurityPresenter extends BasePresenter<CameraSecurityView> {

    CameraBean bean;
    /**
     * Created once in the constructor and reused for every reply. getAlermBean and the bean handed
     * to the view are therefore the same object, and the next reply overwrites it.
     */
    AlermBean alermBean;

    public CameraSecurityPresenter(CameraSecurityView mView) {
        super(mView);
        EventBus.getDefault().register(this);
        alermBean = new AlermBean();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public void getAlarmParams(){
        // With no camera set, the request is skipped and no timeout starts, so the view hears
        // nothing.
        if (null == bean) {
            Log.e("test", "bean== nlll");
            return;
        }
        setTimeOut();
        RTNativeCaller.RTGetSystemParams(bean.getStrDeviceID(), 72);
    }

    public void getAlarmParamsEx(){
        if (null == bean) {
            Log.e("test", "bean== nlll");
            return;
        }
        setTimeOut();
        RTNativeCaller.RTGetSystemParams(bean.getStrDeviceID(), 85);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCallBack(Bundle msg) {
        String callBackType = msg.getString("CallBackType");
        if (null == callBackType) {
            return;
        }
        // Messages that arrive after the presenter is stopped are dropped before any cancelTimeout
        // call.
        if (isStop) {
            return;
        }
        // Every branch below cancels the timeout before reading the reply. Bundle.getInt gives 0
        // for keys the message lacks.
        if (callBackType.equals("call_back_type_param_alert")) {
            cancelTimeout();
            String deviceID = msg.getString("did");
            int motionArmed = msg.getInt("motion_armed");
            int motionSensitivity = msg.getInt("motion_sensitivity");
            int inputArmed = msg.getInt("input_armed");
            int ioinLevel = msg.getInt("ioin_level");
            int iolinkage = msg.getInt("iolinkage");
            int ioutLevel = msg.getInt("ioout_level");
            int alermpresetsit = msg.getInt("alarmpresetsit");
            int mail = msg.getInt("mail");
            int snapshot = msg.getInt("snapshot");
            int record = msg.getInt("record");
            int uploadInterval = msg.getInt("upload_interval");
            int scheduleEnable = msg.getInt("schedule_enable");
            int scheduleSun0 = msg.getInt("schedule_sun_0");
            int scheduleSun1 = msg.getInt("schedule_sun_1");
            int scheduleSun2 = msg.getInt("schedule_sun_2");
            int scheduleMon0 = msg.getInt("schedule_mon_0");
            int scheduleMon1 = msg.getInt("schedule_mon_1");
            int scheduleMon2 = msg.getInt("schedule_mon_2");
            int scheduleTue0 = msg.getInt("schedule_tue_0");
            int scheduleTue1 = msg.getInt("schedule_tue_1");
            int scheduleTue2 = msg.getInt("schedule_tue_2");
            int scheduleWed0 = msg.getInt("schedule_wed_0");
            int scheduleWed1 = msg.getInt("schedule_wed_1");
            int scheduleWed2 = msg.getInt("schedule_wed_2");
            int scheduleThu0 = msg.getInt("schedule_thu_0");
            int scheduleThu1 = msg.getInt("schedule_thu_1");
            int scheduleThu2 = msg.getInt("schedule_thu_2");
            int scheduleFri0 = msg.getInt("schedule_fri_0");
            int scheduleFri1 = msg.getInt("schedule_fri_1");
            int scheduleFri2 = msg.getInt("schedule_fri_2");
            int scheduleSat0 = msg.getInt("schedule_sat_0");
            int scheduleSat1 = msg.getInt("schedule_sat_1");
            int scheduleSat2 = msg.getInt("schedule_sat_2");
            // Only the device ID and alarm fields come from the reply. The schedule is written as
            // enable 1 with -1 in all 21 slots, the same -1 slots that setAlermParams sends.
            alermBean.setDid(deviceID);
            alermBean.setMotion_armed(motionArmed);
            alermBean.setMotion_sensitivity(motionSensitivity);
            alermBean.setInput_armed(inputArmed);
            alermBean.setIoin_level(ioinLevel);
            alermBean.setIolinkage(iolinkage);
            alermBean.setIoout_level(ioutLevel);
            alermBean.setAlermpresetsit(alermpresetsit);
            alermBean.setMail(mail);
            alermBean.setSnapshot(snapshot);
            alermBean.setRecord(record);
            alermBean.setUpload_interval(uploadInterval);
            alermBean.setSchedule_enable(1);
            alermBean.setSchedule_sun_0(-1);
            alermBean.setSchedule_sun_1(-1);
            alermBean.setSchedule_sun_2(-1);
            alermBean.setSchedule_mon_0(-1);
            alermBean.setSchedule_mon_1(-1);
            alermBean.setSchedule_mon_2(-1);
            alermBean.setSchedule_thu_0(-1);
            alermBean.setSchedule_thu_1(-1);
            alermBean.setSchedule_thu_2(-1);
            alermBean.setSchedule_wed_0(-1);
            alermBean.setSchedule_wed_1(-1);
            alermBean.setSchedule_wed_2(-1);
            alermBean.setSchedule_tue_0(-1);
            alermBean.setSchedule_tue_1(-1);
            alermBean.setSchedule_tue_2(-1);
            alermBean.setSchedule_fri_0(-1);
            alermBean.setSchedule_fri_1(-1);
            alermBean.setSchedule_fri_2(-1);
            alermBean.setSchedule_sat_0(-1);
            alermBean.setSchedule_sat_1(-1);
            alermBean.setSchedule_sat_2(-1);

            mView.getAlarmParamsCallBack(alermBean);
            Log.d("test","alermBean = " + alermBean.toString());
        } else if (callBackType.equals("call_back_set_alarm")) {
            cancelTimeout();
            String deviceID = msg.getString("did");
            int result = msg.getInt("status");
            // Status 0 gives true and any other status gives false. A Bundle without "status"
            // reads as 0 and so also reports success.
            mView.setAlarmParamsCallBack(result == 0);
        } else if (callBackType.equals("call_back_set_alarm_ex")) {
            cancelTimeout();
            String deviceID = msg.getString("did");
            int result = msg.getInt("status");
            mView.setAlarmParamsExCallBack(result == 0);
        } else if (callBackType.equals("call_back_type_param_alert_ex")) {
            cancelTimeout();
            String deviceID = msg.getString("did");
            int mdSensitive = msg.getInt("mdSensitive");
            int mdInterval = msg.getInt("mdInterval");
            int mdEmailSnap = msg.getInt("mdEmailSnap");
            int mdFtpSnap = msg.getInt("mdFtpSnap");
            int mdFtpRec = msg.getInt("mdFtpRec");
            int ioEnable = msg.getInt("ioEnable");
            int ioInterval = msg.getInt("ioInterval");
            int ioEmailSnap = msg.getInt("ioEmailSnap");
            int ioFtpSnap = msg.getInt("ioFtpSnap");
            int ioFtpRec = msg.getInt("ioFtpRec");
            // Unlike the basic reply, each message builds a new AlermExBean, so beans the view
            // already holds are not changed by this presenter.
            AlermExBean alermExBean =
                    new AlermExBean(mdSensitive, mdInterval, mdEmailSnap, mdFtpSnap, mdFtpRec, ioEnable, ioInterval, ioEmailSnap, ioFtpSnap, ioFtpRec);
            mView.getAlarmParamsExCallBack(alermExBean);
        }
    }


    /**
     * Sends the bean's alarm fields and schedule enable, with -1 in every schedule slot; a null
     * bean is only logged. The device ID comes from bean, so setBean must come first. No timeout
     * is started here, though the "call_back_set_alarm" reply calls cancelTimeout.
     */
    public void setAlermParams(AlermBean alermBean) {
        if(null!=alermBean){
            Log.d("test",alermBean.toString());
            // schedule slots are always sent as -1
            RTNativeCaller.RTAlarmSetting(bean.getStrDeviceID(), alermBean.getMotion_armed() , alermBean.getMotion_sensitivity(),
                    alermBean.getInput_armed(), alermBean.getIoin_level(),alermBean.getIolinkage(), alermBean.getIoout_level(),
                    alermBean.getAlermpresetsit(), alermBean.getMail(),alermBean.getSnapshot(), alermBean.getRecord(), alermBean.getUpload_interval(),
                    alermBean.getSchedule_enable(), -1, -1, -1, -1, -1, -1,
                    -1,-1, -1, -1, -1, -1, -1, -1, -1,
                    -1, -1, -1, -1, -1, -1);
        }else{
            Log.d("test","faile = " + alermBean);
        }
    }

    public void setAlermParamsEx(AlermExBean alermExBean){
        if(null!=alermExBean){
            Log.d("test",alermExBean.toString());
            // The second argument is always 0. The other ten values follow the AlermExBean
            // constructor's order. A null bean sends nothing.
            RTNativeCaller.RTAlarmEXSetting(bean.getStrDeviceID(), 0, alermExBean.getMdSensitive(),
                    alermExBean.getMdInterval(), alermExBean.getMdEmailSnap(), alermExBean.getMdFtpSnap(),
                    alermExBean.getMdFtpRec(), alermExBean.getIoEnable(), alermExBean.getIoInterval(),
                    alermExBean.getIoEmailSnap(), alermExBean.getIoFtpSnap(), alermExBean.getIoFtpRec());
        }
    }

    public CameraBean getBean() {
        return bean;
    }

    public void setBean(CameraBean bean) {
        this.bean = bean;
    }



    @Override
    public void dettach() {
        super.dettach();
        // Unregistering stops further callbacks; until then the bus holds a reference to this
        // presenter.
        EventBus.getDefault().unregister(this);
    }

    public AlermBean getAlermBean() {
        return alermBean;
    }
}
