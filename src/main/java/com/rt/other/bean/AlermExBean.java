/*
 * Immutable value holder for a camera's extended alarm settings: all ten ints are set once by the
 * constructor and only read afterwards through getters. Five values belong to motion detection and
 * five to the input alarm.
 */
package com.rt.other.bean;

/**
 * A camera's extended alarm settings (motion and input: interval, e-mail and FTP actions).
 */
public class AlermExBean {
    private int mdSensitive;
    private int mdInterval;
    private int mdEmailSnap;
    private int mdFtpSnap;
    private int mdFtpRec;
    private int ioEnable;
    private int ioInterval;
    private int ioEmailSnap;
    private int ioFtpSnap;
    private int ioFtpRec;

    /**
     * Argument order is the five motion values, then the five input values; any two ints swapped
     * still compile, so callers must pass them in exactly this order.
     */
    public AlermExBean(int mdSensitive, int mdInterval, int mdEmailSnap, int mdFtpSnap, int mdFtpRec, int ioEnable, int ioInterval, int ioEmailSnap, int ioFtpSnap, int ioFtpRec) {
        this.mdSensitive = mdSensitive;
        this.mdInterval = mdInterval;
        this.mdEmailSnap = mdEmailSnap;
        this.mdFtpSnap = mdFtpSnap;
        this.mdFtpRec = mdFtpRec;
        this.ioEnable = ioEnable;
        this.ioInterval = ioInterval;
        this.ioEmailSnap = ioEmailSnap;
        this.ioFtpSnap = ioFtpSnap;
        this.ioFtpRec = ioFtpRec;
    }

    public int getMdSensitive() {
        return mdSensitive;
    }

    public int getMdInterval() {
        return mdInterval;
    }

    public int getMdEmailSnap() {
        return mdEmailSnap;
    }

    public int getMdFtpSnap() {
        return mdFtpSnap;
    }

    public int getMdFtpRec() {
        return mdFtpRec;
    }

    public int getIoEnable() {
        return ioEnable;
    }

    public int getIoInterval() {
        return ioInterval;
    }

    public int getIoEmailSnap() {
        return ioEmailSnap;
    }

    public int getIoFtpSnap() {
        return ioFtpSnap;
    }

    public int getIoFtpRec() {
        return ioFtpRec;
    }

    @Override
    public String toString() {
        // Lists all ten values in constructor order.
        return "AlermExBean{mdSensitive=" + mdSensitive + ", mdInterval=" + mdInterval + ", mdEmailSnap=" + mdEmailSnap + ", mdFtpSnap=" + mdFtpSnap + ", mdFtpRec=" + mdFtpRec + ", ioEnable=" + ioEnable + ", ioInterval=" + ioInterval + ", ioEmailSnap=" + ioEmailSnap + ", ioFtpSnap=" + ioFtpSnap + ", ioFtpRec=" + ioFtpRec + "}";
    }
}
