package com.rt.other.bean;

/**
 * A camera's image parameters (resolution, brightness, contrast 0..255, flip 0..3, led, ircut).
 */
public class CameraParamsBean {
    private int resolution;
    private int brightness;
    private int contrast;
    private int flip;
    private int led;
    private int ircut;

    public CameraParamsBean(int resolution, int brightness, int contrast, int flip, int led, int ircut) {
        this.resolution = resolution;
        this.brightness = brightness;
        this.contrast = contrast;
        this.flip = flip;
        this.led = led;
        this.ircut = ircut;
    }

    public int getResolution() {
        return resolution;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public int getFlip() {
        return flip;
    }

    public int getLed() {
        return led;
    }

    public int getIrcut() {
        return ircut;
    }

    @Override
    public String toString() {
        return "CameraParamsBean{resolution=" + resolution + ", brightness=" + brightness + ", contrast=" + contrast + ", flip=" + flip + ", led=" + led + ", ircut=" + ircut + "}";
    }
}
