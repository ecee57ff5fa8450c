package com.rt.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.rt.P2PService;
import com.rt.fragment.MainFragmentActivity;
import com.rt.ui.StartActivity;

/**
 * Receives an opened push notification (extra "did": the camera's device id), hands the id to
 * P2PService and brings the main screen to front (the splash, which starts the service, when no
 * service runs), whose list then opens that camera's alarm log.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String did = intent.getStringExtra("did");
        Log.d("test", "push opened, did = " + did);
        // Stored before the activity starts, so the screen finds the id when it comes up.
        P2PService.setJushMsg(did);
        // With no running service, the splash is opened instead, since the main screen relies on
        // the service.
        Intent mainIntent = new Intent(context, P2PService.getInstance() != null ? MainFragmentActivity.class : StartActivity.class);
        // NEW_TASK is required when starting from a receiver. CLEAR_TOP with SINGLE_TOP reuses an
        // existing instance instead of stacking a copy.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(mainIntent);
    }
}
