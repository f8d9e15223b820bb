package com.cyvabex.connectit;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.TelephonyManager;

/**
 * Keeps CallReceiver registered for phone-state changes while it runs, so that a reply goes out
 * after each call.
 */
public class MyBackgroundService extends Service {
    private final CallReceiver callReceiver = new CallReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(callReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(callReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
