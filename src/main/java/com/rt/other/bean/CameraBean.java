/*
 * A Parcelable holder for one camera's settings and its per-row list state, so a camera can pass
 * between Android components inside an Intent or Bundle. CREATOR calls the Parcel constructor,
 * which reads the fields in exactly the order writeToParcel writes them, so the two lists must
 * always change together. Booleans cross the parcel as the ints 1 and 0. Every setter stores its
 * value as given, except setStrWhere.
 */
package com.rt.other.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One camera of the list: id, name, login, place, mac, online state (10 = online, 9 = off line,
 * 8 = wrong password, 0 = connecting), capabilities and the list's per-row state.
 */
public class CameraBean implements Parcelable {
    private String strDeviceID;
    private String strName;
    /**
     * Beans built with the no-argument constructor start with user "admin" and an empty place.
     * Beans read from a parcel take whatever was written, and a null written by writeString reads
     * back as null.
     */
    private String user = "admin";
    private String pwd;
    private String strWhere = "";
    private String strMac;
    /**
     * A new bean counts as off line (9) until a state is set. reConnectEnable starts true.
     */
    private int onLineState = 9;
    private ApabilityBean apabilityBean;
    private int notReadAlarmCount;
    private boolean preViewing;
    private int reConnectCnt;
    private boolean reConnectEnable = true;

    public CameraBean() {
    }

    /**
     * Reads must follow writeToParcel one for one. A swapped or missing read shifts every later
     * value, so the next read takes bytes meant for a different field.
     */
    protected CameraBean(Parcel in) {
        strDeviceID = in.readString();
        strName = in.readString();
        user = in.readString();
        pwd = in.readString();
        strWhere = in.readString();
        strMac = in.readString();
        onLineState = in.readInt();
        // The nested bean is rebuilt with ApabilityBean's class loader. A null written on the
        // matching write comes back as null.
        apabilityBean = in.readParcelable(ApabilityBean.class.getClassLoader());
        notReadAlarmCount = in.readInt();
        // Any int other than 1 reads as false. writeToParcel only ever writes 1 or 0 here.
        preViewing = in.readInt() == 1;
        reConnectCnt = in.readInt();
        reConnectEnable = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strDeviceID);
        dest.writeString(strName);
        dest.writeString(user);
        dest.writeString(pwd);
        dest.writeString(strWhere);
        dest.writeString(strMac);
        dest.writeInt(onLineState);
        // The caller's flags are passed on, so the nested bean is written with the same write
        // flags as this one.
        dest.writeParcelable(apabilityBean, flags);
        dest.writeInt(notReadAlarmCount);
        dest.writeInt(preViewing ? 1 : 0);
        dest.writeInt(reConnectCnt);
        dest.writeInt(reConnectEnable ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild beans from a parcel. newArray returns an array whose slots
     * are all null.
     */
    public static final Creator<CameraBean> CREATOR = new Creator<CameraBean>() {
        @Override
        public CameraBean createFromParcel(Parcel in) {
            return new CameraBean(in);
        }

        @Override
        public CameraBean[] newArray(int size) {
            return new CameraBean[size];
        }
    };

    public String getStrDeviceID() {
        return strDeviceID;
    }

    public void setStrDeviceID(String strDeviceID) {
        this.strDeviceID = strDeviceID;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getStrWhere() {
        return strWhere;
    }

    /** A null place is stored as "" so callers can compare it without a check. */
    public void setStrWhere(String strWhere) {
        this.strWhere = strWhere == null ? "" : strWhere;
    }

    public String getStrMac() {
        return strMac;
    }

    public void setStrMac(String strMac) {
        this.strMac = strMac;
    }

    public int getOnLineState() {
        return onLineState;
    }

    public void setOnLineState(int onLineState) {
        this.onLineState = onLineState;
    }

    public ApabilityBean getApabilityBean() {
        return apabilityBean;
    }

    public void setApabilityBean(ApabilityBean apabilityBean) {
        this.apabilityBean = apabilityBean;
    }

    public int getNotReadAlarmCount() {
        return notReadAlarmCount;
    }

    public void setNotReadAlarmCount(int notReadAlarmCount) {
        this.notReadAlarmCount = notReadAlarmCount;
    }

    public boolean getPreViewing() {
        return preViewing;
    }

    public void setPreViewing(boolean preViewing) {
        this.preViewing = preViewing;
    }

    public int getReConnectCnt() {
        return reConnectCnt;
    }

    public void setReConnectCnt(int reConnectCnt) {
        this.reConnectCnt = reConnectCnt;
    }

    public boolean getReConnectEnable() {
        return reConnectEnable;
    }

    public void setReConnectEnable(boolean reConnectEnable) {
        this.reConnectEnable = reConnectEnable;
    }

    @Override
    public String toString() {
        // Leaves out pwd, apabilityBean and the preview and reconnect fields.
        return "CameraBean{did=" + strDeviceID + ", name=" + strName + ", user=" + user
                + ", where=" + strWhere + ", mac=" + strMac + ", state=" + onLineState
                + ", notRead=" + notReadAlarmCount + "}";
    }
}
