/*
 * Robolectric tests of the app's start and main screens. They cover the splash checks (an
 * installed capture app, no network, no device id, a stored code), the access-code and language
 * screens, MainActivity's per-role bottom bar, slider, drawer and start-up ad, and the user-info
 * and privacy-policy screens. The helpers seed state first: account() writes the access code,
 * language, device ids, plan and link URLs into the "AppData" and "MySharedPref" preference files,
 * and main() builds MainActivity on top of that. Assertions then read the next started activity
 * through next(), the fragment in the nav host through shown(), and dialogs through Robolectric's
 * shadows.
 */
package com.dorririo.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorririo.sport.data.SharePreferenceData;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.FirebaseApp;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.fragments.ChannelFragment;
import app.fragments.HighlightFragment;
import app.fragments.LiveFragment;
import app.fragments.MoviesFragment;
import app.fragments.NewsFragment;
import crash.ExceptionHandlers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * These are the link URLs account() stores under "makeAbet" and "makeAMelbet"; the drawer and
     * settings-link tests expect these exact values back as intent data.
     */
    static final String ABET = "https://media.example/ad/abet.html";
    static final String MELBET = "https://media.example/ad/melbet.html";

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharePreferenceData prefs() {
        return new SharePreferenceData(app());
    }

    /** A device with this access code and language "en"; paid only when the test says so. */
    static void account(String code, String deviceId, boolean paid) {
        // An unpaid account stores "0" as both device_id and user_plan, and a paid one stores the
        // device's own id and "true". commit() writes synchronously, so the activity built next
        // already reads the values.
        app().getSharedPreferences("AppData", Context.MODE_PRIVATE).edit().putString("user_code", code)
                .putString("language", "en").putString("local_device_id", deviceId)
                .putString("device_id", paid ? deviceId : "0").putString("user_plan", paid ? "true" : "0").commit();
        app().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit()
                .putString("makeAbet", ABET).putString("makeAMelbet", MELBET).commit();
    }

    static MainActivity main(String code, boolean paid) {
        // The id joins the code and the paid flag, e.g. "dev-Usertrue" for a paid User, so each
        // combination gets its own device id.
        account(code, "dev-" + code + paid, paid);
        // as a phone does at the app's start: the manifest's provider that Picasso.get() needs
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.settle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the short class name (e.g. ".MainActivity") when the started intent names a
     * component, and otherwise its data URL. It throws NullPointerException if nothing was
     * started, so callers use it only where a start is expected.
     */
    static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getDataString();
    }

    /**
     * Drains the main looper first, so a fragment transaction committed by a click has been
     * applied before the nav host is queried.
     */
    static Fragment shown(MainActivity main) {
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /**
     * The bottom_navigation view's first child holds one child per menu cell; tests count and
     * click those cells by index.
     */
    static ViewGroup bottomCells(MainActivity main) {
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(0);
    }

    /**
     * The imageSlider's first child is the ViewPager, whose adapter count is the number of slides.
     */
    static ViewPager slider(MainActivity main) {
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.imageSlider)).getChildAt(0);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the string exactly, or
     * null; e.g. it finds the "Exit" button in a dialog's decor view.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void appStartInstallsCrashHandlerThatHandsOn() {
        // FirebaseApp must already be initialised by the application's start, before any activity
        // is built.
        assertFalse(FirebaseApp.getApps(app()).isEmpty());
        Thread.UncaughtExceptionHandler before = ExceptionHandlers.defaultHandler;
        List<Throwable> handedOn = new ArrayList<>();
        // The start-up handler is expected to log the throwable under "CrashHandler" and then pass
        // it to ExceptionHandlers.defaultHandler. Swapping that field for a collector proves the
        // hand-on without ending the test process, and the finally block restores the field for
        // other tests.
        ExceptionHandlers.defaultHandler = (thread, e) -> handedOn.add(e);
        try {
            RuntimeException boom = new RuntimeException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
            assertEquals(List.of(boom), handedOn);
            assertEquals(boom, ShadowLog.getLogsForTag("CrashHandler").get(0).throwable);
        } finally {
            ExceptionHandlers.defaultHandler = before;
        }
    }

    @Test
    public void captureAppBlocksStartAndExitCloses() {
        // Installing a package with this name makes the splash show its blocking dialog instead of
        // moving on. Choosing Exit finishes the splash and starts nothing.
        PackageInfo canary = new PackageInfo();
        canary.packageName = "com.guoshi.httpcanary";
        canary.applicationInfo = new ApplicationInfo();
        canary.applicationInfo.packageName = canary.packageName;
        canary.applicationInfo.nonLocalizedLabel = "HttpCanary";
        shadowOf(app().getPackageManager()).installPackage(canary);
        AppRunner.giveDeviceId("a1b2c3d4e5f60718");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(withText(dialog, "Restricted App!") != null);
        assertTrue(withText(dialog, "Please Uninstall HttpCanary to use this App On this Device!") != null);
        withText(dialog, "Exit").performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void noNetworkAsksToSwitchInternetAndOkCloses() {
        AppRunner.giveDeviceId("a1b2c3d4e5f60718");
        // With no active default network the splash asks for internet; pressing OK must finish it
        // and dismiss the dialog.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Switch Your Internet", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noDeviceIdSaysSoAndOkCloses() {
        // A null device id makes the splash stop with its message instead of continuing.
        AppRunner.giveDeviceId(null);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Device ID on this Device!", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedCodeGoesToMainScreenOrToLanguage() {
        AppRunner.giveDeviceId("a1b2c3d4e5f60718");
        // With a stored code and a language the splash opens MainActivity; once the language is
        // cleared, the same start goes to the Language screen instead.
        account("User", "a1b2c3d4e5f60718", false);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AppRunner.settle();
        assertEquals(".MainActivity", next(splash));
        prefs().setLanguage("");
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AppRunner.settle();
        assertEquals(".Language", next(splash));
    }

    /**
     * Builds a fresh UserCode screen, types the code and presses enter; the caller then checks the
     * returned screen for the error or for the next start.
     */
    static UserCode enterCode(String code) {
        UserCode screen = Robolectric.buildActivity(UserCode.class).setup().get();
        ((EditText) screen.findViewById(R.id.user_code)).setText(code);
        screen.findViewById(R.id.enter).performClick();
        return screen;
    }

    @Test
    public void accessCodeIsCheckedAndStored() {
        // A wrong code shows the stored hint, makes the error visible, stores no code and starts
        // nothing. Each accepted code maps to a role: "Argentina" stores "User" and "7777777"
        // stores "Admin", and both go on to the Language screen and finish.
        prefs().setpasswordHint("Ask the admin for the code");
        UserCode wrong = enterCode("1234");
        assertEquals("Ask the admin for the code", ((TextView) wrong.findViewById(R.id.passwordHintTv)).getText());
        assertEquals(View.VISIBLE, wrong.errorTv.getVisibility());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertEquals("", prefs().getUserCode());
        for (String[] codeAndRole : new String[][] {{"Argentina", "User"}, {"7777777", "Admin"}}) {
            UserCode right = enterCode(codeAndRole[0]);
            assertEquals(codeAndRole[1], prefs().getUserCode());
            assertEquals(".Language", next(right));
            assertTrue(right.isFinishing());
        }
    }

    @Test
    public void languagePickIsStoredAndButtonOpensMainScreen() {
        Language screen = Robolectric.buildActivity(Language.class).setup().get();
        // Tapping the French option stores "fr" at once, before the back button opens
        // MainActivity.
        screen.findViewById(R.id.fr).performClick();
        assertEquals("fr", prefs().getLanguage());
        screen.findViewById(R.id.btn_back).performClick();
        assertEquals(".MainActivity", next(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void languageScreenKeepsTheSavedLanguage() {
        // Opening the screen must not overwrite a stored language, and the matching radio button
        // starts checked.
        prefs().setLanguage("fr");
        Language screen = Robolectric.buildActivity(Language.class).setup().get();
        assertEquals("fr", prefs().getLanguage());
        assertTrue(screen.frenchButton.isChecked());
    }

    @Test
    public void userMainScreenRegistersDeviceAndShowsLiveSliderAndLinks() {
        AppRunner.giveDeviceId("main0user0device");
        // The stored device id starts empty; running from the splash must store the id given to
        // the device here and keep the plan at "0".
        account("User", "", false);
        AppRunner runner = new AppRunner();
        // The cast expects the run that starts at the splash to end on MainActivity.
        MainActivity main = (MainActivity) runner.start(SplashScreen.class, null);
        assertEquals(main.getString(R.string.app_name),
                ((CollapsingToolbarLayout) main.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertEquals("main0user0device", prefs().getDeviceId());
        assertEquals("0", prefs().getPlan());
        // An unpaid User gets five bottom cells, opens on LiveFragment, has the ad image hidden
        // and sees both link items in the drawer.
        assertEquals(5, bottomCells(main).getChildCount());
        assertTrue(shown(main) instanceof LiveFragment);
        assertEquals(View.GONE, main.adImageView.getVisibility());
        assertTrue(main.navigationMenu.findItem(R.id.item_link_abet).isVisible());
        assertTrue(main.navigationMenu.findItem(R.id.item_link_melbet).isVisible());
        // the slider of an unpaid device: Constants.aurl2's three items, a tap opens the item's link
        assertEquals(3, slider(main).getAdapter().getCount());
        slider(main).getChildAt(0).performClick();
        assertEquals("https://media.example/ad/slide1.html", next(main));
        main.userInfoButton.performClick();
        assertEquals(".UserInfo", next(main));
    }

    @Test
    public void linkButtonOpensTheAbetLink() {
        MainActivity main = main("User", false);
        main.findViewById(R.id.setting_link_abet).performClick();
        assertEquals(ABET, next(main));
    }

    @Test
    public void paidUserGetsPaidSliderAdImageAndNoLinks() {
        // A paid User sees the ad image, two slides instead of three, and no link items.
        MainActivity main = main("User", true);
        assertEquals(View.VISIBLE, main.adImageView.getVisibility());
        assertEquals(2, slider(main).getAdapter().getCount());
        assertFalse(main.navigationMenu.findItem(R.id.item_link_abet).isVisible());
        assertFalse(main.navigationMenu.findItem(R.id.item_link_melbet).isVisible());
    }

    @Test
    public void adminGetsHighlightsAndNewsOnly() {
        // An Admin gets only two bottom cells, highlights first and news second, and loses the
        // slider, the user-info button, and the movies and link drawer items.
        MainActivity main = main("Admin", false);
        assertEquals(2, bottomCells(main).getChildCount());
        assertTrue(shown(main) instanceof HighlightFragment);
        bottomCells(main).getChildAt(1).performClick();
        assertTrue(shown(main) instanceof NewsFragment);
        assertEquals(View.GONE, main.findViewById(R.id.imageSlider).getVisibility());
        assertEquals(View.GONE, main.userInfoButton.getVisibility());
        Menu menu = main.navigationMenu;
        for (int hidden : new int[] {R.id.item_movies, R.id.item_link_abet, R.id.item_link_melbet}) {
            assertFalse(menu.findItem(hidden).isVisible());
        }
    }

    @Test
    public void bottomNavigationOpensEachFragment() {
        MainActivity main = main("User", false);
        Class<?>[] fragments = {LiveFragment.class, MoviesFragment.class, HighlightFragment.class,
                ChannelFragment.class, NewsFragment.class};
        // Going from the last cell down to the first means the starting cell is clicked last,
        // after another fragment has replaced it, so every click changes what is shown.
        for (int i = fragments.length - 1; i >= 0; i--) {
            bottomCells(main).getChildAt(i).performClick();
            assertEquals(fragments[i], shown(main).getClass());
        }
    }

    /**
     * Triggers a drawer item as if tapped, drains the looper, and returns the intent it started,
     * or null when the item starts nothing.
     */
    static Intent pick(MainActivity main, int item) {
        main.navigationMenu.performIdentifierAction(item, 0);
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLinks() {
        MainActivity main = main("User", false);
        // Link items open their URLs as data, the movies item opens the category screen with
        // "Favourite", share wraps an ACTION_SEND in a chooser, and download starts nothing but
        // shows a toast. The language item comes last because it also finishes MainActivity.
        assertEquals(ABET, pick(main, R.id.item_link_abet).getDataString());
        assertEquals(MELBET, pick(main, R.id.item_link_melbet).getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=com.streamhub.app",
                pick(main, R.id.menu_rating).getDataString());
        assertEquals("Favourite", pick(main, R.id.item_movies).getStringExtra("catagory"));
        assertEquals(PrivacyPolicy.class.getName(), pick(main, R.id.menu_policy).getComponent().getClassName());
        assertEquals(UserInfo.class.getName(), pick(main, R.id.menu_remove_ads).getComponent().getClassName());
        Intent share = pick(main, R.id.menu_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        assertNull(pick(main, R.id.item_download));
        assertEquals("This feature will be available in the next update!",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.delete_state)).getText());
        assertEquals(Language.class.getName(), pick(main, R.id.menu_language).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /**
     * Stores an external ad image and link before building MainActivity, so the start-up ad dialog
     * is shown; settle is not called, and the test drives the countdown itself with looper calls.
     */
    static MainActivity withStartupAd() {
        account("User", "ad-device", false);
        app().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit()
                .putString("externalAdImage", "https://media.example/img/ad_main.png")
                .putString("externalAdLink", "https://media.example/ad/main.html").commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Keeps the last shown dialog that contains an ad_image view, so when several dialogs are
     * shown it returns the most recent ad.
     */
    static Dialog latestAd() {
        Dialog ad = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ad = dialog.findViewById(R.id.ad_image) != null ? dialog : ad;
        }
        return ad;
    }

    @Test
    public void startupAdOpensItsLinkAndClosesByCountdownOrTap() {
        MainActivity main = withStartupAd();
        Dialog dialog = latestAd();
        dialog.findViewById(R.id.ad_image).performClick();
        assertEquals("https://media.example/ad/main.html", next(main));
        TextView countdown = dialog.findViewById(R.id.tv);
        // The countdown text is this fixed prefix followed by the seconds left, and stripping it
        // gives the number. If it starts at 5, it reads 3 after two seconds, and three more
        // seconds close the dialog.
        String skip = " \u1000\u103b\u1031\u102c\u103a\u1019\u100a\u103a : ";
        int left = Integer.parseInt(countdown.getText().toString().replace(skip, ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(skip + (left - 2), countdown.getText().toString());
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());

        // A second MainActivity with the same ad checks that tapping the countdown label closes
        // the dialog at once.
        withStartupAd();
        dialog = latestAd();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void userInfoShowsAccountTranslatesPriceAndOpensChats() {
        // The rows must show the stored values, the local device id with a "p-" prefix, the plan
        // "0" as "Free", and the stored premium price message as the English row listed below.
        account("User", "info-device", false);
        SharePreferenceData prefs = prefs();
        prefs.setUserName("Ko Ko");
        prefs.setStartDate("2024-01-01");
        prefs.setEndDate("2024-02-01");
        prefs.setMessage("Welcome");
        prefs.setPremiumPriceMessage("\u1015\u101b\u102e\u1019\u102e\u101a\u1036 \u1010\u1005\u103a\u101c 5000 \u1000\u103b\u1015\u103a");
        prefs.setViber("+95900000000");
        prefs.setMessenger("stubpage");
        UserInfo info = Robolectric.buildActivity(UserInfo.class).setup().get();
        AppRunner.settle();
        List<String> rows = new ArrayList<>();
        AppRunner.collect(info.getWindow().getDecorView(), rows);
        assertTrue(rows.toString(), rows.containsAll(List.of("User Name : Ko Ko", "Device Id : p-info-device",
                "Start Date : 2024-01-01", "Expired Date : 2024-02-01", "Plan : Free", "Message : Welcome",
                "Premium one month 5000 kyats")));
        // Both chat buttons put the prefixed device id into their link, as the draft for one and
        // as the text for the other.
        info.viberButton.performClick();
        assertEquals("viber://chat?number=+95900000000&draft=p-info-device", next(info));
        info.messengerButton.performClick();
        assertEquals("https://m.me/stubpage?text=p-info-device", next(info));
    }

    @Test
    public void privacyPolicyShowsTheAssetAndUpCloses() throws Exception {
        // The policy web view loads the bundled asset, which must exist and be non-empty; the
        // toolbar's home item finishes the activity.
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        assertEquals("file:///android_asset/PrivacyPolicy.html", shadowOf(policy.webView).getLastLoadedUrl());
        assertTrue(policy.getAssets().open("PrivacyPolicy.html").available() > 0);
        shadowOf(policy).clickMenuItem(android.R.id.home);
        assertTrue(policy.isFinishing());
    }
}
