/*
 * Keeps the keyboard's settings in one shared object that mirrors a SharedPreferences store in
 * plain fields. initialize must run once with a Context before getInstance, which throws until
 * then. Construction writes the XML defaults, registers a change listener and loads every key in
 * sKeys. From then on, any change in the store reruns loadPreference for the matching resource id,
 * which refreshes one field and tells each registered Listener. Setters write through one shared
 * Editor, and sizes such as fonts, keyboard height and vibration length are blended between
 * resource values by the stored percent fields.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.DisplayMetrics;

import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import calc.Interpolation;
import app.font2.FontName;
import helpers.DensityUtils;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.applanguages.MyAppLanguage;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import observer.ListenerIterator;
import observer.ObserverList;
import prefs.PrefsHelper;
import sound.SoundKeys;
import app.ui.adapter.ThemeSelection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Application preferences.
 */
public class MyAppPreferences
{
    /**
     * Observer told the string resource id of a preference after loadPreference has refreshed the
     * field for it, and after saveAppliedTheme.
     */
    public static interface Listener
    {
        public void onPreferenceChanged(int key);
    }

    /**
     * Set only by initialize and never cleared, so one instance lives for the whole process.
     */
    private static MyAppPreferences sInstance;
    /**
     * Resource ids of preference key strings. loadPreferences reads each of them at start, and
     * getKeyResFromString maps changed key names back to them. A key missing here is never
     * reloaded on change. Ids here without a case in loadPreference, such as 2131952008 and
     * 2131952002, only cause a listener notification.
     */
    private static final int[] sKeys = {
            2131952007, 2131952008, 2131952019, 2131952017, 2131952035, 2131952041,
            2131952040, 2131952032, 2131952031, 2131952024, 2131952018, 2131952012,
            2131952005, 2131952004, 2131952042, 2131952014, 2131952034, 2131952013,
            2131952011, 2131952001, 2131952010, 2131952022, 2131952003, 2131952038,
            2131952036, 2131952025, 2131952029, 2131952023, 2131952033, 2131952009,
            2131952002
    };

    /**
     * Returns the object built by initialize and throws IllegalStateException if initialize has
     * not run yet.
     */
    public static MyAppPreferences getInstance()
    {
    	final MyAppPreferences sInst = sInstance;
    	
        try
        {
        	sInst.mPrefs.registerOnSharedPreferenceChangeListener(mPrefListener);
        }
        catch(Exception e) {}
        
    	if (sInst == null) throw new IllegalStateException();
        return sInst;
    }

    /**
     * Only the first call builds the instance; later calls, even with another Context, change
     * nothing.
     */
    public static void initialize(final Context context)
    {
        if (sInstance == null)
        {
            sInstance = new MyAppPreferences(context);
        }
    }

    /**
     * Each sKeys entry goes through loadPreference, so listeners hear every key once at start. The
     * values read after the loop have keys outside sKeys, except the one-handed key, which is read
     * twice with the same rule (mode 3 means off).
     */
    private void loadPreferences()
    {
        for (int key : sKeys)
        {
            loadPreference(key);
        }
        
        mFirstRun = getFirstRunFromPrefs();
        mFirstDownloadedTheme = getFirstDownloadedThemeFromPrefs();
        mShowedTestKeyboard = getShowedKbFromPrefs();
        mLanguagesList = getLanguagesFromPrefs();
        mLanguagesSelected = getLanguagesSelectedFromPrefs();
        mSelectedLang = getSelectedLangFromPrefs();
        mShowOneHanded = getShowOneHandedFromPrefs();
    }

    /**
     * Reads one preference into its field, with a default for each key when the store holds no
     * value. Zero is what getKeyResFromString returns for an unknown name, so such a change
     * returns before anyone is notified. An id with no case still reaches notifyListeners.
     */
    public void loadPreference(final int key)
    {
        if (key == 0) { return; }
        final String prefKey = mContext.getResources().getString(key);

        switch (key)
        {
        case 2131952004:
            mAutoCapitalizeEnabled = mPrefs.getBoolean(prefKey, false);
            break;

        case 2131952019:
            mKeyboardHeightPercent = mPrefs.getFloat(prefKey, 0);
            break;

        case 2131952014:
            mLandeNorEnabled = mPrefs.getBoolean(prefKey, false);
            break;

        case 2131952001:
            mAnimEnabled = mPrefs.getBoolean(prefKey, false);
            break;

        case 2131952032:
            // The default comes from a boolean resource rather than a constant, and the vibration
            // case below does the same.
            mSoundEnabled = mPrefs.getBoolean(prefKey, mContext.getResources().getBoolean(2131034145));
            break;
            
        case 2131952023:
            // mode 3 means one-handed mode is off
            int oneHMode = mPrefs.getInt(prefKey, 3);
            mShowOneHanded = oneHMode != 3;
            break;

        case 2131952022:
            mNumbersRowEnabled = mPrefs.getBoolean(prefKey, false);
            break;

        case 2131952041:
            mVibrationEnabled = mPrefs.getBoolean(prefKey, mContext.getResources().getBoolean(2131034148));
            break;

        case 2131952024:
            mWordPredictionsEnabled = mPrefs.getBoolean(prefKey, false);
            break;
            
        case 2131952018:
            mNextWordPredictionsEnabled = mPrefs.getBoolean(prefKey, false);
            break;
            
        case 2131952025:
            mKeyPreviewEnabled  = mPrefs.getBoolean(prefKey, false);
            break;
            
        case 2131952005:
            mAutoCorrectEnabled = mPrefs.getBoolean(prefKey, false);
            break;

        case 2131952003:
            mArrowsEnabled = mPrefs.getBoolean(prefKey, false);
            break;

        case 2131952010:
            mDoubleSpacePeriodEnabled = mPrefs.getBoolean(prefKey, false);
            break;

        case 2131952033:
            // One of the few keys whose missing value counts as true.
            mSpaceAfterCommaEnabled = mPrefs.getBoolean(prefKey, true);
            break;

        case 2131952035:
            mSuggestionPercent = mPrefs.getFloat(prefKey, 0);
            break;

        case 2131952040:
            mVibrationPercent = mPrefs.getFloat(prefKey, 0);
            break;

        case 2131952017:
            mFontSizePercent = mPrefs.getFloat(prefKey, 0);
            break;
        
        case 2131952012:
        	mEmojiPredictionEnabled = mPrefs.getBoolean(prefKey, false);
        	break;
        	
        case 2131952036:
        	mSwipeEnabled = mPrefs.getBoolean(prefKey, false);
        	break;
        	
        case 2131952011:
        	mEffectEnabled = mPrefs.getBoolean(prefKey, false);
        	break;
        	
        case 2131952034:
        	mSparkleEnabled = mPrefs.getBoolean(prefKey, false);
        	break;
        	
        case 2131952013:
        	mFallingEnabled = mPrefs.getBoolean(prefKey, false);
        	break;

        case 2131952031:
            mSoundPercent = mPrefs.getFloat(prefKey, 0);
            break;
            
        case 2131952007:
            // The theme is kept as a serialized string. A missing string, or one that restores to
            // another type, leaves mSelectedTheme as it was, while a ClassCastException clears it.
            try {
	        	String theme = this.mPrefs.getString(prefKey, null);
	        	
	        	if (theme != null) {
	        		Object o = DensityUtils.deserialize(theme);
	        		
	        		if (o instanceof MyAppInstalledThemeDescription) {
	        			this.mSelectedTheme = (MyAppInstalledThemeDescription)o;
	        		}
	        	}
            } catch (ClassCastException e) {
            	this.mSelectedTheme = null;
            }
            break;
            
        case 2131952029:
            mShowThemesTabNotification = mPrefs.getBoolean(prefKey, true);
            break;
            
        case 2131952009:
        	mDataLibsInit = mPrefs.getBoolean(prefKey, false);
        	break;

        case 2131952038:
        	mSymbolsHintsEnabled = mPrefs.getBoolean(prefKey, false);
        	break;

        case 2131952042:
        	mVoiceEnabled = mPrefs.getBoolean(prefKey, false);
        	break;
        }

        // Runs for every nonzero id, whether or not a case matched.
        notifyListeners(key);
    }
 
    /**
     * A strong reference is held here because SharedPreferences does not keep one for registered
     * listeners, so an unreferenced listener could be collected and stop firing.
     */
    private static SharedPreferenceListener mPrefListener;

    
    private Set<ThemeSelection> mFavoriteThemes;

    /**
     * Inner class bound to the MyAppPreferences that created it. It turns the changed key name
     * into a resource id and reloads that one field.
     */
    public class SharedPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener
    {
        public SharedPreferenceListener(int i)
        {
            this();
        }

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPref, String key)
		{
	    	loadPreference(getKeyResFromString(key));
	    }

        private SharedPreferenceListener() {}
    }

    /**
     * The initial true only lasts until loadPreferences, which reads this key with a default of
     * false.
     */
    public boolean mNextWordPredictionsEnabled = true;

    public boolean isNextWordPredictionsEnabled()
    {
    	return this.mNextWordPredictionsEnabled;
    }
    
    /**
     * Created once in the constructor and reused by every setter, so puts left by any method are
     * written by whichever commit runs next.
     */
    SharedPreferences.Editor edit;
    /**
     * Keeps the application context, so the singleton does not hold an Activity. mListeners is
     * created before loadPreferences because each loaded key calls notifyListeners.
     */
    private MyAppPreferences(final Context context)
    {
        mContext = context.getApplicationContext();
        mPrefs = PrefsHelper.getPrefs(mContext);
        
        edit = this.mPrefs.edit();
        
        mListeners = new ObserverList<>();
        mPrefListener = new SharedPreferenceListener(0);
        
        String prefName = PrefsHelper.getPrefsName(context);
        
        // setDefaultValues records in a separate preferences file that the XML defaults were
        // written, so inflation runs once per install.
        androidx.preference.PreferenceManager.setDefaultValues(context, prefName, Context.MODE_PRIVATE, 2132148375, false);
        
        mPrefs.registerOnSharedPreferenceChangeListener(mPrefListener);

        loadPreferences();
    }

    /**
     * getLanguagesSelected fills the list, falling back to English, when it is null. A language
     * already present by equals is ignored. Otherwise it is marked selected, appended and the
     * whole list is saved again.
     */
    public void addSelectedLanguage(MyAppLanguage sl)
    {
    	if (this.mLanguagesSelected == null)
    	{
    		this.getLanguagesSelected();
    	}
    	
    	if (!this.mLanguagesSelected.contains(sl))
    	{
    		sl.setSelected(true);
    		this.mLanguagesSelected.add(sl);
        	this.setListOfSelectedLanguages(this.mLanguagesSelected);
    	}
    }
    /**
     * Listeners added here are called by notifyListeners in the order ObserverList yields them.
     */
    public void addListener(final Listener listener)
    {
        mListeners.add(listener);
    }

    /**
     * Held only in memory and set by setAppThemeApplied; loadPreference has no case that fills it.
     */
    public boolean getAppThemeApplied()
    {
    	return this.mAppThemeApplied;
    }
    /**
     * Restores the theme from the store only while the field is null, by the same rules as the
     * theme case in loadPreference.
     */
    public MyAppInstalledThemeDescription getAppliedTheme()
    {
        if (this.mSelectedTheme == null)
        {
        	try {
		    	String ser = mPrefs.getString(mContext.getResources().getString(2131952007), null);
	    		
		    	if (ser != null) {
			    	Object o = DensityUtils.deserialize(ser);
		    		if (o instanceof MyAppInstalledThemeDescription) {
		    			this.mSelectedTheme = (MyAppInstalledThemeDescription)o;
		    		}
		    	}
        	} catch (ClassCastException e) {
            	this.mSelectedTheme = null;
            }
        }
        
        return this.mSelectedTheme;
    }
    
    
    /**
     * @return Character key label font size in pixel.
     */
    public int getCharKeyFontSize()
    {
        return Interpolation.interpolateInt(mFontSizePercent * mKeyboardHeightPercent,
                mContext.getResources().getDimensionPixelSize(2131165779),
                mContext.getResources().getDimensionPixelSize(2131165778));
    }
    
    private String mSelectedFont;
    /**
     * -1 means not read yet. A stored -1 or a missing value makes each call read the store again.
     */
    private int mSelectedFontId = -1;
    public int getCurrentFontById()
    {
        if (this.mSelectedFontId == -1)
        {
        	this.mSelectedFontId = mPrefs.getInt(mContext.getResources().getString(2131952044), -1);
        }
        return this.mSelectedFontId;
    }
    public String getCurrentFontName()
    {
    	// A null name is read again from the store on every call until a name is saved.
    	if (this.mSelectedFont == null)
    	{
    		this.mSelectedFont = mPrefs.getString(mContext.getResources().getString(2131952043), null);
    	}
        return this.mSelectedFont;
    }
    
    
    private String mSelectedSound;
    /**
     * Same lazy read as the font id, with -1 as the not-read mark.
     */
    private int mSelectedSoundId = -1;
    public int getCurrentSoundById()
    {
        if (this.mSelectedSoundId == -1)
        {
        	this.mSelectedSoundId = mPrefs.getInt(mContext.getResources().getString(2131952046), -1);
        }
        return this.mSelectedSoundId;
    }
    /**
     * Same lazy read as the font name; null keeps it reading the store.
     */
    public String getCurrentSoundName()
    {
    	if (this.mSelectedSound == null)
    	{
    		this.mSelectedSound = mPrefs.getString(mContext.getResources().getString(2131952045), null);
    	}
        return this.mSelectedSound;
    }
    
    public boolean getDataLibsInit()
    {
    	return this.mDataLibsInit;
    }
    
    /**
     * A missing value counts as true, so a fresh install is a first download until
     * setFirstDownloadedTheme stores false.
     */
    public  boolean getFirstDownloadedThemeFromPrefs()
    {
        return mPrefs.getBoolean(mContext.getResources().getString(2131952015), true);
    }
    
    /**
     * Defaults to true, so a missing value means first run until setFirstRun stores false.
     */
    public  boolean getFirstRunFromPrefs()
    {
        return mPrefs.getBoolean(mContext.getResources().getString(2131952016), true);
    }

    /**
     * @return Hint label font size in pixel.
     */
    public int getHintFontSize()
    {
        return (int)(getCharKeyFontSize() * .5f);
    }
    
    /**
     * @return Key preview label font size in pixel.
     */
    public int getKeyPreviewFontSize()
    {
        return Interpolation.interpolateInt(mFontSizePercent * mKeyboardHeightPercent,
                mContext.getResources().getDimensionPixelSize(2131165801),
                mContext.getResources().getDimensionPixelSize(2131165800));
    }

    /**
     * Scans sKeys and looks up each string on every call, returning 0 when no entry matches.
     * keyStr must be non-null because equals is called on it.
     */
    public int getKeyResFromString(String keyStr)
    {
    	for (int key : sKeys)
    	{
	    	String tmpKey = mContext.getResources().getString(key);
	    	if (keyStr.equals(tmpKey))
	    	{
	    		return key;
	    	}
    	}
    	
    	return 0;
    }

    /**
     * The base is the keyboard height plus one dimension. With the numbers row it grows by a
     * quarter of that base using integer division, so 803 becomes 803 + 200 = 1003. The arrows
     * dimension is added only when the numbers row is also on.
     */
    public int getKeyboardContainerHeight()
    {
        final int mainKeyboardHeight = getKeyboardHeight();
        final int keyboardHeight = mainKeyboardHeight
                + mContext.getResources().getDimensionPixelSize(2131165780);

        if (!mNumbersRowEnabled)
        {
            return keyboardHeight;
        }

        int extraHeight = keyboardHeight;
        extraHeight += keyboardHeight / 4;
        
        if (mArrowsEnabled)
        {
        	extraHeight += mContext.getResources().getDimensionPixelSize(2131165812);
        }
        return extraHeight;
    }

    /**
     * Uses the current display metrics, so the result follows the screen's present orientation.
     */
    public int getKeyboardHeight()
    {
        return getKeyboardHeight(mContext.getResources().getDisplayMetrics());
    }

    /**
     * A linear blend of two screen fractions of heightPixels. For example, with heightPixels 1080
     * and fractions giving 324 and 540, a percent of 0.5 yields 0.5*540 + 0.5*324 = 432.
     */
    public int getKeyboardHeightLandscape()
    {
        final DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int scr = metrics.heightPixels;
        float minScreen  = this.mContext.getResources().getFraction(2131361833, scr, scr);
        float maxScreen = this.mContext.getResources().getFraction(2131361831, scr, scr);
        return (int)(mKeyboardHeightPercent * maxScreen + (1.0f - mKeyboardHeightPercent) * minScreen);
    }
    
    public float getKeyboardHeightPercent()
    {
        return mKeyboardHeightPercent;
    }

    /**
     * @return Special character label font size in pixel.
     */
    public int getLabelKeyFontSize()
    {
        return Interpolation.interpolateInt(mFontSizePercent * mKeyboardHeightPercent,
                mContext.getResources().getDimensionPixelSize(2131165792),
                mContext.getResources().getDimensionPixelSize(2131165791));
    }
	/**
	 * Cache for getListOfLanguages, filled at load.
	 */
	private ArrayList<MyAppLanguage> mLanguagesList;
	/**
	 * Working list edited by addSelectedLanguage and removeLanguageSelected, which save it whole
	 * after each change.
	 */
	private ArrayList<MyAppLanguage> mLanguagesSelected;
	private MyAppLanguage mSelectedLang;
	private boolean mShowedTestKeyboard  = false;
	/**
	 * Returns null when nothing is stored or the restored object is not an ArrayList; the elements
	 * are not checked by type.
	 */
	public ArrayList<MyAppLanguage> getLanguagesFromPrefs()
	{
        final String ser = mPrefs.getString(mContext.getResources().getString(2131952021), null);
        
        if(ser == null) return null;
        
        final Object deserialized = DensityUtils.deserialize(ser);
        if (deserialized instanceof ArrayList<?>)
        {
            return (ArrayList<MyAppLanguage>) deserialized;
        }
        
        return null;
	}
	
	/**
	 * Reloads from the store when the list is null or empty. If that still gives nothing, a new
	 * English entry is kept in the field and returned but not saved; it reaches the store only
	 * when the list is next saved.
	 */
	public ArrayList<MyAppLanguage> getLanguagesSelected()
	{
    	if (this.mLanguagesSelected == null || this.mLanguagesSelected.size() == 0)
    	{
    		this.mLanguagesSelected = this.getLanguagesSelectedFromPrefs();
    	}
    	
    	//If there is no language yet, then set the English language as default
    	if (this.mLanguagesSelected == null || this.mLanguagesSelected.size() == 0)
    	{
    		this.mLanguagesSelected = new ArrayList<>();
    		final MyAppLanguage eng = new MyAppLanguage("English (QWERTY)", "English", "en_US", true, false);
			this.mLanguagesSelected.add(eng);
    	}
    	
    	return this.mLanguagesSelected;
	}
	
	/**
	 * Returns null when nothing is stored or the restored object is not an ArrayList.
	 */
	public ArrayList<MyAppLanguage> getLanguagesSelectedFromPrefs()
	{
        final String ser = mPrefs.getString(mContext.getResources().getString(2131952020), null);
        
        if(ser == null) return null;
        
        final Object deserialized = DensityUtils.deserialize(ser);
        if (deserialized instanceof ArrayList<?>)
        {
            return (ArrayList<MyAppLanguage>) deserialized;
        }
        
        return null;
	}
	
	/**
	 * A null result from the store is fetched again on the next call.
	 */
	public ArrayList<MyAppLanguage> getListOfLanguages()
    {
		if (mLanguagesList == null)
		{
			mLanguagesList = this.getLanguagesFromPrefs();
		}
    	return mLanguagesList;
    }
	
	/**
	 * Reads the store directly each time, with 3 (off) when nothing is stored.
	 */
	public int getOneHandedPref()
	{
		return mPrefs.getInt(mContext.getResources().getString(2131952023), 3);
	}
	/**
	 * In-memory value, set at load and by setSelectedLang.
	 */
	public MyAppLanguage getSelectedLang()
	{
		return mSelectedLang;
	}
	/**
	 * Returns null when nothing is stored or the restored object is not a MyAppLanguage.
	 */
	public MyAppLanguage getSelectedLangFromPrefs()
	{
        final String ser = mPrefs.getString(mContext.getResources().getString(2131952026), null);
        
        if(ser == null) return null;
        
        final Object deserialized = DensityUtils.deserialize(ser);
        if (deserialized instanceof MyAppLanguage)
        {
            return (MyAppLanguage) deserialized;
        }
        
        return null;
	}
	
    public boolean getShowOneHandedFromPrefs()
    {
        final int oneHMode = this.getOneHandedPref();
        return oneHMode != 3;
    }
    
    public boolean getShowThemesTabNotification()
    {
    	return this.mShowThemesTabNotification;
    }
    
    /**
     * Missing means the test keyboard has not been shown yet.
     */
    public boolean getShowedKbFromPrefs()
	{
        return mPrefs.getBoolean(mContext.getResources().getString(2131952030), false);
	}

    /**
     * The stored percent is the blend position between 0.1 and 1, in the same argument order
     * getKeyboardHeight uses.
     */
    public float getSoundPercent()
    {
    	return Interpolation.interpolate(.1f, 1, mSoundPercent);
    }

    /**
     * Blends two pixel dimensions by the suggestion percent alone, without the height factor used
     * by the font sizes.
     */
    public int getSuggestionSize()
    {
        return Interpolation.interpolateInt(mSuggestionPercent,
                mContext.getResources().getDimensionPixelSize(2131165803),
                mContext.getResources().getDimensionPixelSize(2131165802));
    }

    /**
     * Blends two integer resources by the vibration percent; the float result is cut to whole
     * units.
     */
    public int getVibrationDuration()
    {
        return (int) Interpolation.interpolate(
                mContext.getResources().getInteger(2131492948),
                mContext.getResources().getInteger(2131492947), mVibrationPercent);
    }

    /**
     * Reads a literal key rather than a resource id and returns "/Datatmp/" when it is absent.
     */
    public String getWebData()
    {
        String stickersPath = OnlineDataPaths.stickersPath;
		return this.mPrefs.getString("getPackagenamee", "/Datatmp/");
    }

    public boolean hasShowedTestKb()
	{
		return this.mShowedTestKeyboard;
	}

    public boolean isAnimEnabled()
    {
        return mAnimEnabled;
    }

    public boolean isArrowsEnabled()
    {
    	return mArrowsEnabled;
    }

    public boolean isAutoCapitalizeEnabled()
    {
        return mAutoCapitalizeEnabled;
    }


    public boolean isAutoCorrectEnabled()
    {
        return mAutoCorrectEnabled;
    }

    public boolean isDoubleSpacePeriodEnabled()
    {
        return mDoubleSpacePeriodEnabled;
    }

    public boolean isEffectEnabled()
    {
    	return mEffectEnabled;
    }
    public boolean isEmojiPredictionEnabled()
    {
    	return mEmojiPredictionEnabled;
    }
    public boolean isFallingEnabled()
    {
    	return mFallingEnabled;
    }
	public boolean isLandeNorEnabled()
	{
		return mLandeNorEnabled;
	}
	
    private  boolean mFirstDownloadedTheme = true;
    
    public boolean isFirstDownloadedTheme()
    {
        return mFirstDownloadedTheme;
    }
    
    private  boolean mFirstRun = true;
    private boolean mAppThemeApplied;
    private boolean mDataLibsInit;

    public boolean isFirstRun()
    {
        return mFirstRun;
    }

    /**
     * When the boolean resource is true the field is forced to false, and it stays false until its
     * key is reloaded.
     */
    public boolean isKeyPreviewEnabled()
    {
    	if (mContext.getResources().getBoolean(2131034133))
    	{
    		mKeyPreviewEnabled = false;
    		return mKeyPreviewEnabled;
    	}
        
    	return mKeyPreviewEnabled;
    }

    public boolean isNumbersRowEnabled()
    {
    	return mNumbersRowEnabled;
    }

    private boolean mShowThemesTabNotification = true;
    
    /**
     * Shows again once more than a day has passed since setShowDoctorNotification stamped the
     * time. With no stamp the base is 0, so the gap equals the current time and the result is
     * true. A gap of exactly 0 also counts as true.
     */
    public boolean isShowDoctorNotification()
    {
    	final long baseTime = mPrefs.getLong(mContext.getResources().getString(2131952027), 0);
    	final long currentTime = System.currentTimeMillis();
    	final long timeDiff = currentTime - baseTime;  
        return timeDiff == 0l || timeDiff > TimeUnit.DAYS.toMillis(1);
    }
    
    /**
     * Same rule as the doctor notification with a 12-hour gap: a stamp 13 hours old gives true, a
     * stamp 11 hours old gives false.
     */
    public boolean isShowMoreOptionsNotification()
    {
    	final long baseTime = mPrefs.getLong(mContext.getResources().getString(2131952028), 0);
    	final long currentTime = System.currentTimeMillis();
    	final long timeDiff = currentTime - baseTime;  
        return timeDiff == 0l || timeDiff > TimeUnit.HOURS.toMillis(12);
    }

    public boolean isSoundEnabled()
    {
        return mSoundEnabled;
    }

    public boolean isSpaceAfterCommaEnabled()
    {
        return mSpaceAfterCommaEnabled;
    }


    private boolean mSparkleEnabled = false;
    
    public boolean isSparkleEnabled()
	{
		return mSparkleEnabled;
	}

    public boolean isSwipeEnabled()
    {
    	return mSwipeEnabled;
    }
    
    public boolean isSymbolsHintsEnabled()
    {
    	return mSymbolsHintsEnabled;
    }
    
    public boolean isVibrationEnabled()
    {
        return mVibrationEnabled;
    }

    public boolean isVoiceEnabled()
    {
    	return mVoiceEnabled;
    }

    public boolean isWordPredictionsEnabled()
    {
        return mWordPredictionsEnabled;
    }

    /**
     * Walks ObserverList through its ListenerIterator, taking the current listener and advancing
     * before calling it. Any exception, from a listener or from the commit, stops the walk and is
     * swallowed, and pending edits are written only if every listener returns.
     */
    private void notifyListeners(final int key)
    {
    	try {
	        Iterator<Listener> iterator = mListeners.iterator();
	        while (((ListenerIterator) iterator).hasNext())
	        {
	            ListenerIterator listenerIterator = (ListenerIterator) iterator;
	            Object listener = listenerIterator.current;
	            listenerIterator.advance();
	            ((Listener) listener).onPreferenceChanged(key);
	        }
	        
	        this.edit.commit();
	        this.edit.apply();
    	}
    	catch (Exception e)
    	{
    		
    	}
    }

    /**
     * getLanguagesSelected makes the list non-null first. The list is saved only when the language
     * was present.
     */
    public void removeLanguageSelected(MyAppLanguage sl)
    {
    	if (this.mLanguagesSelected == null)
    	{
    		this.getLanguagesSelected();
    	}
    	
    	if (this.mLanguagesSelected.contains(sl))
    	{
    		this.mLanguagesSelected.remove(sl);
        	this.setListOfSelectedLanguages(this.mLanguagesSelected);
    	}
    }
    
    /**
     * Sets the field and writes the serialized theme, then notifies listeners directly. When the
     * stored string changes, the commit also fires the change listener, which reloads the theme
     * from the string, so listeners can hear this id more than once.
     */
    public void saveAppliedTheme(MyAppInstalledThemeDescription desc)
    {
    	desc.equals(this.mSelectedTheme);
    	
    	this.mSelectedTheme = desc;
    	String ser = DensityUtils.serialize(desc);
    	
    	this.edit.putString(mContext.getResources().getString(2131952007), ser);
    	this.edit.commit();
    	this.edit.apply();
    	notifyListeners(2131952007);
    	this.edit.commit();
    	this.edit.apply();
    }
    
    /**
     * Writes only the store. mAnimEnabled is updated when the change listener reloads the key,
     * since the key is in sKeys.
     */
    public void setAnimEnabled(final boolean enabled)
    {
        edit.putBoolean(mContext.getResources().getString(2131952001), enabled);
        this.edit.commit();
        this.edit.apply();
    }

    /**
     * Sets the field and the store together. This class never reads the stored value back into
     * mAppThemeApplied.
     */
    public void setAppThemeApplied(boolean enabled)
    {
       this.mAppThemeApplied = enabled;
       this.edit.putBoolean(mContext.getResources().getString(2131952002), enabled);
       this.edit.commit();
       this.edit.apply();
    }
    
	/**
	 * Updates the field at once as well as the store, so getKeyboardContainerHeight sees the
	 * change right away.
	 */
	public void setArrowsLineEnabled(boolean set) {
		this.mArrowsEnabled = set;
		this.edit.putBoolean(mContext.getResources().getString(2131952003), set);
        this.edit.commit();
        this.edit.apply();
	}
	
    /**
     * Store only; the field follows through the change listener.
     */
    public void setAutoCorrectionEnabled(final boolean enabled)
    {
        edit.putBoolean(mContext.getResources().getString(2131952005), enabled);
        this.edit.commit();
        this.edit.apply();
    }

    /**
     * Storing -1 brings back the lazy read in getCurrentFontById.
     */
    public void setCurrentFontById(int fontId)
    {
    	this.mSelectedFontId = fontId;
    	this.edit.putInt(mContext.getResources().getString(2131952044), this.mSelectedFontId);
        this.edit.commit();
        this.edit.apply();
    }
    
    /**
     * Stores the FontName's fileName, which getCurrentFontName later returns.
     */
    public void setCurrentFontName(FontName fontId)
    {
    	this.mSelectedFont = fontId.fileName;
    	this.edit.putString(mContext.getResources().getString(2131952043), this.mSelectedFont);
        this.edit.commit();
        this.edit.apply();
    }
    
    public void setCurrentSoundById(int soundId)
    {
    	this.mSelectedSoundId = soundId;
    	this.edit.putInt(mContext.getResources().getString(2131952046), this.mSelectedSoundId);
        this.edit.commit();
        this.edit.apply();
    }
    
    /**
     * Stores the SoundKeys name, which getCurrentSoundName returns.
     */
    public void setCurrentSoundName(SoundKeys sound)
    {
    	this.mSelectedSound = sound.name;
    	this.edit.putString(mContext.getResources().getString(2131952045), this.mSelectedSound);
        this.edit.commit();
        this.edit.apply();
    }
    
    /**
     * Sets the field and the store together.
     */
    public void setDataLibsInit(boolean enabled)
    {
    	this.mDataLibsInit = enabled; 
    	this.edit.putBoolean(mContext.getResources().getString(2131952009), enabled);
        this.edit.commit();
        this.edit.apply();
    }
    
    /**
     * Store only; the key is in sKeys, so mEffectEnabled follows through the listener.
     */
    public void setEffectEnabled(boolean set) {
    	this.edit.putBoolean(mContext.getResources().getString(2131952011), set);
        this.edit.commit();
        this.edit.apply();
	}
    
    public void setEmojiPredictionEnabled(boolean set) {
    	this.edit.putBoolean(mContext.getResources().getString(2131952012), set);
        this.edit.commit();
        this.edit.apply();
	}
    
    public void setFallingEnabled(boolean set) {
    	this.edit.putBoolean(mContext.getResources().getString(2131952013), set);
        this.edit.commit();
        this.edit.apply();
	}

	public void setLandeNorEnabled(final boolean enabled)
	{
		this.edit.putBoolean(mContext.getResources().getString(2131952014), enabled);
		this.edit.commit();
		this.edit.apply();
	}
	
	/**
	 * Sets the flag in memory and in the store together.
	 */
	public void setFirstDownloadedTheme(boolean firstDownloadedTheme)
	{
		this.mFirstDownloadedTheme = firstDownloadedTheme;
        
        this.edit.putBoolean(mContext.getResources().getString(2131952015), firstDownloadedTheme);
        this.edit.commit();
        this.edit.apply();
	}
	
	public void setFirstRun(boolean firstRun)
	{
		this.mFirstRun = firstRun;
        
        this.edit.putBoolean(mContext.getResources().getString(2131952016), firstRun);
        this.edit.commit();
        this.edit.apply();
	}
	
	/**
	 * Serializes the whole list into one string under its key.
	 */
	public void setListOfLanguages(ArrayList<MyAppLanguage> currentLanguagesList)
    {
		final String ser = DensityUtils.serialize(currentLanguagesList);
    	
    	this.edit.putString(mContext.getResources().getString(2131952021), ser);
    	this.edit.commit();
    	this.edit.apply();
    }
	
	/**
	 * Used by addSelectedLanguage and removeLanguageSelected to save the full list after each
	 * change.
	 */
	public void setListOfSelectedLanguages(ArrayList<MyAppLanguage> selected)
	{
		final String ser = DensityUtils.serialize(selected);
    	
    	this.edit.putString(mContext.getResources().getString(2131952020), ser);
    	this.edit.commit();
    	this.edit.apply();
	}
	
	public void setNextWordPredictionEnabled(final boolean set)
    {
        edit.putBoolean(mContext.getResources().getString(2131952018), set);
        this.edit.commit();
        this.edit.apply();
    }
	
	public void setNumbersRowEnabled(boolean set) {
		this.mNumbersRowEnabled = set;
		this.edit.putBoolean(mContext.getResources().getString(2131952022), set);
        this.edit.commit();
        this.edit.apply();
	}
	
	/**
	 * Any value other than 3 turns one-handed mode on once the listener reloads the key into
	 * mShowOneHanded.
	 */
	public void setOneHandedPref(int val)
	{
		edit.putInt(mContext.getResources().getString(2131952023), val);
		this.edit.commit();
		this.edit.apply();
	}
	
	/**
	 * Stores the serialized language and keeps the same object as the in-memory selection.
	 */
	public void setSelectedLang(MyAppLanguage selected)
	{
		 this.edit.putString(mContext.getResources().getString(2131952026), DensityUtils.serialize(selected));
		 this.mSelectedLang = selected;
		 this.edit.commit();
		 this.edit.apply();
	}
	
	/**
	 * Stamps the current time, so isShowDoctorNotification stays false for the next 24 hours.
	 */
	public void setShowDoctorNotification()
    {
    	edit.putLong(mContext.getResources().getString(2131952027), System.currentTimeMillis());
        this.edit.commit();
        this.edit.apply();
    }
    
    /**
     * Stamps the current time, so isShowMoreOptionsNotification stays false for 12 hours.
     */
    public void setShowMoreOptionsNotification()
    {
    	edit.putLong(mContext.getResources().getString(2131952028), System.currentTimeMillis());
        this.edit.commit();
        this.edit.apply();
    }
    
    /**
     * Context.getString gives the same string as getResources().getString.
     */
    public void setShowThemesTabNotification(boolean show)
    {
    	edit.putBoolean(mContext.getString(2131952029), show);
        this.edit.commit();
        this.edit.apply();
    }
    
    /**
     * Sets the flag in memory and in the store together.
     */
    public void setShowedTestKb(boolean enabled)
	{
		this.mShowedTestKeyboard = enabled;
		edit.putBoolean(mContext.getResources().getString(2131952030), enabled);
		this.edit.commit();
        this.edit.apply();
	}
	
    public void setSoundEnabled(final boolean enabled)
    {
        edit.putBoolean(mContext.getResources().getString(2131952032), enabled);
        this.edit.commit();
        this.edit.apply();
    }
    
    public void setSparkleEnabled(boolean set) {
    	this.edit.putBoolean(mContext.getResources().getString(2131952034), set);
        this.edit.commit();
        this.edit.apply();
	}
   
    public void setWordPredictionEnabled(final boolean enabled)
    {
        edit.putBoolean(mContext.getResources().getString(2131952024), enabled);
        this.edit.commit();
        this.edit.apply();
    }

    /**
     * Each getFraction call scales its fraction by heightPixels; for example, 30% of 2000 px is
     * 600 px. The percent then places the height between the two results.
     */
    private int getKeyboardHeight(final DisplayMetrics metrics)
    {
        final int longEdge = metrics.heightPixels;
        
        float minScreen  = this.mContext.getResources().getFraction(2131361832, longEdge, longEdge);
        float maxScreen = this.mContext.getResources().getFraction(2131361830, longEdge, longEdge);
        
        return (int)Interpolation.interpolate(minScreen, maxScreen, mKeyboardHeightPercent);
    }

	/**
	 * Each percent field is read as a float with a default of 0, so before any setting is saved
	 * the sizes sit at one bound of their range.
	 */
	private float mFontSizePercent;
    private float mKeyboardHeightPercent;
    private float mSuggestionPercent;
    private float mVibrationPercent;
    private float mSoundPercent;
    private boolean mNumbersRowEnabled;
    private boolean mArrowsEnabled;
    private boolean mAnimEnabled = false;
    private boolean mAutoCorrectEnabled;
    private boolean mVibrationEnabled;
    private boolean mAutoCapitalizeEnabled;
    private boolean mDoubleSpacePeriodEnabled;
    private boolean mSpaceAfterCommaEnabled;
    private boolean mKeyPreviewEnabled;
    private boolean mSoundEnabled;

	private boolean mLandeNorEnabled = false;

	private boolean mEmojiPredictionEnabled;
	
	private boolean mEffectEnabled = false;
	
	private boolean mFallingEnabled = false;

	private boolean mSwipeEnabled;

	private boolean mSymbolsHintsEnabled;

	private boolean mVoiceEnabled;
    /**
     * Overwritten at load with the stored value, which defaults to false.
     */
    private boolean mWordPredictionsEnabled = true;
    private boolean mShowOneHanded = true;
    private MyAppInstalledThemeDescription mSelectedTheme = null;

    /**
     * Observers notified by notifyListeners, created in the constructor.
     */
    private ObserverList<Listener> mListeners;

    private final Context mContext;
    /**
     * The store that every getter and setter reads or writes, taken from PrefsHelper for the
     * application context.
     */
    private final SharedPreferences mPrefs;

}
