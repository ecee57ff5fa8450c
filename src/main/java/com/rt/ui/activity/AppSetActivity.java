package com.rt.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.rtp2p.R;

/**
 * The side menu's settings: shows the "my" tab's MyFragment on its own.
 */
public class AppSetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout hosts MyFragment, so this activity has no logic of its own.
        setContentView(R.layout.activity_app_set);
    }
}
