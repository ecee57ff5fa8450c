/*
 * An immutable set of a camera's image parameters, filled once through the constructor and read
 * only through getters. A changed value needs a new instance.
 */
package com.rt.other.bean;

/**
 * A camera's image parameters (brightness, contrast 0..255, flip 0..3, led, ircut).
 */
public class CameraParamsBean {
    private int brightness;
    private int contrast;
    private int flip;
    private int led;
    private int ircut;

    /**
     * The five ints come in the order brightness, contrast, flip, led, ircut. Swapping two of them
     * still compiles.
     */
    public CameraParamsBean(int brightness, int contrast, int flip, int led, int ircut) {
        this.brightness = brightness;
        this.contrast = contrast;
        this.flip = flip;
        this.led = led;
        this.ircut = ircut;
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
}
