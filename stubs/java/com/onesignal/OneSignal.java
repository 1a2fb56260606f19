// Stand-in for com.onesignal.OneSignal (the OneSignal push service, which cannot be had here): a plain stand-in that
// lets App.onCreate run. No device is registered and no notification arrives; the permission request answers
// "not granted", as on a host without a notification prompt. Only the members the app calls.
package com.onesignal;

import android.content.Context;

import com.onesignal.debug.LogLevel;

import java.util.function.Consumer;

public final class OneSignal {

    private static final Debug debug = new Debug();
    private static final Notifications notifications = new Notifications();

    private OneSignal() {
    }

    public static Debug getDebug() {
        return debug;
    }

    public static Notifications getNotifications() {
        return notifications;
    }

    /** Nothing to connect to: the context and app id are not used. */
    public static void initWithContext(Context context, String appId) {
    }

    /** The SDK's logging settings. */
    public static final class Debug {
        /** The stand-in has nothing to log, so the level changes nothing. */
        public void setLogLevel(LogLevel logLevel) {
        }
    }

    /** The SDK's notification settings. */
    public static final class Notifications {
        /** Answers at once, successfully, that permission was not granted. */
        public void requestPermission(boolean fallbackToSettings, Consumer<ContinueResult<Boolean>> continuation) {
            continuation.accept(new ContinueResult<>(true, Boolean.FALSE));
        }
    }
}
