/*
 * A mutable holder for a camera's TF card recording settings. It is filled through the constructor
 * and changed one field at a time through setters that do no checks. So a value outside the
 * documented ranges passes through unchanged.
 */
package com.rt.other.bean;

/**
 * A camera's TF card recording settings: mode (0 none, 1 timed, 2 alarm), times in seconds, time-lapse in hours, audio.
 */
public class SDRecordParamExBean {
    private int sdRecMode;
    private int fullRecTime;
    private int alarmRecTime;
    /**
     * The time-lapse and audio switches are kept as ints, not booleans, and are stored as given.
     */
    private int timelapseRecEnable;
    private int timelapseRecTime;
    private int audioRecEnable;

    /**
     * Six positional ints: mode, full time, alarm time, time-lapse switch, time-lapse time, audio
     * switch. Swapping two of them still compiles.
     */
    public SDRecordParamExBean(int sdRecMode, int fullRecTime, int alarmRecTime, int timelapseRecEnable, int timelapseRecTime, int audioRecEnable) {
        this.sdRecMode = sdRecMode;
        this.fullRecTime = fullRecTime;
        this.alarmRecTime = alarmRecTime;
        this.timelapseRecEnable = timelapseRecEnable;
        this.timelapseRecTime = timelapseRecTime;
        this.audioRecEnable = audioRecEnable;
    }

    public int getSdRecMode() {
        return sdRecMode;
    }

    /**
     * Nothing limits the mode to 0..2 here; any int is kept.
     */
    public void setSdRecMode(int sdRecMode) {
        this.sdRecMode = sdRecMode;
    }

    public int getFullRecTime() {
        return fullRecTime;
    }

    public void setFullRecTime(int fullRecTime) {
        this.fullRecTime = fullRecTime;
    }

    public int getAlarmRecTime() {
        return alarmRecTime;
    }

    public void setAlarmRecTime(int alarmRecTime) {
        this.alarmRecTime = alarmRecTime;
    }

    public int getTimelapseRecEnable() {
        return timelapseRecEnable;
    }

    public void setTimelapseRecEnable(int timelapseRecEnable) {
        this.timelapseRecEnable = timelapseRecEnable;
    }

    public int getTimelapseRecTime() {
        return timelapseRecTime;
    }

    public void setTimelapseRecTime(int timelapseRecTime) {
        this.timelapseRecTime = timelapseRecTime;
    }

    public int getAudioRecEnable() {
        return audioRecEnable;
    }

    public void setAudioRecEnable(int audioRecEnable) {
        this.audioRecEnable = audioRecEnable;
    }
}
