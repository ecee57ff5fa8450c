package com.rt.presenter.view;

import android.content.Context;

/**
 * What every presenter's view offers: the timeout notice and its context.
 */
public interface BaseView {
    /**
     * Called when a request got no answer in time. The screen then closes its loading dialog.
     */
    void onTimeOut();

    Context getMyContext();
}
