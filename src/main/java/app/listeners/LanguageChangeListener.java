/*
 * Saves the language picked in the language screen's radio group. Each known radio id maps to a
 * code string, which is written through the screen's SharePreferenceData. An unknown id returns
 * without writing, so the stored choice stays as it was.
 */
package app.listeners;

import android.widget.RadioGroup;

import com.dorririo.sport.Language;
import com.dorririo.sport.R;
import com.dorririo.sport.data.SharePreferenceData;

public final class LanguageChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final Language language;

    public LanguageChangeListener(Language language) {
        this.language = language;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Language language = this.language;
        SharePreferenceData sharePreferenceData;
        String languageCode;
        // Radio button ids of the language choices.
        switch (checkedId) {
            case R.id.ar:
                sharePreferenceData = language.preferenceData;
                languageCode = "ar";
                break;
            // The Chinese choices use region-qualified codes with a hyphen, while the other
            // choices are bare two-letter codes.
            case R.id.zh_CN:
                sharePreferenceData = language.preferenceData;
                languageCode = "zh-CN";
                break;
            case R.id.zh_TW:
                sharePreferenceData = language.preferenceData;
                languageCode = "zh-TW";
                break;
            case R.id.en:
                sharePreferenceData = language.preferenceData;
                languageCode = "en";
                break;
            case R.id.fr:
                sharePreferenceData = language.preferenceData;
                languageCode = "fr";
                break;
            case R.id.hi:
                sharePreferenceData = language.preferenceData;
                languageCode = "hi";
                break;
            case R.id.ja:
                sharePreferenceData = language.preferenceData;
                languageCode = "ja";
                break;
            case R.id.ko:
                sharePreferenceData = language.preferenceData;
                languageCode = "ko";
                break;
            case R.id.my:
                sharePreferenceData = language.preferenceData;
                languageCode = "my";
                break;
            case R.id.ru:
                sharePreferenceData = language.preferenceData;
                languageCode = "ru";
                break;
            case R.id.th:
                sharePreferenceData = language.preferenceData;
                languageCode = "th";
                break;
            // Any other id, such as -1 when the group's check is cleared, skips the write.
            default:
                return;
        }
        // This is the single write point; each case only picks the code, so adding a language
        // needs just one more case.
        sharePreferenceData.setLanguage(languageCode);
    }
}
