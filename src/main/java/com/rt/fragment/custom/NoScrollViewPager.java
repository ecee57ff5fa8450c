package com.rt.fragment.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager the finger cannot swipe; pages change only through setCurrentItem (the tab bar).
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so child views still get their touches and no drag ever reaches the
        // pager.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches the children leave unhandled are dropped as well.
        return false;
    }
}
