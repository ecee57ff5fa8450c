package com.rt.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.rt.P2PService;
import com.rt.fragment.MainFragmentActivity;

/**
 * Receives an opened push notification (extra "did": the camera's device id), hands the id to
 * P2PService and brings the main screen to front, whose list then opens that camera's alarm log.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String did = intent.getStringExtra("did");
        Log.d("test", "push opened, did = " + did);
        if (P2PService.getInstance() != null) {
            P2PService.getInstance().setJushMsg(did);
        }
        Intent mainIntent = new Intent(context, MainFragmentActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(mainIntent);
    }
}
