package com.rt.views.rulerview.bean;

/**
 * One recording on the TF card: start and end in milliseconds from the start of its day, type 0
 * record, other alarm.
 */
public class TimeSlot {
    private long startTimeMillis;
    private long endTimeMillis;
    private int type;

    /**
     * Nothing is checked: an offset can fall below 0 or past a day, and the end is not compared
     * with the start.
     */
    public TimeSlot(long startTimeMillis, long endTimeMillis, int type) {
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.type = type;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public long getEndTimeMillis() {
        return endTimeMillis;
    }

    public int getType() {
        return type;
    }
}
