/*
 * Robolectric tests of the Login activity. Each test builds the activity through open(), which
 * first gives the device an id through AppRunner. It then fills the fields, clicks the buttons and
 * drains the main looper with idle() so queued callbacks have run before it asserts. The sign-up
 * test reads the saved profile straight out of the FirebaseFirestore object's private "documents"
 * map by reflection, keyed "users/" plus the uid. It then signs in again on a second Login
 * instance, using the account it just created.
 */
package com.dorririo.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorririo.sport.login.Login;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The device id is set before the activity is built; the sign-up check later expects it stored
     * in the profile with a "phone-" prefix.
     */
    static Login open() {
        AppRunner.giveDeviceId("login0device");
        return Robolectric.buildActivity(Login.class,
                new Intent(RuntimeEnvironment.getApplication(), Login.class)).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gathers the strings AppRunner.collect finds under the window's decor view, so an error
     * message can be found wherever the layout puts it.
     */
    static List<String> texts(Login login) {
        List<String> out = new ArrayList<>();
        AppRunner.collect(login.getWindow().getDecorView(), out);
        return out;
    }

    @Test
    public void cardsSwitchUnderTheLoadingMessage() {
        Login login = open();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Loading...", shadowOf(loading).getMessage().toString());
        login.showSignupLink.performClick();
        assertEquals(View.GONE, login.loginCard.getVisibility());
        assertEquals(View.VISIBLE, login.signupCard.getVisibility());
        login.showLoginLink.performClick();
        assertEquals(View.VISIBLE, login.loginCard.getVisibility());
        assertEquals(View.GONE, login.signupCard.getVisibility());
        login.closeButton.performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void signUpKeepsProfileAndSignInChecksPassword() throws Exception {
        // The nanoTime suffix makes the address differ on every run, so sign-up does not meet an
        // account already stored under the same address.
        String email = "ko" + System.nanoTime() + "@example.com";
        Login signup = open();
        signup.nameField.setText("Ko Ko");
        signup.emailField.setText(email);
        signup.phoneField.setText("0991234567");
        // Only the confirm field is filled; the later sign-in with this same value is what shows
        // the password was kept.
        signup.confirmPasswordField.setText("secret77");
        signup.signupButton.performClick();
        idle();
        assertTrue(signup.isFinishing());
        // Reflection reads the private "documents" map from the Firestore instance the activity
        // holds; the profile under the new user's uid must hold exactly these four fields, no
        // more.
        Field documents = FirebaseFirestore.class.getDeclaredField("documents");
        documents.setAccessible(true);
        Map<String, Object> profile = ((Map<String, Map<String, Object>>) documents.get(signup.firestore))
                .get("users/" + signup.auth.getCurrentUser().getUid());
        assertEquals(Map.of("fullName", "Ko Ko", "email", email, "phone", "0991234567",
                "deviceId", "phone-login0device"), profile);

        Login login = open();
        login.usernameField.setText(email);
        login.passwordField.setText("wrong");
        login.loginButton.performClick();
        idle();
        // A wrong password keeps the screen open and shows the error text, and only the correct
        // one finishes it.
        assertFalse(login.isFinishing());
        assertTrue(texts(login).toString(), texts(login).contains("The password is wrong."));
        login.passwordField.setText("secret77");
        login.loginButton.performClick();
        idle();
        assertTrue(login.isFinishing());
    }
}
