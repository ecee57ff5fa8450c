/*
 * Horizontal scrollable time ruler built on a RecyclerView whose cells come from RulerAdapter,
 * with a fixed vertical line drawn across the middle. The adapter turns scroll deltas in pixels
 * into milliseconds, which are summed into mCurrentTimeMillis and reported through OnMoveListener.
 * A two-finger pinch freezes scrolling and steps the adapter's zoom by 10 for each 50 px change in
 * finger distance. At the zoom limits it switches between Scale_Mode_KEY_HOUSE and
 * Scale_Mode_KEY_MINUTE, then re-scrolls to the stored time. updateCenteLinePostion works the
 * other way, turning a time into an item index and a pixel offset.
 */
package com.rt.views.rulerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.rt.views.rulerview.RulerAdapter.RulerAdapter;
import com.rt.views.rulerview.bean.OnMoveListener;
import com.rt.views.rulerview.bean.TimeSlot;
import com.rt.views.rulerview.utils.CUtils;
import com.rt.views.rulerview.utils.DateUtils;
import com.rtp2p.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @类描述: 刻度
 */


public class RulerView extends RecyclerView {



    /**
     * Time the ruler points at, changed by every scroll delta and by setCurrentTimeMillis.
     * updateCenteLinePostion treats 0 as unset.
     */
    private long mCurrentTimeMillis = 0;
    /**
     * Fixed 100 dp height, used only to size the centre line, not the measured view height.
     */
    private int mRulerViewHeight = CUtils.dip2px(100f);
    private int mRulerViewWidth = 0;
    private OnMoveListener mOnMoveListener = null;
    private MyLinearLayoutManager manager;
    /**
     * True while a pinch is active, from the second finger going down to the last finger lifting.
     */
    private boolean isDouble =false;
    private RulerAdapter adapter;
    ArrayList<TimeSlot> mTimeSlots = new ArrayList<>();

    //中间竖线
    private Paint centerLinePaint = new Paint();
    private int centerLineColor = 0xff6e9fff;
    private int centerLineWidth = CUtils.dip2px(2f);

    /**
     * Baseline finger distance for the next zoom step; 0 means the next move sets it.
     */
    private float beforeLength; //刚开始双指的距离
    private float afterLenght; //滑动后双指的距离
    private float mScale; //当前比例。

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All setup is skipped in the layout editor preview.
        if (!isInEditMode()) {
            TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            type.recycle();
            init(context);
            // Clipping is off so tick labels, which each cell centres on its left edge, can draw
            // past the cell and into the padding.
            setClipChildren(false);
            setClipToPadding(false);
        }
    }

    private void init(Context context) {
        initPaint();
        setOverScrollMode(OVER_SCROLL_NEVER);
        manager = new MyLinearLayoutManager(context);
        manager.setOrientation(HORIZONTAL);
        // The custom manager lets the pinch code switch horizontal scrolling off.
        setLayoutManager(manager);
        initAdapter(context);
        initListener();

    }

    private void initAdapter(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);

        DisplayMetrics outMetrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The adapter gets the display's full pixel width, not this view's width.
        mRulerViewWidth = outMetrics.widthPixels;

        adapter = new RulerAdapter(context, mRulerViewWidth);
        setAdapter(adapter);
    }

    private void initListener() {

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle means the scroll has fully stopped, including any fling. Dragging or
                // settling is reported as a press, possibly more than once per gesture.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mOnMoveListener != null) {
                        mOnMoveListener.onMotionActionUp();
                    }
                } else {
                    if (mOnMoveListener != null) {
                        mOnMoveListener.onMotionActionDown();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The time is added before the threshold check, so small deltas still count; only
                // the callback is skipped.
                long addTimeMillis = adapter.getLengToMillos(dx);
                mCurrentTimeMillis += addTimeMillis;
                // Moves shorter than the pixel width of one second don't fire onDrag; otherwise
                // onDrag gets dx > 0 as its direction flag.
                if (Math.abs(dx) < adapter.getMillosToLength(1000L)) {
                    return;
                }


                if (mOnMoveListener != null) {
                    mOnMoveListener.onDrag(dx > 0, mCurrentTimeMillis);
                }


            }
        });


        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_DOWN) {     //点击一手机屏幕
                    RulerView.this.isDouble = false;
                }else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    // Zooming needs exactly two pointers and a pinch begun by ACTION_POINTER_DOWN.
                    if (event.getPointerCount() == 2 && RulerView.this.isDouble) { //双指缩放中

                        afterLenght = getDistance(event);       //后来的位置
                        if (beforeLength == 0) {             //初始化距离
                            beforeLength = afterLenght;
                        }
                        // One zoom step per 50 px change, after which the baseline moves to the
                        // current distance, so a long spread yields several steps. Example: a 200
                        // px baseline and fingers at 260 px give a ratio of 1.3, a zoom-in step,
                        // and 260 becomes the baseline.
                        if (Math.abs(afterLenght - beforeLength) > 50) {
                            float gapLenght = afterLenght / beforeLength;
                            beforeLength = afterLenght;
                            onZooming(gapLenght);   //---->缩放
                        }
                    }


                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    // ACTION_UP only arrives when the last finger lifts, ending the pinch.
                    if (RulerView.this.isDouble) {

                        // Scrolling is re-enabled 100 ms after lift-off. Timer runs on its own
                        // thread, ended by cancel() after this one run, so post() moves the change
                        // back onto the view's thread.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                            timer.cancel();

                            post(new Runnable() {
                                @Override
                                public void run() {
                                    setIsCanScrollBar(true);
                                    }
                                });
                            }
                        },100);
                        RulerView.this.isDouble =false;
                        // Re-scrolls to the stored time once the pinch ends.
                        updateCenteLinePostion(mCurrentTimeMillis);


                    }
                } else if ((event.getAction() & MotionEvent.ACTION_MASK) ==  MotionEvent.ACTION_POINTER_DOWN) {

                    //辅点击两手指放大
                    if (event.getPointerCount() == 2) {
                        // Scrolling is frozen so the two fingers don't also drag the list while
                        // pinching.
                        setIsCanScrollBar(false);
                        RulerView.this.isDouble =true;
                        // The first move of this pinch sets a new baseline.
                        beforeLength = 0;

                    }
                 }
                // Returning false leaves every event to the RecyclerView's own handling.
                return false;
            }
        });




    }


    /**
     * Straight-line distance between pointers 0 and 1, so two pointers must be down.
     */
    private float getDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }



    /**
     * While the flag is false, the layout manager reports that it can't scroll horizontally, so
     * drags don't move the list.
     */
    public void setIsCanScrollBar(boolean isCan) {
        if (manager != null) {
            manager.setIscanScrollHorizontally(isCan);
        }
    }


    public long getmCurrentTimeMillis() {
        return mCurrentTimeMillis;
    }




    /**
     * zoom is used as a ratio: values above 1 zoom in one step, and 1 or less zoom out one step.
     * Example: setZoon(2) adds 10 to the adapter zoom, and setZoon(0) subtracts 10.
     */
    public void setZoon(int zoom){
        onZooming(zoom);
    }
    /**
     * 缩放
     * @param gapLenght
     */
    private void onZooming(float gapLenght) {
        int zoom = adapter.getZoom();
        long scaleMode = adapter.getScaleMode();
        if (gapLenght > 1) {
            zoom += 10;
        } else {
            zoom -= 10;
        }
        // Past zoomMax, hour scale switches to minute scale starting at zoomMin. Minute scale
        // instead tells the listener onMaxScale and leaves the zoom unchanged.
        if (zoom > RulerAdapter.zoomMax) {
            if (scaleMode == RulerAdapter.Scale_Mode_KEY_HOUSE) {
                scaleMode = RulerAdapter.Scale_Mode_KEY_MINUTE;
                zoom = RulerAdapter.zoomMin;
            } else if (scaleMode == RulerAdapter.Scale_Mode_KEY_MINUTE) {
                if (mOnMoveListener != null) {
                    mOnMoveListener.onMaxScale();
                }
                return;
            }
        } else if (zoom < RulerAdapter.zoomMin) {

            // Below zoomMin, minute scale switches to hour scale at zoomMax. Any other scale
            // reports onMinScale and stops without changing anything.
            if (scaleMode == RulerAdapter.Scale_Mode_KEY_MINUTE) {
                scaleMode = RulerAdapter.Scale_Mode_KEY_HOUSE;
                zoom = RulerAdapter.zoomMax;
            } else {
                if (mOnMoveListener != null) {
                    mOnMoveListener.onMinScale();
                }
                return;
            }
        }
        // Item widths change with the new zoom, so the list is re-scrolled to keep
        // mCurrentTimeMillis in place.
        adapter.setZoom(scaleMode, zoom);
        updateCenteLinePostion(mCurrentTimeMillis);
    }


    private void initPaint() {
        centerLinePaint.setAntiAlias(true);
        centerLinePaint.setStrokeWidth(centerLineWidth);
        centerLinePaint.setColor(centerLineColor);
    }

    private void drawCenterLine(Canvas canvas) {
        // Drawn at half the view width, from the top down to mRulerViewHeight minus twice 12 dp,
        // whatever the view's real height.
        canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, mRulerViewHeight -  CUtils.dip2px(12f) * 2, centerLinePaint);
    }

    @Override
    public void draw(Canvas c) {
        // Drawn after super.draw so the line sits over the cells.
        super.draw(c);
        drawCenterLine(c);
    }

    public void setOnMoveListener(OnMoveListener onMoveListener){
        this.mOnMoveListener =onMoveListener;
    }

    /**
     * Also re-scrolls the list and fires onDrag through updateCenteLinePostion.
     */
    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.mCurrentTimeMillis = currentTimeMillis;
        updateCenteLinePostion(mCurrentTimeMillis);
    }

    public void setVedioTimeSlot(ArrayList<TimeSlot> timeSlots){
        this.mTimeSlots.clear();
        this.mTimeSlots.addAll(timeSlots);
        // The copy is handed to the adapter through setVodioTimeSlot.
        adapter.setVodioTimeSlot(mTimeSlots);
    }

    public void updateCenteLinePostion(long timeMillis) {
        // 0 counts as no time set, so nothing scrolls and no callback fires.
        if (timeMillis == 0) return;
        if (mOnMoveListener != null) {
            mOnMoveListener.onDrag(true, timeMillis);
        }

        long dateDiffMillis = timeMillis - DateUtils.getTodayStart(timeMillis);
        // Adds half of (getRulerViewItemSize() × scale mode − getRulerViewMillos()) to the offset
        // from DateUtils.getTodayStart before splitting it into an item index and a remainder.
        dateDiffMillis += ((adapter.getRulerViewItemSize() * adapter.getScaleMode()) - adapter.getRulerViewMillos()) / 2;
        // Whole cells give the item index, and the remainder becomes pixels. Example: a shifted
        // offset of 3.5 cells gives i = 3 and h = the pixels for half a cell, so item 3 is placed
        // h pixels left of the list start.
        int i = (int) (dateDiffMillis / adapter.getScaleMode());      //当前显示在中间位置的时间段  应该显示第几个item
        int h = adapter.getMillosToLength(dateDiffMillis % adapter.getScaleMode());           //当前位移需要偏移的距离
        manager.scrollToPositionWithOffset(i, -h);


    }

    /**
     * Layout manager whose horizontal scrolling can be switched off. Scrolling is on by default,
     * and the pinch code uses the switch to freeze the list.
     */
    private class MyLinearLayoutManager extends  LinearLayoutManager {


        private boolean iscanScrollHorizontally = true;

        public MyLinearLayoutManager(Context context) {
            super(context);
        }


        @Override
        public boolean canScrollHorizontally() {
            return iscanScrollHorizontally;
        }

        public void setIscanScrollHorizontally(boolean iscanScrollHorizontally) {
            this.iscanScrollHorizontally = iscanScrollHorizontally;
        }
    }




}
