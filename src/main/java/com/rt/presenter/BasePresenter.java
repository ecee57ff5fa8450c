package com.rt.presenter;

import android.os.Handler;
import android.os.Looper;

import com.rt.presenter.view.BaseView;

/**
 * Base of the presenters: holds the view, the started/stopped flag and the request timeout
 * (the view's onTimeOut() is called when no answer cancels it within 8 seconds).
 */
public abstract class BasePresenter<V extends BaseView> {
    private static final long TIME_OUT = 8000;

    protected V mView;
    public boolean isStop;
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posted on the main looper, so onTimeOut runs on the UI thread.
     */
    private final Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            mView.onTimeOut();
        }
    };

    public BasePresenter(V view) {
        mView = view;
    }

    public void onStart() {
        isStop = false;
    }

    public void onStop() {
        isStop = true;
    }

    /**
     * Only the pending timeout is dropped; the view stays held.
     */
    public void dettach() {
        handler.removeCallbacks(timeOutRunnable);
    }

    public void setTimeOut() {
        // Removing first restarts the 8 s window on each request instead of queueing a second
        // timeout.
        handler.removeCallbacks(timeOutRunnable);
        handler.postDelayed(timeOutRunnable, TIME_OUT);
    }

    public void cancelTimeout() {
        handler.removeCallbacks(timeOutRunnable);
    }
}
