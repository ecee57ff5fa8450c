/*
 * An immutable set of a camera's firmware and status values, filled once through the constructor
 * and read only through getters. A change needs a new instance.
 */
package com.rt.other.bean;

/**
 * A camera's firmware and status values.
 */
public class CameraStatusBean {
    private String sysver;
    private String devname;
    private String devid;
    private int alarmstatus;
    private int sdcardstatus;
    private int sdcardtotalsize;
    private int sdcardremainsize;

    /**
     * The arguments are three strings and then four ints, all positional. Swapping two ints, such
     * as the total and remaining card sizes, compiles without any error.
     */
    public CameraStatusBean(String sysver, String devname, String devid, int alarmstatus, int sdcardstatus, int sdcardtotalsize, int sdcardremainsize) {
        this.sysver = sysver;
        this.devname = devname;
        this.devid = devid;
        this.alarmstatus = alarmstatus;
        this.sdcardstatus = sdcardstatus;
        this.sdcardtotalsize = sdcardtotalsize;
        this.sdcardremainsize = sdcardremainsize;
    }

    public String getSysver() {
        return sysver;
    }

    public String getDevname() {
        return devname;
    }

    public String getDevid() {
        return devid;
    }

    public int getAlarmstatus() {
        return alarmstatus;
    }

    public int getSdcardstatus() {
        return sdcardstatus;
    }

    public int getSdcardtotalsize() {
        return sdcardtotalsize;
    }

    public int getSdcardremainsize() {
        return sdcardremainsize;
    }
}
