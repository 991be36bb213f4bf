package com.quaratia.WorldWideCard.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The app's own Getui push service, started by PushManager.initialize; it keeps running. */
public class BDGuidePushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
