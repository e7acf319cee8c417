/*
 * Keeps the keyboard's list of offered languages and the language now in use, and keeps both in
 * step with the MyAppPreferences singleton. loadLanguages puts the user's chosen languages first,
 * then appends a sorted built-in catalog, and writes the combined list back to preferences.
 * getSelectedLanguage reads the stored language and falls back to the first chosen language when
 * the stored one is not among the chosen. setSelectedLanguage stores a new choice and calls every
 * registered Listener, and onPreferenceChanged passes one preference id on to listeners as
 * onLanguagesChanged. The static instance must be assigned before getInstance is called, and
 * loadLanguages must run before the list methods are used.
 */
package app.language;

import observer.ObserverList;
import observer.ListenerIterator;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.AppCustomActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.applanguages.MyAppLanguage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Implements MyAppPreferences.Listener so that the preferences object can call
 * onPreferenceChanged.
 */
public final class LanguageManager implements MyAppPreferences.Listener {
    /**
     * The constructor does not set this field, so getInstance throws until some caller assigns it.
     */
    public static LanguageManager instance;

    /**
     * Holds the listeners that setSelectedLanguage and onPreferenceChanged call in turn.
     */
    public final ObserverList<Listener> listeners = new ObserverList<>();
    /**
     * Holds the last language that getSelectedLanguage resolved, and is overwritten on each call.
     */
    public MyAppLanguage selectedLanguage;
    /**
     * Stays null until loadLanguages runs, and addLanguage and setLanguageSelected dereference it,
     * so they fail with a NullPointerException if called before loading.
     */
    public ArrayList<MyAppLanguage> languages;
    /**
     * A raw list that loadLanguages rebuilds on each call and sorts, so it depends on
     * MyAppLanguage's natural ordering.
     */
    public ArrayList allLanguages;

    /**
     * Keeps no reference to the application, and both lists stay null until loadLanguages.
     */
    public LanguageManager(MyKeyboardApplication application) {
        application.getApplicationContext();
    }

    /**
     * Returns the shared instance, or throws IllegalStateException when none has been assigned.
     */
    public static LanguageManager getInstance() {
        LanguageManager languageManager = instance;
        if (languageManager != null) {
            return languageManager;
        }
        throw new IllegalStateException();
    }

    /**
     * Returns the preferences list itself as a raw ArrayList, so callers cast each element to
     * MyAppLanguage.
     */
    public static ArrayList getSelectedLanguages() {
        return MyAppPreferences.getInstance().getLanguagesSelected();
    }

    /**
     * Membership is tested against languages, which already holds the chosen ones, using
     * MyAppLanguage.equals. A catalog entry equal to a chosen language is therefore left out of
     * allLanguages and does not appear twice after loadLanguages appends allLanguages.
     */
    public final void addLanguage(MyAppLanguage myAppLanguage) {
        if (!this.languages.contains(myAppLanguage)) {
            this.allLanguages.add(myAppLanguage);
        }
    }

    /**
     * Resolution order: the resumed-activity override first, then the stored language if it is
     * still chosen, then the first chosen language.
     */
    public final MyAppLanguage getSelectedLanguage() {

        // A snapshot of the chosen list, used below for the membership test.
        List selectedLanguages = LanguageManager.getSelectedLanguages();
        this.selectedLanguage = MyAppPreferences.getInstance().getSelectedLang();

         try {
            // While AppCustomActivity.isActivityResumed is true, the first chosen language wins
            // over the stored one. An empty list's IndexOutOfBoundsException is caught here, and
            // resolution falls through to the normal path.
            if (AppCustomActivity.isActivityResumed) {
                this.selectedLanguage = (MyAppLanguage) LanguageManager.getSelectedLanguages().get(0);
                return this.selectedLanguage;
           }
        } catch (Exception ignored) {
        }

        // Example: with chosen [de, fr] and stored es, es is not contained and de is returned.
        // With stored fr, fr is kept.
        if(selectedLanguages.contains(this.selectedLanguage)){

        }else {
            // Unlike the override above, an empty chosen list throws IndexOutOfBoundsException
            // here, and it is not caught.
            this.selectedLanguage = (MyAppLanguage) LanguageManager.getSelectedLanguages().get(0);
        }

        // A null can reach this point only if contains(null) passed, which means the chosen list
        // itself holds a null element.
        if (this.selectedLanguage == null) {
            this.selectedLanguage = (MyAppLanguage) LanguageManager.getSelectedLanguages().get(0);
        }
        return this.selectedLanguage;
    }

    /**
     * Rebuilds languages as the chosen languages followed by the filtered, sorted catalog, then
     * persists it.
     */
    public final void loadLanguages() {

        // The existing list object is cleared and reused rather than replaced, so anything holding
        // the same reference sees the new contents.
        if (this.languages == null) {
            this.languages = new ArrayList();
        }
        if (this.languages != null) {
            this.languages.clear();

        }
        else {
            this.languages = new ArrayList();
        }

        // A null result from preferences leaves the chosen part empty, and the catalog still
        // loads.
        ArrayList<MyAppLanguage> languagesSelected = MyAppPreferences.getInstance().getLanguagesSelected();
         if(languagesSelected !=null) {
             languages.addAll(languagesSelected);
        }
        // A fresh catalog list on each call keeps entries from an earlier load from piling up.
        this.allLanguages = new ArrayList();

        // Entries are added in this written order, but the sort below sets the final order.
        addLanguage(new MyAppLanguage("main:af", "Afrikaans", "Afrikaans", "af", ""));
        addLanguage(new MyAppLanguage("main:az_az", "Azerbaijani (Azərbaycanca)", "Azərbaycanca", "az_AZ", ""));
        addLanguage(new MyAppLanguage("main:ar",
                "Arabic(\u0627\u0644\u0639\u064e\u0631\u064e\u0628\u0650\u064a\u064e\u0651\u0629\u200e\u200e)",
                "\u0627\u0644\u0639\u064e\u0631\u064e\u0628\u0650\u064a\u064e\u0651\u0629\u200e\u200e", "ar", ""));
        addLanguage(new MyAppLanguage("main:bg", "Bulgarian (български)", "български", "bg", ""));
        addLanguage(new MyAppLanguage("main:bn_IN", "Bengali (India)", "বাংলা", "bn_IN", ""));
        addLanguage(new MyAppLanguage("main:bn_BD", "Bengali (Bangladesh)", "বাংলা", "bn_BD", ""));
        addLanguage(new MyAppLanguage("main:cs", "Czech (Čeština)", "Čeština", "cs", ""));
        addLanguage(new MyAppLanguage("main:da", "Danish (Dansk)", "Dansk", "da", ""));
        addLanguage(new MyAppLanguage("main:de", "German (Deutsch)", "Deutsch", "de", ""));
        addLanguage(new MyAppLanguage("main:de_CH", "German (Deutsch Schweiz)", "Deutsch", "de_CH", ""));
        addLanguage(new MyAppLanguage("main:el", "Greek (Ελληνικά)", "Ελληνικά", "el", ""));
        addLanguage(new MyAppLanguage("main:en_gb", "English (UK)", "English", "en_GB", ""));
        addLanguage(new MyAppLanguage("main:es", "Spanish (Español)", "Español", "es", ""));
        addLanguage(new MyAppLanguage("main:et_EE", "Estonian (Eesti keel)", "Eesti keel", "et_EE", ""));
        addLanguage(new MyAppLanguage("main:fa", "Persian (Fārsi)", "Fārsi", "fa", ""));
        addLanguage(new MyAppLanguage("main:fi", "Finnish (suomen kieli)", "suomen kieli", "fi", ""));
        addLanguage(new MyAppLanguage("main:fr", "French (Français)", "Français", "fr", ""));
        addLanguage(new MyAppLanguage("main:fr_CA", "French (Français Canada)", "Français", "fr_CA", ""));
        addLanguage(new MyAppLanguage("main:fr_CH", "French (Français Suisse)", "Français", "fr_CH", ""));
        addLanguage(new MyAppLanguage("main:gu", "Gujarati (ગુજરાતી)", "ગુજરાતી", "gu", ""));
        addLanguage(new MyAppLanguage("main:hi", "Hindi (हिन्दी)", "हिन्दी", "hi", ""));
        addLanguage(new MyAppLanguage("main:hy_AM", "Armenian (հայերէն)", "հայերէն", "hy_AM", ""));
        addLanguage(new MyAppLanguage("main:hr", "Croatian (Hrvatski)", "Hrvatski", "hr", ""));
        addLanguage(new MyAppLanguage("main:hu", "Hungarian (Magyar)", "Magyar", "hu", ""));
        addLanguage(new MyAppLanguage("main:is", "Icelandic (Íslenska)", "Íslenska", "is", ""));
        addLanguage(new MyAppLanguage("main:it", "Italian (Italiano)", "Italiano", "it", ""));
        addLanguage(new MyAppLanguage("main:iw", "Hebrew (עברית)", "עברית", "iw", ""));
        addLanguage(new MyAppLanguage("main:ka_GE", "Georgian (ქართული)", "ქართული", "ka_GE", ""));
        addLanguage(new MyAppLanguage("main:kk", "Kazakh (\u049a\u0430\u0437\u0430\u049b \u0442\u0456\u043b\u0456)", "\u049a\u0430\u0437\u0430\u049b \u0442\u0456\u043b\u0456", "kk", ""));
        addLanguage(new MyAppLanguage("main:ky", "Kyrgyz (кыргызча/\u0642\u0649\u0631\u0639\u0649\u0632\u0686\u0647)", "кыргызча", "ky", ""));
        addLanguage(new MyAppLanguage("main:lo_LA", "Lao (ລາວ)", "ລາວ", "lo_LA", ""));
        addLanguage(new MyAppLanguage("main:lt", "Lithuanian (Lietuvių)", "Lietuvių", "lt", ""));
        addLanguage(new MyAppLanguage("main:lv", "Latvian (Latviešu)", "Latviešu", "lv", ""));
        addLanguage(new MyAppLanguage("main:mk", "Macedonian (македонски)", "македонски", "mk", ""));
        addLanguage(new MyAppLanguage("main:ml_IN", "Malayalam (മലയാളം)", "മലയാളം", "ml_IN", ""));
        addLanguage(new MyAppLanguage("main:mn_MN", "Mongolian (Монгол хэл)", "Монгол хэл", "mn_MN", ""));
        addLanguage(new MyAppLanguage("main:mr_IN", "Marathi (मराठी)", "मराठी", "mr_IN", ""));
        addLanguage(new MyAppLanguage("main:nb", "Norwegian (Norsk bokmål)", "Norsk bokmål", "nb", ""));
        addLanguage(new MyAppLanguage("main:nl", "Dutch (Nederlands)", "Nederlands", "nl", ""));
        addLanguage(new MyAppLanguage("main:pl", "Polish (Polski)", "Polski", "pl", ""));
        addLanguage(new MyAppLanguage("main:pt_br", "Português", "Português", "pt_BR", ""));
        addLanguage(new MyAppLanguage("main:ro", "Romanian (Română)", "Română", "ro", ""));
        addLanguage(new MyAppLanguage("main:ru", "Russian (Русский)", "Русский", "ru", ""));
        addLanguage(new MyAppLanguage("main:si_LK", "Sinhala (සිංහල)", "සිංහල", "si_LK", ""));
        addLanguage(new MyAppLanguage("main:sl", "Slovene (Slovenščina)", "Slovenščina", "sl", ""));
        addLanguage(new MyAppLanguage("main:sr", "Serbian (Српски)", "Српски", "sr", ""));
        addLanguage(new MyAppLanguage("main:sv", "Swedish (Svenska)", "Svenska", "sv", ""));
        addLanguage(new MyAppLanguage("main:sw", "Swahili (Kiswahili)", "Kiswahili", "sw", ""));
        addLanguage(new MyAppLanguage("main:ta", "Tamil (தமிழ்)", "தமிழ்", "ta", ""));
        addLanguage(new MyAppLanguage("main:th", "Thai (ภาษาไทย)", "ภาษาไทย", "th", ""));
        addLanguage(new MyAppLanguage("main:tk", "Turkmen (Türkmençe)", "Türkmençe", "tk", ""));
        addLanguage(new MyAppLanguage("main:tr", "Turkish (Türkçe)", "Türkçe", "tr", ""));
        addLanguage(new MyAppLanguage("main:uk", "Ukrainian (\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0438\u0439)", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0438\u0439", "uk", ""));
        addLanguage(new MyAppLanguage("main:ur_IN", "Urdu India (اُردُو)", "اُردُو", "ur_IN", ""));
        addLanguage(new MyAppLanguage("main:ur_PK", "Urdu Pakistan (اُردُو)", "اُردُو", "ur_PK", ""));
        addLanguage(new MyAppLanguage("main:uz_UZ", "Uzbek (Oʻzbekcha)", "Oʻzbekcha", "uz_UZ", ""));
        addLanguage(new MyAppLanguage("main:vi", "Vietnamese (Tiếng Việt)", "Tiếng Việt", "vi", ""));
        addLanguage(new MyAppLanguage("main:zu", "Zulu", "Zulu", "zu", ""));
        addLanguage(new MyAppLanguage("main:my", "Burmese (ဗမာ)", "ဗမာ", "my", ""));
        addLanguage(new MyAppLanguage("main:te", "Telugu (తెలుగు)", "తెలుగు", "te", ""));
        addLanguage(new MyAppLanguage("main:kn_IN", "Kannada (ಕನ್ನಡ)", "ಕನ್ನಡ", "kn_IN", ""));
        addLanguage(new MyAppLanguage("main:pa", "Punjabi (ਪੰਜਾਬੀ)", "ਪੰਜਾਬੀ", "pa", ""));
        addLanguage(new MyAppLanguage("main:ne_NP", "Nepali (नेपाली)", "नेपाली", "ne_NP", ""));
        addLanguage(new MyAppLanguage("main:km_KH", "Khmer (ខ្មែរ)", "ខ្មែរ", "km_KH", ""));
        addLanguage(new MyAppLanguage("main:be_BY", "Belarusian (Беларуская)", "Беларуская", "be_BY", ""));

        // This entry uses the overload with two boolean arguments and has no "main:"-prefixed
        // first argument.
        addLanguage(new MyAppLanguage("English (QWERTY)", "English", "en_US", false, false));
        // This group differs from the one above only in its constructor arguments, and addLanguage
        // filters both groups the same way.
        addLanguage(new MyAppLanguage("bn", "Bengali (Indic / A→অ / বাঙালি)", "Bengali", "bnindic", ""));
        addLanguage(new MyAppLanguage("el", "Greek (Indic / A→Από / Ελληνικά)", "Greek", "elindic", ""));
        addLanguage(new MyAppLanguage("gu", "Gujarati (Indic / A→અ / ગુજરાતી)", "Gujarati", "guindic", ""));
        addLanguage(new MyAppLanguage("hi", "Hindi (Indic / A→अ / हिन्दी)", "Hindi", "hindic", ""));
        addLanguage(new MyAppLanguage("ja", "Japanese (Indic / A→あ / 日本語)", "Japanese", "jaindic", ""));
        addLanguage(new MyAppLanguage("kn", "Kannada (Indic / A→ಅ / ಕೆನಾಡಾ)", "Kannada", "knindic", ""));
        addLanguage(new MyAppLanguage("ml", "Malayalam (Indic / A→എ / മലയാളം)", "Malayalam", "mlindic", ""));
        addLanguage(new MyAppLanguage("mr", "Marathi (Indic / A→अ / मराठी)", "Marathi", "mrindic", ""));
        addLanguage(new MyAppLanguage("ne", "Nepali (Indic / A→अ / नेपाली)", "Nepali", "neindic", ""));
        addLanguage(new MyAppLanguage("pa", "Punjabi (Indic / A→ਆ / ਪੰਜਾਬੀ)", "Punjabi", "paindic", ""));
        addLanguage(new MyAppLanguage("ru", "Russian (Indic / A→Я / русский)", "Russian", "ruindic", ""));
        addLanguage(new MyAppLanguage("sr", "Serbian (Indic / A→\u0410 / Српски)", "Serbian", "srindic", ""));
        addLanguage(new MyAppLanguage("ta", "Tamil (Indic / A→அ / தமிழ்)", "Tamil", "taindic", ""));
        addLanguage(new MyAppLanguage("te", "Telugu (Indic / A→అ / తెలుగు)", "Telugu", "teindic", ""));
        addLanguage(new MyAppLanguage("ur", "Urdu (Indic  / A→\u0627\u0631\u062f\u0648 / \u0627\u0631\u062f\u0648)", "Urdu", "urindic", ""));
        // If sorting throws, for example because MyAppLanguage's comparison fails, the exception
        // is dropped and loading continues with allLanguages in whatever order it then has.
        try {
            Collections.sort(this.allLanguages);
        } catch (Exception ignored) {
        }

        // Example: with chosen [fr], the catalog skips any entry equal to fr, so the result is
        // [fr, then the sorted catalog entries].
        this.languages.addAll(this.allLanguages);

        // Persists the combined list so that preferences hold the same order shown here.
        MyAppPreferences.getInstance().setListOfLanguages(languages);

    }

    /**
     * Matches entries by getLocale() equality, not by equals, and entries with a null locale on
     * either side never match. Each matching entry is flagged, and preferences are updated once
     * per match, so two entries sharing a locale cause two add or remove calls.
     */
    public final void setLanguageSelected(MyAppLanguage setlanguage, boolean z) {
         for (int i = 0; i < this.languages.size(); i++) {
            if (setlanguage.getLocale() != null && this.languages.get(i).getLocale() != null && setlanguage.getLocale().equals(this.languages.get(i).getLocale())) {
                this.languages.get(i).setSelected(z);

                // A true z adds the language to the preferences' chosen set, and a false z removes
                // it.
                if (z) {
                    MyAppPreferences.getInstance().addSelectedLanguage(setlanguage);

                } else {
                    MyAppPreferences.getInstance().removeLanguageSelected(setlanguage);
                }
            }
        }
    }

    /**
     * The field is assigned and persisted before any listener runs, so listeners that call
     * getSelectedLanguage see the new value.
     */
    public final void setSelectedLanguage(MyAppLanguage language) {
        this.selectedLanguage = language;
        MyAppPreferences.getInstance().setSelectedLang(this.selectedLanguage);
        Iterator iterator = this.listeners.iterator();
        while (true) {
            // The iterator is cast to ListenerIterator to reach its current field and advance().
            // The entry is taken and the cursor advanced before the callback runs.
            ListenerIterator listenerIterator = (ListenerIterator) iterator;
            if (!listenerIterator.hasNext()) {
                return;
            }
            Object onLanguageChangedListener = listenerIterator.current;
            listenerIterator.advance();
            ((Listener) onLanguageChangedListener).onLanguageSelected();
        }
    }

    /**
     * The keyboard's language slider picks a language through this name.
     */
    public final void selectLanguage(MyAppLanguage language) {
        // Delegates with no extra logic, so it behaves exactly like setSelectedLanguage, including
        // listener notification.
        setSelectedLanguage(language);
    }

    /**
     * Called by MyAppPreferences with a preference id. Only the one id below leads to
     * notification.
     */
    @Override
    public final void onPreferenceChanged(int i) {
        // Any other id returns without calling a listener.
        if (i == 2131952020) {
            Iterator iterator = this.listeners.iterator();
            while (true) {
                ListenerIterator listenerIterator = (ListenerIterator) iterator;
                if (!listenerIterator.hasNext()) {
                    return;
                }
                Object onLanguagesChanged = listenerIterator.current;
                listenerIterator.advance();
                ((Listener) onLanguagesChanged).onLanguagesChanged();
            }
        }
    }

    /**
     * onLanguagesChanged is fired from onPreferenceChanged, and onLanguageSelected from
     * setSelectedLanguage.
     */
    public interface Listener {
        void onLanguagesChanged();
        void onLanguageSelected();
    }
}
