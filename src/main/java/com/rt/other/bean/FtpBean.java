/*
 * A mutable holder for a camera's FTP upload settings. The constructor fills all seven fields, and
 * each setter replaces one field without any check. So port, mode and interval can hold any int,
 * and the strings can be null.
 */
package com.rt.other.bean;

/**
 * A camera's FTP upload settings.
 */
public class FtpBean {
    private String svr_ftp;
    private String user;
    private String pwd;
    private int port;
    private int mode;
    private int upload_interval;
    private String dir;

    /**
     * The order is server, user, pwd, port, mode, interval, dir. user and pwd are adjacent
     * strings, so swapping them still compiles.
     */
    public FtpBean(String svr_ftp, String user, String pwd, int port, int mode, int upload_interval, String dir) {
        this.svr_ftp = svr_ftp;
        this.user = user;
        this.pwd = pwd;
        this.port = port;
        this.mode = mode;
        this.upload_interval = upload_interval;
        this.dir = dir;
    }

    public String getSvr_ftp() {
        return svr_ftp;
    }

    public void setSvr_ftp(String svr_ftp) {
        this.svr_ftp = svr_ftp;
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

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getUpload_interval() {
        return upload_interval;
    }

    public void setUpload_interval(int upload_interval) {
        this.upload_interval = upload_interval;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    @Override
    public String toString() {
        // Lists all seven fields by name, in the constructor's order.
        return "FtpBean{svr_ftp=" + svr_ftp + ", user=" + user + ", pwd=" + pwd + ", port=" + port + ", mode=" + mode + ", upload_interval=" + upload_interval + ", dir=" + dir + "}";
    }
}
