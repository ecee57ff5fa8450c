package com.rt.privacyView;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.rtp2p.R;

/**
 * The first-start privacy prompt. Its content is set here, so the caller can look up
 * tv_privacy_tips, btn_exit and btn_enter before show().
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        // This must run before setContentView, because Android refuses window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        // Only "agree" or "exit" closes the prompt.
        setCancelable(false);
    }
}
