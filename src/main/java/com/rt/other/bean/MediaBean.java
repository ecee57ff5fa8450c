package com.rt.other.bean;

import java.io.Serializable;

/**
 * One file of the album: type 1 picture, 0 video, -1 a date header row; the selection state of
 * the album's edit mode. The second constructor argument is always "" and is not kept.
 */
public class MediaBean implements Serializable {
    /**
     * This class is Serializable so it can travel in an Intent or Bundle. Every field must stay
     * serializable.
     */
    private int type;
    private String filePath;
    private String filename;
    /**
     * Starts false for every bean, header rows included.
     */
    private boolean select;

    public MediaBean(int type, String time, String filePath, String filename) {
        this.type = type;
        this.filePath = filePath;
        this.filename = filename;
    }

    public int getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFilename() {
        return filename;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
