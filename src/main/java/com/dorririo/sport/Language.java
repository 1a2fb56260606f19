/*
 * Language picker: makes sure a language code is stored, defaulting to "my" when the stored value
 * is empty, then checks the radio button that matches that code. Changes made after that go to
 * LanguageChangeListener, and the back button goes to ClickDispatcher.
 */
package com.dorririo.sport;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.dorririo.sport.data.SharePreferenceData;

import app.listeners.ClickDispatcher;
import app.listeners.LanguageChangeListener;

public class Language extends AppCompatActivity {
	public SharePreferenceData preferenceData;
	public RadioButton englishButton;
	public RadioButton burmeseButton;
	public RadioButton arabicButton;
	public RadioButton chineseSimplifiedButton;
	public RadioButton chineseTraditionalButton;
	public RadioButton frenchButton;
	public RadioButton hindiButton;
	public RadioButton koreanButton;
	public RadioButton russianButton;
	public RadioButton thaiButton;
	public String language;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_language);
		preferenceData = new SharePreferenceData(this);
		// An empty stored value becomes "my", so on a first visit the burmeseButton is the one
		// checked below.
		if (preferenceData.getLanguage().equals("")) preferenceData.setLanguage("my");
		englishButton = findViewById(R.id.en);
		burmeseButton = findViewById(R.id.my);
		arabicButton = findViewById(R.id.ar);
		chineseSimplifiedButton = findViewById(R.id.zh_CN);
		chineseTraditionalButton = findViewById(R.id.zh_TW);
		frenchButton = findViewById(R.id.fr);
		hindiButton = findViewById(R.id.hi);
		// Kept as a local because it is needed only for the matching check below.
		RadioButton japaneseButton = findViewById(R.id.ja);
		koreanButton = findViewById(R.id.ko);
		russianButton = findViewById(R.id.ru);
		thaiButton = findViewById(R.id.th);
		language = preferenceData.getLanguage();
		// The codes are compared exactly, so "zh-CN" uses a hyphen even though the view id uses an
		// underscore. At most one branch matches, and it writes back the same code. An unlisted
		// code leaves every button unchecked.
		if (language.equals("en")) {englishButton.setChecked(true);preferenceData.setLanguage("en");}
		if (language.equals("ar")) {arabicButton.setChecked(true);preferenceData.setLanguage("ar");}
		if (language.equals("zh-CN")) {chineseSimplifiedButton.setChecked(true);preferenceData.setLanguage("zh-CN");}
		if (language.equals("zh-TW")) {chineseTraditionalButton.setChecked(true);preferenceData.setLanguage("zh-TW");}
		if (language.equals("my")) {burmeseButton.setChecked(true);preferenceData.setLanguage("my");}
		if (language.equals("fr")) {frenchButton.setChecked(true);preferenceData.setLanguage("fr");}
		if (language.equals("hi")) {hindiButton.setChecked(true);preferenceData.setLanguage("hi");}
		if (language.equals("ja")) {japaneseButton.setChecked(true);preferenceData.setLanguage("ja");}
		if (language.equals("ko")) {koreanButton.setChecked(true);preferenceData.setLanguage("ko");}
		if (language.equals("ru")) {russianButton.setChecked(true);preferenceData.setLanguage("ru");}
		if (language.equals("th")) {thaiButton.setChecked(true);preferenceData.setLanguage("th");}
		AppCompatButton backButton = findViewById(R.id.btn_back);
		// Back handling goes to a ClickDispatcher built with this activity and the code 0.
		backButton.setOnClickListener(new ClickDispatcher(this,0));
		RadioGroup radioGroup = findViewById(R.id.radio_group);
		// The listener is attached after the initial setChecked calls, so restoring the saved
		// choice does not trigger it.
		radioGroup.setOnCheckedChangeListener(new LanguageChangeListener(this));
	}
}
