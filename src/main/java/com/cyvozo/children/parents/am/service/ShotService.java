package com.cyvozo.children.parents.am.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.event.ShotEvent;
import com.cyvozo.children.parents.am.modules.video.course.onlinehelp.Shotter;
import com.cyvozo.lib_common.util.EventBusUtils;

/**
 * From Android Q a screen capture runs in a foreground service: it takes the capture grant
 * ("data"), saves the screen to "path" through Shotter and posts ShotEvent("code") when done.
 */
public class ShotService extends Service {

    private static final String CHANNEL_ID = "screen_shot";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .build();
        startForeground(1, notification);
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        int code = intent.getIntExtra("code", 0);
        Shotter shotter = new Shotter(this, intent.getParcelableExtra("data"));
        shotter.startScreenShot(() -> {
            EventBusUtils.post(new ShotEvent(code));
            shotter.release();
            stopForeground(true);
            stopSelf();
        }, intent.getStringExtra("path"));
        return START_NOT_STICKY;
    }
}
