package com.rt.views.rulerview.bean;

/**
 * Told by RulerView when the ruler is touched, released, dragged or zoomed to a limit.
 */
public interface OnMoveListener {
    /**
     * Called when the finger leaves the ruler; pairs with onMotionActionDown.
     */
    void onMotionActionUp();

    void onMotionActionDown();

    /** timeMillis is the time under the centre line. */
    void onDrag(boolean isForward, long timeMillis);

    void onMaxScale();

    void onMinScale();
}
