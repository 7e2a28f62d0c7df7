/*
 * Keeps the app in the foreground with an ongoing notification while a generator program runs, and
 * turns a program end or a lost link into a notification when no screen consumed the broadcast.
 * onCreate creates the channel and registers two ordered-broadcast receivers, and onStartCommand
 * puts the service in the foreground. stopProgram only drops the ongoing notification. Each
 * receiver asks the service to stop once it has handled its broadcast, and onDestroy unregisters
 * both receivers.
 */
package com.brivira.actitens.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.brivira.actitens.R;
import com.brivira.actitens.core.main.activities.MainActivity;
import com.brivira.actitens.core.programs.activities.ProgramRunActivity;
import com.brivira.actitens.core.programs.fragments.ProgramRunFragment;
import com.brivira.actitens.manager.bluetooth.mapping.Generator;
import com.brivira.actitens.utilities.constants.Identifier;

/**
 * Started and bound by GeneratorStateManager while a program runs, and kept in the foreground with
 * an ongoing notification. Once the program is over it stays until the app stops it, or until it
 * has posted the notification for a program end or a disconnection that no screen handled.
 */
public class GeneratorStateService extends Service {

    /**
     * Used by the ongoing notification and by the posted notifications on Android O and later.
     */
    private static final String CHANNEL_ID = "generator_state";
    /**
     * Serves as both the foreground notification id and the request code of its PendingIntent.
     */
    private static final int PROGRAM_RUNNING_NOTIFICATION = 1400;

    /**
     * Below the default priority, so the app's screens get the ordered broadcasts first and
     * consume them when they are shown.
     */
    private static final int RECEIVER_PRIORITY = -1;

    public class LocalBinder extends Binder {
        public GeneratorStateService getService() {
            return GeneratorStateService.this;
        }
    }

    /**
     * The same binder is handed to every bind; getService returns the running instance.
     */
    private final IBinder mBinder = new LocalBinder();

    private BroadcastReceiver mProgramStoppedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Generator.Execution.HaltReason reason = (Generator.Execution.HaltReason) intent.getSerializableExtra(ProgramRunFragment.HALT_REASON);
            // A missing reason, or NO_HALT_REASON, is shown as ERROR, so a halt without a reason
            // still gets an error title and message.
            if (reason == null || reason == Generator.Execution.HaltReason.NO_HALT_REASON) {
                reason = Generator.Execution.HaltReason.ERROR;
            }
            postNotification(Identifier.PROGRAM_STOPPED_NOTIFICATION, reason.getTitle(context),
                    reason.getNotificationMessage(context));
            stopSelf();
        }
    };

    private BroadcastReceiver mGeneratorDisconnectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A disconnection becomes a notification only if the program was still running; either
            // way the service asks to be stopped.
            if (intent.getBooleanExtra(Identifier.EXTRA_PROGRAM_RUNNING, false)) {
                postNotification(Identifier.GENERATOR_DISCONNECTED_NOTIFICATION,
                        getString(R.string.bluetooth__connection_lost_title),
                        getString(R.string.bluetooth__connection_lost_message));
            }
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from Android O on, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.navigation__generator), NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }

        IntentFilter stoppedFilter = new IntentFilter(Identifier.PROGRAM_STOPPED);
        stoppedFilter.setPriority(RECEIVER_PRIORITY);
        // Both receivers live from onCreate to onDestroy, so broadcasts are handled even while the
        // service is only bound.
        registerReceiver(mProgramStoppedReceiver, stoppedFilter);
        IntentFilter disconnectedFilter = new IntentFilter(Identifier.BLUETOOTH_GATT_DISCONNECTED);
        disconnectedFilter.setPriority(RECEIVER_PRIORITY);
        registerReceiver(mGeneratorDisconnectedReceiver, disconnectedFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // FLAG_UPDATE_CURRENT reuses one PendingIntent across repeated starts, and FLAG_IMMUTABLE
        // keeps its intent from being changed.
        PendingIntent contentIntent = PendingIntent.getActivity(this, PROGRAM_RUNNING_NOTIFICATION,
                new Intent(this, ProgramRunActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = newNotificationBuilder()
                .setContentTitle(getString(R.string.general__running))
                .setContentText(getString(R.string.programs__go_to_running_program))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
        // Each start command calls startForeground again with the same id, which replaces the
        // ongoing notification rather than adding one.
        startForeground(PROGRAM_RUNNING_NOTIFICATION, notification);
        // The system does not recreate the service after its process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // Matches the two registrations in onCreate; the receivers must not outlive the service.
        unregisterReceiver(mProgramStoppedReceiver);
        unregisterReceiver(mGeneratorDisconnectedReceiver);
        super.onDestroy();
    }

    /**
     * The program is over: the ongoing notification goes away. The service itself stays for the
     * end-of-program broadcast that follows.
     */
    public void stopProgram() {
        // true also removes the ongoing notification, while the service and its receivers keep
        // running.
        stopForeground(true);
    }

    /**
     * Posts a notification that opens the app, which then removes it through
     * EXTRA_NOTIFICATION_ID.
     */
    private void postNotification(int notificationId, String title, String message) {
        Intent intent = new Intent(this, MainActivity.class);
        // Using the notification id as the request code keeps the program-stopped and disconnected
        // PendingIntents apart; with FLAG_UPDATE_CURRENT, one shared PendingIntent would take the
        // other's extra.
        intent.putExtra(Identifier.EXTRA_NOTIFICATION_ID, notificationId);
        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = newNotificationBuilder()
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
    }

    private Notification.Builder newNotificationBuilder() {
        Notification.Builder builder;
        // The channel constructor is required from Android O on, and the older one covers earlier
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // Every notification of this service uses the system Bluetooth icon.
        return builder.setSmallIcon(android.R.drawable.stat_sys_data_bluetooth);
    }
}
