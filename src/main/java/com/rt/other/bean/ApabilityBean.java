/*
 * A Parcelable holder of a camera's capabilities, so it can travel between screens inside an
 * Intent or Bundle. writeToParcel writes the 18 ints and then the string, and the Parcel
 * constructor reads them back in the same order. CREATOR is the entry Android uses to rebuild the
 * bean. The setters fill the bean field by field.
 */
package com.rt.other.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a camera can do, reported after it connects: 0 hides a control, other values enable it
 * ({@code showStmSwitch} lists the resolutions, e.g. "1080P-720P-640P").
 */
public class ApabilityBean implements Parcelable {
    private int isshowall;
    private int format;
    private int unmounttf;
    private int resolution;
    private int batvalue;
    private int ptzControl;
    private int voicespeak;
    private int voicelisten;
    private int streamattr;
    private int flipmirror;
    private int colorattr;
    private int controlircut;
    private int controlled;
    private int zoomattr;
    private int focusattr;
    private int audioFormat;
    private int TFState;
    private int alarmparam;
    /**
     * The one string value; it stays null until set.
     */
    private String showStmSwitch;

    /**
     * A new bean has every int at 0 and showStmSwitch null until the setters fill it.
     */
    public ApabilityBean() {
    }

    /**
     * Reads must follow writeToParcel exactly: a Parcel carries no field names, so a field added
     * or moved in only one of the two methods shifts every later value. Example: a new int written
     * after format but read last would land in unmounttf.
     */
    protected ApabilityBean(Parcel in) {
        isshowall = in.readInt();
        format = in.readInt();
        unmounttf = in.readInt();
        resolution = in.readInt();
        batvalue = in.readInt();
        ptzControl = in.readInt();
        voicespeak = in.readInt();
        voicelisten = in.readInt();
        streamattr = in.readInt();
        flipmirror = in.readInt();
        colorattr = in.readInt();
        controlircut = in.readInt();
        controlled = in.readInt();
        zoomattr = in.readInt();
        focusattr = in.readInt();
        audioFormat = in.readInt();
        TFState = in.readInt();
        alarmparam = in.readInt();
        // writeString accepts null and readString then returns null, so a bean sent without
        // showStmSwitch arrives with it null.
        showStmSwitch = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the reading constructor, one entry per field: 18 ints, then the string.
        dest.writeInt(isshowall);
        dest.writeInt(format);
        dest.writeInt(unmounttf);
        dest.writeInt(resolution);
        dest.writeInt(batvalue);
        dest.writeInt(ptzControl);
        dest.writeInt(voicespeak);
        dest.writeInt(voicelisten);
        dest.writeInt(streamattr);
        dest.writeInt(flipmirror);
        dest.writeInt(colorattr);
        dest.writeInt(controlircut);
        dest.writeInt(controlled);
        dest.writeInt(zoomattr);
        dest.writeInt(focusattr);
        dest.writeInt(audioFormat);
        dest.writeInt(TFState);
        dest.writeInt(alarmparam);
        dest.writeString(showStmSwitch);
    }

    @Override
    public int describeContents() {
        // 0 because the bean holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds the bean from a Parcel;
     * it must keep that name and stay public static.
     */
    public static final Creator<ApabilityBean> CREATOR = new Creator<ApabilityBean>() {
        @Override
        public ApabilityBean createFromParcel(Parcel in) {
            // Delegates to the constructor above, which reads the fields in written order.
            return new ApabilityBean(in);
        }

        @Override
        public ApabilityBean[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new ApabilityBean[size];
        }
    };

    public int getIsshowall() {
        return isshowall;
    }

    public void setIsshowall(int isshowall) {
        this.isshowall = isshowall;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getUnmounttf() {
        return unmounttf;
    }

    public void setUnmounttf(int unmounttf) {
        this.unmounttf = unmounttf;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public int getBatvalue() {
        return batvalue;
    }

    public void setBatvalue(int batvalue) {
        this.batvalue = batvalue;
    }

    public int getPtzControl() {
        return ptzControl;
    }

    public void setPtzControl(int ptzControl) {
        this.ptzControl = ptzControl;
    }

    public int getVoicespeak() {
        return voicespeak;
    }

    public void setVoicespeak(int voicespeak) {
        this.voicespeak = voicespeak;
    }

    public int getVoicelisten() {
        return voicelisten;
    }

    public void setVoicelisten(int voicelisten) {
        this.voicelisten = voicelisten;
    }

    public int getStreamattr() {
        return streamattr;
    }

    public void setStreamattr(int streamattr) {
        this.streamattr = streamattr;
    }

    public int getFlipmirror() {
        return flipmirror;
    }

    public void setFlipmirror(int flipmirror) {
        this.flipmirror = flipmirror;
    }

    public int getColorattr() {
        return colorattr;
    }

    public void setColorattr(int colorattr) {
        this.colorattr = colorattr;
    }

    public int getControlircut() {
        return controlircut;
    }

    public void setControlircut(int controlircut) {
        this.controlircut = controlircut;
    }

    public int getControlled() {
        return controlled;
    }

    public void setControlled(int controlled) {
        this.controlled = controlled;
    }

    public int getZoomattr() {
        return zoomattr;
    }

    public void setZoomattr(int zoomattr) {
        this.zoomattr = zoomattr;
    }

    public int getFocusattr() {
        return focusattr;
    }

    public void setFocusattr(int focusattr) {
        this.focusattr = focusattr;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public int getTFState() {
        return TFState;
    }

    public void setTFState(int TFState) {
        this.TFState = TFState;
    }

    public int getAlarmparam() {
        return alarmparam;
    }

    public void setAlarmparam(int alarmparam) {
        this.alarmparam = alarmparam;
    }

    public String getShowStmSwitch() {
        return showStmSwitch;
    }

    /**
     * No format check is made here; the string is stored as given.
     */
    public void setShowStmSwitch(String showStmSwitch) {
        this.showStmSwitch = showStmSwitch;
    }

    @Override
    public String toString() {
        // Lists all 19 fields in parcel order.
        return "ApabilityBean{isshowall=" + isshowall + ", format=" + format + ", unmounttf=" + unmounttf + ", resolution=" + resolution + ", batvalue=" + batvalue + ", ptzControl=" + ptzControl + ", voicespeak=" + voicespeak + ", voicelisten=" + voicelisten + ", streamattr=" + streamattr + ", flipmirror=" + flipmirror + ", colorattr=" + colorattr + ", controlircut=" + controlircut + ", controlled=" + controlled + ", zoomattr=" + zoomattr + ", focusattr=" + focusattr + ", audioFormat=" + audioFormat + ", TFState=" + TFState + ", alarmparam=" + alarmparam + ", showStmSwitch=" + showStmSwitch + "}";
    }
}
