/*
 * Extends TextureView so that touch gestures zoom and pan its content and are reported to a
 * listener as taps or direction swipes. The view registers itself as its own touch listener, and
 * onTouch tracks how many fingers are down across a gesture. One finger drags the scale pivot
 * through setSelfPivot, two fingers pinch the scale through spacing and setScale, and on release a
 * quick tap or a long enough swipe goes to the onTouchCustomTexture listener. The scale field
 * written by the pinch is read again on release, where swipe callbacks are sent only while it is
 * below 1.
 */
package com.rt.presenter.textureview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

public class CustomTextureView extends TextureView implements View.OnTouchListener {

    /**
     * A pinch that computes a value below this bound snaps the view back to scale 1, with the
     * pivot recentred.
     */
    private static final float SCALE_MIN = 1f;// 图片缩小的最小倍数
    public static final float SCALE_MAX = 8f;// 图片放大的最大倍数
    /** 图片手动点击事件 */
    onTouchCustomTexture mOnTouchCustomTexture;
    /**
     * Time of the last ACTION_DOWN in milliseconds; a release less than 100 ms later counts as a
     * tap.
     */
    long downTime;
    /**
     * Master switch: while false, onTouch returns false at once, so no zoom, pan or callback
     * happens.
     */
    private boolean isCanTouch = false; // 是否可以触摸
    private boolean isClickTouch = false; // 是否可以点击
    private boolean isGridAddVideoTouch = false; // 是否九宫格添加区域可以点击
    private boolean isRunPtzTouch = false; // 是否ptz转动可以点击

    /**
     * Counts the fingers down: set to 1 on ACTION_DOWN, raised and lowered by the pointer events,
     * and cleared on ACTION_UP; ACTION_MOVE only acts when it is exactly 1 or 2.
     */
    private int point_num = 0; // 手指个数

    private double oldDist = 0; // 旧的两指间的距离

    private double moveDist = 0; // 新的两指间的距离

    /**
     * Last one-finger position, updated on every move, so each move yields only the step since the
     * previous event.
     */
    private double moveX = 0;
    private double moveY = 0;
    private double downX = 0;
    private double downY = 0;
    private double moveRawX = 0;
    private double moveRawY = 0;

    /**
     * Starts just below 1, so swipe callbacks work before any pinch. After a pinch it holds the
     * computed value, even when that value was not applied to the view.
     */
    private float scale = 0.99999f;

    /**
     * Screen size is read once, while the view is being constructed, and is not refreshed after a
     * rotation.
     */
    DisplayMetrics dm = getResources().getDisplayMetrics();
    private int screenWidth = dm.widthPixels;
    private int screenHeight = dm.heightPixels;

    public CustomTextureView(Context context) {
        this(context, null);
    }

    public CustomTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Touch handling depends on this registration; a later setOnTouchListener call by a caller
        // would replace it.
        setOnTouchListener(this);
    }


    public void setIsCanTouch(boolean isCanTouch) {
        this.isCanTouch = isCanTouch;
    }
    public void setIsClickTouch(boolean isClickTouch) {
        this.isClickTouch = isClickTouch;
    }
    public void setIsGridAddVideoTouch(boolean isGridAddVideoTouch) {
        this.isGridAddVideoTouch = isGridAddVideoTouch;
    }
    public void setIsRunPtzTouch(boolean isRunPtzTouch) {
        this.isRunPtzTouch = isRunPtzTouch;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!isCanTouch) {
            return false;
        }

        // Masking strips the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下，记录手指按下的位置
                downTime = System.currentTimeMillis();
                Log.d("activityCameraPlay", "ACTION_DOWN: " + downTime);
                point_num = 1;
                downX = event.getX();
                downY = event.getY();
                moveX = downX;
                moveY = downY;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // 手指滑动前，记录当前两指间的距离
                oldDist = spacing(event);
                point_num++;
                break;
            case MotionEvent.ACTION_UP:   //弹起手指判断移动还是缩放
                // Release of the last finger: tap, grid and swipe checks all run here, and more
                // than one can fire for the same gesture.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getPointerCount() == 1) {
                    if (isClickTouch) {
                        Log.d("activityCameraPlay", ", System.currentTimeMillis() = " + System.currentTimeMillis() + ", downTime = " + downTime);
                        // Both tap callbacks use the same 100 ms limit, so with both flags set a
                        // single tap triggers both.
                        if ((System.currentTimeMillis() - downTime) < 100) {
                            mOnTouchCustomTexture.showHiddenTitle();
                        }
                    }
                    if (isGridAddVideoTouch && (System.currentTimeMillis() - downTime) < 100) {
                        mOnTouchCustomTexture.gridAddVideo(getId());
                    }

                    // Measured from the ACTION_DOWN point over the whole gesture. Positive lessX1
                    // means the finger ended left of where it started, and positive lessY1 means
                    // it ended above.
                    float lessX1 = (float) (downX - event.getX());
                    float lessY1 = (float) (downY - event.getY());
                    Log.i("ptz", "setSelfPivot: lessX1=  " + lessX1 );

                    if (isRunPtzTouch) {
                        // Orientation picks which captured screen dimension divides each axis: in
                        // landscape, horizontal travel is divided by screenHeight and vertical
                        // travel by screenWidth.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            Log.d("onTouch", "横屏" + "screenWidth: " + screenWidth + ", screenHeight = " + screenHeight);
                            // Swipes only drive the camera while the last computed scale is under
                            // 1, which covers never pinching and pinching back below 1.
                            if (scale < 1) {
                                // The axis with the larger travel wins and must reach 25 px; equal
                                // travel on both axes sends nothing. Left maps to key 4 and right
                                // to key 6.
                                if (Math.abs(lessX1) > Math.abs(lessY1) && Math.abs(lessX1) >= 25) {
                                    if (lessX1 > 0) {
                                        Log.i("ptz", "setSelfPivot: 向左滑动" + lessX1 + " " + lessY1 + ", (Math.abs(lessX1)/screenHeight) = " + Math.abs(lessX1)/screenHeight);
                                        // The second runPtz argument is 0 for travel up to a
                                        // quarter of the divisor and 1 beyond. For example, with a
                                        // divisor of 1080, a 200 px swipe gives about 0.19, which
                                        // sends action 0.
                                        if (Math.abs(lessX1)/screenHeight <= 0.25) {
                                            mOnTouchCustomTexture.runPtz(4, 0);
                                        } else if (Math.abs(lessX1)/screenHeight > 0.25) {
                                            mOnTouchCustomTexture.runPtz(4, 1);
                                        }
                                    } else if (lessX1 < 0) {
                                        Log.i("ptz", "setSelfPivot: 向右滑动" + lessX1 + " " + lessY1 + ", (Math.abs(lessX1)/screenHeight) = " + Math.abs(lessX1)/screenHeight);
                                        if (Math.abs(lessX1)/screenHeight <= 0.25) {
                                            mOnTouchCustomTexture.runPtz(6, 0);
                                        } else if (Math.abs(lessX1)/screenHeight > 0.25) {
                                            mOnTouchCustomTexture.runPtz(6, 1);
                                        }
                                    }
                                } else if (Math.abs(lessX1) < Math.abs(lessY1) && Math.abs(lessY1) >= 25){
                                    if (lessY1 > 0) {
                                        Log.i("ptz", "setSelfPivot: 向上滑动" + lessX1 + " " + lessY1 + ", (Math.abs(lessY1)/screenWidth) = " + Math.abs(lessY1)/screenWidth);
                                        if (Math.abs(lessY1)/screenWidth <= 0.25) {
                                            mOnTouchCustomTexture.runPtz(0, 0);
                                        } else if (Math.abs(lessY1)/screenWidth > 0.25) {
                                            mOnTouchCustomTexture.runPtz(0, 1);
                                        }
                                    } else if (lessY1 < 0) {
                                        Log.i("ptz", "setSelfPivot: 向下滑动" + lessX1 + " " + lessY1 + ", (Math.abs(lessY1)/screenWidth) = " + Math.abs(lessY1)/screenWidth);
                                        if (Math.abs(lessY1)/screenWidth <= 0.25) {
                                            mOnTouchCustomTexture.runPtz(2, 0);
                                        } else if (Math.abs(lessY1)/screenWidth > 0.25) {
                                            mOnTouchCustomTexture.runPtz(2, 1);
                                        }
                                    }
                                }
                            }
                        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            Log.d("onTouch", "竖屏" + "screenWidth: " + screenWidth + ", screenHeight = " + screenHeight);
                            if (scale < 1) {
                                if (Math.abs(lessX1) > Math.abs(lessY1) && Math.abs(lessX1) >= 25) {
                                    if (lessX1 > 0) {
                                        Log.i("ptz", "setSelfPivot: 向左滑动" + lessX1 + " " + lessY1 + ", (Math.abs(lessX1)/screenWidth) = " + Math.abs(lessX1)/screenWidth);
                                        if (Math.abs(lessX1)/screenWidth <= 0.25) {
                                            Log.i("runPtz", "左滑（小） lessX1 = " + lessX1 + ", screenWidth = " + screenWidth + ", (Math.abs(lessX1)/screenWidth) = " + Math.abs(lessX1)/screenWidth);
                                            mOnTouchCustomTexture.runPtz(4, 0);
                                        } else if (Math.abs(lessX1)/screenWidth > 0.25) {
                                            Log.i("runPtz", "左滑（大） lessX1 = " + lessX1 + ", screenWidth = " + screenWidth + ", (Math.abs(lessX1)/screenWidth) = " + Math.abs(lessX1)/screenWidth);
                                            mOnTouchCustomTexture.runPtz(4, 1);
                                        }
                                    } else if (lessX1 < 0) {
                                        Log.i("ptz", "setSelfPivot: 向右滑动" + lessX1 + " " + lessY1 + ", (Math.abs(lessX1)/screenWidth) = " + Math.abs(lessX1)/screenWidth);
                                        if (Math.abs(lessX1)/screenWidth <= 0.25) {
                                            Log.i("runPtz", "右滑（小） lessX1 = " + Math.abs(lessX1) + ", screenWidth = " + screenWidth + ", (Math.abs(lessX1)/screenWidth) = " + Math.abs(lessX1)/screenWidth);
                                            mOnTouchCustomTexture.runPtz(6, 0);
                                        } else if (Math.abs(lessX1)/screenWidth > 0.25) {
                                            Log.i("runPtz", "右滑（大） lessX1 = " + Math.abs(lessX1) + ", screenWidth = " + screenWidth + ", (Math.abs(lessX1)/screenWidth) = " + Math.abs(lessX1)/screenWidth);
                                            mOnTouchCustomTexture.runPtz(6, 1);
                                        }
                                    }
                                } else if (Math.abs(lessX1) < Math.abs(lessY1) && Math.abs(lessY1) >= 25){
                                    if (lessY1 > 0) {
                                        Log.i("ptz", "setSelfPivot: 向上滑动" + lessX1 + " " + lessY1 + ", (Math.abs(lessY1)/screenHeight) = " + Math.abs(lessY1)/screenHeight);
                                        if (Math.abs(lessY1)/screenHeight <= 0.25) {
                                            mOnTouchCustomTexture.runPtz(0, 0);
                                        } else if (Math.abs(lessY1)/screenHeight > 0.25) {
                                            mOnTouchCustomTexture.runPtz(0, 1);
                                        }
                                    } else if (lessY1 < 0) {
                                        Log.i("ptz", "setSelfPivot: 向下滑动" + lessX1 + " " + lessY1 + ", (Math.abs(lessY1)/screenHeight) = " + Math.abs(lessY1)/screenHeight);
                                        if (Math.abs(lessY1)/screenHeight <= 0.25) {
                                            mOnTouchCustomTexture.runPtz(2, 0);
                                        } else if (Math.abs(lessY1)/screenHeight > 0.25) {
                                            mOnTouchCustomTexture.runPtz(2, 1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Log.d("activityCameraPlay", ", System.currentTimeMillis() = " + System.currentTimeMillis() + ", getid = " + getId() + ", view1 = 2131231189, view2 = 2131231190");
                // Resetting the count here keeps a stale count from a lost pointer event out of
                // the next gesture.
                point_num = 0;
                downX = 0;
                downY = 0;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                point_num--;
                break;
            case MotionEvent.ACTION_MOVE:

                // The offset is measured from the previous move event (or the ACTION_DOWN point),
                // so the pivot follows the finger.
                if (point_num == 1) {
                    float x = (float) (moveX - event.getX());
                    float y = (float) (moveY - event.getY());
                    moveX = event.getX();
                    moveY = event.getY();
                    moveRawX = event.getRawX();
                    moveRawY = event.getRawY();
                    // At scale 1, moving the pivot has no visible effect. Above 1, moving the
                    // pivot right by d shifts the content left by d × (scale − 1), so adding the
                    // reversed finger step makes the content follow the finger.
                    setSelfPivot(x, y);
                } else if (point_num == 2) {
                    moveDist = spacing(event);
                    // The finger spread change since the previous event, taken relative to the view
                    // width, is added to the current scale. For example, with scaleX 1, width 1000
                    // and a spread going from 200 to 400, the result is 1 + 200/1000 = 1.2.
                    scale = (float) (getScaleX() + (moveDist - oldDist) / getWidth());
                    oldDist = moveDist;
                    // Only values strictly between 1 and 8 are applied. Below 1, the view resets
                    // to scale 1; exactly 1, or 8 and above, leaves the view as it is.
                    if (scale > SCALE_MIN && scale < SCALE_MAX) {
                        setScale(scale);
                    } else if (scale < SCALE_MIN) {
                        setScale(SCALE_MIN);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Adds the step to the current pivot and clamps the result into the view's bounds before
     * applying it.
     */
    private void setSelfPivot(float x, float y) {
        float setPivotX = getPivotX() + x;
        float setPivotY = getPivotY() + y;
        Log.e("lawwingLog", "setPivotX:" + setPivotX + "  setPivotY:" + setPivotY
                + "  getWidth:" + getWidth() + "  getHeight:" + getHeight());
        // Each sign case clamps differently. For example, with width 1000 and height 600, pivot
        // (990, 300) plus step (20, −400) gives (1010, −100), which falls in the second case and
        // becomes (1000, 0).
        if (setPivotX < 0 && setPivotY < 0) {
            setPivotX = 0;
            setPivotY = 0;
        } else if (setPivotX > 0 && setPivotY < 0) {
            if (setPivotX > getWidth()) {
                setPivotX = getWidth();
            }
            setPivotY = 0;
        } else if (setPivotX < 0 && setPivotY > 0) {
            if (setPivotY > getHeight()) {
                setPivotY = getHeight();
            }
            setPivotX = 0;
        } else {
            if (setPivotX > getWidth()) {
                setPivotX = getWidth();
            }
            if (setPivotY > getHeight()) {
                setPivotY = getHeight();
            }
        }
        setPivot(setPivotX, setPivotY);
    }

    /**
     * Euclidean distance in pixels between the first two pointers; any other pointer count returns
     * 0.
     */
    private double spacing(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);
        }
        return 0;
    }

    public void setPivot(float x, float y) {
        setPivotX(x);
        setPivotY(y);
    }

    public void setScale(float scale) {
        // A scale of exactly 1 also recentres the pivot through setInitScale, so a zoom-out leaves
        // no offset behind.
        if (scale == 1) {
            setInitScale();
        }
        setScaleX(scale);
        setScaleY(scale);
    }

    public void setInitScale() {
        setScaleX(1);
        setScaleY(1);
        // Integer division: a width of 1001 places the pivot at 500.
        setPivot(getWidth() / 2, getHeight() / 2);
    }

    /**
     * Callbacks from onTouch. runPtz receives key 0, 2, 4 or 6 for up, down, left or right, and
     * action 0 or 1 for short or long travel. gridAddVideo receives this view's id.
     */
    public interface onTouchCustomTexture {
        /** 显示或隐藏标题栏 */
        public void showHiddenTitle();
        /** 九宫格区域点击添加视频监听 */
        public void gridAddVideo(int index);
        /** PTZ转向监听 */
        public void runPtz(int key, int action);
    }

    /** 设置手动交互监听 */
    public void setOnCustomhuadong(onTouchCustomTexture listener) {
        // This listener must be set before the tap, grid or swipe flags are enabled, since onTouch
        // calls it without checking it.
        mOnTouchCustomTexture = listener;
    }
}
