package com.rt.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Fetches the Firebase push token; StartActivity calls onTokenRefresh() directly at launch. The
 * token is null while no Google Play services are present.
 */
public class MyFirebaseInstanceIDService {
    private static final String TAG = "MyFirebaseIIDService";

    public void onTokenRefresh() {
        // The token is only logged; nothing here sends or stores it.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "onTokenRefresh: token = " + refreshedToken);
    }
}
