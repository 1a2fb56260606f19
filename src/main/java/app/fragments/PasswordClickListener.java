/*
 * Checks the password typed into the "18+" dialog and, on a match, closes the dialog and opens the
 * category screen with the category under "catagory". Mode 0 checks against
 * ChannelFragment.password and opens ChannelActivity; any other mode checks against
 * MoviesFragment.preventPassword and opens MovieActivity. A wrong entry shows a toast and leaves
 * the dialog open so the user can try again.
 */
package app.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.dorririo.sport.ChannelActivity;
import com.dorririo.sport.MovieActivity;

public final class PasswordClickListener implements View.OnClickListener {

    public final Context context;
    public final Dialog dialog;
    public final String category;
    public final Fragment fragment;
    public final TextInputEditText passwordInput;
    /**
     * Must agree with the fragment's type, since onClick casts by mode; a mismatch throws
     * ClassCastException.
     */
    public final int mode;

    public PasswordClickListener(Fragment fragment, TextInputEditText passwordInput, Dialog dialog, Context context, String category, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.passwordInput = passwordInput;
        this.dialog = dialog;
        this.context = context;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {

        // 0: channel category, otherwise movie category
        switch (mode) {
            case 0:
                // The text is read on each tap, so a retry sees the new entry.
                String enterPassword = passwordInput.getText().toString();
                ChannelFragment channelFragment = (ChannelFragment) fragment;
                // Exact, case-sensitive comparison of the whole text.
                if (enterPassword.equals(channelFragment.password)) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, ChannelActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("catagory", category);
                    intent.putExtras(bundle);
                    // Started from the dialog's context, not from the fragment.
                    context.startActivity(intent);
                } else {
                    channelFragment.showToast("Incorrect Password! Please Contact with viber!");
                }
                break;
            default:
                String enterPassword2 = passwordInput.getText().toString();
                MoviesFragment moviesFragment = (MoviesFragment) fragment;
                if (enterPassword2.equals(moviesFragment.preventPassword)) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, MovieActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("catagory", category);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    moviesFragment.showToast("Incorrect Password! Please Contact with viber!");
                }
                break;
        }
    }
}
