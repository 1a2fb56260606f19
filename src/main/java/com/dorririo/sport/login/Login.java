/*
 * Runs the login and sign-up screen, which holds two cards in one layout and swaps between them
 * with a shared slide-in animation. The constructor prepares a loading dialog state and the
 * Firebase Auth and Firestore instances. onCreate builds the view, derives a device tag from the
 * Android ID, shows the loading dialog and binds the controls. onClick here handles the navigation
 * links and the back and close buttons, while the login and sign-up buttons go to separate
 * ClickListener instances.
 */
package com.dorririo.sport.login;

import helpers.LoadingDialogState;

import listeners.ClickListener;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.dorririo.sport.R;
import com.dorririo.sport.data.SharePreferenceData;

public class Login extends AppCompatActivity implements View.OnClickListener {
    public EditText usernameField, passwordField, nameField, emailField, phoneField, confirmPasswordField;
    public Button loginButton, signupButton;
    public TextView showSignupLink, showLoginLink, backButton, closeButton;
    public CardView loginCard, signupCard;
    public Animation slideAnimation;
    public final LoadingDialogState progressDialog;
    public String deviceId;
    public String deviceTag;
    public final String emptyText;
    public String lastError;
    public boolean isLoading;
    public SharePreferenceData preferences;
    public final FirebaseFirestore firestore;
    public final FirebaseAuth auth;
    public String email;
    public String password;
    public String fullName;
    public String phoneNumber;

    public Login() {
        // These are set up in the constructor, before onCreate runs. The dialog state keeps this
        // activity and its message text.
        LoadingDialogState dialogState = new LoadingDialogState(0);
        dialogState.activity = this;
        dialogState.message = "Loading...";
        progressDialog = dialogState;
        firestore = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();
        emptyText = "";
        isLoading = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On Android 8.0 and later the title bar is removed and the window goes fullscreen. A
        // window feature must be requested before setContentView, so this step comes first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_login);

        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // For an ID of abc123 the tag is phone-abc123.
        deviceTag = "phone-" + deviceId;

        preferences = new SharePreferenceData(this);
        loginCard = findViewById(R.id.loginCardLayout);
        signupCard = findViewById(R.id.signupCardLayout);

        // One Animation object is loaded once and reused for both cards.
        slideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        loginCard.startAnimation(slideAnimation);

        progressDialog.show();

        usernameField = findViewById(R.id.userNameField);
        passwordField = findViewById(R.id.passwordField);
        loginButton = findViewById(R.id.loginButton);
        showSignupLink = findViewById(R.id.signupLink);
        backButton = findViewById(R.id.backButton);

        nameField = findViewById(R.id.fullNameField);
        emailField = findViewById(R.id.signupEmailField);
        phoneField = findViewById(R.id.signupPhoneField);
        confirmPasswordField = findViewById(R.id.signupConfirmPasswordField);
        signupButton = findViewById(R.id.signupButton);
        showLoginLink = findViewById(R.id.loginLink);
        closeButton = findViewById(R.id.closeButton);

        showSignupLink.setOnClickListener(this);
        showLoginLink.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Each button gets its own ClickListener, told apart by the 0 or 1 passed along with this
        // activity.
        loginButton.setOnClickListener(new ClickListener(this, 0));
        signupButton.setOnClickListener(new ClickListener(this, 1));
    }

    public final void showSnackbar(String message) {
        // The snackbar is anchored to the window's content root. Its text view is styled in place:
        // padded, 16 sp, bold and red.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);

        TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setPadding(20, 10, 20, 10);
        textView.setTextSize(16);
        textView.setTypeface(null, Typeface.BOLD);

        textView.setTextColor(Color.RED);
        snackbar.show();
    }

    @Override
    public void onClick(View v) {
        // Only the four views registered with this listener in onCreate reach this method. Any
        // other id falls through with no effect.
        int id = v.getId();
        if (id == R.id.signupLink) {
            loginCard.setVisibility(View.GONE);
            signupCard.setVisibility(View.VISIBLE);
            signupCard.startAnimation(slideAnimation);
        } else if (id == R.id.loginLink) {
            signupCard.setVisibility(View.GONE);
            loginCard.setVisibility(View.VISIBLE);
            loginCard.startAnimation(slideAnimation);
        } else if (id == R.id.backButton || id == R.id.closeButton) {
            finish();
        }
    }
}
