/*
 * Receives Firebase Cloud Messaging traffic for the app. Each incoming message becomes a
 * tap-to-open notification that launches SplashActivity with the message text. Each new token is
 * handed to BrandedAppFcmRegistrationService through its EXTRA_TOKEN extra, so the server
 * registration follows the token.
 */
package com.weldaza.fma.messaging

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.preference.PreferenceManager
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.util.Analytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber

class BrandedAppMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val from = remoteMessage.from
        Timber.d("Received Message from %1\$s", from)
        val payload: Map<String, String> = remoteMessage.data ?: emptyMap()
        Timber.d("Received Data Payload: %1\$s", payload)
        // The notification body wins over the data payload's "message" key, and if neither is
        // present the text is empty and no notification is shown.
        var message = remoteMessage.notification?.body ?: payload["message"] ?: ""

        if (message.isNotEmpty()) {
            showNotification(this, message)
        }
    }

    /**
     * Firebase calls this when the token changes, and it only forwards the token, leaving the
     * server call to the registration service.
     */
    override fun onNewToken(newToken: String) {
        Timber.d("New token: %1\$s", newToken)
        startService(Intent(this, BrandedAppFcmRegistrationService::class.java).apply {
            putExtra(BrandedAppFcmRegistrationService.EXTRA_TOKEN, newToken)
        })
    }

    private fun showNotification(context: Context, message: String) {
        Timber.d("Received Message %1\$s", message)
        // The id is fixed, so each new notification replaces the one still showing instead of
        // stacking beside it.
        val notificationId = R.string.app_name
        val notificationIntent = Intent(context, SplashActivity::class.java)
        // The message travels as EXTRA_MESSAGE so the opened screen can read it.
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        notificationIntent.putExtra(EXTRA_MESSAGE, message)
        // Adding the parent stack lets Back from the opened screen follow the parents declared for
        // SplashActivity.
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addParentStack(SplashActivity::class.java)
        stackBuilder.addNextIntent(notificationIntent)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with the newest message. FLAG_IMMUTABLE is added only from API 23, where it exists.
        val pendingIntent = stackBuilder.getPendingIntent(0, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)

        // Before Android O, sound and vibration are set on each notification: the sound is the
        // user's choice from preferences, or the system default when none is stored. From O on the
        // channel controls them, so the channel is created instead, and creating it again with the
        // same id does not reset the user's changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val soundUri = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(context.getString(R.string.preference_key_notification_sound), null)?.let { Uri.parse(it) }
                    ?: Settings.System.DEFAULT_NOTIFICATION_URI
            builder.setSound(soundUri).setDefaults(Notification.DEFAULT_VIBRATE)
        } else {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.createNotificationChannel(
                    NotificationChannel(DEFAULT_CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
        // This event is logged for every shown notification, just before it is posted.
        Analytics.getInstance().trackEventWithData("NotificationReceived", emptyMap())
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.notify(notificationId, builder.build())
    }

    companion object {
        const val EXTRA_MESSAGE = "com.weldaza.fma.messaging.EXTRA_MESSAGE"
        const val DEFAULT_CHANNEL_ID = "default"
    }
}
