/*
 * Checks push handling in two steps: the manifest must route the messaging-event intent to
 * MyFirebaseMessagingService, and that service, handed a notification message directly, must log
 * its sender and then its body under the FCM Service tag.
 */
package com.ixnoria.silklaw.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushMessageIsLoggedWithItsSenderAndBody() {
        Context context = RuntimeEnvironment.getApplication();
        // Tying the intent to the app's package means only services this app declares can match;
        // if none does, get(0) throws instead of failing the assertion.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        assertEquals(MyFirebaseMessagingService.class.getName(),
                context.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);

        Bundle message = new Bundle();
        message.putString("from", "/topics/silk_Kenya");
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.body", "New vote results");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FCM Service")) {
            logged.add(item.msg);
        }
        // The list must match exactly, so an extra line under that tag or a swapped order fails
        // the test.
        assertEquals(Arrays.asList("From: /topics/silk_Kenya", "Notification Message Body: New vote results"), logged);
    }
}
