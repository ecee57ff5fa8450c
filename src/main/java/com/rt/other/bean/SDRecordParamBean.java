package com.rt.other.bean;

/**
 * A camera's TF card: status (0 none, 1 ok, 256 error), total and free size in MB.
 */
public class SDRecordParamBean {
    private int record_sd_status;
    private int sdtotal;
    private int sdfree;

    /**
     * With status 0 both sizes may be 0. Check the total before dividing the free size by it.
     */
    public SDRecordParamBean(int record_sd_status, int sdtotal, int sdfree) {
        this.record_sd_status = record_sd_status;
        this.sdtotal = sdtotal;
        this.sdfree = sdfree;
    }

    public int getRecord_sd_status() {
        return record_sd_status;
    }

    public int getSdtotal() {
        return sdtotal;
    }

    public int getSdfree() {
        return sdfree;
    }
}
