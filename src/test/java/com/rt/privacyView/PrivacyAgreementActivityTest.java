/*
 * Starts PrivacyAgreementActivity under resource qualifiers that set its locale, and reads the URL
 * its WebView last loaded. loadedAsset() expects the WebView as the first child of the
 * web_view_container FrameLayout. It also keeps the built activity so exitIconCloses can click on
 * it.
 */
package com.rt.privacyView;

import android.webkit.WebView;
import android.widget.FrameLayout;

import com.rt.TestUtil;
import com.rtp2p.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The privacy agreement shows the text for the app's language; the exit icon closes it. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementActivityTest {
    private PrivacyAgreementActivity activity;

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    private String loadedAsset() {
        activity = Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get();
        FrameLayout container = activity.findViewById(R.id.web_view_container);
        return shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void englishLocaleLoadsTheEnglishText() {
        // The en-rUS qualifier must select privacy_agreement_en.txt.
        assertEquals("file:///android_asset/privacy_agreement_en.txt", loadedAsset());
    }

    @Test
    @Config(qualifiers = "zh-rHK")
    public void hongKongLoadsTheTraditionalText() {
        assertEquals("file:///android_asset/privacy_agreement_zh_hk.txt", loadedAsset());
    }

    @Test
    public void exitIconCloses() {
        // Called here only to build the activity; the returned URL is ignored.
        loadedAsset();
        activity.findViewById(R.id.iv_exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
