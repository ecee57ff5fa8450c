// Stand-in for yarolegovich's SlidingRootNav layout: a FrameLayout whose content slides aside to show the menu.
package com.yarolegovich.slidingrootnav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the menu (first child) under the content (second child). Dragging the content
 * rightwards from its left edge slides it aside and opens the menu; {@link #closeMenu()} slides it back.
 * Drag listeners hear when a drag starts and ends, and closeMenu() as an end with the menu closed.
 */
public class SlidingRootNavLayout extends FrameLayout {

    private static final int EDGE_DP = 24;
    private static final float OPEN_PART = 0.7f;

    private final int touchSlop;
    private float downX;
    private boolean edgeDown;
    private boolean dragging;
    private boolean menuOpened;
    private final List<DragStateListener> listeners = new ArrayList<>();

    public SlidingRootNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addDragStateListener(DragStateListener listener) {
        listeners.add(listener);
    }

    public void closeMenu() {
        slideContent(0);
        menuOpened = false;
        for (DragStateListener l : listeners) {
            l.onDragEnd(false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return track(ev) || edgeDown;
    }

    /** Follows a drag that starts at the left edge while the menu is closed; true while dragging. */
    private boolean track(MotionEvent ev) {
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                edgeDown = !menuOpened && downX < EDGE_DP * getResources().getDisplayMetrics().density;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && edgeDown && dx > touchSlop) {
                    dragging = true;
                    for (DragStateListener l : listeners) {
                        l.onDragStart();
                    }
                }
                if (dragging) {
                    slideContent(Math.min(dx, openDistance()));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    menuOpened = dx > openDistance() / 2;
                    slideContent(menuOpened ? openDistance() : 0);
                    for (DragStateListener l : listeners) {
                        l.onDragEnd(menuOpened);
                    }
                }
                edgeDown = false;
                dragging = false;
                break;
        }
        return dragging;
    }

    private float openDistance() {
        return getWidth() * OPEN_PART;
    }

    private void slideContent(float x) {
        getChildAt(1).setTranslationX(x);
    }
}
