package com.rt.presenter.view;

import com.rt.other.bean.MediaBean;

import java.util.ArrayList;

/**
 * The album screen: receives the list of local pictures and recordings.
 */
public interface LocalFileView extends BaseView {

    /**
     * Each header row (type -1) is followed by that folder's files. The list may be empty.
     */
    void loadData(ArrayList<MediaBean> list);
}
