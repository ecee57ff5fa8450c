package com.rt.ui.activity;

import android.content.Context;

import com.rt.presenter.BasePresenter;
import com.rt.presenter.view.BaseView;
import com.rtp2p.R;

/**
 * Base of the camera settings screens: holds the screen's presenter, answers its timeout with a
 * toast and detaches it when the screen goes.
 */
public abstract class CameraSetBaseActivity<P extends BasePresenter<?>> extends BaseActivity implements BaseView {
    /**
     * Every subclass must assign this in onCreate; onDestroy calls dettach on it.
     */
    protected P presenter;

    @Override
    public void onTimeOut() {
        cloaseLoadDialog();
        CameraSetMenuActivity.toast(this, R.string.settings_timeout);
    }

    @Override
    public Context getMyContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity is torn down.
        presenter.dettach();
        super.onDestroy();
    }
}
