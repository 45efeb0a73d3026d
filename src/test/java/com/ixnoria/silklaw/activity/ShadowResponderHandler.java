package com.ixnoria.silklaw.activity;

import android.os.Handler;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;

/**
 * The host's main looper is paused: android-async-http's answers wait in it until a test idles it,
 * while its handler holds the app's callback only weakly, so a garbage collection in that wait would
 * drop an answer that a phone's running looper delivers at once. This keeps the callback with its handler.
 */
@Implements(className = "com.loopj.android.http.AsyncHttpResponseHandler$ResponderHandler", isInAndroidSdk = false)
public class ShadowResponderHandler {

    @RealObject
    private Handler realHandler;
    private AsyncHttpResponseHandler responder;

    @Implementation
    protected void __constructor__(AsyncHttpResponseHandler responder) {
        this.responder = responder;
        ReflectionHelpers.setField(realHandler, "mResponder", new WeakReference<>(responder));
    }
}
