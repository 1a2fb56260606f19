/*
 * Home screen. onCreate reads ad and link strings from the "MySharedPref" preferences and POSTs
 * this device's local id for registration. It then picks the slider feed URL and builds the
 * slider, the bottom navigation, an optional full-screen ad dialog and the side drawer. Which
 * parts appear depends on the stored user code, plan flag and device-id match. The registration
 * and slider requests share one Volley queue, which onDestroy stops. openFragment is a static
 * helper that swaps a fragment into nav_host_fragment.
 */
package com.dorririo.sport;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import api.DeviceRegistrar;
import api.PhoneUserErrorListener;
import api.PhoneUserSuccessListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.etebarian.meowbottomnavigation.MeowBottomNavigation;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.dorririo.sport.data.Constants;
import com.dorririo.sport.data.SharePreferenceData;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.listeners.ClickDispatcher;
import app.listeners.DialogCountdownTimer;
import app.listeners.DrawerItemListener;
import app.listeners.IgnoreErrorListener;
import app.listeners.ItemClickListener;
import app.listeners.ReselectItemListener;
import app.listeners.ShowItemListener;
import app.listeners.SliderResponseListener;

import app.adapters.DialogButtonListener;
import app.adapters.PagerListAdapter;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
	public PagerListAdapter sliderAdapter;
	/**
	 * Final so the PagerListAdapter built in onCreate always holds this same list instance.
	 */
	public final ArrayList sliderItems = new ArrayList<>();
	public DrawerLayout drawerLayout;
	public ActionBarDrawerToggle drawerToggle;
	public NavigationView navigationView;
	public ImageButton languageButton;
	public ImageButton userInfoButton;
	public ImageView adImageView;

	public Menu navigationMenu;
	/**
	 * A plain SharedPreferences file, separate from the values read through SharePreferenceData.
	 */
	public SharedPreferences prefs;
	public String userCode;
	public String apiUrl;
	public String adImageUrl;
	public String adLink;
	public String abetLink;
	public String melbetLink;
	public SharePreferenceData preferenceData;
	public RequestQueue requestQueue;

	public final void showToast(String toastString){
		Toast toast = new Toast(MainActivity.this);
		LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
		View popUpToast = inflater.inflate(R.layout.pop_up_toast,null);
		TextView toastText = popUpToast.findViewById(R.id.delete_state);
		toastText.setText(toastString);
		toast.setView(popUpToast);
		toast.show();
	}
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Stops the queue shared by the device registration request and the slider request.
		requestQueue.stop();
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		CollapsingToolbarLayout toolBarLayout = findViewById(R.id.collapsing_toolbar);
		toolBarLayout.setTitle(this.getResources().getString(R.string.app_name));
		adImageView = findViewById(R.id.ad_imageView);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		prefs = getSharedPreferences("MySharedPref", MODE_PRIVATE);
		prefs.getString("ad_changer", "");
		// Each getString falls back to "" when its key is absent.
		adImageUrl = prefs.getString("externalAdImage", "");
		adLink = prefs.getString("externalAdLink", "");
		abetLink = prefs.getString("makeAbet", "");
		melbetLink = prefs.getString("makeAMelbet", "");

		// Register this device with the backend
		DeviceRegistrar deviceRegistration = new DeviceRegistrar(this);
		// The device id comes from the registrar's own SharePreferenceData; the activity's
		// instance is only created further down.
		String localDeviceId = deviceRegistration.preferenceData.getLocalDeviceId();
		JSONObject deviceBody = new JSONObject();
		// If put throws, the stack trace is printed and the request is still sent with the body as
		// it stands.
		try {
			deviceBody.put("deviceId", localDeviceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Both the reply and any error go to listeners that wrap the same DeviceRegistrar.
		JsonObjectRequest deviceRequest = new JsonObjectRequest(
			Request.Method.POST,
			"https://api.app.example/api/phuser",
			deviceBody,
			new PhoneUserSuccessListener(deviceRegistration),
			new PhoneUserErrorListener(deviceRegistration)
		);
		// The queue is built on the application context and then reused for the slider request
		// below.
		requestQueue = Volley.newRequestQueue(this.getApplicationContext());
		requestQueue.add(deviceRequest);

		preferenceData = new SharePreferenceData(this);

		userCode = preferenceData.getUserCode();
		// The ad image shows only when all three hold: the stored and local device ids match, the
		// plan is "true", and the user code is "User". For example, plan "false" hides it.
		if(preferenceData.getDeviceId().equals(preferenceData.getLocalDeviceId()) && preferenceData.getPlan().equals("true") && preferenceData.getUserCode().equals("User")){
			adImageView.setVisibility(View.VISIBLE);
		}else{
			adImageView.setVisibility(View.GONE);
		}
		// The same device and plan test, this time ignoring the user code, chooses between
		// Constants.aurl and Constants.aurl2 for the slider feed.
		if (preferenceData.getDeviceId().equals(preferenceData.getLocalDeviceId()) && preferenceData.getPlan().equals("true")) {
			apiUrl = Constants.aurl;
		}else{
			apiUrl = Constants.aurl2;
		}

		languageButton = findViewById(R.id.setting_language);
		userInfoButton = findViewById(R.id.setting_user_info);
		ImageButton abetLinkButton = findViewById(R.id.setting_link_abet);
		languageButton.setOnClickListener(this);
		userInfoButton.setOnClickListener(this);
		abetLinkButton.setOnClickListener(this);

		// Any code other than exactly "User" hides the user-info button.
		if(!userCode.equals("User")){
			userInfoButton.setVisibility(View.GONE);
		}

		// The slider feed is fetched as a string. The result goes to SliderResponseListener and
		// any error goes to IgnoreErrorListener.
		StringRequest stringRequest = new StringRequest(
			Request.Method.GET,
			apiUrl,
			new SliderResponseListener(this),
			new IgnoreErrorListener()
		);

		requestQueue.add(stringRequest);

		// Turns automatically left to right, one slide every 3 seconds.
		SliderView sliderView = findViewById(R.id.imageSlider);
		sliderAdapter = new PagerListAdapter(this, sliderItems);
		sliderView.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
		sliderView.setSliderAdapter(sliderAdapter);
		sliderView.setScrollTimeInSec(3);
		sliderView.setAutoCycle(true);
		sliderView.startAutoCycle();

		MeowBottomNavigation bottomNavigation = findViewById(R.id.bottom_navigation);
		// "User" gets tabs 1, 2, 3, 4 and 6. Any other code hides the slider and gets only tabs 3
		// and 6.
		if (userCode.equals("User")) {
			bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.home));
			bottomNavigation.add(new MeowBottomNavigation.Model(2, R.drawable.heart));
			bottomNavigation.add(new MeowBottomNavigation.Model(3, R.drawable.local_movie));
			bottomNavigation.add(new MeowBottomNavigation.Model(4, R.drawable.tv));
			bottomNavigation.add(new MeowBottomNavigation.Model(6, R.drawable.solid_download));
		} else {
			sliderView.setVisibility(View.GONE);
			bottomNavigation.add(new MeowBottomNavigation.Model(3, R.drawable.exclude_local_movie));
			bottomNavigation.add(new MeowBottomNavigation.Model(6, R.drawable.solid_download));
		}

		bottomNavigation.setOnClickMenuListener(
			new ItemClickListener()
		);

		bottomNavigation.setOnShowListener(
			new ShowItemListener(this)
		);

		bottomNavigation.setOnReselectListener(
			new ReselectItemListener()
		);
		
		// The starting tab is 1 for "User" and 3 otherwise, and each is one of the ids added in
		// its own branch above.
		if(userCode.equals("User")){
			bottomNavigation.show(1, true);
			// Both values are made non-null before length() is called on them.
			if(adImageUrl == null){
				adImageUrl = "";
			}
			if(adLink == null){
				adLink = "";
			}

			// The dialog opens only for an image URL longer than one character, so "" skips it.
			if(adImageUrl.length() > 1){
				final Dialog dialog = new Dialog(MainActivity.this, R.style.FullScreenDialog);
				// Not cancelable, so the back key and touches outside the dialog do not close it.
				dialog.setCancelable(false);
				dialog.setContentView(R.layout.dialog);
				ImageView adImage = dialog.findViewById(R.id.ad_image);
				TextView adText = dialog.findViewById(R.id.tv);

				Glide.with(MainActivity.this)
					.load(adImageUrl)
					.placeholder(R.drawable.placeholder)
					.into(adImage);
				adImage.setOnClickListener(
					new ClickDispatcher(this,1)
				);
				// start() returns the timer itself, so the running timer and the dialog are both
				// handed to the text's click listener.
				CountDownTimer dialogCountDown = new DialogCountdownTimer(adText, dialog).start();
				adText.setOnClickListener(
					new DialogButtonListener(this, dialogCountDown, dialog)
				);
				dialog.show();
			}
		}else{
			bottomNavigation.show(3, true);
		}

		navigationView = findViewById(R.id.navigation);
		drawerLayout = findViewById(R.id.drawer_layout);
		drawerToggle = new ActionBarDrawerToggle(MainActivity.this, drawerLayout, 0, 0);
		drawerLayout.setDrawerListener(drawerToggle);
		toolBarLayout = findViewById(R.id.collapsing_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Clearing before inflating keeps the menu from holding the layout's items twice.
		navigationView.getMenu().clear();
		navigationView.inflateMenu(R.menu.navigation_menu);
		drawerToggle.syncState();
		navigationView.setCheckedItem(R.id.item_download);
		navigationMenu = navigationView.getMenu();

		// The item is shown only for a link longer than two characters, the "User" code, and a
		// plan other than "true". With plan "true" it stays as inflated.
		if(abetLink.length() > 2 && userCode.equals("User") && !preferenceData.getPlan().equals("true")){
			navigationMenu.findItem(R.id.item_link_abet).setVisible(true);
		}

		// Uses the same rule as the item above, applied to the second stored link.
		if(melbetLink.length() > 2 && userCode.equals("User") && !preferenceData.getPlan().equals("true")){
			navigationMenu.findItem(R.id.item_link_melbet).setVisible(true);
		}

		// For "Admin" these items are hidden. This comes after the two checks above, so it wins
		// over them.
		if(userCode.equals("Admin")){
			navigationMenu.findItem(R.id.item_movies).setVisible(false);
			navigationMenu.findItem(R.id.item_link_abet).setVisible(false);
			navigationMenu.findItem(R.id.item_link_melbet).setVisible(false);
		}
		navigationView.setNavigationItemSelectedListener(new DrawerItemListener(this));
	}
	@Override
	public void onClick(View v) {
		// Opening the language screen also finishes this activity, so it leaves the back stack.
		// The user-info screen keeps it.
		switch (v.getId()) {
			case R.id.setting_language:
				Intent intent = new Intent(MainActivity.this, Language.class);
				startActivity(intent);
				finish();
				break;
			case R.id.setting_user_info:
				Intent intentUserInfo = new Intent(MainActivity.this, UserInfo.class);
				startActivity(intentUserInfo);
				break;
			case R.id.setting_link_abet:
				// Opens the stored link in whatever app handles ACTION_VIEW for it.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(abetLink));
				startActivity(i);
				break;
		}
	}
	/**
	 * Replaces the content of nav_host_fragment with a fade, after first giving the fragment an
	 * empty Bundle of arguments. It does not add to the back stack, so back does not return to the
	 * previous fragment.
	 */
	public static void openFragment(MainActivity mainActivity, Fragment fragment) {
		fragment.setArguments(new Bundle());
		FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).replace(R.id.nav_host_fragment, fragment);
		fragmentTransaction.commit();
	}

	@Override
	public final void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public final void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncing after state restore lets the toggle icon match whether the drawer is open.
		drawerToggle.syncState();
	}

	@Override
	public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
		// The home button opens the drawer from the start edge and consumes the event.
		if (item.getItemId() == android.R.id.home) {
			drawerLayout.openDrawer(GravityCompat.START);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
