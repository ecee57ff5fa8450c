/*
 * Draws one cell of a horizontal time ruler: a top line, a bottom line above a label strip, one
 * tick at the cell's left edge, and translucent bands for the recorded time slots that overlap the
 * cell's span. The owner calls setCurViewTime with the cell's index and the milliseconds each cell
 * spans, and calls setTimeSlot with the recordings; onDraw then reads both. The bottom 2 ×
 * textSize pixels are kept for the tick label, so every shape except the label stops above that
 * strip. Type 0 slots use the normal band paint; any other type uses the alarm paint.
 */
package com.rt.views.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.rt.views.rulerview.RulerAdapter.RulerAdapter;
import com.rt.views.rulerview.bean.TimeSlot;
import com.rt.views.rulerview.utils.CUtils;
import com.rt.views.rulerview.utils.DateUtils;

import java.util.ArrayList;

/**
 * @类描述: 每条刻度View
 */


public class RulerItemView extends View {


    /**
     * Copy of the slots last passed to setTimeSlot; drawVedioArea scans all of them on each draw.
     */
    private ArrayList<TimeSlot> mTimeSlot = new ArrayList<>();
    /**
     * Milliseconds covered by this one cell. It also divides slot offsets to turn them into a
     * fraction of the cell width.
     */
    private long mScaleMode = RulerAdapter.Scale_Mode_KEY_MINUTE;
    /**
     * Start of this cell's span, index × mScaleMode, compared directly with TimeSlot start and end
     * millis.
     */
    private long mViewStartMillos;//View开始时间
    private long mViewEndMillos;//View结束时间


// 画刻度线的变量
   private Paint rulerPaint = new Paint();
   private int rulerColor =0xffb5b5b5;//刻度线颜色
   private int rulerWidth = CUtils.dip2px(0.5f);//刻度线宽度
   /**
    * Unlabelled ticks are this long; labelled ticks are twice this.
    */
   private int rulerHeight = CUtils.dip2px(10f);//刻度线高度

// 上下两条直线的变量
   private Paint upAndDownLinePaint = new Paint();
   /**
    * Also the stroke width of the two lines, so their y positions are offset by half of it to keep
    * the stroke inside the view.
    */
   private int upAndDownLineWidth = CUtils.dip2px(1f);//上下线的高度
   private int upAndDownLineColor =rulerColor;

// 时间文字
   private TextPaint keyTickTextPaint = new TextPaint();
   private int textColor =0xff444242;
   /**
    * Besides the font size, this sets the label strip: 2 × textSize pixels at the bottom of the
    * cell are left for the time text.
    */
   private int textSize = CUtils.dip2px(11f);


    //录像范围
   private Paint vedioAreaPaint = new Paint();
   /**
    * The 0x33 alpha byte makes the band translucent, so lines and ticks drawn earlier stay visible
    * under it.
    */
   private int vedioBg = 0x336E9FFF;//录像范围颜色
   private RectF vedioAreaRect = new RectF();//视频录像范围Rect

    //时间录像区域
   private Paint vedioAreaPaintAlarm = new Paint();
   private int vedioBgAlarm =0x33FABB64;//报警录像范围颜色
   private RectF vedioAreaRectAlarm = new RectF();//报警录像范围Rect


    public RulerItemView(Context context) {
        this(context, null);
    }

    public RulerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the paints are configured once before any draw.
     */
    public RulerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: the translucent bands come last, so they tint the lines and tick beneath
        // them instead of being covered.
        super.onDraw(canvas);
        drawUpAndDownLine(canvas);//画两条直线
        drawRuler(canvas);
        drawVedioArea(canvas);//绘制录像区域

    }

    /**
     * 绘录像区域
     *
     * @param canvas
     */
    private void drawVedioArea(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        for (TimeSlot timeSlot : mTimeSlot) {

            // containeTime, from DateUtils.isContainTime, is checked first and fills the whole
            // cell width; otherwise the start and end tests decide which edge of the band falls
            // inside the cell.
            boolean containeTime = DateUtils.isContainTime(timeSlot, mViewStartMillos, mViewEndMillos);
            boolean startContaineTime = DateUtils.isCurrentTimeArea(timeSlot.getStartTimeMillis(), mViewStartMillos, mViewEndMillos);
            boolean endContaineTime = DateUtils.isCurrentTimeArea(timeSlot.getEndTimeMillis(), mViewStartMillos, mViewEndMillos);

            if (containeTime) {   ///在这个时间段内  左边和右边不会空格，
                if (timeSlot.getType() == 0) {
                    // The band stops at height − 2 × textSize, the top of the label strip.
                    vedioAreaRect.set(0, 0, width, height - textSize * 2);
                    canvas.drawRect(vedioAreaRect, vedioAreaPaint);
                } else {
                    vedioAreaRectAlarm.set(0, 0, width, height - textSize * 2);
                    canvas.drawRect(vedioAreaRectAlarm, vedioAreaPaintAlarm);
                }
            } else {

                // Both edges lie in this cell, so the band runs between them.
                if (startContaineTime && endContaineTime) {
                    // The offset divided by mScaleMode is the fraction of the span, and
                    // multiplying by width gives pixels. The float cast forces floating division;
                    // integer division would round the fraction down to 0. Example: a 60000 ms
                    // span, 120 px width and a slot starting 15000 ms after mViewStartMillos give
                    // 0.25 × 120 = 30 px.
                    float startPosition = (float) 1 * (timeSlot.getStartTimeMillis() - mViewStartMillos) / mScaleMode * width;      //计算距离显示左边的位置
                    float endPosition = (float) 1 * (timeSlot.getEndTimeMillis() - mViewStartMillos) / mScaleMode * width;
                    if (timeSlot.getType() == 0) {
                        vedioAreaRect.set(startPosition, 0, endPosition, height - textSize * 2);
                        canvas.drawRect(vedioAreaRect, vedioAreaPaint);
                    } else {
                        vedioAreaRectAlarm.set(startPosition, 0, endPosition, height - textSize * 2);
                        canvas.drawRect(vedioAreaRectAlarm, vedioAreaPaintAlarm);
                    }


                } else if (startContaineTime) {

                    float startPosition = (float) 1 * (timeSlot.getStartTimeMillis() - mViewStartMillos) / mScaleMode * width;      //计算距离显示左边的位置
                    if (timeSlot.getType() == 0) {
                        vedioAreaRect.set(startPosition, 0, width, height - textSize * 2);
                        canvas.drawRect(vedioAreaRect, vedioAreaPaint);
                    } else {
                        vedioAreaRectAlarm.set(startPosition, 0, width, height - textSize * 2);
                        canvas.drawRect(vedioAreaRectAlarm, vedioAreaPaintAlarm);
                    }


                } else if (endContaineTime) {

                    float endPosition = (float) 1 * (timeSlot.getEndTimeMillis() - mViewStartMillos) / mScaleMode * width;
                    if (timeSlot.getType() == 0) {
                        vedioAreaRect.set(0, 0, endPosition, height - textSize * 2);
                        canvas.drawRect(vedioAreaRect, vedioAreaPaint);
                    } else {
                        vedioAreaRectAlarm.set(0, 0, endPosition, height - textSize * 2);
                        canvas.drawRect(vedioAreaRectAlarm, vedioAreaPaintAlarm);
                    }

                }
            }
        }
    }

    /**
     * 画中间的刻度线
     * @param canvas
     */
    private void drawRuler(Canvas canvas) {

        int height = getHeight();

        // Start = index × mScaleMode, so in minute mode the modulo test is true for every fifth
        // index (0, 5, 10…). Those cells get a long, labelled tick; the others get a short one.
        if (mScaleMode == RulerAdapter.Scale_Mode_KEY_MINUTE) {

            if (mViewStartMillos % (5 * RulerAdapter.Scale_Mode_KEY_MINUTE) == 0) {    //显示刻度文字
                // Ticks hang down from the top edge and rise from the bottom line toward the
                // middle.
                canvas.drawLine(0, 0, 0, rulerHeight * 2, rulerPaint);
                canvas.drawLine(0, height - textSize * 2 - upAndDownLineWidth, 0, height- rulerHeight * 2 - textSize * 2 - upAndDownLineWidth, rulerPaint);

                String currentTimeSlashText = DateUtils.getHourMinute(mViewStartMillos);
                // Any nonzero start whose formatted text reads 00:00 is shown as 24:00; only a
                // start of exactly 0 keeps 00:00.
                if (currentTimeSlashText.equals("00:00") && mViewStartMillos != 0) {
                    currentTimeSlashText = "24:00";
                }
                // The label is centred on x = 0 by shifting it left half its measured width, so
                // half of it lies outside the cell. RulerView turns off child clipping so that
                // part still shows.
                canvas.drawText(currentTimeSlashText, 0 - keyTickTextPaint.measureText(currentTimeSlashText) / 2, height - textSize,
                        keyTickTextPaint);
            } else {  //不显文字的竖线
                canvas.drawLine(0, 0, 0, rulerHeight, rulerPaint);
                canvas.drawLine(0, height - textSize * 2 - upAndDownLineWidth, 0, height - rulerHeight - textSize * 2 - upAndDownLineWidth, rulerPaint);
            }
        } else {                   //小时刻度模式
            // With start = index × mScaleMode, if mScaleMode equals Scale_Mode_KEY_HOUSE this
            // labels indices 0, 6, 12 and so on.
            if (mViewStartMillos % (RulerAdapter.Scale_Mode_KEY_HOUSE * 6) == 0) {       //每隔6个画线

                canvas.drawLine(0, 0, 0, rulerHeight * 2, rulerPaint);
                canvas.drawLine(0, height - textSize * 2 - upAndDownLineWidth, 0, height -  rulerHeight * 2 - textSize * 2 - upAndDownLineWidth, rulerPaint);

                String currentTimeSlashText = DateUtils.getHourMinute(mViewStartMillos);
                if (currentTimeSlashText.equals("00:00") && mViewStartMillos != 0) {
                    currentTimeSlashText = "24:00";
                }
                canvas.drawText(currentTimeSlashText, 0 - keyTickTextPaint.measureText(currentTimeSlashText) / 2, height - textSize,
                        keyTickTextPaint);
            } else {  //不显示文字的竖线
                canvas.drawLine(0, 0, 0, rulerHeight, rulerPaint);
                canvas.drawLine(0, height - textSize * 2 - upAndDownLineWidth, 0, height  - rulerHeight - textSize * 2 - upAndDownLineWidth, rulerPaint);
            }
        }
    }

    /**
     * 画最顶端和底部的线
     * @param canvas
     */
    private void drawUpAndDownLine(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // y is half the stroke width, so the top stroke sits fully inside the view; the bottom
        // stroke sits just above the label strip in the same way.
        canvas.drawLine(0, upAndDownLineWidth / 2, width, upAndDownLineWidth / 2, upAndDownLinePaint);
        canvas.drawLine(0, height - textSize * 2 - upAndDownLineWidth / 2, width, height-  textSize * 2 - upAndDownLineWidth / 2, upAndDownLinePaint);
    }


    private void initPaint() {
        rulerPaint.setAntiAlias(true);
        rulerPaint.setColor(rulerColor);
        rulerPaint.setStrokeWidth(rulerWidth);

        keyTickTextPaint.setAntiAlias(true);
        keyTickTextPaint.setColor(textColor);
        keyTickTextPaint.setTextSize(textSize);

        upAndDownLinePaint.setAntiAlias(true);
        upAndDownLinePaint.setColor(upAndDownLineColor);
        upAndDownLinePaint.setStrokeWidth(upAndDownLineWidth);

        vedioAreaPaint.setAntiAlias(true);
        vedioAreaPaint.setColor(vedioBg);

        vedioAreaPaintAlarm.setAntiAlias(true);
        vedioAreaPaintAlarm.setColor(vedioBgAlarm);
    }

    /**
     * Replaces the slots with a copy of timeSlots. No redraw is requested here, so the bands
     * change on the next onDraw. A null list throws from addAll.
     */
    public void setTimeSlot(ArrayList<TimeSlot> timeSlots){
        this.mTimeSlot.clear();
        this.mTimeSlot.addAll(timeSlots);
    }

    /**
     * Sets the span to [index × scaleMode, (index + 1) × scaleMode). index is widened to long
     * before the multiply, so the product cannot overflow int. Example: index 3 gives a start of 3
     * × scaleMode and an end of 4 × scaleMode.
     */
    public void setCurViewTime(int index, long scaleMode) {
        this.mScaleMode = scaleMode;
        mViewStartMillos = index * mScaleMode;
        mViewEndMillos = mViewStartMillos + mScaleMode;
    }
}
