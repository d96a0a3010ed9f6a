// Stands in for the heytap push SDK's CompatibleDataMessageCallbackService (com.heytap.msp.push, not served): the
// service the push system delivers data messages to. The vendor's push server and system service
// are not rebuilt, so no message arrives; processMessage is the hook the app overrides.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class CompatibleDataMessageCallbackService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void processMessage(Context context, DataMessage message) {
    }
}
