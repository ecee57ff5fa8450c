package com.rt.fcm.requst;

/**
 * Result of HttpUtil.sendHttpRequest, called on its worker thread: the body, or the failure.
 */
public interface HttpCallbackListener {
    /**
     * Runs on the worker thread; views may only be touched after switching to the main thread.
     */
    void onFinish(String response);

    void onError(Exception e);
}
