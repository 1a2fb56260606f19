package com.dorririo.sport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives the app as a phone would: the launcher activity, the main looper in real time, the screens it opens. */
public final class AppRunner {

    public Activity activity;
    public final List<String> screens = new ArrayList<>();

    /** A device with an ANDROID_ID, as SplashScreen needs. */
    public static void giveDeviceId(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, id);
    }

    /** Runs the main looper, its clock following real time, until it has been quiet for quietMs. */
    public static void settle(long quietMs, long timeoutMs) {
        long start = System.currentTimeMillis();
        long quiet = start;
        while (System.currentTimeMillis() - start < timeoutMs && System.currentTimeMillis() - quiet < quietMs) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || networkBusy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (busy) {
                quiet = System.currentTimeMillis();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Whether a thread is in the middle of an HTTP exchange (a request whose reply has not arrived yet). */
    static boolean networkBusy() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                String cls = frame.getClassName();
                if (cls.startsWith("sun.net.www.protocol.http") || cls.startsWith("okhttp3.internal.http")
                        || cls.startsWith("com.android.okhttp")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void settle() {
        settle(1500, 20000);
    }

    /** Starts an activity and follows the screens that the app opens by itself. */
    public Activity start(Class<? extends Activity> first, Intent intent) {
        Robolectric.setupContentProvider(PicassoProvider.class); // as the platform does for the manifest's provider
        activity = Robolectric.buildActivity(first, intent).setup().get();
        screens.add(first.getSimpleName());
        settle();
        for (int i = 0; i < 6; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(cls, next).setup().get();
                screens.add(cls.getSimpleName());
            } catch (ClassNotFoundException e) {
                break;
            }
            settle();
        }
        return activity;
    }

    /** The texts the user sees: the screen's, then those of a dialog that is showing. */
    public List<String> visibleTexts() {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
