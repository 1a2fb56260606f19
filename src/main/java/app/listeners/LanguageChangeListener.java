package app.listeners;

import android.widget.RadioGroup;

import com.dorririo.sport.Language;
import com.dorririo.sport.data.SharePreferenceData;

/**
 * Stores the code of the checked language radio button through the Language screen's preference
 * data.
 */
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
            // These literal ids must match the generated resource ids. Regenerating resources can
            // shift them and silently break the mapping.
            case 2131362372:
                sharePreferenceData = language.preferenceData;
                languageCode = "ar";
                break;
            case 2131362373:
                sharePreferenceData = language.preferenceData;
                // Chinese uses region-qualified codes, zh-CN and zh-TW, rather than plain zh.
                languageCode = "zh-CN";
                break;
            case 2131362374:
                sharePreferenceData = language.preferenceData;
                languageCode = "zh-TW";
                break;
            case 2131362375:
                sharePreferenceData = language.preferenceData;
                languageCode = "en";
                break;
            case 2131362376:
                sharePreferenceData = language.preferenceData;
                languageCode = "fr";
                break;
            case 2131362377:
                sharePreferenceData = language.preferenceData;
                languageCode = "hi";
                break;
            case 2131362378:
                sharePreferenceData = language.preferenceData;
                languageCode = "ja";
                break;
            case 2131362379:
                sharePreferenceData = language.preferenceData;
                languageCode = "ko";
                break;
            case 2131362380:
                sharePreferenceData = language.preferenceData;
                languageCode = "my";
                break;
            case 2131362381:
                sharePreferenceData = language.preferenceData;
                languageCode = "ru";
                break;
            case 2131362382:
                sharePreferenceData = language.preferenceData;
                languageCode = "th";
                break;
            // Unknown ids return without writing anything, so the stored language stays unchanged.
            default:
                return;
        }
        // Reached only after a case has set both the preference object and the code.
        sharePreferenceData.setLanguage(languageCode);
    }
}
