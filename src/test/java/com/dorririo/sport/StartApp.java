package com.dorririo.sport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): the Application, then the launcher activity on a device with an
 * ANDROID_ID, following the screens that the app opens by itself, with the stub server answering.
 * Prints each screen and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppRunner.giveDeviceId("a1b2c3d4e5f60718");
        AppRunner runner = new AppRunner();
        runner.start(SplashScreen.class, null);
        System.out.println("== screens: " + String.join(" -> ", runner.screens));
        System.out.println("== shown: " + runner.activity.getClass().getSimpleName());
        for (String text : runner.visibleTexts()) {
            System.out.println("   " + text);
        }
    }
}
