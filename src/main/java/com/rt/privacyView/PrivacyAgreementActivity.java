/*
 * Shows the privacy agreement, a plain-text asset picked by app language, in a WebView. initView
 * builds the WebView in code and adds it to the layout's container; onCreate calls it after wiring
 * the exit button. onDestroy takes the WebView out of that container and then destroys it.
 */
package com.rt.privacyView;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rtp2p.R;

public class PrivacyAgreementActivity extends AppCompatActivity {
    private final String TAG = "PrivacyArgrement";

    private ImageView ivExit;

    private WebView webView;
    private FrameLayout webViewContainer;

    private final String LANGUAGE_ZH_CN = "zh-CN";
    private final String LANGUAGE_ZH_TW = "zh-TW";
    private final String LANGUAGE_ZH_HK = "zh-HK";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_agreement);

        webViewContainer = findViewById(R.id.web_view_container);
        ivExit = findViewById(R.id.iv_exit);
        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initView();
    }

    private void initView() {
        // The WebView is built with the application context, so it does not hold this activity as
        // its context; the container alone ties it to this screen.
        webView = new WebView(getApplicationContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        // With a plain WebViewClient, pages loaded from links stay in this WebView instead of
        // going to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webViewContainer.addView(webView);
        String language = AppUtil.getLanguage(PrivacyAgreementActivity.this);
        Log.d(TAG, "initView: language = " + language);
        // The constants are compared against the language, so a null language falls to the English
        // file without an exception. zh-TW and zh-HK load the same file, and any other value, such
        // as "en-US" or "zh-SG", gets English.
        if (LANGUAGE_ZH_CN.equals(language)) {
            webView.loadUrl("file:///android_asset/privacy_agreement_zh.txt");
        } else if (LANGUAGE_ZH_TW.equals(language)) {
            webView.loadUrl("file:///android_asset/privacy_agreement_zh_hk.txt");
        } else if (LANGUAGE_ZH_HK.equals(language)) {
            webView.loadUrl("file:///android_asset/privacy_agreement_zh_hk.txt");
        } else {
            webView.loadUrl("file:///android_asset/privacy_agreement_en.txt");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the WebView first means it is out of the view tree by the time destroy() runs.
        webViewContainer.removeAllViews();
        webView.destroy();
    }

}
