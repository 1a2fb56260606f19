/*
 * Shows the stored account details on one screen: onCreate reads each value from
 * SharePreferenceData once and writes a labelled line into its view, treating the getters' default
 * "0" as unset. A premium badge appears only when the stored and local device ids match and the
 * plan is "true". A stored price message is shown at once and is also passed to a TranslateTask.
 * The Viber and Messenger buttons open a chat prefilled with the local device id prefixed with
 * "p-". Each button is hidden when its stored contact is shorter than five characters.
 */
package com.dorririo.sport;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import tasks.TranslateTask;

import app.response.ResponseHandler;

import com.dorririo.sport.data.SharePreferenceData;

public class UserInfo extends AppCompatActivity implements View.OnClickListener {
    public SharePreferenceData preferences;
    public TextView userNameText,startDateText,expiredDateText,planText,messageText,premiumPriceText;
    public ImageButton viberButton,messengerButton;
    public ImageView premiumBadge;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        preferences = new SharePreferenceData(this);

        Toolbar toolbar =  findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        // A null title leaves the toolbar with only its up arrow, which arrives in
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        premiumBadge =  findViewById(R.id.premium_badge);
         // This is the same test as getisPremium; when it fails, the badge keeps the visibility
         // the layout gives it.
         if(preferences.getDeviceId().equals(preferences.getLocalDeviceId())){
             if(preferences.getPlan().equals("true")){
                 premiumBadge.setVisibility(View.VISIBLE);
             }
         }

        userNameText = findViewById(R.id.user_name);
        // The getter returns "0" when user_name was never stored, so "0" means there is no account
        // name.
        if(preferences.getUserName().equals("0")){
            userNameText.setText("User Name : Free User");
        }else {
            userNameText.setText("User Name : " + preferences.getUserName());
        }
        TextView text = findViewById(R.id.user_valid_device_id);
        // The same "p-" prefixed id is sent as the prefilled text by both chat buttons in onClick.
        String deviceId = "Device Id : p-"+preferences.getLocalDeviceId();
        text.setText(deviceId);

        startDateText = findViewById(R.id.user_start_date);
        if(preferences.getStartDate().equals("0")){
            startDateText.setText("Start Date : ");
        }else {
            startDateText.setText("Start Date : " + preferences.getStartDate() );
        }
        expiredDateText = findViewById(R.id.user_valid_date);
        if(preferences.getEndDate().equals("0")){
            expiredDateText.setText("Expired Date : ");
        }else {
            expiredDateText.setText("Expired Date : " + preferences.getEndDate() );
        }
        planText = findViewById(R.id.user_plan);
        // There are three cases: the default "0" gives Free, "true" gives Premium, and any other
        // stored value, such as "false", gives Expired.
        if(preferences.getPlan().equals("0")){
            planText.setText("Plan : Free");
        }else if(preferences.getPlan().equals("true")){
            planText.setText("Plan : Premium");
        }else {
            planText.setText("Plan : Expired");
        }

        messageText = findViewById(R.id.user_message);
        if(preferences.getMessage().equals("0")){
            messageText.setText("Message : ");
        }else {
            messageText.setText("Message : " + preferences.getMessage() );
        }

        premiumPriceText =  findViewById(R.id.user_price);
        if(preferences.getPremiumPriceMessage().equals("0")){
            premiumPriceText.setText("");
        }else {
            premiumPriceText.setText(preferences.getPremiumPriceMessage());
            // The arguments go in this order: the untranslated message, "my", then the stored
            // language, which is "" when it was never set.
            String[] translateArgs = {preferences.getPremiumPriceMessage(), "my", preferences.getLanguage()};
            TranslateTask translateTask = new TranslateTask();
            // shows the translated price message once the task finishes
            translateTask.listener = new ResponseHandler(this, 0);
            translateTask.execute(translateArgs);
        }
        viberButton = findViewById(R.id.viber);
        // An unset contact reads as "0", which has length 1, so it hides the button; a value of
        // five or more characters keeps the button visible.
        if(preferences.getViber().length()<5){
            viberButton.setVisibility(View.GONE);
        }
        viberButton.setOnClickListener(this);
        messengerButton = findViewById(R.id.messenger);
        if(preferences.getMessenger().length()<5){
            messengerButton.setVisibility(View.GONE);
        }
        messengerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == R.id.messenger) {
            // Example: messenger "somepage" and local id "42" open the page somepage with text
            // p-42 prefilled, matching the Device Id line.
            String messengerUrl = "https://m.me/"+preferences.getMessenger()+"?text="+"p-"+preferences.getLocalDeviceId();
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(messengerUrl));
            startActivity(intent);
        } else if (id == R.id.viber) {
            // Viber gets the stored number plus the same p-prefixed id as draft text.
            String viberUrl = "viber://chat?number=" + preferences.getViber()+"&draft="+"p-"+preferences.getLocalDeviceId();
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(viberUrl));
            startActivity(intent);
        }
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; the call still falls through to super, and its result
        // is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
