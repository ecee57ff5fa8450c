package com.rt.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.rtp2p.R;

/**
 * The side menu's local files: shows the album tab's AlbumFragment on its own.
 */
public class LocalFileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holds the album fragment, so nothing else is wired here.
        setContentView(R.layout.activity_local_file);
    }
}
