/*
 * Asks for an access code and, on a recognised one, stores a role and moves on to the Language
 * screen. onCreate shows the saved password hint and routes the enter button to onClick. onClick
 * strips spaces, compares against fixed values, saves "User" or "Admin" through
 * SharePreferenceData and finishes, while any other input only reveals the error text.
 */
package com.dorririo.sport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorririo.sport.data.SharePreferenceData;

public class UserCode extends AppCompatActivity implements View.OnClickListener {
    public EditText passwordEt;
    public TextView errorTv;

    public SharePreferenceData sharePreferenceData;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_code);
        sharePreferenceData = new SharePreferenceData(this);
        passwordEt = findViewById(R.id.user_code);
        errorTv = findViewById(R.id.errorTv);
        TextView hintTv = findViewById(R.id.passwordHintTv);

        hintTv.setText(sharePreferenceData.getpasswordHint());

        TextView enter = findViewById(R.id.enter);
        enter.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        String user_code = passwordEt.getText().toString();
        // Removes every space, so "a b" becomes "ab" before matching; the contains check only
        // skips the replace.
        if (user_code.contains(" ")) {
            user_code = user_code.replace(" ", "");
        }

        // Matching is exact, so only the three listed casings of the word pass; a mixed casing is
        // rejected.
        if (user_code.equals("\u1001\u1001\u1001\u1001\u1001") || user_code.equals("Argentina") || user_code.equals("argentina") || user_code.equals("ARGENTINA")) {
            errorTv.setVisibility(View.GONE);
            sharePreferenceData.setUserCode("User");
            Intent i = new Intent(UserCode.this, Language.class);

            startActivity(i);
            // Finishing keeps Back on the next screen from returning to the code entry.
            finish();
        } else if (user_code.equals("7777777")) {
            errorTv.setVisibility(View.GONE);
            sharePreferenceData.setUserCode("Admin");
            Intent i = new Intent(UserCode.this, Language.class);

            startActivity(i);
            finish();
        } else {
            // The entered text stays in place so the user can edit it.
            errorTv.setVisibility(View.VISIBLE);
        }
    }
}
