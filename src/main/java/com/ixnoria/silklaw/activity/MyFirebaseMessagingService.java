/*
 * Receives Firebase Cloud Messaging messages and only logs them at debug level: the sender always,
 * and the notification body when the message carries a notification payload.
 */
package com.ixnoria.silklaw.activity;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d(TAG, "From: " + message.getFrom());
        // Data-only messages carry no notification payload
        if (message.getNotification() != null) {
            Log.d(TAG, "Notification Message Body: " + message.getNotification().getBody());
        }
    }

}
