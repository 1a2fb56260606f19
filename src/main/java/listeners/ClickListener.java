/*
 * Reads the form into fields of the Login screen and rejects the request if any of them is empty.
 * It then marks the screen as loading and starts the Firebase Auth call, whose completion listener
 * clears the loading state before it closes the screen or reports the error. The isLoading flag,
 * shared with the screen, makes taps during a request do nothing.
 */
package listeners;

import android.view.View;

import com.dorririo.sport.login.Login;

import java.util.HashMap;
import java.util.Map;

/**
 * The login screen's two buttons: action 0 signs in with the login card's email and password,
 * action 1 signs up with the signup card's fields and keeps the profile under users/<uid>.
 * Success closes the screen; a failure is shown in a snackbar.
 */
public final class ClickListener implements View.OnClickListener {

    public final Login login;
    public final int action;

    public ClickListener(Login login, int action) {
        this.login = login;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        Login login = this.login;
        // A request is already in flight, and ignoring the tap keeps a second auth call from
        // starting.
        if (login.isLoading) {
            return;
        }
        switch (action) {
            case 0:
                login.email = login.usernameField.getText().toString().trim();
                login.password = login.passwordField.getText().toString();
                // Emptiness is tested by equality with the screen's emptyText; the email is
                // trimmed, but the password is kept as typed.
                if (login.email.equals(login.emptyText) || login.password.equals(login.emptyText)) {
                    login.showSnackbar("Please enter your email and password!");
                    return;
                }
                startLoading(login);
                login.auth.signInWithEmailAndPassword(login.email, login.password).addOnCompleteListener(task -> {
                    stopLoading(login);
                    if (task.isSuccessful()) {
                        login.finish();
                    } else {
                        showError(login, task.getException());
                    }
                });
                break;
            // Any action other than 0 takes the signup path.
            default:
                login.fullName = login.nameField.getText().toString().trim();
                login.email = login.emailField.getText().toString().trim();
                login.phoneNumber = login.phoneField.getText().toString().trim();
                // The confirm field is the one sent as the password.
                login.password = login.confirmPasswordField.getText().toString();
                if (login.fullName.equals(login.emptyText) || login.email.equals(login.emptyText)
                        || login.phoneNumber.equals(login.emptyText) || login.password.equals(login.emptyText)) {
                    login.showSnackbar("Please fill in all fields!");
                    return;
                }
                startLoading(login);
                login.auth.createUserWithEmailAndPassword(login.email, login.password).addOnCompleteListener(task -> {
                    // When account creation fails, the loading state ends here; on success it
                    // stays on until the profile write finishes, so the dialog covers both steps.
                    if (!task.isSuccessful()) {
                        stopLoading(login);
                        showError(login, task.getException());
                        return;
                    }
                    Map<String, Object> profile = new HashMap<>();
                    profile.put("fullName", login.fullName);
                    profile.put("email", login.email);
                    profile.put("phone", login.phoneNumber);
                    profile.put("deviceId", login.deviceTag);
                    // A newly created account is signed in, so getCurrentUser gives its uid as the
                    // key of the profile document.
                    login.firestore.collection("users").document(login.auth.getCurrentUser().getUid()).set(profile)
                            .addOnSuccessListener(unused -> {
                                stopLoading(login);
                                login.finish();
                            })
                            .addOnFailureListener(e -> {
                                stopLoading(login);
                                showError(login, e);
                            });
                });
                break;
        }
    }

    /**
     * The flag is set before the async call starts, so a quick second tap is already blocked.
     */
    private static void startLoading(Login login) {
        login.isLoading = true;
        login.progressDialog.show();
    }

    private static void stopLoading(Login login) {
        login.isLoading = false;
        login.progressDialog.dismiss();
    }

    /**
     * A null exception falls back to a generic text, and the message is also kept in lastError.
     */
    private static void showError(Login login, Exception e) {
        login.lastError = e == null ? "Something went wrong! Please try again." : e.getMessage();
        login.showSnackbar(login.lastError);
    }
}
