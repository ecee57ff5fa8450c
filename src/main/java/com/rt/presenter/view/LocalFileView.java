package com.rt.presenter.view;

import android.content.Context;

import com.rt.other.bean.MediaBean;

import java.util.ArrayList;

/**
 * The album screen: receives the list of local pictures and recordings.
 */
public interface LocalFileView {

    void loadData(ArrayList<MediaBean> list);

    Context getMyContext();

    void onTimeOut();
}
