/*
 * Handles incoming cloud-messaging intents on the IntentService worker thread and turns a data
 * message into a status-bar notification. Send-error and deleted types are only logged. For a
 * normal message it reads message, title and URL extras under a language suffix and shows a
 * notification that opens the URL. Each exit path ends the wakeful intent through
 * GCMBroadcastReceiver.
 */
package com.peltatra.smartroom02;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Locale;

public class GCMIntentService extends IntentService {
    public GCMIntentService() {
        super("GcmIntentService");
        MyLog.logInfo("=== construct GcmIntentService ===");
    }

    /**
     * Only logs; callers still complete the wakeful intent themselves.
     */
    private void endWithNoNotification() {
        MyLog.logInfo("gcm recieved.no notification");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);
        // An empty extras bundle skips all handling and goes straight to completing the intent.
        if (!extras.isEmpty()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                MyLog.logD("error:", "messageType: " + messageType + ",body:" + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                MyLog.logD("error:", "messageType: " + messageType + ",body:" + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                MyLog.logInfo("messageType: " + messageType + ",body:" + extras.toString());
                String strLanguage = "_en";
                // Locale.equals needs both language and country to match, so only ja_JP picks _jp;
                // plain ja or en_US reads keys such as mofu2msg_message_en.
                if (Locale.JAPAN.equals(Locale.getDefault())) {
                    strLanguage = "_jp";
                }
                String strMsg = extras.getString("mofu2msg_message" + strLanguage);
                // A missing or empty message means no notification; title and URL below are
                // checked the same way, each returning early after completing the intent.
                if (strMsg != null && strMsg.isEmpty() == false) {
                    MyLog.logInfo("message is " + strMsg);
                    String strTitle = extras.getString("mofu2msg_title" + strLanguage);
                    if (strTitle == null) {
                        endWithNoNotification();
                        GCMBroadcastReceiver.completeWakefulIntent(intent);
                        return;
                    }
                    if (strTitle.isEmpty()) {
                        endWithNoNotification();
                        GCMBroadcastReceiver.completeWakefulIntent(intent);
                        return;
                    }
                    String strUrl = extras.getString("mofu2msg_url" + strLanguage);
                    if (strUrl == null) {
                        endWithNoNotification();
                        GCMBroadcastReceiver.completeWakefulIntent(intent);
                        return;
                    }
                    if (strUrl.isEmpty()) {
                        endWithNoNotification();
                        GCMBroadcastReceiver.completeWakefulIntent(intent);
                        return;
                    }
                    Uri uri = Uri.parse(strUrl);
                    Intent mainIntent = new Intent(Intent.ACTION_VIEW, uri);
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, 0);
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                    Notification notification = new Notification();
                    notification.icon = R.drawable.ic_launcher;
                    // FLAG_AUTO_CANCEL removes the notification once it is tapped.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.tickerText = strMsg;
                    notification.setLatestEventInfo(getApplicationContext(), strTitle, strMsg, pendingIntent);
                    // The fixed id 1 makes a new message replace the one already shown.
                    notificationManager.notify(1, notification);
                } else {
                    endWithNoNotification();
                }
            }

        }
        // Reached for empty extras, error and deleted types, unknown types, shown notifications
        // and missing messages.
        GCMBroadcastReceiver.completeWakefulIntent(intent);
    }
}
