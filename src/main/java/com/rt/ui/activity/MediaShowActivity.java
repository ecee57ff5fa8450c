package com.rt.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.rt.other.bean.MediaBean;
import com.rtp2p.R;

import java.util.ArrayList;

/**
 * Viewer for local media: shows the picture or plays the recording at "position" of "list";
 * swiping or previous/next move through the list, skipping the album's camera header rows (type -1).
 */
public class MediaShowActivity extends BaseActivity implements View.OnClickListener {

    ArrayList<MediaBean> list;
    int position;
    TextView tvTitle;
    ImageView ivPicture;
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_show);
        list = (ArrayList<MediaBean>) getIntent().getSerializableExtra("list");
        // position must point into list; without the extra it is 0.
        position = getIntent().getIntExtra("position", 0);

        tvTitle = findViewById(R.id.tv_title);
        ivPicture = findViewById(R.id.iv_picture);
        videoView = findViewById(R.id.videoView);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_previous).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        GestureDetector swipe = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes the detector receive the rest of the gesture, so
                // onFling can fire.
                return true;
            }

            /** A sideways swipe to the left shows the next file, to the right the previous one. */
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only mostly horizontal flings count; a negative X velocity is a swipe to the
                // left, which moves forward.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    move(velocityX < 0 ? 1 : -1);
                }
                return true;
            }
        });
        // The area holding the picture and the video view.
        ((View) ivPicture.getParent()).setOnTouchListener((v, event) -> swipe.onTouchEvent(event));
        show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_previous:
                move(-1);
                break;
            case R.id.btn_next:
                move(1);
                break;
        }
    }

    /** Goes to the nearest file in the given direction; stays put at either end. */
    private void move(int step) {
        // Header rows are skipped. If no file lies in that direction, position and the shown file
        // stay unchanged.
        for (int i = position + step; i >= 0 && i < list.size(); i += step) {
            if (list.get(i).getType() != -1) {
                position = i;
                show();
                return;
            }
        }
    }

    private void show() {
        MediaBean bean = list.get(position);
        tvTitle.setText(bean.getFilename());
        // Playback is stopped first so a video does not keep running behind the next file.
        videoView.stopPlayback();
        // Type 1 is a picture; every other type is played as a video.
        if (bean.getType() == 1) {
            videoView.setVisibility(View.GONE);
            ivPicture.setVisibility(View.VISIBLE);
            ivPicture.setImageBitmap(BitmapFactory.decodeFile(bean.getFilePath()));
        } else {
            ivPicture.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(bean.getFilePath());
            videoView.start();
        }
    }
}
