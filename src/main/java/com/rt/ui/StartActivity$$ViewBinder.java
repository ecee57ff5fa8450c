/*
 * Binds StartActivity's version label and root layout to their resource ids, and unbind sets both
 * back to null. findRequiredView throws, naming the field, when an id is missing from the layout,
 * so both fields are non-null after bind.
 */
package com.rt.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rtp2p.R;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.activity_start, "field 'activityStart'");
        target.activityStart = finder.castView(view, R.id.activity_start, "field 'activityStart'");
    }

    @Override
    public void unbind(T target) {
        target.tvVersion = null;
        target.activityStart = null;
    }

}
