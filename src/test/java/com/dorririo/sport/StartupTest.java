package com.dorririo.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.robolectric.RuntimeEnvironment;

import app.response.ResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import crash.CrashHandler;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    static final String UPDATE = "https://api.scoreapp.example/api/scoreapp/getUpdatePhone/json";

    @Test
    public void freshInstallReachesAccessCodeThroughUpdateCheck() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        AppRunner.giveDeviceId("a1b2c3d4e5f60718");
        AppRunner runner = new AppRunner();
        runner.start(SplashScreen.class, null);
        assertEquals(UserCode.class, runner.activity.getClass());
        // the update document's prefixes arrive encrypted and are stored decrypted
        assertEquals("https://media.example/iptv/",
                new com.dorririo.sport.data.SharePreferenceData(runner.activity).getIptv());
    }

    @Test
    public void newerVersionShowsUpdateDialog() throws Exception {
        AppRunner.giveDeviceId("a1b2c3d4e5f60718");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).create().get();
        JSONObject doc = new JSONObject(Stub.post(UPDATE, "{\"documentId\":\"phone_update\"}"))
                .getJSONArray("data").getJSONObject(0);
        doc.put("versionCode", "36");
        new ResponseHandler(splash, 9).onSuccess(new JSONArray().put(doc));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(doc.getString("name"), shadowOf(dialog).getTitle().toString());
        assertEquals("Direct Download", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void failedUpdateShowsReloadDialogThatAsksAgain() {
        AppRunner.giveDeviceId("a1b2c3d4e5f60718");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).create().get();
        AppRunner.settle();
        shadowOf(splash).getNextStartedActivity();
        new ResponseHandler(splash, 9).onError("timeout");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Reload!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle();
        assertEquals(UserCode.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
