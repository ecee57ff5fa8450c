package com.rt.other.bean;

/**
 * One alarm of a camera's alarm log: type (1/17 motion, 2/18 input, 3 schedule, ...), time in
 * milliseconds, and the text shown for it.
 */
public class AlarmLogBean {
    private int alarmType;
    /**
     * Milliseconds; fetchAlarmLogs returns the list newest first by this value.
     */
    private long time;
    /**
     * Null until the caller sets it; not stored in the database.
     */
    private String content;

    public AlarmLogBean() {
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
