/*
 * Calls the static Utils checks directly. It tests the password rule against sample strings, and
 * the AP check against Wi-Fi connection info installed through Robolectric's WifiManager shadow.
 */
package com.rt.other.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.rt.TestUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The password rule and the camera AP check.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    @Test
    public void passwordPassesOnlyWithEightCharsLetterAndDigit() {
        assertTrue(Utils.isStrongPassword("Admin1234"));
        // Each rejected sample breaks the rule in its own way: "8888" is too short and has no
        // letter, "12345678" has no letter, "adminadmin" has no digit, and "Admin12" has only
        // seven characters.
        assertFalse(Utils.isStrongPassword("8888"));
        assertFalse(Utils.isStrongPassword("12345678"));
        assertFalse(Utils.isStrongPassword("adminadmin"));
        assertFalse(Utils.isStrongPassword("Admin12"));
    }

    @Test
    public void apModeWhenWifiNameStartsWithPrefix() {
        Context context = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("CAM-8F21A0");
        // With the SSID "CAM-8F21A0" installed, the prefix "CAM" must report AP mode and "SAN"
        // must not.
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        assertTrue(Utils.isCameraAPMode(context, "CAM"));
        assertFalse(Utils.isCameraAPMode(context, "SAN"));
    }
}
