/*
 * Turns incoming FCM data messages into a system notification and stores refreshed registration
 * tokens. onMessageReceived passes the title and message entries of a non-empty data payload to
 * sendNotification. sendNotification builds a big-text notification that opens MainActivity. On
 * Oreo and later it first deletes every existing channel and then recreates one with sound,
 * lights, vibration and badge.
 */
package com.eltatix.eltatix.pushNotifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.eltatix.eltatix.MainActivity;
import com.eltatix.eltatix.R;
import com.eltatix.eltatix.utils.Preferences;

import java.util.List;
import java.util.Map;

/**
 *  This class receives notification from firebase cloud and create notification so that user
 *  could tap to view content.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Log tag for exceptions caught while handling a data payload.
     */
    private static final String TAG = "MyFirebaseMsgService";

    /**
     * This overriden method is received on receiving notification.
     *
     * @param remoteMessage : RemoteMessage from FCM.
     */

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        //Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            try {
                // A missing title or message key yields null, which is passed on unchanged.
                String title = data.get("title");
                String msg = data.get("message");
                sendNotification(title, msg);
            } catch (Exception e) {
                // Any failure while building or posting is logged and swallowed rather than thrown
                // out of onMessageReceived.
                Log.e(TAG, e.toString());
                e.printStackTrace();
            }
        }

        remoteMessage.getNotification();

    }

    /**
     * Create and show a custom notification containing the received FCM message.
     */
    private void sendNotification(String title, String msg) {
        // CLEAR_TOP brings an existing MainActivity to the top and closes the activities above it,
        // and the boolean extra marks the launch as coming from a notification.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("notification", true);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras each time.
        PendingIntent pintent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/"
                + R.raw.notification);

        // On Oreo and later, when a NotificationManager is available, setChannelId below overrides
        // this channel id.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),
                "notify_001");
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(msg);
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.setSummaryText(title);
        notificationBuilder.setContentIntent(pintent);
        notificationBuilder.setColor(getResources().getColor(R.color.pikRed));


        notificationBuilder.setSmallIcon(R.drawable.ic_stat_eltatix_icon);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(msg);
        // Priority only affects devices before Oreo; from Oreo on, the channel's high importance
        // applies instead.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setStyle(bigTextStyle);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            NotificationChannel mChannel = new NotificationChannel(getResources().getString(R.string.default_notification_channel_id), getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            String chnlId = getResources().getString(R.string.default_notification_channel_id);
            if (notificationManager != null) {
                List<NotificationChannel> notificationChannelList = notificationManager.getNotificationChannels();

		// Delete past channels to change channel properties.
                for (int i =0 ; notificationChannelList!=null&& i<notificationChannelList.size();i++){
                    // Sound, lights and vibration cannot be changed on a channel once it is
                    // created, so every existing channel, including this id, is removed before it
                    // is recreated.
                    notificationManager.deleteNotificationChannel(notificationChannelList.get(i).getId());
                }
                // Binding the builder to the recreated channel id makes it use that channel's
                // sound and importance.
                notificationBuilder.setChannelId(chnlId);
                mChannel.setDescription(msg);
                mChannel.enableLights(true);
                mChannel.enableVibration(true);
                mChannel.setShowBadge(true);
                mChannel.setSound(soundUri, audioAttributes);
                notificationManager.createNotificationChannel(mChannel);
            }
        }
        // Builder sound applies to devices before Oreo, where no channel is used.
        notificationBuilder.setSound(soundUri);

        notificationBuilder.setAutoCancel(true);
        // Fixed notification id 0 means each new message replaces the previous notification
        // instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public void onNewToken(String token) {
        // Stores each refreshed FCM registration token through Preferences.
        Preferences.getInstance().setRegid(token);
    }
}
