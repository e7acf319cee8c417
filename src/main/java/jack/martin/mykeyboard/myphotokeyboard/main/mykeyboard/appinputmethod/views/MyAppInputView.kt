/*
 * Hosts the keyboard's input area: the key view and suggestion strip, plus the panels that take
 * their place (emoji, stickers, GIF stickers, art, emoticons, GIF search, voice typing, templates,
 * text editing, language and font lists). onFinishInflate looks up every child, copies most of
 * them into companion fields that other listeners read statically, and wires all click listeners,
 * so appContext must be set before inflation and nothing else works until it has run. Opening a
 * panel is a run of visibility changes; closing one animates it out and calls showKeyboard, which
 * hides every panel and reloads the keyboard. GIF pages arrive through the presenter callbacks,
 * paged by nextPageToken.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views

import adapters.ArtAdapter
import jack.martin.mykeyboard.myphotokeyboard.R
import app.emoji.download.ClipboardListAdapter as ClipboardAdapter
import adapters.EmoticonAdapter
import adapters.StickerGridAdapter
import adapters.TabPagerAdapter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ClipDrawable
import android.inputmethodservice.InputMethodService
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.inputmethod.ExtractedTextRequest
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.emoji2.text.EmojiCompat
import androidx.appcompat.widget.AppCompatTextView as EmojiTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.android.inputmethod.latin.KeyboardServiceBase
import com.android.inputmethod.latin.utils.ResourceUtils
import com.balysv.materialripple.MaterialRippleLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.crowdfire.cfalertdialog.CFAlertDialog
import com.tenor.android.core.model.IGif
import com.tenor.android.core.model.impl.Tag
import com.tenor.android.core.response.BaseError
import com.tenor.android.core.response.impl.GifsResponse
import com.tenor.android.core.util.AbstractLayoutManagerUtils
import com.tenor.android.core.util.AbstractListUtils
import com.tenor.android.core.util.AbstractUIUtils
import com.tenor.android.core.util.GifskeyUtils
import com.tenor.android.core.weakref.WeakRefOnScrollListener
import com.tenor.android.core.widget.adapter.AbstractRVItem
import com.tenor.android.demo.search.widget.TenorStaggeredGridLayoutManager

import emojilisteners.OnBackspaceClickListener
import emojilisteners.OnEmojiClickListener
import emojilisteners.OnEmojiLongClickListener
import emojilisteners.RepeatListener
import emojipanel.Checks
import emojipanel.EmojiManager
import emojipanel.EmojiPopup
import emoticons.EmoticonData
import app.font2.FontManager
import app.font2.FontName
import app.gifs.adapters.GifGridAdapter as GifAdapter
import app.gifs.adapters.KeyboardTagAdapter as TagAdapter
import gifcategories.CategoryItem
import app.gifs2.TagsPresenter
import ui.sybeza.decoration.SybeZaGridItemDecoration as GifItemDecoration
import gifdecorations.TagItemDecoration
import app.adapter.items.GifItem
import app.adapter.items.TagItem
import gifpresenters.SearchPresenter
import app.gifs2.TagsPresenter as TagsPresenterImpl
import gifviews.SearchResultsView
import gifviews.TagsView
import com.android.inputmethod.latin.KeyboardService
import inputviewlisteners.AddArtClickListener
import inputviewlisteners.ArrowDownListener
import inputviewlisteners.ArrowLeftListener
import inputviewlisteners.ArrowRightListener
import inputviewlisteners.ArrowUpListener
import inputviewlisteners.CancelDialogListener
import inputviewlisteners.DialogActionListener
import inputviewlisteners.DismissDialogListener
import app.keyboard.listeners.KeyboardPageChangeListener as GifPageChangeListener
import inputviewlisteners.GifStickerItemClickListener
import app.keyboard.listeners.KeyboardTabPagerAdapter as GifTabNavigatorAdapter
import inputviewlisteners.LeftPanelCloseListener
import inputviewlisteners.LeftPanelSwitchListener
import inputviewlisteners.RightPanelCloseListener
import inputviewlisteners.RightPanelSwitchListener
import inputviewlisteners.StickerItemClickListener

import jack.martin.mykeyboard.myphotokeyboard.emoji.AppEEmojiImageView
import jack.martin.mykeyboard.myphotokeyboard.emoji.emoji.AppEEmoji
import jack.martin.mykeyboard.myphotokeyboard.main.allview.MySimAnimView
import jack.martin.mykeyboard.myphotokeyboard.main.allview.MySnowLayout
import jack.martin.mykeyboard.myphotokeyboard.main.animationapp.AppAnimationListActivity
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.EffectView as KeyboardEffectView
import jack.martin.mykeyboard.myphotokeyboard.main.effectsapp.AppEffectListActivity
import jack.martin.mykeyboard.myphotokeyboard.main.fallingapp.AppFallingListActivity
import jack.martin.mykeyboard.myphotokeyboard.main.fancyfontapp.AppLandeNorDownloadActivity
import jack.martin.mykeyboard.myphotokeyboard.main.languageapp.AppLanguageActivity
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.LauncherSplashActivity
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MyKeyboardContainer
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MyKeyboardView
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MyNumbersView
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MySuggestionStripView
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.menu.NewMyMenuKeyboardView
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppAddCustomArtEmotiActivity
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppEmojiArtOnlineActivity
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppGifStickersOnlineActivity
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppStickersOnlineActivity
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataHelper
import jack.martin.mykeyboard.myphotokeyboard.main.sparkleapp.AppSparkleListActivity
import jack.martin.mykeyboard.myphotokeyboard.main.templatesapp.AppAddCustomTemplatesActivity
import jack.martin.mykeyboard.myphotokeyboard.main.voice_dialog.VoiceDialogActivity
import jack.martin.mykeyboard.myphotokeyboard.permission.AppRecordAudioPermission
import jack.martin.mykeyboard.myphotokeyboard.permission.AppStoragePermissionActivity
import jack.martin.mykeyboard.myphotokeyboard.voice.VoiceTypingLListActivity

import java.io.File
import java.io.FileInputStream
import java.util.Arrays
import java.util.Locale



import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.json.JSONObject

import prefs.PrefsHelper
import app.keyboard.theme.SharedPrefs
import settings.KeyboardSettings
import app.settings.AppSettingsHolder as SettingsStore
import speech.RepeatTouchListener
import speech.VoiceLanguageHelper
import stickers.ImageShareHelper
import stickers.StickerItem
import strings.StringBuilders
import strip.MenuButtonListener
import strip.MenuPageListener
import strip.StripPanelController
import suggestionstrip.EmojiSuggestionStripView
import suggestionstrip.StripButtonAnimListener
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle
import touch.RecyclerItemClickListener
import util.AppUtils
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths
import app.system.MemoryUtils
import viewutils.RevealAnimator
import android.content.pm.PackageManager

/**
 * Being a GifAdapter.Listener, SearchResultsView and TagsView lets the GIF adapter and both
 * presenters call straight back into this view: result pages land in onSearchSucceeded or
 * onSearchFailed, and category tags in onTagsReceived or onTagsFailed. setupGifPage passes this
 * view to each new SearchPresenter and GifAdapter, and onFinishInflate passes it to the tags
 * presenter and the tag adapter.
 */
open class MyAppInputView(context: Context?, attrs: AttributeSet?) :
    FrameLayout(context, attrs), GifAdapter.Listener, SearchResultsView, TagsView {

    /**
     * Everything here is static, so each inflated instance overwrites these fields in its
     * onFinishInflate and they always refer to the last one inflated. The static helpers below and
     * the cut and copy tasks read them directly; if one is called before inflation the lateinit
     * access throws, which several helpers swallow in a try block, leaving the screen unchanged.
     */
    companion object {
        lateinit var languageListView: ListView
        lateinit var landeNorPanel: RelativeLayout
        /**
         * Read in the first lines of onFinishInflate but never assigned in this class, so it has
         * to be set before the layout inflates. Every activity launched from the keyboard is
         * started on it with FLAG_ACTIVITY_NEW_TASK, which startActivity needs from a non-Activity
         * context.
         */
        lateinit var appContext: Context
        lateinit var landeNorGridView: GridView
        /**
         * Assigned from PrefsHelper in onFinishInflate. toggleOverlayEffect checks the
         * sparkle_path, effect_path, falling_path and animation_path keys here, while
         * loadAnimation, loadFalling and loadSparkle read the same key names through
         * SharedPrefs.getString2. The voice listener reads lang_pos here, and the emoticon builder
         * reads its custom and recent lists.
         */
        lateinit var prefs: SharedPreferences
        lateinit var keyboardView: MyKeyboardView
        lateinit var sparkleImage: ImageView
        lateinit var menuKeyboardView: NewMyMenuKeyboardView
        lateinit var snowLayout: MySnowLayout
        lateinit var suggestionStripView: MySuggestionStripView
        lateinit var animationLayout: RelativeLayout
        /**
         * Set only by setKeyboardTheme. loadAnimation, loadFalling, loadSparkle and setSparkle
         * read its shadowColor, shadowRadius and paddingBottom values as layer alpha. If one of
         * them is called before a theme is set, the read throws inside its try block and the
         * method stops at that point.
         */
        lateinit var keyboardTheme: KeyboardThemeStyle
        lateinit var sparkleLayout: RelativeLayout
        lateinit var simAnimView: MySimAnimView
        lateinit var effectLayout: FrameLayout
        lateinit var keyboardContainer: MyKeyboardContainer
        lateinit var voiceLayout: RelativeLayout
        lateinit var mainPanel: RelativeLayout
        lateinit var contentPanel: RelativeLayout
        lateinit var gifLoadingBar: ProgressBar
        lateinit var tagLoadingBar: ProgressBar
        lateinit var voiceHeaderPanel: RelativeLayout
        lateinit var micLevelImage: ImageView
        /**
         * Replaced by a new instance each time a voice flow starts, and destroyed at the end of
         * results or errors. SpeechListener and the click listeners dereference it with !!, so
         * they rely on one having been created before they run.
         */
        var speechRecognizer: SpeechRecognizer? = null
        lateinit var languageLabel: TextView
        /**
         * True from a mic tap until results, an error or the end of speech. VoiceClickListener
         * starts recognition only while it is false; a tap while it is true sets it back to false,
         * clears the mic level and resets the status text.
         */
        var listening: Boolean = false
        /**
         * Set by onReadyForSpeech and by every onRmsChanged reading. onError branches on it: while
         * it is true, onError restores the mic button and destroys the recognizer; while it is
         * false, onError calls startListening again with recognizerIntent.
         */
        var speechActive: Boolean = false
        var recognitionAvailable: Boolean = false
        /**
         * The ClipDrawable behind micLevelImage. A ClipDrawable reads its level on a 0 to 10000
         * scale, and here the level shows loudness. Every end path of the voice flow sets it to 0,
         * and each write is null-checked because micLevelImage may have no drawable.
         */
        var micLevelDrawable: ClipDrawable? = null
        lateinit var voiceLanguageHelper: VoiceLanguageHelper
        lateinit var languageCodes: speech.LanguageCodes
        lateinit var overlayPanel: RelativeLayout
        lateinit var templatesPanel: RelativeLayout
        lateinit var templatesListView: ListView
        lateinit var bottomOverlayPanel: RelativeLayout
        lateinit var clipboardListView: ListView
        lateinit var hintLabel: TextView
        /**
         * Cleared on inflate and in the onPreExecute of both the cut and the copy task, at the
         * same moment the select icon is reset.
         */
        var capsFlag: Boolean = false
        lateinit var clipboardListContainer: LinearLayout
        lateinit var clipboardEmptyContainer: LinearLayout
        lateinit var scrollView: ScrollView
        lateinit var clipboardAdapter: ClipboardAdapter
        lateinit var selectIcon: ImageView
        lateinit var clipboardDeleteIcon: ImageView
        lateinit var clipboardBackIcon: ImageView
        lateinit var copyIcon: ImageView
        lateinit var cutIcon: ImageView
        lateinit var pasteIcon: ImageView
        lateinit var selectAllIcon: ImageView
        lateinit var undoIcon: ImageView
        lateinit var textEditPanel: RelativeLayout
        lateinit var copyButtonLayout: RelativeLayout
        lateinit var pasteButtonLayout: RelativeLayout
        lateinit var cutButtonLayout: RelativeLayout
        lateinit var selectButtonLayout: RelativeLayout
        lateinit var languagePanel: RelativeLayout
        /**
         * Clipboard history held in memory for the life of the process. The cut and copy tasks
         * append the trimmed text of the primary clip only when it is non-empty and not already
         * listed, so the list never holds duplicates or blank entries.
         */
        var clipboardItems: ArrayList<String> = ArrayList()
        /**
         * Shared by setSparkle and setFalling: the bitmap decoded by whichever ran last stays
         * here.
         */
        var sparkleBitmap: Bitmap? = null

        // Names the Java callers (keyboard menu, clipboard and search listeners) read; the views
        // are the ones onFinishInflate looks up.
        lateinit var keyboardFrame: View
        lateinit var keyboardHeader: View
        /**
         * Wraps keyboardContainer so that Java callers reach both the container view and the key
         * sender through one object; it is built in onFinishInflate.
         */
        lateinit var keyboardHolder: KeyboardHolder
        lateinit var keyboardOverlay: View
        lateinit var keyboardFooter: View
        lateinit var templatesHeader: View
        lateinit var clipboardPanel: View
        lateinit var clipboardListPanel: View
        lateinit var clipboardHeader: View
        lateinit var clipboardToolbar: View
        lateinit var clipboardSecondaryPanel: View
        @JvmField
        var clipboardHistory: ArrayList<String> = clipboardItems
        lateinit var clipboardEmptyView: View
        lateinit var selectAllButton: View
        lateinit var copyButton: View
        lateinit var cutButton: View
        lateinit var pasteButton: View
        lateinit var searchButton: View
        lateinit var metaKeyButton: View
        lateinit var metaKeyIcon: ImageView
        @JvmField
        var metaPressed: Boolean = false
        lateinit var staticHandlerButton: View
        lateinit var cursorLeftButton: View
        lateinit var cursorRightButton: View
        // The text-edit panel's own up and down keys (not the arrows row's).
        lateinit var clipboardArrowUpButton: View
        lateinit var clipboardArrowDownButton: View
        lateinit var showKeyboardButton: View
        /**
         * The fancy-font grid under its Java-facing name; onFinishInflate points it at
         * landeNorGridView.
         */
        lateinit var landeNorListView: android.widget.AbsListView
        lateinit var themedContext: Context
        /**
         * Both context names are set to appContext in onFinishInflate.
         */
        lateinit var themeContext: Context
        lateinit var sharedPrefs: SharedPreferences
        lateinit var searchIcon: View
        lateinit var searchBarLayout: View
        lateinit var searchResultsBar: View
        lateinit var searchPanel: View
        lateinit var searchHeader: View
        lateinit var gifMenuLayout: View
        lateinit var sybeZaLayout: View

        /** The menu's effect items: the same switch as the strip's overlay toggles. */
        @JvmStatic
        fun showEffectPanel(type: String) {
            toggleOverlayEffect(type)
        }

        @JvmStatic
        fun reloadEffect() {
            loadKeyboardEffect()
        }

        @JvmStatic
        fun reloadSparkle() {
            loadSparkle()
        }

        @JvmStatic
        fun reloadAnimation() {
            loadAnimation()
        }

        @JvmStatic
        fun reloadFalling() {
            loadFalling()
        }

        /** A new animation was chosen: reloads it. */
        @JvmStatic
        fun refresh() {
            // Does the same work as reloadAnimation.
            loadAnimation()
        }

        /** The fancy-font switch was turned on: the keys are drawn again with it. */
        @JvmStatic
        fun applyLandeNor() {
            // Only requests a redraw of the key view; no layout pass and no keyboard reload happen
            // here.
            keyboardView.invalidate()
        }

        /** The language changed on the keyboard: the keys are drawn again for it. */
        @JvmStatic
        fun refreshLanguage() {
            keyboardView.invalidate()
        }

        /** The text-edit panel's middle key: the shift (meta) state is cleared. */
        @JvmStatic
        fun resetState() {
            metaPressed = false
            // The icon is reset in the same call as the flag, so the two cannot disagree.
            metaKeyIcon.setImageResource(2131230991)
        }

        @JvmStatic
        fun launchSplashIfNeeded(view: MyAppInputView) {
            // Opens the splash activity while the stored value under getPackagenamee still reads
            // as its default "/Datatmp/". Any exception, for example from KeyboardSettings, is
            // swallowed, so callers carry on as if nothing happened. The menu, voice and
            // sticker-panel buttons call this before doing their own work.
            try {
                val settingsPrefs = KeyboardSettings.getInstance().prefs
                val rootPath = OnlineDataPaths.mainPath
                if (settingsPrefs.getString("getPackagenamee", "/Datatmp/") == "/Datatmp/") {
                    val intent = Intent(appContext, LauncherSplashActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    appContext.startActivity(intent)
                }
            } catch (e: Exception) {
            }
        }

        /** Toggles an already chosen overlay effect, or opens its picker when none is chosen yet. */
        @JvmStatic
        fun toggleOverlayEffect(type: String) {
            // Maps the type string to a branch: sparkle 0, effect 1, falling 2, anim 3. Any other
            // string gives -1, which passes the first two tests and returns at the index != 3
            // check without doing anything.
            val index = when (type) {
                "sparkle" -> 0
                "effect" -> 1
                "falling" -> 2
                "anim" -> 3
                else -> -1
            }
            val intent: Intent
            // Each type follows the same rule. If a path for it is already stored, its enabled
            // flag is flipped, its layer is shown or hidden, and the method returns. Only when no
            // path is stored does control reach the intent at the end, which opens that type's
            // picker activity.
            if (index != 0) {
                if (index == 1) {
                    if (prefs.getString("effect_path", "") != null && prefs.getString("effect_path", "") != "") {
                        // The effect branch flips effectEnabled by writing through the settings
                        // editor directly. It then lets loadKeyboardEffect rebuild or clear the
                        // layer from the keyboard_effect_on preference.
                        val enabled = !KeyboardSettings.getInstance().effectEnabled
                        val settings = KeyboardSettings.getInstance()
                        val editor = settings.editor
                        editor.putBoolean(settings.context.getString(2131952039), enabled)
                        settings.editor.commit()
                        settings.editor.apply()
                        loadKeyboardEffect()
                        return
                    }
                    intent = Intent(appContext, AppEffectListActivity::class.java)
                } else if (index != 2) {
                    if (index != 3) {
                        return
                    }
                    if (prefs.getString("animation_path", "") != null && prefs.getString("animation_path", "") != "") {
                        val enabled = !KeyboardSettings.getInstance().animEnabled
                        KeyboardSettings.getInstance().setAnimEnabled(enabled)
                        // The flag is read back after it is set, and the layer's visibility
                        // follows the stored value.
                        if (KeyboardSettings.getInstance().animEnabled) {
                            animationLayout.visibility = View.VISIBLE
                            return
                        }
                        animationLayout.visibility = View.GONE
                        return
                    }
                    intent = Intent(appContext, AppAnimationListActivity::class.java)
                } else {
                    if (prefs.getString("falling_path", "") != null && prefs.getString("falling_path", "") != "") {
                        val enabled = !KeyboardSettings.getInstance().fallingEnabled
                        KeyboardSettings.getInstance().setFallingEnabled(enabled)
                        if (KeyboardSettings.getInstance().fallingEnabled) {
                            snowLayout.visibility = View.VISIBLE
                            return
                        }
                        snowLayout.visibility = View.GONE
                        return
                    }
                    intent = Intent(appContext, AppFallingListActivity::class.java)
                }
            } else {
                // The sparkle branch shows or hides both the sparkle image and its layout
                // together.
                if (prefs.getString("sparkle_path", "") != null && prefs.getString("sparkle_path", "") != "") {
                    val enabled = !KeyboardSettings.getInstance().sparkleEnabled
                    KeyboardSettings.getInstance().setSparkleEnabled(enabled)
                    if (KeyboardSettings.getInstance().sparkleEnabled) {
                        sparkleImage.visibility = View.VISIBLE
                        sparkleLayout.visibility = View.VISIBLE
                        return
                    }
                    sparkleImage.visibility = View.GONE
                    sparkleLayout.visibility = View.GONE
                    return
                }
                intent = Intent(appContext, AppSparkleListActivity::class.java)
            }
            // Reached only when the chosen type has no stored path. The flag lets startActivity
            // work from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            appContext.startActivity(intent)
        }

        @JvmStatic
        fun loadAnimation() {
            try {
                val path = SharedPrefs.getString2(appContext, "animation_path")
                if (path != null && path != "") {
                    KeyboardSettings.getInstance().setAnimEnabled(true)
                } else {
                    KeyboardSettings.getInstance().setAnimEnabled(false)
                }
                if (KeyboardSettings.getInstance().animEnabled) {
                    // The theme's shadowColor integer is converted and used as the layer's alpha.
                    animationLayout.alpha = keyboardTheme.shadowColor.toFloat()
                    animationLayout.visibility = View.VISIBLE
                    setAnimation(path)
                } else {
                    animationLayout.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun loadFalling() {
            try {
                val path = SharedPrefs.getString2(appContext, "falling_path")
                if (path != null && path != "") {
                    KeyboardSettings.getInstance().setFallingEnabled(true)
                } else {
                    KeyboardSettings.getInstance().setFallingEnabled(false)
                }
                if (KeyboardSettings.getInstance().fallingEnabled) {
                    snowLayout.alpha = keyboardTheme.shadowRadius.toFloat()
                    snowLayout.visibility = View.VISIBLE
                    setFalling(path)
                } else {
                    snowLayout.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun loadSparkle() {
            try {
                val path = SharedPrefs.getString2(appContext, "sparkle_path")
                if (path != null && path != "") {
                    KeyboardSettings.getInstance().setSparkleEnabled(true)
                } else {
                    KeyboardSettings.getInstance().setSparkleEnabled(false)
                }
                if (KeyboardSettings.getInstance().sparkleEnabled) {
                    setSparkle(path)
                    sparkleImage.alpha = keyboardTheme.paddingBottom.toFloat()
                    sparkleImage.visibility = View.VISIBLE
                    sparkleLayout.visibility = View.VISIBLE
                } else {
                    sparkleImage.visibility = View.GONE
                    sparkleLayout.visibility = View.GONE
                    MyKeyboardApplication.twinkle.isRunning = false
                }
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun setAnimation(path: String?) {
            try {
                if (path != null && path != "") {
                    KeyboardSettings.getInstance().setAnimEnabled(true)
                    simAnimView.removeAllViews()
                    simAnimView.setPath(path)
                    simAnimView.start()
                } else {
                    KeyboardSettings.getInstance().setAnimEnabled(false)
                    val view = simAnimView
                    System.gc()
                    view.sensorManager.unregisterListener(view)
                    view.removeAllViews()
                }
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun setSparkle(path: String?) {
            try {
                if (path != null && path != "") {
                    KeyboardSettings.getInstance().setSparkleEnabled(true)
                    sparkleBitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options())
                    MyKeyboardApplication.twinkle.layout = sparkleLayout
                    MyKeyboardApplication.twinkle.imageView = sparkleImage
                    MyKeyboardApplication.twinkle.bitmap = sparkleBitmap!!
                    MyKeyboardApplication.twinkle.start()
                    sparkleImage.alpha = keyboardTheme.paddingBottom.toFloat()
                } else {
                    KeyboardSettings.getInstance().setSparkleEnabled(false)
                    MyKeyboardApplication.twinkle.isRunning = false
                }
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun deleteBackward() {
            try {
                if (KeyboardServiceBase.q.currentInputConnection.getTextBeforeCursor(1, 0).length > 0) {
                    KeyboardServiceBase.r.m(-5, 0, true)
                    KeyboardServiceBase.r.b(-5, -1, -1, false)
                }
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun loadKeyboardEffect() {
            try {
                if (SharedPrefs.getBoolean2(appContext, "keyboard_effect_on", false)) {
                    val densityDpi = appContext.resources.displayMetrics.densityDpi
                    val effectView = KeyboardEffectView(appContext, false)
                    effectLayout.removeAllViews()
                    effectLayout.addView(effectView)
                    keyboardView.setEffect(effectView)
                    keyboardView.invalidate()
                } else {
                    effectLayout.removeAllViews()
                }
            } catch (e: Exception) {
                if (::effectLayout.isInitialized) {
                    effectLayout.removeAllViews()
                }
            }
        }

        @JvmStatic
        fun showStripButtons() {
            try {
                suggestionStripView.closeButton.visibility = View.INVISIBLE
                Handler(Looper.getMainLooper()).post {
                    suggestionStripView.emojiButton.visibility = View.VISIBLE
                    suggestionStripView.voiceButton.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                Log.i("error:", e.message!!)
            }
            keyboardView.invalidate()
        }

        @JvmStatic
        fun setFalling(path: String?) {
            try {
                if (path != null && path != "") {
                    KeyboardSettings.getInstance().setFallingEnabled(true)
                    sparkleBitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options())
                    val bitmap = sparkleBitmap
                    snowLayout.setImageBitmap(bitmap)
                    snowLayout.startFalling()
                    snowLayout.visibility = View.VISIBLE
                } else {
                    snowLayout.stopFalling()
                    snowLayout.visibility = View.GONE
                    KeyboardSettings.getInstance().setFallingEnabled(false)
                }
            } catch (e: Exception) {
            }
        }
    }

    /** The keyboard panel the menu hides behind its own panels. */
    class KeyboardHolder(@JvmField val container: View) {
        /** Sends keys to the field being edited. */
        @JvmField
        val actionHandler = KeyActionHandler()
    }

    /** Holds what sends keys to the field being edited. */
    class KeyActionHandler {
        @JvmField
        val keySender = KeySender()
    }

    /** Sends a key event to the field the keyboard is bound to; nothing while none is. */
    class KeySender {
        fun sendKeyEvent(event: android.view.KeyEvent) {
            // Goes straight to the bound field's input connection, whereas the quick keys and
            // emoji keys go through the service's k method.
            com.android.inputmethod.latin.KeyboardServiceBase.r?.currentInputConnection?.sendKeyEvent(event)
        }
    }

    /** The pager's tab strip as a page listener: the tab indicator follows the selected page. */
    @JvmField
    val tabListenerHolder = TabListenerHolder()

    /**
     * Forwards the selected page to the MagicIndicator so its line follows the pager. tabIndicator
     * has to be looked up by onFinishInflate before this is used.
     */
    inner class TabListenerHolder {
        fun onPageSelected(position: Int) {
            tabIndicator.onPageSelected(position)
        }
    }

    /** A tab adapter of this view; its tabs open their page of the pager. */
    open class TabAdapter(@JvmField val inputView: MyAppInputView)

    /** True while a page of GIF results is being fetched. */
    @JvmField
    var isLoading: Boolean = false

    /** The GIF search presenter of the search results. */
    @JvmField
    var gifPresenter: app.gifs2.GifPresenter? = null

    /** Marks the tab at position, with its title, as the selected one. */
    fun selectTab(position: Int, title: String?) {
        // selectedPage is set before setupGifPage rebinds the page views. The title is written
        // last, once searchTitle has been pointed at that page's title view.
        selectedPage = position
        // Each GIF category page is set up (its views and its search) when it is selected.
        setupGifPage(title ?: "", position)
        if (this::searchTitle.isInitialized) {
            searchTitle.text = title
        }
    }

    /**
     * After the one-handed preference was set back to the full keyboard: the one-handed layout
     * goes away if it was showing, and the keyboard is sized again across the screen.
     */
    fun updateOneHandedMode(wasShowing: Boolean) {
        if (wasShowing) {
            oneHandedLayout.visibility = View.GONE
        }
        // updateKeyboardSize reads the one-handed mode again, and any value other than 3 lays the
        // keyboard out one-handed. The setting must therefore already hold 3 for the keyboard to
        // span the screen.
        updateKeyboardSize(KeyboardSettings.getInstance().numbersRowEnabled)
    }

    /** The same for the one-handed panel. */
    fun setOneHanded(wasShowing: Boolean) {
        if (wasShowing) {
            oneHandedPanel.visibility = View.GONE
        }
        updateKeyboardSize(KeyboardSettings.getInstance().numbersRowEnabled)
    }

    /** Lays the keyboard out one-handed: see applyOneHandedLayout. */
    fun applyKeyboardLayout(fullWidth: Int, height: Int, width: Int, mode: Int, sideWidth: Int) {
        applyOneHandedLayout(fullWidth, height, width, mode, sideWidth)
    }

    lateinit var oneHandedLayout: View
    lateinit var oneHandedPanel: View
    lateinit var optionsPanel: View
    lateinit var tabBar: View
    lateinit var headerView: View
    lateinit var footerView: View
    lateinit var sybeZaContainer: View
    lateinit var gifResultsLayout: View
    lateinit var gifsLayout: View
    lateinit var tagsLayout: View
    lateinit var searchTitle: TextView
    lateinit var gifRecyclerView: RecyclerView
    /**
     * Query of the last fresh search. loadGifs with isAppend passes this value instead of its
     * query argument, so later pages continue the same search.
     */
    @JvmField
    var gifQuery: String? = null
    @JvmField
    var nextToken: String? = null
    /**
     * Cleared together with loadingMore in both search callbacks.
     */
    @JvmField
    var isLoadingMore: Boolean = false
    /**
     * Index of the tab last chosen through selectTab.
     */
    @JvmField
    var selectedPage: Int = 0
    @JvmField
    var gifLayoutManager: RecyclerView.LayoutManager? = null
    @JvmField
    var layoutManager: RecyclerView.LayoutManager? = null

    /** Shows or hides the numbers row: the keyboard is sized again for it. */
    fun updateNumbersRow(enabled: Boolean) {
        updateKeyboardSize(enabled)
    }

    fun updateKeyboardSize(width: Int, height: Int) {
        resizeKeyboard(width, height)
    }

    /** GIFs for the query; isAppend adds the next page of the current search (gifQuery) to the list. */
    fun loadGifs(query: String?, isAppend: Boolean) {
        searchGifs(if (isAppend) gifQuery else query, isAppend)
    }

    fun loadSearchResults(query: String?, isAppend: Boolean) {
        searchGifs(query, isAppend)
    }

    lateinit var closeTab: MaterialRippleLayout
    lateinit var tabHeaderPanel: RelativeLayout
    lateinit var keyboardActionListener: KeyboardService
    lateinit var emojiTab: MaterialRippleLayout
    lateinit var tabIndicator: MagicIndicator
    /**
     * Written by SendEmojiTask's background step and read in its onPostExecute, which AsyncTask
     * runs only after the background step has returned.
     */
    var savedImagePath: String? = null
    lateinit var stickerTab: MaterialRippleLayout
    lateinit var closeTabArea: RelativeLayout
    lateinit var gifStickerTab: MaterialRippleLayout
    lateinit var voiceCloseButtonA: RelativeLayout
    lateinit var artTab: MaterialRippleLayout
    lateinit var voiceCloseButtonB: RelativeLayout
    lateinit var emoticonTab: MaterialRippleLayout
    lateinit var speechProgress: ProgressBar
    lateinit var gifTab: MaterialRippleLayout
    lateinit var micButton: ImageButton
    lateinit var backspaceTab: MaterialRippleLayout
    lateinit var speechStatusText: TextView
    lateinit var voiceLanguagePanel: RelativeLayout
    lateinit var emptyStateView: RelativeLayout
    lateinit var voiceLanguageButton: MaterialRippleLayout
    lateinit var stickerAdapter: StickerGridAdapter
    lateinit var voiceBackspaceButton: MaterialRippleLayout
    lateinit var pagerAdapter: TabPagerAdapter
    /**
     * Loaded from a string-array resource in onFinishInflate. Each entry becomes one page of the
     * GIF pager, and entry 0 is the page that shows the tag grid.
     */
    lateinit var gifCategories: Array<String>
    lateinit var recognizerIntent: Intent
    lateinit var tagsPanel: RelativeLayout
    lateinit var tagsRecycler: RecyclerView
    /**
     * Reset to silenceLimit when listening starts or the recognizer becomes ready; onRmsChanged
     * decrements it for each negative reading.
     */
    var silenceCountdown: Int = 0
    lateinit var atKey: MaterialRippleLayout
    lateinit var periodKey: MaterialRippleLayout
    lateinit var symbolKey: MaterialRippleLayout
    lateinit var commaKey: MaterialRippleLayout
    lateinit var questionKey: MaterialRippleLayout
    lateinit var emojiStartSound: MediaPlayer
    lateinit var dashKey: MaterialRippleLayout
    lateinit var emojiSendSound: MediaPlayer
    lateinit var exclamationKey: MaterialRippleLayout
    lateinit var popupContentView: View
    lateinit var coolEmojiKey: MaterialRippleLayout
    lateinit var emojiPreviewText: EmojiTextView
    lateinit var heartEyesEmojiKey: MaterialRippleLayout
    /**
     * The popup that shows the enlarged emoji during a long press; it is null when none is
     * showing.
     */
    var emojiPopupWindow: PopupWindow? = null
    lateinit var winkTongueEmojiKey: MaterialRippleLayout
    lateinit var pensiveEmojiKey: MaterialRippleLayout
    lateinit var squintTongueEmojiKey: MaterialRippleLayout
    lateinit var surprisedEmojiKey: MaterialRippleLayout
    lateinit var angryEmojiKey: MaterialRippleLayout
    lateinit var tagRecycler: RecyclerView
    lateinit var templatesCloseButton: RelativeLayout
    lateinit var sectionTitle: TextView
    lateinit var addTemplateButton: RelativeLayout
    lateinit var gifRecycler: RecyclerView
    lateinit var textEditCloseButton: RelativeLayout
    @JvmField
    var searchQuery: String? = null
    lateinit var textEditCloseButton2: RelativeLayout
    lateinit var tagAdapter: TagAdapter<MyAppInputView>
    lateinit var languageCloseButton: RelativeLayout
    lateinit var emojiPanelRoot: RelativeLayout
    lateinit var sybeZaPresenter: SearchPresenter
    lateinit var languageSettingsButton: RelativeLayout
    var emojiPanel: EmojiPopup? = null
    lateinit var gifAdapter: GifAdapter<MyAppInputView>
    lateinit var landeNorCloseButton: RelativeLayout
    /**
     * Height for the emoji pager. resizeMenuView sets it and copies it into
     * EmojiPopup.panelHeight. It is still 0 when onFinishInflate builds the popup unless a resize
     * has already run, and showEmojiPanel uses it as the pager's layout height.
     */
    var panelHeight: Int = 0
    lateinit var gridLayoutManager: TenorStaggeredGridLayoutManager
    lateinit var landeNorDownloadButton: RelativeLayout
    lateinit var viewPager: ViewPager
    /**
     * Guards the scroll listener so that only one append request is outstanding at a time; both
     * search callbacks clear it.
     */
    var loadingMore: Boolean = false
    lateinit var arrowLeftButton: AppCompatImageView
    var tagsPresenter: TagsPresenter? = null
    lateinit var arrowRightButton: AppCompatImageView
    lateinit var gifCategoryItems: ArrayList<CategoryItem>
    lateinit var arrowUpButton: AppCompatImageView
    lateinit var emojiTabIcon: ImageView
    lateinit var searchLoadingBar: ProgressBar
    lateinit var arrowDownButton: AppCompatImageView
    lateinit var stickerTabIcon: ImageView
    lateinit var searchResultsRecycler: RecyclerView
    lateinit var arrowsView: LinearLayout
    lateinit var gifStickerTabIcon: ImageView
    lateinit var searchOverlay: RelativeLayout
    lateinit var leftSidePanel: LinearLayout
    lateinit var artTabIcon: ImageView
    lateinit var addItemButton: ImageView
    lateinit var rightSidePanel: LinearLayout
    lateinit var emoticonTabIcon: ImageView
    lateinit var sybeZaButton: ImageView
    lateinit var doctorRootView: ViewGroup
    lateinit var gifTabIcon: ImageView
    lateinit var tabBarPanel: RelativeLayout
    lateinit var numbersView: MyNumbersView
    /**
     * Grows by one on each countdown tick of a long press and goes back to 1 in resetEmojiPreview;
     * sendEnlargedEmoji turns it into a bitmap size.
     */
    var emojiSizeStep: Int = 1
    /**
     * Tick length in ms. The countdown and the grow animation both last frameCount ×
     * frameDuration, which is 3 × 300 = 900 ms with these defaults.
     */
    var frameDuration: Int = 300
    var isEnlarging: Boolean = false
    var shakeOffset: Float = Float.fromBits(1)
    var frameCount: Int = 3
    /**
     * Largest size in pixels of the sent emoji image. It is also the width of the StaticLayout and
     * the fallback bitmap size.
     */
    var emojiBitmapSize: Int = 512
    /**
     * Size in pixels of the sent emoji at step 1.
     */
    var minEmojiSize: Int = 100
    /**
     * Set by the long-press touch listener, on release and on press respectively.
     */
    var touchUpPoint: Point = Point(0, 0)
    var touchDownPoint: Point = Point(0, 0)
    /**
     * Set by the pager listener that setupTabIndicator adds, and reset to 0 by showKeyboard.
     */
    var currentPage: Int = 0
    /**
     * Which content panel is open: the sticker tab sets 1, GIF stickers 2, art 3, and the emoticon
     * builder 4. The add buttons choose their activity by this value, and setupTabIndicator loads
     * tab icons at 50 px for types 3 and 4 and at 60 px otherwise.
     */
    var panelType: Int = 1
    /**
     * Paging cursor from the last GifsResponse. A fresh search resets it to empty before asking,
     * and appends pass the stored value so the next page follows the last one.
     */
    var nextPageToken: String? = ""
    /**
     * Level currently drawn on micLevelDrawable. MicLevelIncreaser and MicLevelDecreaser move it
     * by 100 per step toward micLevelTarget.
     */
    var micLevel: Int = 0
    /**
     * Separate handlers run the rising and the falling steps, so each can cancel the other's
     * pending runnable with removeCallbacks.
     */
    var levelUpHandler: Handler = Handler()
    var levelDownHandler: Handler = Handler()
    var micLevelIncreaser: Runnable = MicLevelIncreaser()
    var micLevelDecreaser: Runnable = MicLevelDecreaser()
    /**
     * micLevelCurrent records the target a step run was started for; micLevelTarget is the goal
     * taken from the latest RMS reading.
     */
    var micLevelCurrent: Int = 0
    var micLevelTarget: Int = 0
    /**
     * Number of negative RMS readings allowed before onRmsChanged reports error 5.
     */
    var silenceLimit: Int = 100

    /**
     * The arrows-row dimension is added when arrows are on and then subtracted in every case.
     * panelHeight therefore equals height with arrows on, and height minus that dimension with
     * arrows off; for height 800 and a 40 px dimension, that is 800 or 760. The emoji root is
     * hidden, a showing emoji popup is dismissed, and the menu view's child gets the full width
     * and this height.
     */
    fun resizeMenuView(width: Int, height: Int) {
        panelHeight = (if (KeyboardSettings.getInstance().arrowsEnabled) height + resources.getDimensionPixelSize(2131165816) else height) -
                resources.getDimensionPixelSize(2131165816)
        val menuHeight = panelHeight
        emojiPanelRoot.visibility = View.GONE
        val popup = emojiPanel
        // Dismissed here so that the next show() happens after EmojiPopup.panelHeight holds its
        // new value.
        if (popup != null && popup.isShowing()) {
            emojiPanel!!.dismiss()
        }
        EmojiPopup.panelHeight = panelHeight
        val view = menuKeyboardView.findViewById<View>(2131428540)
        view.layoutParams.width = width
        view.layoutParams.height = menuHeight
        view.requestLayout()
    }

    /** Renders the emoji at the size reached by the long press and sends it as an image. */
    fun sendEnlargedEmoji(text: String) {
        val step = emojiSizeStep
        val maxSize = emojiBitmapSize
        val minSize = minEmojiSize
        val steps = frameCount
        val paint = TextPaint(1)
        paint.textSize = 250.0f
        paint.color = -16777216
        val layout = StaticLayout(text, paint, maxSize, Layout.Alignment.ALIGN_NORMAL, 1.0f, Float.fromBits(1), false)
        // Width is the first line's width, rounded; height is ascent plus descent, rounded. If
        // either comes out below 1, a square of emojiBitmapSize is used instead, so createBitmap
        // never receives a zero size.
        var width = (layout.getLineWidth(0) + 0.5f).toInt()
        val ascent = -paint.ascent()
        var height = (paint.descent() + ascent + 0.5f).toInt()
        if (width < 1 || height < 1) {
            width = maxSize
            height = width
        }
        // An ARGB_8888 bitmap starts fully transparent, so only the glyph ends up opaque.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        layout.draw(Canvas(bitmap))
        // Uses integer division. With sizes 512 and 100 and 3 steps, (512 - 100) / 3 = 137, so
        // step 1 gives 100, step 2 gives 237, step 3 gives 374 and step 4 gives 511.
        val size = (step - 1) * ((maxSize - minSize) / steps) + minSize
        // Scaled to size × size regardless of the glyph's aspect ratio, without filtering.
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, size, size, false)
        try {
            // If execute throws, a second task is created and executed once more; a second failure
            // reaches the caller.
            SendEmojiTask(scaledBitmap).execute()
        } catch (e: Exception) {
            SendEmojiTask(scaledBitmap).execute()
        }
    }

    /**
     * Common exit of every panel. It hides each panel and overlay, shows the strip, its
     * suggestions, the key view and both containers, then calls resetState and loadKeyboard on
     * KeyboardServiceBase.r.o() with the current editor info. Everything sits in one try, so a
     * failure part way leaves the later views as they were.
     */
    fun showKeyboard() {
        try {
            currentPage = 0
            mainPanel.visibility = View.GONE
            searchOverlay.visibility = View.GONE
            voiceLayout.visibility = View.GONE
            contentPanel.visibility = View.GONE
            templatesPanel.visibility = View.GONE
            textEditPanel.visibility = View.GONE
            languagePanel.visibility = View.GONE
            landeNorPanel.visibility = View.GONE
            tabBarPanel.visibility = View.GONE
            voiceHeaderPanel.visibility = View.GONE
            overlayPanel.visibility = View.GONE
            bottomOverlayPanel.visibility = View.GONE
            MySuggestionStripView.searchBar.visibility = View.GONE
            suggestionStripView.visibility = View.VISIBLE
            suggestionStripView.suggestionsContainer.visibility = View.VISIBLE
            keyboardView.visibility = View.VISIBLE
            keyboardFrame.visibility = View.VISIBLE
            keyboardHolder.container.visibility = View.VISIBLE
            KeyboardServiceBase.r.o().resetState()
            KeyboardServiceBase.r.o().loadKeyboard(
                KeyboardServiceBase.r.currentInputEditorInfo,
                KeyboardServiceBase.r.inputMethodHelper.b
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Returns null if building fails; every caller shows it with !! inside a try whose catch shows
     * a toast instead. The install button gets DialogActionListener with argument 1, while
     * buildPermissionDialog passes 0, and that argument is the only difference in how the two
     * positive listeners are built.
     */
    fun buildInstallVoiceDialog(): CFAlertDialog.Builder? {
        var builder: CFAlertDialog.Builder?
        try {
            builder = CFAlertDialog.Builder(context)
            val style = CFAlertDialog.CFAlertStyle.ALERT
            builder.setDialogStyle(style)
            builder.setTitle("Install")
            builder.setMessage("Install Google Voice For Voice Translate")
            val positiveStyle = CFAlertDialog.CFAlertActionStyle.POSITIVE
            val alignment = CFAlertDialog.CFAlertActionAlignment.JUSTIFIED
            builder.addButton("Install Now!", -1, -1, positiveStyle, alignment, DialogActionListener(this, 1))
            builder.addButton("Cancel", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, alignment, CancelDialogListener.instance)
        } catch (e: Exception) {
            builder = null
        }
        return builder
    }

    /**
     * The loading bars are hidden inside a try because gifLoadingBar is only set once setupGifPage
     * has run. A failed fresh search clears the list and the cached items and shows a single
     * EMPTY_ITEM; a failed append keeps what is already listed. Both loading flags are cleared
     * either way, so scrolling can ask again.
     */
    override fun onSearchFailed(error: BaseError?, isAppend: Boolean) {
        try {
            gifLoadingBar.visibility = View.GONE
            searchLoadingBar.visibility = View.GONE
        } catch (e: Exception) {
        }
        if (!isAppend) {
            val adapter = gifAdapter
            adapter.clearList()
            adapter.cachedItems.clear()
            adapter.list.add(GifAdapter.EMPTY_ITEM)
            adapter.notifyDataSetChanged()
        }
        loadingMore = false
        isLoadingMore = false
    }

    /**
     * Same shape as buildInstallVoiceDialog, but built on appContext and with
     * DismissDialogListener on the cancel button. onError shows it for error code 3 on API 23 and
     * later.
     */
    fun buildPermissionDialog(): CFAlertDialog.Builder? {
        var builder: CFAlertDialog.Builder?
        try {
            builder = CFAlertDialog.Builder(appContext)
            val style = CFAlertDialog.CFAlertStyle.ALERT
            builder.setDialogStyle(style)
            builder.setTitle("Permissions")
            builder.setMessage("Please Enable Micro Permission")
            val positiveStyle = CFAlertDialog.CFAlertActionStyle.POSITIVE
            val alignment = CFAlertDialog.CFAlertActionAlignment.JUSTIFIED
            builder.addButton("Go To Setting Activity", -1, -1, positiveStyle, alignment, DialogActionListener(this, 0))
            builder.addButton("Cancel", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, alignment, DismissDialogListener.instance)
        } catch (e: Exception) {
            builder = null
        }
        return builder
    }

    /**
     * Rebuilds the emoticon pager. Category 0 is replaced by the user's saved emoti_custom list
     * and category 1 by the recent list, each by removing and inserting at the same index so the
     * other categories keep their positions; EmoticonData.categories therefore needs at least two
     * entries. One page is then inflated per tab icon, holding that category's strings.
     */
    fun getAllEmoticonsTabFromDirectory() {
        panelType = 4
        pagerAdapter = TabPagerAdapter()
        val customList = AppUtils.getStringList(prefs, "emoti_custom")
        EmoticonData.categories.removeAt(0)
        EmoticonData.categories.add(0, customList)
        val recentList = AppUtils.getStringList(prefs, "recent")
        EmoticonData.categories.removeAt(1)
        EmoticonData.categories.add(1, recentList)
        val tabIcons = ArrayList<Any?>()
        try {
            emptyStateView.visibility = View.GONE
            for (index in EmoticonData.tabIcons.indices) {
                val items = ArrayList<String>()
                tabIcons.add(EmoticonData.tabIcons[index])
                for (itemIndex in 0 until EmoticonData.categories[index].size) {
                    items.add(EmoticonData.categories[index][itemIndex])
                }
                val layout = LayoutInflater.from(appContext).inflate(2131624122, null) as RelativeLayout
                val recycler = layout.findViewById<RecyclerView>(2131427774)
                val adapter = EmoticonAdapter(this, appContext, items, index)
                // Columns: 1 for the custom page, 4 for page 2, and 3 for every other page.
                recycler.layoutManager = if (index == 0) GridLayoutManager(appContext, 1)
                else if (index == 2) GridLayoutManager(appContext, 4) else GridLayoutManager(appContext, 3)
                recycler.adapter = adapter
                pagerAdapter.pages.add(index, layout)
                pagerAdapter.notifyDataSetChanged()
                viewPager.adapter = pagerAdapter
            }
            // The tab strip is built once all pages exist, with one icon per page in the same
            // order.
            setupTabIndicator(tabIcons)
        } catch (e: Exception) {
            Log.v("Emoticons Exception : ", e.message!!)
        }
    }

    /**
     * Dismisses any enlarged-emoji popup, then returns the preview to normal scale and offset with
     * zero-length animators so the change is immediate. Clearing isEnlarging stops a later touch
     * release from sending the emoji a second time, and the step goes back to 1 for the next long
     * press.
     */
    fun resetEmojiPreview(view: TextView) {
        view.clearAnimation()
        val popup = emojiPopupWindow
        if (popup != null) {
            popup.dismiss()
            emojiPopupWindow = null
        }
        isEnlarging = false
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f)
        val translationY = ObjectAnimator.ofFloat(view, "translationY", 0.0f)
        scaleX.duration = 0L
        scaleY.duration = 0L
        translationY.duration = 0L
        val set = AnimatorSet()
        set.play(scaleX).with(scaleY).with(translationY)
        set.start()
        emojiSizeStep = 1
    }

    @SuppressLint("WrongConstant")
    public override fun onFinishInflate() {
        super.onFinishInflate()
        prefs = PrefsHelper.getPrefs(appContext)
        sharedPrefs = prefs
        themedContext = appContext
        themeContext = appContext
        // The wake lock is taken at inflation, released on detach, and taken again on attach. With
        // reference counting off, repeated acquire calls need only one release.
        screenWakeLock = (appContext.getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(10, javaClass.name)
        screenWakeLock!!.setReferenceCounted(false)
        screenWakeLock!!.acquire()
        keyboardView = findViewById(2131428338)
        menuKeyboardView = findViewById(2131428539)
        mainPanel = findViewById(2131428473)
        keyboardContainer = findViewById(2131428340)
        effectLayout = findViewById(2131427747)
        sparkleImage = findViewById(2131428031)
        snowLayout = findViewById(2131428240)
        animationLayout = findViewById(2131428845)
        sparkleLayout = findViewById(2131428846)
        simAnimView = findViewById(2131428605)
        emojiPanelRoot = findViewById(2131427860)
        contentPanel = findViewById(2131427354)
        viewPager = findViewById(2131427888)
        emojiTabIcon = findViewById(2131427843)
        stickerTabIcon = findViewById(2131429066)
        gifStickerTabIcon = findViewById(2131428033)
        artTabIcon = findViewById(2131427886)
        emoticonTabIcon = findViewById(2131427889)
        gifTabIcon = findViewById(2131428231)
        closeTab = findViewById(2131428474)
        emojiTab = findViewById(2131428782)
        stickerTab = findViewById(2131428797)
        gifStickerTab = findViewById(2131428788)
        artTab = findViewById(2131428783)
        emoticonTab = findViewById(2131428784)
        gifTab = findViewById(2131428787)
        backspaceTab = findViewById(2131427869)
        // This button and addItemButton open the same activity for the current panelType.
        findViewById<ImageView>(2131428822).setOnClickListener(AddContentClickListener())
        sybeZaButton = findViewById(2131428125)
        searchResultsRecycler = findViewById(2131428905)
        searchLoadingBar = findViewById(2131428030)
        // Tints the search spinner with a colour resource; setupGifPage does the same for each
        // page's spinners.
        searchLoadingBar.indeterminateDrawable
            .setColorFilter(resources.getColor(2131099649), PorterDuff.Mode.MULTIPLY)
        searchOverlay = findViewById(2131428858)
        addItemButton = findViewById(2131428121)
        emptyStateView = findViewById(2131428386)
        addItemButton.setOnClickListener(AddItemClickListener())
        closeTab.setOnClickListener(ClosePanelClickListener())
        emojiTab.setOnClickListener(EmojiTabClickListener())
        stickerTab.setOnClickListener(StickerTabClickListener())
        gifStickerTab.setOnClickListener(GifStickerTabClickListener())
        artTab.setOnClickListener(ArtTabClickListener())
        emoticonTab.setOnClickListener(EmoticonTabClickListener())
        gifTab.setOnClickListener(GifTabClickListener())
        // Held backspace keeps calling deleteBackward, which sends nothing once no character is
        // left before the cursor.
        backspaceTab.setOnTouchListener(RepeatListener(200L, 50L, View.OnClickListener { deleteBackward() }))
        voiceHeaderPanel = findViewById(2131428880)
        voiceCloseButtonA = findViewById(2131428380)
        voiceCloseButtonB = findViewById(2131428381)
        voiceLayout = findViewById(2131429345)
        micLevelImage = findViewById(2131428128)
        voiceLanguagePanel = findViewById(2131429349)
        voiceLanguageButton = findViewById(2131429350)
        voiceBackspaceButton = findViewById(2131427794)
        speechStatusText = findViewById(2131429041)
        micButton = findViewById(2131427582)
        speechProgress = findViewById(2131428749)
        micButton.setOnClickListener(VoiceClickListener())
        languageLabel = findViewById(2131428346)
        voiceLanguagePanel.setOnClickListener(VoiceLanguageClickListener())
        voiceLanguageButton.setOnClickListener(VoiceLanguageClickListener())
        // The voice panel's backspace repeats in the same way, through RepeatTouchListener and
        // BackspaceClickListener.
        voiceBackspaceButton.setOnTouchListener(RepeatTouchListener(200, 50, BackspaceClickListener()))
        tabBarPanel = findViewById(2131428862)
        tabHeaderPanel = findViewById(2131427579)
        tabIndicator = findViewById(2131427864)
        closeTabArea = findViewById(2131428366)
        overlayPanel = findViewById(2131428878)
        templatesCloseButton = findViewById(2131428378)
        addTemplateButton = findViewById(2131428379)
        templatesPanel = findViewById(2131428869)
        templatesListView = findViewById(2131428466)
        languageCloseButton = findViewById(2131428374)
        languageSettingsButton = findViewById(2131428375)
        languagePanel = findViewById(2131428849)
        languageListView = findViewById(2131428465)
        landeNorCloseButton = findViewById(2131428371)
        landeNorDownloadButton = findViewById(2131428372)
        landeNorPanel = findViewById(2131428841)
        landeNorGridView = findViewById(2131427967)
        bottomOverlayPanel = findViewById(2131428872)
        textEditCloseButton = findViewById(2131428363)
        textEditCloseButton2 = findViewById(2131428364)
        clipboardListView = findViewById(2131427711)
        clipboardListContainer = findViewById(2131427709)
        clipboardEmptyContainer = findViewById(2131427705)
        // The Java-facing names hold the same view objects, so visibility set through either name
        // affects one view.
        clipboardListPanel = clipboardListContainer
        clipboardEmptyView = clipboardEmptyContainer
        scrollView = findViewById(2131429095)
        clipboardDeleteIcon = findViewById(2131427710)
        clipboardBackIcon = findViewById(2131427707)
        copyIcon = findViewById(2131428078)
        selectIcon = findViewById(2131428077)
        cutIcon = findViewById(2131428074)
        undoIcon = findViewById(2131428075)
        selectAllIcon = findViewById(2131428076)
        pasteIcon = findViewById(2131429005)
        copyButtonLayout = findViewById(2131428071)
        cutButtonLayout = findViewById(2131428072)
        pasteButtonLayout = findViewById(2131428073)
        selectButtonLayout = findViewById(2131428070)
        copyButton = copyButtonLayout
        cutButton = cutButtonLayout
        pasteButton = pasteButtonLayout
        selectAllButton = selectButtonLayout
        textEditPanel = findViewById(2131428831)
        clipboardPanel = textEditPanel
        hintLabel = findViewById(2131427891)
        atKey = findViewById(2131429208)
        periodKey = findViewById(2131429188)
        symbolKey = findViewById(2131429202)
        commaKey = findViewById(2131429184)
        questionKey = findViewById(2131429204)
        dashKey = findViewById(2131429186)
        exclamationKey = findViewById(2131429177)
        try {
            // The loader's load method does nothing and never calls back, so this config loads no
            // metadata.
            val config = object : EmojiCompat.Config(object : EmojiCompat.MetadataRepoLoader {
                override fun load(loaderCallback: EmojiCompat.MetadataRepoLoaderCallback) {}
            }) {}
            // init creates the shared instance only once, so only the first view to inflate
            // creates it.
            val emojiSupport = EmojiCompat.init(config)
            popupContentView = LayoutInflater.from(appContext).inflate(2131624323, null)
            emojiPreviewText = popupContentView.findViewById(2131428727)
            // Players are created only when emoji sound is on at inflation. The asset-descriptor
            // overload of setDataSource exists from API 24, hence the version check, and use
            // closes each descriptor once the player holds it.
            if (SettingsStore.getInstance().current.emojiSoundEnabled) {
                emojiStartSound = MediaPlayer()
                emojiSendSound = MediaPlayer()
                emojiStartSound.reset()
                emojiSendSound.reset()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    appContext.assets.openFd("bigmoji_sounds/default_sound.mp3").use { emojiStartSound.setDataSource(it) }
                    appContext.assets.openFd("bigmoji_sounds/default_send.mp3").use { emojiSendSound.setDataSource(it) }
                }
                emojiStartSound.prepare()
                emojiSendSound.prepare()
            }
        } catch (e: Exception) {
        }
        coolEmojiKey = findViewById(2131427873)
        heartEyesEmojiKey = findViewById(2131427882)
        winkTongueEmojiKey = findViewById(2131427871)
        pensiveEmojiKey = findViewById(2131427885)
        squintTongueEmojiKey = findViewById(2131427878)
        surprisedEmojiKey = findViewById(2131427880)
        angryEmojiKey = findViewById(2131427876)
        coolEmojiKey.setOnClickListener(CoolEmojiClickListener())
        heartEyesEmojiKey.setOnClickListener(HeartEyesEmojiClickListener())
        winkTongueEmojiKey.setOnClickListener(WinkTongueEmojiClickListener())
        pensiveEmojiKey.setOnClickListener(PensiveEmojiClickListener())
        squintTongueEmojiKey.setOnClickListener(SquintTongueEmojiClickListener())
        surprisedEmojiKey.setOnClickListener(SurprisedEmojiClickListener())
        angryEmojiKey.setOnClickListener(AngryEmojiClickListener())
        atKey.setOnClickListener(AtClickListener())
        periodKey.setOnClickListener(PeriodClickListener())
        commaKey.setOnClickListener(CommaClickListener())
        symbolKey.setOnClickListener(SymbolClickListener())
        questionKey.setOnClickListener(QuestionClickListener())
        dashKey.setOnClickListener(DashClickListener())
        exclamationKey.setOnClickListener(ExclamationClickListener())
        // LanguageCodes is built once here and read when the mic starts recognition.
        languageCodes = speech.LanguageCodes(appContext, 1)
        val sharedPreferences = appContext.getSharedPreferences("quanly_request", Context.MODE_PRIVATE)
        sharedPreferences.edit()
        sharedPreferences.getInt("sorequest", 0)
        sharedPreferences.getBoolean("rated", false)
        sharedPreferences.getBoolean("muchads", false)
        sharedPreferences.getBoolean("newlang_speech", false)
        sharedPreferences.getInt("inapp", 0)
        sharedPreferences.getBoolean("translate_camera", false)
        sharedPreferences.getBoolean("noads", false)
        val countryName = sharedPreferences.getString("contrynamein", "English")
        sharedPreferences.getString("contrynameout", "English")
        sharedPreferences.getString("photopath", "")
        // The contrynamein value, with default "English", seeds VoiceLanguageHelper.
        voiceLanguageHelper = VoiceLanguageHelper(appContext, countryName)
        // A missing drawable leaves micLevelDrawable null; otherwise its level starts at 0, the
        // empty state.
        val drawable = micLevelImage.drawable as ClipDrawable?
        micLevelDrawable = drawable
        if (drawable != null) {
            drawable.level = 0
        }
        // This flag is checked again when listening starts, and refreshed before each new
        // recognizer is created.
        recognitionAvailable = SpeechRecognizer.isRecognitionAvailable(appContext)
        if (!recognitionAvailable) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(appContext)
        }
        suggestionStripView = findViewById(2131429087)
        doctorRootView = findViewById(2131427809)
        numbersView = findViewById(2131428331)
        arrowsView = findViewById(2131427500)
        arrowLeftButton = findViewById(2131427493)
        arrowUpButton = findViewById(2131427495)
        arrowDownButton = findViewById(2131427498)
        arrowRightButton = findViewById(2131427494)
        // The keyboard menu's clipboard, templates, language and fancy-font items hide these and show their panel.
        keyboardFrame = findViewById(R.id.keyboard_frame)
        keyboardHeader = suggestionStripView
        keyboardHolder = KeyboardHolder(keyboardContainer)
        keyboardOverlay = menuKeyboardView
        keyboardFooter = findViewById(R.id.quick_keys_bar)
        templatesHeader = findViewById(R.id.templates_bar)
        landeNorListView = landeNorGridView
        clipboardHeader = findViewById(R.id.text_edit_bar)
        clipboardToolbar = findViewById(R.id.text_edit_tools)
        clipboardSecondaryPanel = findViewById(R.id.clipboard_secondary_panel)
        cursorLeftButton = findViewById(R.id.text_edit_left)
        clipboardArrowUpButton = findViewById(R.id.text_edit_up)
        clipboardArrowDownButton = findViewById(R.id.text_edit_down)
        cursorRightButton = findViewById(R.id.text_edit_right)
        metaKeyIcon = findViewById(R.id.text_edit_shift)
        metaKeyButton = metaKeyIcon
        staticHandlerButton = findViewById(R.id.text_edit_reset)
        searchButton = findViewById(R.id.text_edit_search)
        showKeyboardButton = findViewById(R.id.text_edit_keyboard)
        // Text-edit panel: the keyboard button hides the clipboard list (the editing keys stay), the search button shows it again.
        searchIcon = clipboardListPanel; searchPanel = clipboardListPanel; searchBarLayout = clipboardSecondaryPanel; searchResultsBar = clipboardSecondaryPanel
        // The strip's voice button shares the mic button's listener type.
        suggestionStripView.voiceButton.setOnClickListener(VoiceClickListener())
        suggestionStripView.emojiButton.setOnClickListener(StickerPanelClickListener())
        // After the splash check, this turns the online-data setting off when OnlineDataHelper has
        // no data. With a menu listener present and both KeyboardServiceBase.x and .w false, the
        // root is hidden and the service's view holder shows settings; otherwise a toast is shown.
        // A menu-open listener then copies every KeyboardSettings switch onto the settings page
        // and reloads the themes page. Finally the emoji and voice buttons are restored.
        suggestionStripView.menuButton.setOnClickListener {
            launchSplashIfNeeded(this@MyAppInputView)
            val hasOnlineData = OnlineDataHelper.hasData()
            if (!hasOnlineData) {
                KeyboardSettings.getInstance().setOnlineDataEnabled(false)
            }
            val strip = suggestionStripView
            val menuListener = strip.menuListener
            if (menuListener != null) {
                val listener = menuListener as MenuButtonListener
                if (!KeyboardServiceBase.x && !KeyboardServiceBase.w) {
                    val switcher = listener.service.viewHolder
                    switcher.inputView.doctorRootView.visibility = View.GONE
                    switcher.showSettings()
                    listener.service.viewHolder.onShow()
                } else {
                    val service: InputMethodService = listener.service
                    Toast.makeText(service, service.getString(2131951860), Toast.LENGTH_SHORT).show()
                }
            }
            val menuOpenListener = strip.menuOpenListener
            if (menuOpenListener != null) {
                val pageListener = menuOpenListener as MenuPageListener
                if (!KeyboardServiceBase.x && !KeyboardServiceBase.w) {
                    val settingsPage = pageListener.menuView.getSettingsPage()
                    // One-handed counts as on for any mode other than 3, the same test
                    // updateKeyboardSize uses.
                    settingsPage.setOneHandedEnabled(KeyboardSettings.getInstance().getOneHandedMode() != 3)
                    settingsPage.setAutoCorrectEnabled(KeyboardSettings.getInstance().autoCorrectEnabled)
                    settingsPage.setPredictionsEnabled(KeyboardSettings.getInstance().predictionsEnabled)
                    settingsPage.setLandeNorEnabled(KeyboardSettings.getInstance().landeNorEnabled)
                    settingsPage.setEffectEnabled(KeyboardSettings.getInstance().effectEnabled)
                    settingsPage.setSparkleEnabled(KeyboardSettings.getInstance().sparkleEnabled)
                    settingsPage.setAnimEnabled(KeyboardSettings.getInstance().animEnabled)
                    settingsPage.setFallingEnabled(KeyboardSettings.getInstance().fallingEnabled)
                    settingsPage.setSoundEnabled(KeyboardSettings.getInstance().soundEnabled)
                    settingsPage.setNumbersRowEnabled(KeyboardSettings.getInstance().numbersRowEnabled)
                    settingsPage.setArrowsEnabled(KeyboardSettings.getInstance().arrowsEnabled)
                    pageListener.menuView.getThemesPage().getAllData()
                }
            }
            try {
                showStripButtons()
            } catch (e: Exception) {
            }
        }
        // While KeyboardServiceBase.w is set, only a toast is shown. Otherwise an expanded strip
        // collapses. A collapsed strip is marked expanded, its suggestions are cleared, the expand
        // arrow turns 180 degrees in 200 ms, and the three shortcut buttons fade and slide in one
        // after another.
        suggestionStripView.expandButton.setOnClickListener {
            if (!KeyboardServiceBase.w) {
                val strip = suggestionStripView
                if (strip.expanded) {
                    strip.collapse()
                } else {
                    strip.expanded = true
                    strip.clearSuggestions()
                    strip.findViewById<View>(2131428684).visibility = View.GONE
                    val buttons = ArrayList<View>()
                    buttons.add(strip.shortcutButton3)
                    buttons.add(strip.shortcutButton2)
                    buttons.add(strip.shortcutButton1)
                    val rotation = RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f)
                    rotation.duration = 200L
                    rotation.interpolator = LinearInterpolator()
                    rotation.fillAfter = true
                    strip.expandButton.startAnimation(rotation)
                    // The arrow stays unclickable after this; StripButtonAnimListener is given
                    // each button's index and the total count.
                    strip.expandButton.isClickable = false
                    val count = buttons.size
                    var totalWidth = 0
                    var previousWidth = 0
                    var delay = 0
                    // Each button slides from minus the widths of the buttons before it to minus
                    // the widths up to and including itself, starting 150 ms after the previous
                    // one. With three 40 px buttons, the third moves from 0 to -40 at 0 ms, the
                    // second from -40 to -80 at 150 ms, and the first from -80 to -120 at 300 ms.
                    for (index in 0 until count) {
                        val button = buttons[index]
                        totalWidth += button.width
                        val fade = ObjectAnimator.ofFloat(button, "alpha", 0.0f, 1.0f)
                        val slide = ObjectAnimator.ofFloat(button, "translationX", -previousWidth.toFloat(), -totalWidth.toFloat())
                        val set = AnimatorSet()
                        set.interpolator = AccelerateDecelerateInterpolator()
                        set.duration = 200L
                        set.startDelay = delay.toLong()
                        set.playTogether(fade, slide)
                        set.addListener(StripButtonAnimListener(strip, button, index, count))
                        set.start()
                        delay += 150
                        previousWidth += button.width
                    }
                }
            } else {
                Toast.makeText(context, resources.getString(2131951860), Toast.LENGTH_SHORT).show()
            }
        }
        // Performs the same splash check as launchSplashIfNeeded, written inline against the
        // strip's context. The RAM panel is then toggled: when it is GONE (8), it gets a typeface,
        // is shown and is filled with the used-memory percentage; otherwise hideRamPanel closes
        // it. While KeyboardServiceBase.w is set, only a toast is shown.
        suggestionStripView.ramButton.setOnClickListener {
            if (!KeyboardServiceBase.w) {
                val strip = suggestionStripView
                try {
                    val settingsPrefs = KeyboardSettings.getInstance().prefs
                    val rootPath = OnlineDataPaths.mainPath
                    if (settingsPrefs.getString("getPackagenamee", "/Datatmp/") == "/Datatmp/") {
                        val intent = Intent(strip.context, LauncherSplashActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        strip.context.startActivity(intent)
                    }
                } catch (e: Exception) {
                }
                val ramListener = strip.ramListener
                if (ramListener != null) {
                    val controller = (ramListener as StripPanelController.RamButtonListener).controller
                    if (controller.ramPanel.visibility == 8) {
                        var typeface: Typeface
                        try {
                            // Typeface choice: fontfrom "Default" gives the default typeface, and
                            // "assets" loads the theme's fontPath from the theme package's assets.
                            // Otherwise, a curr_font ending in "Default" resets FontManager with
                            // an empty font and uses the default; any other curr_font is loaded
                            // from file if the file exists. Every failure falls back to
                            // Typeface.DEFAULT.
                            if (SharedPrefs.getString2(controller.context, "fontfrom") != "Default") {
                                if (SharedPrefs.getString2(controller.context, "fontfrom") == "assets") {
                                    typeface = try {
                                        Typeface.createFromAsset(
                                            controller.context.packageManager
                                                .getResourcesForApplication(controller.theme.packageName).assets,
                                            controller.theme.fontPath
                                        )
                                    } catch (e: Exception) {
                                        Typeface.DEFAULT
                                    }
                                } else if (SharedPrefs.getString2(controller.context, "curr_font").endsWith("Default")) {
                                    typeface = Typeface.DEFAULT
                                    FontManager.getInstance().applyFontFromFile(FontName.EMPTY, File(""), -1)
                                } else {
                                    val fontPath = SharedPrefs.getString2(controller.context, "curr_font")
                                    typeface = if (File(fontPath).exists()) {
                                        Typeface.createFromFile(File(fontPath))
                                    } else {
                                        Typeface.DEFAULT
                                    }
                                }
                            } else {
                                typeface = Typeface.DEFAULT
                            }
                        } catch (e: Exception) {
                            typeface = Typeface.DEFAULT
                        }
                        controller.ramTitleView.typeface = typeface
                        controller.ramValueView.typeface = typeface
                        controller.ramLabelView.typeface = typeface
                        controller.ramPanel.visibility = View.VISIBLE
                        val memoryInfo = MemoryUtils.getMemoryInfo(controller.appContext)
                        if (memoryInfo != null) {
                            // The used share is 100 minus available over total as a truncated
                            // percentage, both values taken from formatBytes. Available 1.5
                            // against total 6.0 gives 25, so 75% is shown and set as the progress.
                            val usedPercent = 100 - (MemoryUtils.formatBytes(memoryInfo.availMem.toDouble()).value /
                                    MemoryUtils.formatBytes(memoryInfo.totalMem.toDouble()).value * 100.0).toInt()
                            controller.ramProgressBar.progress = usedPercent
                            controller.ramTitleView.text = "RAM STATUS"
                            controller.ramValueView.text = "$usedPercent%"
                        }
                    } else {
                        controller.hideRamPanel()
                    }
                }
            } else {
                Toast.makeText(context, resources.getString(2131951860), Toast.LENGTH_SHORT).show()
            }
        }
        // The tab area behind the close tab closes the panel in the same way as the close tab
        // itself.
        closeTabArea.setOnClickListener(ClosePanelClickListener())
        // Every close button below animates its panel out with RevealAnimator and calls
        // showKeyboard when the animation ends.
        voiceCloseButtonA.setOnClickListener(VoiceCloseClickListener())
        voiceCloseButtonB.setOnClickListener(VoiceCloseClickListener())
        templatesCloseButton.setOnClickListener(TemplatesCloseClickListener())
        addTemplateButton.setOnClickListener(AddTemplateClickListener())
        textEditCloseButton.setOnClickListener(TextEditCloseClickListener())
        textEditCloseButton2.setOnClickListener(TextEditCloseClickListener())
        languageCloseButton.setOnClickListener(LanguageCloseClickListener())
        languageSettingsButton.setOnClickListener(LanguageSettingsClickListener())
        landeNorCloseButton.setOnClickListener(LandeNorCloseClickListener())
        landeNorDownloadButton.setOnClickListener(LandeNorDownloadClickListener())
        // The search button opens the strip's search bar; submit and field taps are handled by
        // SearchSubmitClickListener and SearchFieldClickListener.
        sybeZaButton.setOnClickListener(SearchOpenClickListener())
        suggestionStripView.searchSubmitButton.setOnClickListener(SearchSubmitClickListener())
        MySuggestionStripView.searchField.setOnClickListener(SearchFieldClickListener())
        keyboardView.visibility = View.VISIBLE
        voiceLayout.visibility = View.GONE
        capsFlag = false
        // The popup needs its root view, so a missing root fails here with this message rather
        // than later.
        Checks.checkNotNull(emojiPanelRoot, "The root View can'class_t be null")
        val color = resources.getColor(2131099991)
        val backspaceListener = object : OnBackspaceClickListener {
            override fun onBackspaceClick(view: View?) {
                deleteBackward()
            }
        }
        // A tap commits the emoji's unicode text through the service's k method.
        val emojiClickListener = object : OnEmojiClickListener {
            override fun onEmojiClick(view: AppEEmojiImageView?, emoji: AppEEmoji) {
                KeyboardServiceBase.r.k(emoji.unicode)
            }
        }
        // A long press grows the emoji in a popup; releasing it sends the emoji as an image.
        val emojiLongClickListener = object : OnEmojiLongClickListener {
            override fun onEmojiLongClick(view: AppEEmojiImageView, emoji: AppEEmoji) {
                // Starts a countdown of frameCount × frameDuration ms that ticks every
                // frameDuration. Each tick, except one reporting exactly 1 ms left, raises
                // emojiSizeStep. When the countdown runs out, onFinish sends the enlarged emoji
                // and resets the preview, which clears isEnlarging.
                val duration = frameDuration
                val timer = object : CountDownTimer((frameCount * duration).toLong(), duration.toLong()) {
                    override fun onTick(millisUntilFinished: Long) {
                        if (millisUntilFinished != 1L) {
                            emojiSizeStep++
                        }
                    }

                    override fun onFinish() {
                        try {
                            sendEnlargedEmoji(emoji.unicode)
                            resetEmojiPreview(emojiPreviewText)
                        } catch (e: Exception) {
                        }
                    }
                }
                try {
                    // The start sound plays only when emoji sound is enabled; exceptions from the
                    // player are swallowed.
                    if (SettingsStore.getInstance().current.emojiSoundEnabled) {
                        emojiStartSound.start()
                    }
                } catch (e: Exception) {
                }
                SystemClock.elapsedRealtime()
                // Resetting first clears any preview left over from an earlier press.
                resetEmojiPreview(emojiPreviewText)
                isEnlarging = true
                emojiPreviewText.text = emoji.unicode
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                // The popup is 3 view widths wide and 9 view heights tall, placed one view width
                // left of the emoji and 5.5 view heights above its top. For a 100 px emoji at left
                // 200 and top 1000, that gives a 300 × 900 popup at x = 100, y = 450.
                emojiPopupWindow = PopupWindow(popupContentView, view.width * 3, view.height * 9, false)
                emojiPopupWindow!!.animationStyle = 2132018455
                val x = rect.left - view.width
                val top = rect.top.toDouble()
                val height = view.height.toDouble()
                val popup = emojiPopupWindow!!
                popup.showAtLocation(view, 8388659, x, (top - height * 5.5).toInt())
                timer.start()
                val preview = emojiPreviewText
                // The preview grows to 4 times its size and rises 194 px over the same time as the
                // countdown, while a 50 ms side-to-side shake repeats 50 times, reversing
                // direction each time.
                val scaleX = ObjectAnimator.ofFloat(preview, "scaleX", 4.0f)
                val scaleY = ObjectAnimator.ofFloat(preview, "scaleY", 4.0f)
                val translationY = ObjectAnimator.ofFloat(preview, "translationY", -194.0f)
                val offsets = FloatArray(9)
                val offset = shakeOffset
                offsets[0] = offset
                offsets[1] = 3.0f
                offsets[2] = 5.0f
                offsets[3] = 3.0f
                offsets[4] = offset
                offsets[5] = -3.0f
                offsets[6] = -5.0f
                offsets[7] = -3.0f
                offsets[8] = offset
                // The shake path runs shakeOffset, 3, 5, 3, shakeOffset, -3, -5, -3, shakeOffset
                // in pixels.
                val shake = ObjectAnimator.ofFloat(preview, "translationX", *offsets)
                scaleX.duration = (frameDuration * frameCount).toLong()
                scaleY.duration = (frameDuration * frameCount).toLong()
                translationY.duration = (frameDuration * frameCount).toLong()
                shake.repeatCount = 50
                shake.repeatMode = 2
                shake.duration = 50L
                val set = AnimatorSet()
                set.play(scaleX).with(scaleY).with(translationY).with(shake)
                set.start()
                // Replaces the view's touch listener. A press records the point. A release or
                // cancel (actions 1 and 3) records the point and cancels the countdown, and if the
                // emoji is still enlarging, onFinish runs at once, so an early release sends the
                // emoji at the size reached so far. After a normal finish isEnlarging is already
                // false, so a later release sends nothing. Returning false leaves the touch to the
                // view, and a frameCount of -1 turns this listener off.
                view.setOnTouchListener { _, event ->
                    if (frameCount == -1) {
                        return@setOnTouchListener false
                    }
                    if (event.action == 0) {
                        touchDownPoint = Point(event.x.toInt(), event.y.toInt())
                        return@setOnTouchListener false
                    }
                    if (event.action != 1 && event.action != 3) {
                        return@setOnTouchListener false
                    }
                    touchUpPoint = Point(event.x.toInt(), event.y.toInt())
                    timer.cancel()
                    val dx = Math.pow((touchDownPoint.x - touchUpPoint.x).toDouble(), 2.0)
                    Math.sqrt(Math.pow((touchDownPoint.y - touchUpPoint.y).toDouble(), 2.0) + dx)
                    if (!isEnlarging) {
                        return@setOnTouchListener false
                    }
                    timer.onFinish()
                    false
                }
            }
        }
        val context = appContext
        val root = emojiPanelRoot
        val height = panelHeight
        // EmojiManager's installation is checked before the popup is built.
        EmojiManager.instance.verifyInstalled()
        // Built with the current panelHeight; later resizes reach the popup through the static
        // EmojiPopup.panelHeight.
        val popup = EmojiPopup(context, root, height, null, null, color, 0, 0, 0, null)
        popup.onEmojiClickListener = emojiClickListener
        popup.onEmojiLongClickListener = emojiLongClickListener
        popup.onBackspaceClickListener = backspaceListener
        EmojiPopup.panelHeight = height
        emojiPanel = popup
        // Each category name becomes a CategoryItem of type 2.
        gifCategories = resources.getStringArray(2130903050)
        gifCategoryItems = ArrayList()
        for (category in gifCategories) {
            gifCategoryItems.add(CategoryItem(category, 2))
        }
        // Created once here. setupGifPage replaces gifAdapter and creates a new SearchPresenter
        // for every non-empty query, so sybeZaPresenter is set only once a page has been set up.
        tagsPresenter = TagsPresenterImpl(this)
        tagAdapter = TagAdapter(this)
        gifAdapter = GifAdapter(this, this)
        // The arrow keys repeat while held, each through its own listener, which is given this
        // view.
        arrowLeftButton.setOnTouchListener(RepeatListener(200L, 50L, ArrowLeftListener(this)))
        arrowUpButton.setOnTouchListener(RepeatListener(200L, 50L, ArrowUpListener(this)))
        arrowDownButton.setOnTouchListener(RepeatListener(200L, 50L, ArrowDownListener(this)))
        arrowRightButton.setOnTouchListener(RepeatListener(200L, 50L, ArrowRightListener(this)))
    }

    private var screenWakeLock: PowerManager.WakeLock? = null
    /**
     * Set when detach releases the sound players, so that the next attach builds new ones; a
     * released MediaPlayer cannot be used again.
     */
    private var emojiSoundsReleased: Boolean = false

    /**
     * Takes the wake lock again and, if detach released the sound players, creates and prepares
     * new ones from the same assets.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        screenWakeLock?.acquire()
        if (emojiSoundsReleased) {
            emojiSoundsReleased = false
            try {
                emojiStartSound = MediaPlayer()
                emojiSendSound = MediaPlayer()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    appContext.assets.openFd("bigmoji_sounds/default_sound.mp3").use { emojiStartSound.setDataSource(it) }
                    appContext.assets.openFd("bigmoji_sounds/default_send.mp3").use { emojiSendSound.setDataSource(it) }
                }
                emojiStartSound.prepare()
                emojiSendSound.prepare()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Releases the wake lock and each player that was created; the players exist only if emoji
     * sound was on at inflation. The released flag follows the start player alone.
     */
    override fun onDetachedFromWindow() {
        screenWakeLock?.release()
        if (::emojiStartSound.isInitialized) {
            emojiStartSound.release()
            emojiSoundsReleased = true
        }
        if (::emojiSendSound.isInitialized) {
            emojiSendSound.release()
        }
        super.onDetachedFromWindow()
    }

    /**
     * Stores the next cursor first, so the following append continues from it. Each result becomes
     * a GifItem of type 2 with its index within this page as relative position, and insert appends
     * these items or replaces the list according to isAppend; an empty result passes an empty
     * list. Both loading flags are then cleared.
     */
    override fun onSearchSucceeded(response: GifsResponse, isAppend: Boolean) {
        try {
            gifLoadingBar.visibility = View.GONE
            searchLoadingBar.visibility = View.GONE
        } catch (e: Exception) {
        }
        nextPageToken = response.next
        val adapter = gifAdapter
        val results = response.results
        val items = ArrayList<AbstractRVItem>()
        if (!AbstractListUtils.isEmpty(results)) {
            for (index in results.indices) {
                items.add(GifItem<IGif>(2, results[index] as IGif).setRelativePosition(index))
            }
        }
        adapter.insert(items, isAppend)
        loadingMore = false
        isLoadingMore = false
    }

    /**
     * Stores the theme statically and passes it to every child view. It then loads eight
     * strip-button images with Glide, using the theme's drawable when it is non-null and a bundled
     * fallback resource otherwise.
     */
    fun setKeyboardTheme(theme: KeyboardThemeStyle) {
        keyboardTheme = theme
        keyboardView.setKeyboardTheme(theme)
        menuKeyboardView.setKeyboardTheme(theme)
        suggestionStripView.setKeyboardTheme(theme)
        numbersView.setKeyboardTheme(theme)
        keyboardContainer.setKeyboardTheme(theme)
        (if (keyboardTheme.keyPressedBackground != null) Glide.with(appContext).load(keyboardTheme.keyPressedBackground)
        else Glide.with(appContext).load(2131231471)).into(suggestionStripView.menuButton)
        (if (keyboardTheme.keyBackground != null) Glide.with(appContext).load(keyboardTheme.keyBackground)
        else Glide.with(appContext).load(2131231408)).into(suggestionStripView.emojiButton)
        (if (keyboardTheme.keyCheckedBackground != null) Glide.with(appContext).load(keyboardTheme.keyCheckedBackground)
        else Glide.with(appContext).load(2131231507)).into(suggestionStripView.voiceButton)
        (if (keyboardTheme.keyDisabledBackground != null) Glide.with(appContext).load(keyboardTheme.keyDisabledBackground)
        else Glide.with(appContext).load(2131231472)).into(suggestionStripView.expandButton)
        (if (keyboardTheme.keyHighlightBackground != null) Glide.with(appContext).load(keyboardTheme.keyHighlightBackground)
        else Glide.with(appContext).load(2131231473)).into(suggestionStripView.ramButton)
        (if (keyboardTheme.spaceBackground != null) Glide.with(appContext).load(keyboardTheme.spaceBackground)
        else Glide.with(appContext).load(2131231350)).into(suggestionStripView.shortcutButton1)
        (if (keyboardTheme.deleteBackground != null) Glide.with(appContext).load(keyboardTheme.deleteBackground)
        else Glide.with(appContext).load(2131231339)).into(suggestionStripView.shortcutButton2)
        (if (keyboardTheme.enterBackground != null) Glide.with(appContext).load(keyboardTheme.enterBackground)
        else Glide.with(appContext).load(2131231340)).into(suggestionStripView.shortcutButton3)
        // With hintEnabled, three key drawables and five strip buttons are tinted SRC_IN, with
        // indicatorStyle.indicatorHeight as the colour; without it, their filters and the other
        // theme drawables' filters are cleared. After either branch, the remaining theme drawables
        // are tinted with disabledTextColor, except iconDrawable, which gets hintTextColor. Any
        // failure clears every filter through safe calls, so no partial tint remains.
        try {
            if (keyboardTheme.hintEnabled) {
                keyboardTheme.keyBackground.setColorFilter(PorterDuffColorFilter(keyboardTheme.indicatorStyle.indicatorHeight, PorterDuff.Mode.SRC_IN))
                keyboardTheme.keyPressedBackground.setColorFilter(PorterDuffColorFilter(keyboardTheme.indicatorStyle.indicatorHeight, PorterDuff.Mode.SRC_IN))
                keyboardTheme.keyCheckedBackground.setColorFilter(PorterDuffColorFilter(keyboardTheme.indicatorStyle.indicatorHeight, PorterDuff.Mode.SRC_IN))
                suggestionStripView.expandButton.setColorFilter(PorterDuffColorFilter(keyboardTheme.indicatorStyle.indicatorHeight, PorterDuff.Mode.SRC_IN))
                suggestionStripView.ramButton.setColorFilter(PorterDuffColorFilter(keyboardTheme.indicatorStyle.indicatorHeight, PorterDuff.Mode.SRC_IN))
                suggestionStripView.shortcutButton3.setColorFilter(PorterDuffColorFilter(keyboardTheme.indicatorStyle.indicatorHeight, PorterDuff.Mode.SRC_IN))
                suggestionStripView.shortcutButton2.setColorFilter(PorterDuffColorFilter(keyboardTheme.indicatorStyle.indicatorHeight, PorterDuff.Mode.SRC_IN))
                suggestionStripView.shortcutButton1.setColorFilter(PorterDuffColorFilter(keyboardTheme.indicatorStyle.indicatorHeight, PorterDuff.Mode.SRC_IN))
            } else {
                keyboardTheme.keyPressedBackground.clearColorFilter()
                keyboardTheme.keyBackground.clearColorFilter()
                keyboardTheme.keyCheckedBackground.clearColorFilter()
                suggestionStripView.expandButton.clearColorFilter()
                suggestionStripView.ramButton.clearColorFilter()
                suggestionStripView.shortcutButton2.clearColorFilter()
                suggestionStripView.shortcutButton3.clearColorFilter()
                suggestionStripView.shortcutButton1.clearColorFilter()
                keyboardTheme.backgroundDrawable.clearColorFilter()
                keyboardTheme.iconDrawable.clearColorFilter()
                keyboardTheme.buttonDrawables.normalDrawable.clearColorFilter()
                keyboardTheme.buttonDrawables.disabledDrawable.clearColorFilter()
                keyboardTheme.buttonDrawables.pressedDrawable.clearColorFilter()
                keyboardTheme.backgroundDrawables.rightDrawable.clearColorFilter()
                keyboardTheme.backgroundDrawables.bottomDrawable.clearColorFilter()
                keyboardTheme.backgroundDrawables.centerDrawable.clearColorFilter()
                keyboardTheme.backgroundDrawables.leftDrawable.clearColorFilter()
                keyboardTheme.backgroundDrawables.background.clearColorFilter()
                keyboardTheme.backgroundDrawables.topDrawable.clearColorFilter()
            }
            keyboardTheme.backgroundDrawable.setColorFilter(PorterDuffColorFilter(keyboardTheme.textColors.disabledTextColor.defaultColor, PorterDuff.Mode.SRC_IN))
            keyboardTheme.iconDrawable.setColorFilter(PorterDuffColorFilter(keyboardTheme.textColors.hintTextColor.defaultColor, PorterDuff.Mode.SRC_IN))
            keyboardTheme.buttonDrawables.normalDrawable.setColorFilter(PorterDuffColorFilter(keyboardTheme.textColors.disabledTextColor.defaultColor, PorterDuff.Mode.SRC_IN))
            keyboardTheme.buttonDrawables.disabledDrawable.setColorFilter(PorterDuffColorFilter(keyboardTheme.textColors.disabledTextColor.defaultColor, PorterDuff.Mode.SRC_IN))
            keyboardTheme.buttonDrawables.pressedDrawable.setColorFilter(PorterDuffColorFilter(keyboardTheme.textColors.disabledTextColor.defaultColor, PorterDuff.Mode.SRC_IN))
            keyboardTheme.backgroundDrawables.rightDrawable.setColorFilter(PorterDuffColorFilter(keyboardTheme.textColors.disabledTextColor.defaultColor, PorterDuff.Mode.SRC_IN))
            keyboardTheme.backgroundDrawables.bottomDrawable.setColorFilter(PorterDuffColorFilter(keyboardTheme.textColors.disabledTextColor.defaultColor, PorterDuff.Mode.SRC_IN))
            keyboardTheme.backgroundDrawables.centerDrawable.setColorFilter(PorterDuffColorFilter(keyboardTheme.textColors.disabledTextColor.defaultColor, PorterDuff.Mode.SRC_IN))
            keyboardTheme.backgroundDrawables.leftDrawable.setColorFilter(PorterDuffColorFilter(keyboardTheme.textColors.disabledTextColor.defaultColor, PorterDuff.Mode.SRC_IN))
            keyboardTheme.backgroundDrawables.background.setColorFilter(PorterDuffColorFilter(keyboardTheme.textColors.disabledTextColor.defaultColor, PorterDuff.Mode.SRC_IN))
            keyboardTheme.backgroundDrawables.topDrawable.setColorFilter(PorterDuffColorFilter(keyboardTheme.textColors.disabledTextColor.defaultColor, PorterDuff.Mode.SRC_IN))
        } catch (e: Exception) {
            try {
                keyboardTheme.keyPressedBackground?.clearColorFilter()
                keyboardTheme.keyBackground?.clearColorFilter()
                keyboardTheme.keyCheckedBackground?.clearColorFilter()
                suggestionStripView.expandButton?.clearColorFilter()
                suggestionStripView.ramButton?.clearColorFilter()
                suggestionStripView.shortcutButton2?.clearColorFilter()
                suggestionStripView.shortcutButton3?.clearColorFilter()
                suggestionStripView.shortcutButton1?.clearColorFilter()
                keyboardTheme.backgroundDrawable?.clearColorFilter()
                keyboardTheme.iconDrawable?.clearColorFilter()
                keyboardTheme.buttonDrawables.normalDrawable?.clearColorFilter()
                keyboardTheme.buttonDrawables.disabledDrawable?.clearColorFilter()
                keyboardTheme.buttonDrawables.pressedDrawable?.clearColorFilter()
                keyboardTheme.backgroundDrawables.rightDrawable?.clearColorFilter()
                keyboardTheme.backgroundDrawables.bottomDrawable?.clearColorFilter()
                keyboardTheme.backgroundDrawables.centerDrawable?.clearColorFilter()
                keyboardTheme.backgroundDrawables.leftDrawable?.clearColorFilter()
                keyboardTheme.backgroundDrawables.background?.clearColorFilter()
                keyboardTheme.backgroundDrawables.topDrawable?.clearColorFilter()
            } catch (inner: Exception) {
            }
        }
        try {
            // keyboardActionListener must have been set by setKeyboardViewsListeners and must be
            // an EmojiKeyboardService. Otherwise the lateinit read or the cast throws, and only a
            // log line results.
            val controller = (keyboardActionListener as app.emoji.EmojiKeyboardService).stripDelegate
            val context = appContext
            val theme = keyboardTheme
            controller.context = context
            controller.theme = theme
            controller.applyTheme()
        } catch (e: Exception) {
            Log.i("Exception:", e.message!!)
        }
    }

    /**
     * A fresh search stores the query, resets the cursor, clears the list, and puts a LOADING_ITEM
     * first unless a type 1 item already leads. An append keeps gifQuery and the current cursor.
     * An empty or null query stops after that reset, leaving only the loading item. "Trending", in
     * any letter case, loads trending; any other text is searched. Both requests ask for 18 items.
     */
    fun searchGifs(query: String?, isAppend: Boolean) {
        if (!isAppend) gifQuery = query
        if (!isAppend) {
            try {
                nextPageToken = ""
                gifAdapter.clearList()
                val adapter = gifAdapter
                if (AbstractListUtils.isEmpty(adapter.list) || (adapter.list[0] as AbstractRVItem).type != 1) {
                    adapter.list.add(0, GifAdapter.LOADING_ITEM)
                    adapter.notifyItemInserted(0)
                }
            } catch (e: Exception) {
                // If clearing fails, for example before gifAdapter exists, nothing is requested.
                return
            }
        }
        if (TextUtils.isEmpty(query)) {
            return
        }
        if (query!!.equals("Trending", ignoreCase = true)) {
            sybeZaPresenter.loadTrending(18, nextPageToken, isAppend)
        } else {
            sybeZaPresenter.search(query, 18, nextPageToken, isAppend)
        }
    }

    @SuppressLint("WrongConstant")
    fun updateKeyboardSize(withNumbersRow: Boolean) {
        val screenWidth = ResourceUtils.b(resources)
        var keyboardHeight: Int
        try {
            keyboardHeight = if (SettingsStore.getInstance().current.orientation == 2) {
                KeyboardSettings.getInstance().getLandscapeKeyboardHeight()
            } else {
                KeyboardSettings.getInstance().getKeyboardHeight()
            }
        } catch (e: Exception) {
            keyboardHeight = KeyboardSettings.getInstance().getKeyboardHeight()
        }
        val baseHeight = resources.getDimensionPixelSize(2131165784) + keyboardHeight
        val contentHeight = if (withNumbersRow) baseHeight + keyboardHeight / 4 else baseHeight
        val totalHeight = resources.getDimensionPixelSize(2131165516) + contentHeight
        if (KeyboardSettings.getInstance().arrowsEnabled) {
            arrowsView.visibility = View.VISIBLE
        } else {
            arrowsView.visibility = View.GONE
        }
        // One-handed for any mode other than 3. The keys get 80% of the screen width and the side
        // panel the rest; for example, 1080 px gives 864 and 216. The side panel's close and
        // switch buttons are given fresh listeners on each call.
        if (KeyboardSettings.getInstance().getOneHandedMode() != 3) {
            val oneHandedWidth = (screenWidth.toDouble() * 0.8).toInt()
            val sideWidth = screenWidth - oneHandedWidth
            resizeKeyboard(oneHandedWidth, keyboardHeight)
            resizeMenuView(screenWidth, totalHeight)
            // applyOneHandedLayout stores the mode it is given, so this path writes 1 to the
            // settings.
            applyOneHandedLayout(screenWidth, totalHeight, oneHandedWidth, 1, sideWidth)
            rightSidePanel = findViewById(2131427959)
            rightSidePanel.layoutParams.width = sideWidth
            rightSidePanel.requestLayout()
            rightSidePanel.visibility = View.VISIBLE
            findViewById<ImageView>(2131427955).setOnClickListener(RightPanelCloseListener(this))
            findViewById<ImageView>(2131427497)
                .setOnClickListener(RightPanelSwitchListener(this, screenWidth, totalHeight, oneHandedWidth, sideWidth))
        } else {
            // Full width: both side panels are hidden, the container takes the screen width and
            // the total height, and the key view takes the screen width at keyboardHeight.
            rightSidePanel = findViewById(2131427959)
            leftSidePanel = findViewById(2131427957)
            rightSidePanel.visibility = View.GONE
            leftSidePanel.visibility = View.GONE
            keyboardContainer.layoutParams.width = screenWidth
            keyboardContainer.layoutParams.height = totalHeight
            effectLayout.layoutParams.height = totalHeight
            keyboardContainer.requestLayout()
            resizeKeyboard(screenWidth, keyboardHeight)
        }
        resizeMenuView(screenWidth, totalHeight)
    }

    @SuppressLint("WrongConstant")
    fun setupGifPage(query: String, position: Int) {
        tagsPanel = pagerAdapter.pages[position].findViewById(2131427655)
        sectionTitle = pagerAdapter.pages[position].findViewById(2131427504)
        gifLoadingBar = pagerAdapter.pages[position].findViewById(2131428477)
        tagLoadingBar = pagerAdapter.pages[position].findViewById(2131427654)
        gifRecycler = pagerAdapter.pages[position].findViewById(2131427461)
        tagsRecycler = pagerAdapter.pages[position].findViewById(2131427656)
        tagRecycler = pagerAdapter.pages[position].findViewById(2131428032)
        // The Java-facing names are pointed at this page's views as well.
        gifRecyclerView = tagsRecycler; tagsLayout = tagRecycler; gifsLayout = tagsPanel; searchTitle = sectionTitle; searchHeader = sectionTitle
        gifMenuLayout = tagRecycler; sybeZaLayout = tagsPanel; gifResultsLayout = tagsPanel; sybeZaContainer = tagsPanel
        tabBar = gifRecycler; headerView = tagRecycler; footerView = tagsPanel
        pagerAdapter.pages[position].findViewById<ImageView>(2131427502).setOnClickListener(TagsCloseClickListener())
        gifLoadingBar.indeterminateDrawable.setColorFilter(resources.getColor(2131099649), PorterDuff.Mode.MULTIPLY)
        tagLoadingBar.indeterminateDrawable.setColorFilter(resources.getColor(2131099649), PorterDuff.Mode.MULTIPLY)
        gifLoadingBar.visibility = View.VISIBLE
        // Trimmed, so a query made only of spaces counts as empty.
        searchQuery = query.trim()
        if (!TextUtils.isEmpty(searchQuery)) {
            sectionTitle.text = searchQuery
            sybeZaPresenter = SearchPresenter(this)
            gifAdapter = GifAdapter(this, this)
        }
        val adapter = gifAdapter
        val currentQuery = searchQuery
        if (currentQuery != null) {
            adapter.query = currentQuery
        }
        gridLayoutManager = TenorStaggeredGridLayoutManager(2, 1)
        if (position == 0) {
            val context = appContext
            tagRecycler.addItemDecoration(TagItemDecoration(context, GifskeyUtils.dpToPx(context, 2)))
            tagRecycler.layoutManager = TenorStaggeredGridLayoutManager(3, 1)
            tagRecycler.hasFixedSize()
            tagRecycler.adapter = tagAdapter
        } else {
            gifRecycler.addItemDecoration(GifItemDecoration(AbstractUIUtils.dpToPx(appContext, 0.0f)))
            gifRecycler.adapter = gifAdapter
            gifRecycler.layoutManager = gridLayoutManager
            gifRecycler.hasFixedSize()
        }
        if (position == 0) {
            gifRecycler.visibility = View.GONE
            tagRecycler.visibility = View.VISIBLE
        } else {
            gifRecycler.visibility = View.VISIBLE
            tagRecycler.visibility = View.GONE
            tagsPanel.visibility = View.GONE
        }
        // Loads the next page once the end of the list comes near.
        gifRecycler.addOnScrollListener(object : WeakRefOnScrollListener<MyAppInputView>(this) {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    val itemCount = recyclerView.layoutManager!!.itemCount
                    val lastVisiblePosition = AbstractLayoutManagerUtils.findLastVisibleItemPosition(gridLayoutManager)
                    val spanCount = AbstractLayoutManagerUtils.getSpanCount(recyclerView.layoutManager)
                    // Loads more once within three rows of the end. With 2 spans, 40 items and the
                    // last visible item at 34: 40 <= 2 × 3 + 34 = 40, so the next page is
                    // requested; at 33 it waits. loadingMore blocks another request until a
                    // callback clears it, and only downward scrolls (dy > 0) count.
                    if (!loadingMore && itemCount <= spanCount * 3 + lastVisiblePosition) {
                        loadingMore = true
                        searchGifs(searchQuery, true)
                    }
                }
            }
        })
        // A fresh search for the page's query, which clears the list first.
        searchGifs(searchQuery, false)
    }

    /**
     * The container gets the given width and height, the effect layer gets the height, and the
     * mode is stored. Mode 0 shows the left side panel at sideWidth and resizes the keys to
     * fullWidth; mode 1 shows the right side panel; any other mode only resizes the container.
     */
    fun applyOneHandedLayout(fullWidth: Int, height: Int, width: Int, mode: Int, sideWidth: Int) {
        keyboardContainer.layoutParams.width = width
        keyboardContainer.layoutParams.height = height
        effectLayout.layoutParams.height = height
        keyboardContainer.requestLayout()
        KeyboardSettings.getInstance().setOneHandedMode(mode)
        rightSidePanel = findViewById(2131427959)
        leftSidePanel = findViewById(2131427957)
        if (mode == 0) {
            // This nests a call to updateKeyboardSize, which for any mode other than 3 calls
            // applyOneHandedLayout again with mode 1. That inner call does not nest any further,
            // so the recursion ends there.
            resizeKeyboardAndUpdate(fullWidth, height)
            // Stored again because the nested call has just written mode 1. This puts 0 back, and
            // the right panel that the nested call showed is hidden next.
            KeyboardSettings.getInstance().setOneHandedMode(mode)
            rightSidePanel.visibility = View.GONE
            val panel = leftSidePanel
            panel.layoutParams.width = sideWidth
            panel.requestLayout()
            panel.visibility = View.VISIBLE
            findViewById<AppCompatImageView>(2131427954).setOnClickListener(LeftPanelCloseListener(this))
            findViewById<AppCompatImageView>(2131427496)
                .setOnClickListener(LeftPanelSwitchListener(this, panel, fullWidth, height, width, sideWidth))
        } else if (mode == 1) {
            rightSidePanel.layoutParams.width = sideWidth
            rightSidePanel.requestLayout()
            rightSidePanel.visibility = View.VISIBLE
        }
    }

    @SuppressLint("WrongConstant")
    fun revealView(view: View, x: Int, y: Int) {
        // Animates only a view that is not VISIBLE (0). RevealAnimator gets true and 270 ms when
        // showing; the close listeners pass false and 195 ms when hiding.
        if (view.visibility != 0) {
            RevealAnimator.animate(view, null, true, x, y, 270L)
        }
    }

    /**
     * Shows the emoji area in place of the keys: the pager is made match_parent wide (-1) and
     * panelHeight tall, and the emoji popup is shown. emojiPanel is set in onFinishInflate, which
     * has to have run first.
     */
    fun showEmojiPanel() {
        mainPanel.visibility = View.VISIBLE
        emojiPanelRoot.visibility = View.VISIBLE
        keyboardView.visibility = View.GONE
        voiceLayout.visibility = View.GONE
        viewPager.layoutParams = RelativeLayout.LayoutParams(-1, panelHeight)
        suggestionStripView.stripContent.visibility = View.GONE
        suggestionStripView.suggestionsContainer.visibility = View.GONE
        emojiPanel!!.show()
    }

    /**
     * Character.toChars returns two UTF-16 chars for code points above 65535, so emoji outside the
     * basic plane come out as a surrogate pair.
     */
    fun codePointToString(codePoint: Int): String {
        return String(Character.toChars(codePoint))
    }

    fun getEmojiSuggestionStripView(): EmojiSuggestionStripView? {
        return null
    }

    fun getKeyboardView(): MyKeyboardView {
        return keyboardView
    }

    fun getMenuView(): NewMyMenuKeyboardView {
        return menuKeyboardView
    }

    fun getSuggestionStripView(): MySuggestionStripView {
        return suggestionStripView
    }

    /**
     * Builds a MagicIndicator navigator over icons. Each title loads icons[index] as a bitmap with
     * Glide, sized 60 px, or 50 px for panel types 3 and 4, and tapping a title selects that page.
     * A null list gives no tabs. The method also records currentPage on page changes and binds the
     * indicator to the pager.
     */
    fun setupTabIndicator(icons: ArrayList<Any?>?) {
        val navigator = CommonNavigator(appContext)
        navigator.setScrollPivotX(0.25f)
        navigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = CommonPagerTitleView(context)
                val view = LayoutInflater.from(context).inflate(2131624196, null)
                val type = panelType
                val request: RequestBuilder<Bitmap>
                val size: Int
                if (type != 3 && type != 4) {
                    request = Glide.with(appContext).asBitmap().load(icons!![index])
                    size = 60
                } else {
                    request = Glide.with(appContext).asBitmap().load(icons!![index])
                    size = 50
                }
                request.override(size, size).into(view.findViewById<ImageView>(2131429242))
                titleView.setContentView(view)
                val padding = UIUtil.dip2px(context, 5.0)
                titleView.setPadding(padding, 0, padding, 0)
                titleView.setOnClickListener {
                    viewPager.currentItem = index
                }
                return titleView
            }

            override fun getCount(): Int {
                val list = icons
                if (list == null) {
                    return 0
                }
                return list.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setMode(2)
                // The indicator line is 2 dp high and 25 dp wide, with 1 dp rounded corners.
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0).toFloat())
                indicator.setLineWidth(UIUtil.dip2px(context, 25.0).toFloat())
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.0).toFloat())
                indicator.setStartInterpolator(AccelerateInterpolator())
                indicator.setEndInterpolator(DecelerateInterpolator(2.0f))
                indicator.setColors(resources.getColor(2131099964))
                return indicator
            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                currentPage = position
            }
        })
        tabIndicator.setNavigator(navigator)
        ViewPagerHelper.bind(tabIndicator, viewPager)
    }

    /**
     * A failure leaves the tag list as it was.
     */
    override fun onTagsFailed(error: BaseError?) {}

    /**
     * Must run before setKeyboardTheme's strip step, which casts the listener stored here.
     */
    fun setKeyboardViewsListeners(listener: KeyboardService) {
        keyboardActionListener = listener
        keyboardView.setKeyboardActionListener(listener)
        suggestionStripView.setListener(listener)
        numbersView.setKeyboardActionListener(listener)
    }

    fun setTypeface(typeface: Typeface) {
        keyboardView.setTypeface(typeface)
        suggestionStripView.setTypeface(typeface)
        numbersView.setTypeface(typeface)
    }

    /**
     * The numbers row gets the same width and a quarter of the height: 600 px keys give a 150 px
     * row, matching the height updateKeyboardSize adds for it.
     */
    fun resizeKeyboard(width: Int, height: Int) {
        keyboardView.layoutParams.width = width
        keyboardView.layoutParams.height = height
        keyboardView.requestLayout()
        numbersView.getLayoutParams().width = width
        numbersView.getLayoutParams().height = height / 4
        numbersView.requestLayout()
    }

    /**
     * The tag list is replaced, not appended to, on each delivery.
     */
    override fun onTagsReceived(tags: List<Tag>) {
        val items = ArrayList<TagItem>()
        for (tag in tags) {
            items.add(TagItem(tag))
        }
        tagAdapter.insert(items, false)
    }

    /**
     * After setting this size, it calls updateKeyboardSize, which resizes the key view again from
     * the settings and, in one-handed mode, nests applyOneHandedLayout. Whether the numbers row
     * counts comes from its current visibility (0 is VISIBLE).
     */
    fun resizeKeyboardAndUpdate(width: Int, height: Int) {
        keyboardView.layoutParams.width = width
        keyboardView.layoutParams.height = height
        keyboardView.requestLayout()
        numbersView.getLayoutParams().width = width
        numbersView.getLayoutParams().height = height / 4
        numbersView.requestLayout()
        updateKeyboardSize(numbersView.visibility == 0)
    }

    /** The names the clipboard panel's Java listeners use. */
    class CutTextTask : CutTask()

    class CopyTextTask : CopyTask()

    /**
     * An AsyncTask. onPreExecute resets caps and the select icon on the main thread;
     * doInBackground clears meta states and performs cut on the current connection; onPostExecute
     * reads the first item of the primary clip and adds it to the history.
     */
    open class CutTask : AsyncTask<Void, Void, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()
            capsFlag = false
            selectIcon.setImageResource(2131230993)
        }

        override fun doInBackground(vararg params: Void?): Boolean {
            KeyboardServiceBase.q.currentInputConnection.clearMetaKeyStates(5)
            KeyboardServiceBase.q.currentInputConnection.performContextMenuAction(android.R.id.cut)
            return true
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            // The clipboard is read only after the background step has returned.
            val primaryClip = (appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
            if (primaryClip != null) {
                val item = primaryClip.getItemAt(0)
                if (item != null) {
                    // Trimmed text is added only when it is non-empty and not already listed; the
                    // adapter is given the same list and redrawn.
                    val text = item.text.toString().trim()
                    if (text != "" && !clipboardItems.contains(text)) {
                        clipboardItems.add(text)
                        val adapter = clipboardAdapter
                        adapter.items = clipboardItems
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Same as CutTask, but it copies and then puts the cursor at the end of the field's extracted
     * text, collapsing the selection. For a 12-character field, that is setSelection(12, 12).
     */
    open class CopyTask : AsyncTask<Void, Void, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()
            capsFlag = false
            selectIcon.setImageResource(2131230993)
        }

        override fun doInBackground(vararg params: Void?): Boolean {
            KeyboardServiceBase.q.currentInputConnection.clearMetaKeyStates(5)
            KeyboardServiceBase.q.currentInputConnection.performContextMenuAction(android.R.id.copy)
            KeyboardServiceBase.q.currentInputConnection.setSelection(
                KeyboardServiceBase.q.currentInputConnection.getExtractedText(ExtractedTextRequest(), 1).text.length,
                KeyboardServiceBase.q.currentInputConnection.getExtractedText(ExtractedTextRequest(), 1).text.length
            )
            return true
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            val primaryClip = (appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
            if (primaryClip != null) {
                val item = primaryClip.getItemAt(0)
                if (item != null) {
                    val text = item.text.toString().trim()
                    if (text != "" && !clipboardItems.contains(text)) {
                        clipboardItems.add(text)
                        val adapter = clipboardAdapter
                        adapter.items = clipboardItems
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Steps down by 100 every 10 ms while the level is at or above the target. From level 5000 to
     * target 4700, it draws 4900, 4800, 4700 and 4600, then stops. The drawable therefore ends one
     * step below the target, and micLevelCurrent records the target.
     */
    inner class MicLevelDecreaser : Runnable {
        override fun run() {
            val target = micLevelTarget
            micLevel -= 100
            val level = micLevel
            val drawable = micLevelDrawable
            if (drawable != null) {
                drawable.level = level
            }
            if (micLevel >= target) {
                levelDownHandler.postDelayed(micLevelDecreaser, 10L)
            } else {
                levelDownHandler.removeCallbacks(micLevelDecreaser)
                micLevelCurrent = target
            }
        }
    }

    /**
     * Mirror of the decreaser: from 3000 to target 3300 it draws 3100, 3200, 3300 and 3400, then
     * stops, one step above the target.
     */
    inner class MicLevelIncreaser : Runnable {
        override fun run() {
            val target = micLevelTarget
            micLevel += 100
            val level = micLevel
            val drawable = micLevelDrawable
            if (drawable != null) {
                drawable.level = level
            }
            if (micLevel <= target) {
                levelUpHandler.postDelayed(micLevelIncreaser, 10L)
            } else {
                levelUpHandler.removeCallbacks(micLevelIncreaser)
                micLevelCurrent = target
            }
        }
    }

    /**
     * Stops and destroys any current recognizer and builds an English recognition intent. It
     * creates a new recognizer with a SpeechListener when recognition is available, and otherwise
     * shows the install dialog. The recognizer is not started here, and the voice language list
     * activity is opened in every case.
     */
    inner class VoiceLanguageClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            val drawable = micLevelDrawable
            if (drawable != null) {
                drawable.level = 0
            }
            listening = false
            val inputView = this@MyAppInputView
            try {
                speechActive = false
                val recognizer = speechRecognizer
                if (recognizer != null) {
                    recognizer.cancel()
                    speechRecognizer!!.stopListening()
                    speechRecognizer!!.destroy()
                }
                // The silence budget is reset before a new recognizer gets its listener.
                inputView.silenceCountdown = inputView.silenceLimit
                val intent = Intent("android.speech.action.RECOGNIZE_SPEECH")
                intent.putExtra("android.speech.extra.LANGUAGE", "en")
                intent.putExtra("android.speech.extra.ONLY_RETURN_LANGUAGE_PREFERENCE", true)
                intent.putExtra("calling_package", appContext.packageName)
                intent.putExtra("android.speech.extra.MAX_RESULTS", 5)
                intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true)
                intent.putExtra("android.speech.extra.DICTATION_MODE", false)
                inputView.recognizerIntent = intent
                recognitionAvailable = SpeechRecognizer.isRecognitionAvailable(appContext)
                if (recognitionAvailable) {
                    speechRecognizer = SpeechRecognizer.createSpeechRecognizer(appContext)
                } else {
                    try {
                        inputView.buildInstallVoiceDialog()!!.show()
                    } catch (e: Exception) {
                        try {
                            Toast.makeText(appContext, "Something Went to Wrong! Try Again", Toast.LENGTH_SHORT).show()
                        } catch (toastError: Exception) {
                        }
                    }
                }
                val listener = inputView.SpeechListener()
                speechRecognizer!!.setRecognitionListener(listener)
            } catch (e: Exception) {
            }
            val intent = Intent(appContext, VoiceTypingLListActivity::class.java)
            intent.putExtra("ifFromKbd", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            appContext.startActivity(intent)
        }
    }

    inner class BackspaceClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            deleteBackward()
        }
    }

    /**
     * Recognizer callbacks. They share listening, speechActive and micLevelDrawable with the click
     * listeners, and every end path sets the drawable level back to 0.
     */
    inner class SpeechListener : RecognitionListener {
        override fun onBeginningOfSpeech() {
            Log.d("speechtotext", "onBeginningOfSpeech")
        }

        override fun onBufferReceived(buffer: ByteArray?) {
            Log.d("speechtotext", "onBufferReceiverd")
        }

        @SuppressLint("WrongConstant")
        override fun onEndOfSpeech() {
            listening = false
            val drawable = micLevelDrawable
            if (drawable != null) {
                drawable.level = 0
            }
            if (speechActive) {
                speechProgress.visibility = View.VISIBLE
                val activeDrawable = micLevelDrawable
                if (activeDrawable != null) {
                    activeDrawable.level = 0
                }
            }
            val endDrawable = micLevelDrawable
            if (endDrawable != null) {
                endDrawable.level = 0
            }
            speechStatusText.text = "Tap To Speak"
        }

        @SuppressLint("WrongConstant")
        override fun onError(error: Int) {
            val drawable = micLevelDrawable
            if (drawable != null) {
                drawable.level = 0
            }
            listening = false
            speechStatusText.text = "Tap To Speak"
            if (speechActive) {
                val activeDrawable = micLevelDrawable
                if (activeDrawable != null) {
                    activeDrawable.level = 0
                }
                micButton.visibility = View.VISIBLE
                speechProgress.visibility = View.GONE
                if (error == 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val errorDrawable = micLevelDrawable
                    if (errorDrawable != null) {
                        errorDrawable.level = 0
                    }
                    try {
                        buildPermissionDialog()!!.show()
                    } catch (e: Exception) {
                        try {
                            Toast.makeText(appContext, "Something Went to Wrong! Try Again!", Toast.LENGTH_SHORT).show()
                        } catch (toastError: Exception) {
                        }
                    }
                } else {
                    val errorDrawable = micLevelDrawable
                    if (errorDrawable != null) {
                        errorDrawable.level = 0
                    }
                    speechActive = false
                }
                val endDrawable = micLevelDrawable
                if (endDrawable != null) {
                    endDrawable.level = 0
                }
                speechRecognizer!!.destroy()
                return
            }
            speechRecognizer!!.startListening(recognizerIntent)
        }

        override fun onEvent(eventType: Int, params: Bundle?) {}

        /**
         * Partial results are only logged; text is committed in onResults.
         */
        override fun onPartialResults(partialResults: Bundle?) {
            Log.w("msg", "onPartialResults==")
        }

        @SuppressLint("WrongConstant")
        override fun onReadyForSpeech(params: Bundle?) {
            silenceCountdown = silenceLimit
            voiceLayout.visibility = View.VISIBLE
            keyboardView.visibility = View.GONE
            speechActive = true
            Log.w("msg", "Let's Speak")
            speechStatusText.text = "Let's Speak"
        }

        @SuppressLint("WrongConstant")
        override fun onResults(results: Bundle) {
            listening = false
            val drawable = micLevelDrawable
            if (drawable != null) {
                drawable.level = 0
            }
            speechActive = false
            micButton.visibility = View.VISIBLE
            speechProgress.visibility = View.GONE
            val matches = results.getStringArrayList("results_recognition")
            if (matches != null) {
                if (matches.size == 1) {
                    val singleDrawable = micLevelDrawable
                    if (singleDrawable != null) {
                        singleDrawable.level = 0
                    }
                    val helper = voiceLanguageHelper
                    val recognizedText = matches[0]
                    if (voiceLayout.visibility == 0) {
                        KeyboardServiceBase.r.k(recognizedText)
                        KeyboardServiceBase.r.k(" ")
                    }
                } else {
                    val resultDrawable = micLevelDrawable
                    if (resultDrawable != null) {
                        resultDrawable.level = 0
                    }
                    if (voiceLayout.visibility == 0) {
                        KeyboardServiceBase.r.k(matches[0].toString())
                        KeyboardServiceBase.r.k(" ")
                    }
                    val toast = Toast.makeText(appContext, matches[0], 3000)
                    toast.setGravity(81, 0, 0)
                    toast.show()
                }
            }
            val endDrawable = micLevelDrawable
            if (endDrawable != null) {
                endDrawable.level = 0
            }
            speechRecognizer!!.destroy()
        }

        // Drives the mic level drawable; long silence counts down to an error.
        override fun onRmsChanged(rmsdB: Float) {
            var level = rmsdB
            speechActive = true
            // Each negative reading spends one unit of the silence budget, and the 100th in a row
            // with no reset calls onError(5). The reading is then treated as 3.0, so the drawable
            // still moves.
            if (level < 0.0f && --silenceCountdown <= 0) {
                onError(5)
            }
            if (level < 0.0f) {
                level = 3.0f
            }
            if (level > 0.0f) {
                // Target = reading × 1000, so 2.5 gives 2500 and 3.0 gives 3000. Readings above 10
                // give more than 10000 and are ignored, as is a target equal to the previous one.
                var target = (level * 10000.0f / 10.0f).toInt()
                val previousTarget = micLevelTarget
                if (previousTarget != target && target <= 10000) {
                    if (target > 10000) {
                        target = previousTarget
                    }
                    micLevelTarget = target
                    // A higher target starts the increaser and cancels any pending decrease; a
                    // lower one does the opposite. micLevelCurrent is set to the target before the
                    // step runner is posted.
                    if (target > micLevelCurrent) {
                        levelDownHandler.removeCallbacks(micLevelDecreaser)
                        micLevelCurrent = micLevelTarget
                        levelUpHandler.post(micLevelIncreaser)
                        return
                    }
                    levelUpHandler.removeCallbacks(micLevelIncreaser)
                    micLevelCurrent = micLevelTarget
                    levelDownHandler.post(micLevelDecreaser)
                }
            }
        }
    }

    /**
     * While KeyboardServiceBase.w is set, only a toast is shown. Otherwise, after the splash
     * check, a boolean preference chooses the path. When it is false, recognition runs inside the
     * keyboard; when it is true, the enabled input methods decide whether to switch to the voice
     * IME or to open the settings screen.
     */
    inner class VoiceClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            val toastContext: Context
            val toastText: String
            if (!KeyboardServiceBase.w) {
                launchSplashIfNeeded(this@MyAppInputView)
                val useSystemVoice = SharedPrefs.getBoolean2(
                    appContext, resources.getString(2131952070),
                    resources.getBoolean(2131034149)
                )
                var voiceImeEnabled = 1
                if (!useSystemVoice) {
                    // On API 23+, RECORD_AUDIO is requested through its own activity when it has
                    // not been granted, and the click ends there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED
                    ) {
                        val intent = Intent(context, AppRecordAudioPermission::class.java)
                        intent.flags = 805830656
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                        return
                    }
                    if ((context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo != null) {
                        val langCode = prefs.getString("lang_pos", "en")!!
                        // A lang_pos like "en-US" splits into two parts, giving Locale("en", "US")
                        // and the tag "en_US". One part such as "hi" gives Locale("hi"). Three
                        // parts join the first two with "-" as the language. The four codes
                        // checked below are mapped explicitly.
                        val parts = langCode.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        var languageTag = langCode.replace("-", "_")
                        var locale: Locale? = null
                        if (parts.size == 1) {
                            val builder = StringBuilder("").append(parts[0])
                            locale = Locale(builder.toString())
                        } else if (parts.size == 2) {
                            val language = StringBuilder("").append(parts[0]).toString()
                            val builder = StringBuilder("").append(parts[1])
                            locale = Locale(language, builder.toString())
                        } else if (parts.size == 3) {
                            val language = StringBuilder("").append(parts[0]).append("-")
                                .append(parts[1]).toString()
                            val builder = StringBuilder("").append(parts[2])
                            locale = Locale(language, builder.toString())
                        }
                        if (langCode == "cmn-Hans-CN") {
                            locale = Locale("zh", "CN")
                            languageTag = "zh_CN"
                        } else {
                            if (langCode == "cmn-Hans-HK") {
                                locale = Locale("zh", "HK")
                                languageTag = "zh_HK"
                            }
                            if (langCode == "cmn-Hant-TW") {
                                locale = Locale("zh", "TW")
                                languageTag = "zh_TW"
                            }
                            if (langCode == "yue-Hant-HK") {
                                locale = Locale("yue-hant", "HK")
                                languageTag = "yue_hant_HK"
                            }
                        }
                        val inputView = this@MyAppInputView
                        // The label shows the chosen locale's display name.
                        languageLabel.text = locale!!.displayName
                        inputView.speechStatusText.text = "Tap to Speak!!"
                        inputView.micButton.visibility = View.GONE
                        try {
                            voiceHeaderPanel.visibility = View.VISIBLE
                            inputView.revealView(voiceLayout, 0, 0)
                            voiceLayout.visibility = View.VISIBLE
                            suggestionStripView.suggestionsContainer.visibility = View.GONE
                            keyboardView.visibility = View.GONE
                            mainPanel.visibility = View.GONE
                            inputView.searchOverlay.visibility = View.GONE
                            inputView.tabBarPanel.visibility = View.GONE
                            MySuggestionStripView.searchBar.visibility = View.GONE
                            overlayPanel.visibility = View.GONE
                            bottomOverlayPanel.visibility = View.GONE
                            templatesPanel.visibility = View.GONE
                            textEditPanel.visibility = View.GONE
                            languagePanel.visibility = View.GONE
                            landeNorPanel.visibility = View.GONE
                        } catch (e: Exception) {
                        }
                        // A first tap starts recognition; a tap while already listening resets the
                        // state instead.
                        if (!listening) {
                            listening = true
                            if (!recognitionAvailable) {
                                try {
                                    inputView.buildInstallVoiceDialog()!!.show()
                                } catch (e: Exception) {
                                    try {
                                        Toast.makeText(appContext, "Something Went to Wrong! Try Again", Toast.LENGTH_SHORT).show()
                                    } catch (toastError: Exception) {
                                    }
                                }
                            } else {
                                val activeNetworkInfo = (appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                                    .activeNetworkInfo
                                // Recognition starts only on a connected network, and only when
                                // the helper's selected entry of languageCodes.b() is not in
                                // languageCodes.d().
                                if (activeNetworkInfo != null && activeNetworkInfo.isConnected &&
                                    !Arrays.asList(*languageCodes.d())
                                        .contains(languageCodes.b()[voiceLanguageHelper.selectedIndex])
                                ) {
                                    inputView.silenceCountdown = inputView.silenceLimit
                                    val intent = Intent("android.speech.action.RECOGNIZE_SPEECH")
                                    intent.putExtra("android.speech.extra.LANGUAGE", languageTag)
                                    intent.putExtra("android.speech.extra.ONLY_RETURN_LANGUAGE_PREFERENCE", true)
                                    intent.putExtra("calling_package", appContext.packageName)
                                    intent.putExtra("android.speech.extra.MAX_RESULTS", 5)
                                    intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true)
                                    intent.putExtra("android.speech.extra.DICTATION_MODE", false)
                                    inputView.recognizerIntent = intent
                                    recognitionAvailable = SpeechRecognizer.isRecognitionAvailable(appContext)
                                    if (recognitionAvailable) {
                                        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(appContext)
                                    } else {
                                        try {
                                            inputView.buildInstallVoiceDialog()!!.show()
                                        } catch (e: Exception) {
                                            try {
                                                Toast.makeText(appContext, "Something Went to Wrong! Try Again", Toast.LENGTH_SHORT).show()
                                            } catch (toastError: Exception) {
                                            }
                                        }
                                    }
                                    val listener = inputView.SpeechListener()
                                    speechRecognizer!!.setRecognitionListener(listener)
                                    // The intent carries languageTag, asks for up to 5 results
                                    // with partial results on and dictation off, and is kept in
                                    // recognizerIntent for retries.
                                    speechRecognizer!!.startListening(intent)
                                }
                            }
                        } else {
                            listening = false
                            val drawable = micLevelDrawable
                            if (drawable != null) {
                                drawable.level = 0
                            }
                            inputView.speechStatusText.text = "Tap To Speak"
                        }
                    } else {
                        Toast.makeText(appContext, "No Internet Connection...!", Toast.LENGTH_SHORT).show()
                    }
                    return
                }
                // System path: looks for the voice-search IME id in the colon-separated
                // enabled_input_methods setting. The loop ends with voiceImeEnabled at 1 once an
                // entry contains that id, or at 0 when the list runs out.
                val enabledMethods = Settings.Secure.getString(
                    MyKeyboardApplication.instance.contentResolver,
                    "enabled_input_methods"
                ).split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val iterator = ArrayList(Arrays.asList(*enabledMethods)).iterator()
                do {
                    if (!iterator.hasNext()) {
                        voiceImeEnabled = 0
                        break
                    }
                } while (!iterator.next().contains("com.google.android.voicesearch.ime"))
                if (voiceImeEnabled != 0) {
                    // Found: code -7 goes to the service's b method.
                    KeyboardServiceBase.r.b(-7, -1, -1, false)
                    return
                }
                // Not enabled: opens the input method settings and VoiceDialogActivity. If
                // starting them fails, a toast says voice typing is not supported.
                try {
                    MyKeyboardApplication.instance.startActivity(
                        Intent("android.settings.INPUT_METHOD_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    val intent = Intent(MyKeyboardApplication.instance, VoiceDialogActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    MyKeyboardApplication.instance.startActivity(intent)
                    return
                } catch (e: Exception) {
                    toastContext = KeyboardServiceBase.r
                    toastText = "Voice typing not supported!"
                }
            } else {
                toastContext = context
                toastText = resources.getString(2131951860)
            }
            Toast.makeText(toastContext, toastText, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens the emoji panel when storage access is held (below API 23, or with
     * WRITE_EXTERNAL_STORAGE or READ_MEDIA_IMAGES granted), first setting the emoji-tab icon set.
     * Otherwise it launches the storage permission activity.
     */
    inner class StickerPanelClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            if (!KeyboardServiceBase.w) {
                launchSplashIfNeeded(this@MyAppInputView)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                    ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(appContext, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED
                ) {
                    emojiTabIcon.setImageResource(2131231538)
                    stickerTabIcon.setImageResource(2131231547)
                    gifStickerTabIcon.setImageResource(2131231545)
                    artTabIcon.setImageResource(2131231534)
                    emoticonTabIcon.setImageResource(2131231541)
                    gifTabIcon.setImageResource(2131231543)
                    emptyStateView.visibility = View.GONE
                    revealView(mainPanel, 0, 0)
                    showEmojiPanel()
                    return
                }
                val intent = Intent(context, AppStoragePermissionActivity::class.java)
                intent.flags = 805830656
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                Toast.makeText(context, resources.getString(2131951860), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Each quick key commits fixed text through the service's k method.
     */
    inner class ExclamationClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            KeyboardServiceBase.r.k("!")
        }
    }

    inner class DashClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            KeyboardServiceBase.r.k("-")
        }
    }

    inner class QuestionClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            KeyboardServiceBase.r.k("?")
        }
    }

    inner class SymbolClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // The symbol key's text comes from a string resource.
            KeyboardServiceBase.r.k(appContext.getString(2131951751))
        }
    }

    inner class CommaClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            KeyboardServiceBase.r.k(",")
        }
    }

    inner class PeriodClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            KeyboardServiceBase.r.k(".")
        }
    }

    inner class AtClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            KeyboardServiceBase.r.k("@")
        }
    }

    /**
     * The emoji keys turn a fixed code point into text with codePointToString; these values are
     * above 65535, so each one becomes a surrogate pair.
     */
    inner class AngryEmojiClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            KeyboardServiceBase.r.k(codePointToString(128545))
        }
    }

    inner class SurprisedEmojiClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            KeyboardServiceBase.r.k(codePointToString(128558))
        }
    }

    inner class SquintTongueEmojiClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            KeyboardServiceBase.r.k(codePointToString(128541))
        }
    }

    inner class PensiveEmojiClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            KeyboardServiceBase.r.k(codePointToString(128532))
        }
    }

    inner class WinkTongueEmojiClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            KeyboardServiceBase.r.k(codePointToString(128540))
        }
    }

    inner class HeartEyesEmojiClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            KeyboardServiceBase.r.k(codePointToString(128525))
        }
    }

    inner class CoolEmojiClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            KeyboardServiceBase.r.k(codePointToString(128526))
        }
    }

    inner class SearchFieldClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // Tapping the search field brings the keys back so a query can be typed.
            keyboardView.visibility = View.VISIBLE
            searchOverlay.visibility = View.GONE
        }
    }

    inner class SearchSubmitClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            // The service and switcher calls run before the field is cleared; the content panel
            // and tab bar then replace the keys and the search bar.
            KeyboardServiceBase.q.currentInputConnection.commitText("", 1)
            KeyboardServiceBase.q.G()
            app.emoji.KeyboardSwitcher.instance.setupSybeZa()
            MySuggestionStripView.searchField.text.clear()
            contentPanel.visibility = View.VISIBLE
            mainPanel.visibility = View.VISIBLE
            keyboardView.visibility = View.GONE
            searchOverlay.visibility = View.GONE
            MySuggestionStripView.searchBar.visibility = View.GONE
            voiceHeaderPanel.visibility = View.GONE
            overlayPanel.visibility = View.GONE
            bottomOverlayPanel.visibility = View.GONE
            suggestionStripView.suggestionsContainer.visibility = View.GONE
            tabBarPanel.visibility = View.VISIBLE
        }
    }

    inner class SearchOpenClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            // Shows the keys and the strip's search bar with an empty field, and hides every
            // panel.
            searchOverlay.visibility = View.GONE
            contentPanel.visibility = View.GONE
            mainPanel.visibility = View.GONE
            keyboardView.visibility = View.VISIBLE
            suggestionStripView.suggestionsContainer.visibility = View.GONE
            tabBarPanel.visibility = View.GONE
            overlayPanel.visibility = View.GONE
            bottomOverlayPanel.visibility = View.GONE
            voiceHeaderPanel.visibility = View.GONE
            MySuggestionStripView.searchBar.visibility = View.VISIBLE
            MySuggestionStripView.searchField.setText("")
        }
    }

    inner class TextEditCloseClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            // showKeyboard runs only when the hide animation ends, so the panel finishes
            // collapsing before the keys return.
            RevealAnimator.animate(textEditPanel, object : AnimatorListenerAdapter() {
                @SuppressLint("WrongConstant")
                override fun onAnimationEnd(animation: Animator) {
                    showKeyboard()
                }
            }, false, 0, 0, 195L)
        }
    }

    inner class LandeNorDownloadClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            val intent = Intent(appContext, AppLandeNorDownloadActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            appContext.startActivity(intent)
        }
    }

    inner class LandeNorCloseClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            RevealAnimator.animate(landeNorPanel, object : AnimatorListenerAdapter() {
                @SuppressLint("WrongConstant")
                override fun onAnimationEnd(animation: Animator) {
                    showKeyboard()
                }
            }, false, 0, 0, 195L)
        }
    }

    inner class LanguageSettingsClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            val intent = Intent(appContext, AppLanguageActivity::class.java)
            intent.putExtra("ifFromKbd", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            appContext.startActivity(intent)
        }
    }

    inner class LanguageCloseClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            RevealAnimator.animate(languagePanel, object : AnimatorListenerAdapter() {
                @SuppressLint("WrongConstant")
                override fun onAnimationEnd(animation: Animator) {
                    showKeyboard()
                }
            }, false, 0, 0, 195L)
        }
    }

    inner class AddTemplateClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            val intent = Intent(appContext, AppAddCustomTemplatesActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("mode", "click")
            intent.putExtra("editpos", 0)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            appContext.startActivity(intent)
        }
    }

    inner class TemplatesCloseClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            RevealAnimator.animate(templatesPanel, object : AnimatorListenerAdapter() {
                @SuppressLint("WrongConstant")
                override fun onAnimationEnd(animation: Animator) {
                    showKeyboard()
                }
            }, false, 0, 0, 195L)
        }
    }

    inner class VoiceCloseClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            RevealAnimator.animate(voiceLayout, object : AnimatorListenerAdapter() {
                @SuppressLint("WrongConstant")
                override fun onAnimationEnd(animation: Animator) {
                    showKeyboard()
                }
            }, false, 0, 0, 195L)
        }
    }

    inner class AddContentClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            // Opens the add or download screen for the open panel: 1 opens online stickers, 2
            // online GIF stickers, 3 online emoji art, and 4 the custom emoticon editor with
            // from_custom "emoti". Any other type does nothing.
            val type = panelType
            val intent: Intent
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type != 4) {
                            return
                        }
                        intent = Intent(appContext, AppAddCustomArtEmotiActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.putExtra("from_custom", "emoti")
                        intent.putExtra("mode", "click")
                    } else {
                        intent = Intent(appContext, AppEmojiArtOnlineActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.putExtra("from", "kb")
                    }
                } else {
                    intent = Intent(appContext, AppGifStickersOnlineActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.putExtra("from", "kb")
                }
            } else {
                intent = Intent(appContext, AppStickersOnlineActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtra("from", "kb")
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            appContext.startActivity(intent)
        }
    }

    inner class TagsCloseClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            // Hides the results panel and brings back the tag grid.
            tagsPanel.visibility = View.GONE
            tagRecycler.visibility = View.VISIBLE
        }
    }

    inner class GifTabClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            // Needs a network; without one, only a toast is shown. Otherwise it shows the panel
            // with the GIF tab selected, loads tags on a background task, builds one page per GIF
            // category, sets up page 0, and wires the category navigator and page listener to the
            // pager.
            if (AppUtils.isNetworkAvailable(appContext)) {
                emptyStateView.visibility = View.GONE
                // showEmojiPanel also shows the emoji popup, so the popup is dismissed at once;
                // the call is still needed for the panel and pager visibility it sets.
                showEmojiPanel()
                if (emojiPanel!!.isShowing()) {
                    emojiPanel!!.dismiss()
                }
                emojiTabIcon.setImageResource(2131231539)
                stickerTabIcon.setImageResource(2131231547)
                gifStickerTabIcon.setImageResource(2131231545)
                artTabIcon.setImageResource(2131231534)
                emoticonTabIcon.setImageResource(2131231541)
                gifTabIcon.setImageResource(2131231542)
                object : AsyncTask<Void, Void, Any?>() {
                    override fun doInBackground(vararg params: Void?): Any? {
                        val presenter = tagsPresenter
                        if (presenter != null) {
                            val context = appContext
                            val list = ArrayList<String>()
                            (presenter as TagsPresenterImpl).loadTags(context, list)
                        }
                        return null
                    }
                }.execute()
                contentPanel.visibility = View.VISIBLE
                tabBarPanel.visibility = View.VISIBLE
                keyboardView.visibility = View.GONE
                voiceLayout.visibility = View.GONE
                suggestionStripView.suggestionsContainer.visibility = View.GONE
                voiceHeaderPanel.visibility = View.GONE
                val inputView = this@MyAppInputView
                inputView.tabHeaderPanel.visibility = View.VISIBLE
                inputView.addItemButton.visibility = View.GONE
                inputView.sybeZaButton.visibility = View.VISIBLE
                inputView.pagerAdapter = TabPagerAdapter()
                for (index in inputView.gifCategories.indices) {
                    val layout = LayoutInflater.from(appContext).inflate(2131624192, null) as RelativeLayout
                    inputView.pagerAdapter.pages.add(index, layout)
                    inputView.pagerAdapter.notifyDataSetChanged()
                    inputView.viewPager.adapter = inputView.pagerAdapter
                }
                // Only page 0 is set up here, with the first category name as its query.
                inputView.setupGifPage(inputView.gifCategories[0], 0)
                val list = ArrayList(Arrays.asList(*inputView.gifCategories))
                val navigator = CommonNavigator(appContext)
                navigator.setScrollPivotX(0.25f)
                navigator.setAdapter(GifTabNavigatorAdapter(inputView, list))
                inputView.tabIndicator.setNavigator(navigator)
                inputView.viewPager.addOnPageChangeListener(GifPageChangeListener(inputView, list))
                ViewPagerHelper.bind(inputView.tabIndicator, inputView.viewPager)
                return
            }
            Toast.makeText(appContext, "Please Connect To The Internet...!", Toast.LENGTH_SHORT).show()
        }
    }

    inner class EmoticonTabClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            // Shows the tab header with the add button instead of search, then rebuilds the
            // emoticon pages; panelType becomes 4 inside getAllEmoticonsTabFromDirectory.
            tabHeaderPanel.visibility = View.VISIBLE
            addItemButton.visibility = View.VISIBLE
            sybeZaButton.visibility = View.GONE
            showEmojiPanel()
            if (emojiPanel!!.isShowing()) {
                emojiPanel!!.dismiss()
            }
            getAllEmoticonsTabFromDirectory()
            emojiTabIcon.setImageResource(2131231539)
            stickerTabIcon.setImageResource(2131231547)
            gifStickerTabIcon.setImageResource(2131231545)
            artTabIcon.setImageResource(2131231534)
            emoticonTabIcon.setImageResource(2131231540)
            gifTabIcon.setImageResource(2131231543)
            contentPanel.visibility = View.VISIBLE
            tabBarPanel.visibility = View.VISIBLE
            keyboardView.visibility = View.GONE
            voiceLayout.visibility = View.GONE
            suggestionStripView.suggestionsContainer.visibility = View.GONE
            voiceHeaderPanel.visibility = View.GONE
            overlayPanel.visibility = View.GONE
            bottomOverlayPanel.visibility = View.GONE
        }
    }

    inner class ArtTabClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            // Same header setup as the emoticon tab, followed by a scan of the art folder;
            // panelType becomes 3.
            tabHeaderPanel.visibility = View.VISIBLE
            addItemButton.visibility = View.VISIBLE
            sybeZaButton.visibility = View.GONE
            showEmojiPanel()
            if (emojiPanel!!.isShowing()) {
                emojiPanel!!.dismiss()
            }
            val inputView = this@MyAppInputView
            val artPath = OnlineDataPaths.getEmojiArtFilePath()
            inputView.panelType = 3
            inputView.pagerAdapter = TabPagerAdapter()
            val directory = File(artPath)
            val builder = StringBuilders.create(artPath, "/")
            val directoryPath = builder.toString()
            val directoryFile = File(directoryPath)
            if (!directoryFile.exists()) {
                directoryFile.mkdir()
            }
            val files = directory.listFiles()
            val icons = ArrayList<Any?>()
            try {
                // Positions run from -1 to count - 1, and each one lands on page position + 1, so
                // 3 pack folders give pages 0 to 3. Position -1 holds art_custom and the add
                // button. Each pack's png files add tab icons, and its json files add the artid
                // values of their artInfo array.
                val count = if (files!!.size != 0) files.size else 0
                inputView.emptyStateView.visibility = View.GONE
                // Page 0 holds the custom art, each folder after it one downloaded pack.
                for (position in -1 until count) {
                    var items = ArrayList<String>()
                    if (position == -1) {
                        icons.add(2131231195)
                        items = AppUtils.getStringList(prefs, "art_custom")
                    } else {
                        val children = files[position].listFiles()
                        if (children!!.size != 0) {
                            for (childIndex in children.indices) {
                                val nameParts = children[childIndex].name.split("\\.".toRegex())
                                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                                val extension = nameParts[nameParts.size - 1]
                                if (extension.matches("png".toRegex())) {
                                    icons.add(
                                        builder.toString() + files[position].name + File.separator +
                                                children[childIndex].name
                                    )
                                } else if (extension.matches("json".toRegex())) {
                                    val jsonPath = builder.toString() + files[position].name + File.separator +
                                            children[childIndex].name
                                    val stream = FileInputStream(jsonPath)
                                    val bytes = ByteArray(stream.available())
                                    stream.read(bytes)
                                    stream.close()
                                    val json = String(bytes)
                                    val artInfo = JSONObject(json).getJSONArray("artInfo")
                                    for (artIndex in 0 until artInfo.length()) {
                                        items.add(artInfo.getJSONObject(artIndex).getString("artid"))
                                    }
                                }
                            }
                        }
                    }
                    val layout = LayoutInflater.from(appContext).inflate(2131624122, null) as RelativeLayout
                    val recycler = layout.findViewById<RecyclerView>(2131427774)
                    val addButton = layout.findViewById<ImageView>(2131428195)
                    val adapter = ArtAdapter(appContext, items, position)
                    recycler.layoutManager = GridLayoutManager(appContext, 1)
                    recycler.adapter = adapter
                    val pageIndex = position + 1
                    inputView.pagerAdapter.pages.add(pageIndex, layout)
                    inputView.pagerAdapter.notifyDataSetChanged()
                    inputView.viewPager.adapter = inputView.pagerAdapter
                    if (position == -1) {
                        addButton.visibility = View.VISIBLE
                    } else {
                        addButton.visibility = View.GONE
                    }
                    addButton.setOnClickListener(AddArtClickListener(inputView))
                }
                inputView.setupTabIndicator(icons)
            } catch (e: Exception) {
                // Shows the empty state if it is GONE (8) and listFiles returned either null or no
                // entries.
                if (if (files != null) files.size == 0 && inputView.emptyStateView.visibility == 8 else inputView.emptyStateView.visibility == 8) {
                    inputView.emptyStateView.visibility = View.VISIBLE
                }
            }
            // The tab icons are set whether or not the scan succeeded.
            emojiTabIcon.setImageResource(2131231539)
            stickerTabIcon.setImageResource(2131231547)
            gifStickerTabIcon.setImageResource(2131231545)
            artTabIcon.setImageResource(2131231533)
            emoticonTabIcon.setImageResource(2131231541)
            gifTabIcon.setImageResource(2131231543)
            contentPanel.visibility = View.VISIBLE
            tabBarPanel.visibility = View.VISIBLE
            keyboardView.visibility = View.GONE
            voiceLayout.visibility = View.GONE
            suggestionStripView.suggestionsContainer.visibility = View.GONE
            voiceHeaderPanel.visibility = View.GONE
            overlayPanel.visibility = View.GONE
            bottomOverlayPanel.visibility = View.GONE
        }
    }

    /**
     * Scans each pack folder under the GIF sticker path, and a folder that yields stickers becomes
     * one page. Subfolders other than preview_img.webp give sticker images, except the gif folder
     * in seven-entry packs, and an icon.png inside a subfolder becomes the tab icon. Landscape
     * (orientation 2) uses 6 columns, otherwise 4. With no folders, the pager is emptied and the
     * empty state is shown.
     */
    inner class GifStickerTabClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            tabHeaderPanel.visibility = View.VISIBLE
            addItemButton.visibility = View.VISIBLE
            sybeZaButton.visibility = View.GONE
            showEmojiPanel()
            if (emojiPanel!!.isShowing()) {
                emojiPanel!!.dismiss()
            }
            val inputView = this@MyAppInputView
            val stickerPath = OnlineDataPaths.getGifStickerPath()
            inputView.panelType = 2
            inputView.pagerAdapter = TabPagerAdapter()
            val directory = File(stickerPath)
            val builder = StringBuilders.create(stickerPath, "/")
            val directoryFile = File(builder.toString())
            if (!directoryFile.exists()) {
                directoryFile.mkdir()
            }
            val files = directory.listFiles()
            val icons = ArrayList<Any?>()
            try {
                if (files!!.size != 0) {
                    inputView.emptyStateView.visibility = View.GONE
                    for (index in files.indices) {
                        val stickers = ArrayList<StickerItem>()
                        val packDir = files[index]
                        if (packDir.isDirectory) {
                            val packFiles = packDir.listFiles()
                            if (packFiles != null) {
                                packDir.name
                                packDir.path
                                val length = packFiles.size
                                var iconPath: String? = null
                                for (fileIndex in 0 until length) {
                                    val packFile = packFiles[fileIndex]
                                    if (packFile.name == "icon.png") {
                                        packFile.path
                                    } else if (packFile.name != "preview_img.webp" && packFile.isDirectory &&
                                        (packFiles.size != 7 || packFile.name != "gif")
                                    ) {
                                        val stickerFiles = packFile.listFiles()
                                        for (stickerIndex in stickerFiles!!.indices) {
                                            if (stickerFiles[stickerIndex].name == "icon.png") {
                                                iconPath = stickerFiles[stickerIndex].path
                                            } else if (!stickerFiles[stickerIndex].name.contains(".json")) {
                                                val stickerName = stickerFiles[stickerIndex].name
                                                val stickerFilePath = stickerFiles[stickerIndex].path
                                                val item = StickerItem()
                                                item.imagePath = stickerFilePath
                                                // Packs with seven entries carry an animated copy in their "gif" folder.
                                                if (packFiles.size == 7) {
                                                    // For example, smile.webp maps to
                                                    // packDir/gif/smile.gif.
                                                    val gifName = stickerName.substring(0, stickerName.lastIndexOf(".")) + ".gif"
                                                    item.gifPath = packDir.path + "/gif/" + gifName
                                                }
                                                stickers.add(item)
                                            }
                                        }
                                    }
                                }
                                icons.add(iconPath)
                            }
                            val layout = LayoutInflater.from(appContext).inflate(2131624122, null) as RelativeLayout
                            val recycler = layout.findViewById<RecyclerView>(2131427774)
                            if (stickers.size != 0) {
                                var columns = 4
                                try {
                                    if (inputView.resources.configuration.orientation == 2) {
                                        columns = 6
                                    }
                                } catch (e: Exception) {
                                }
                                inputView.stickerAdapter = StickerGridAdapter(appContext, stickers, columns)
                                recycler.layoutManager = GridLayoutManager(appContext, columns)
                                recycler.adapter = inputView.stickerAdapter
                                inputView.pagerAdapter.pages.add(layout)
                                inputView.pagerAdapter.notifyDataSetChanged()
                                inputView.viewPager.adapter = inputView.pagerAdapter
                            }
                            // Taps go to GifStickerItemClickListener together with this pack's
                            // stickers.
                            recycler.addOnItemTouchListener(
                                RecyclerItemClickListener(appContext, GifStickerItemClickListener(inputView, stickers))
                            )
                        }
                    }
                    inputView.setupTabIndicator(icons)
                } else {
                    inputView.viewPager.removeAllViews()
                    inputView.setupTabIndicator(icons)
                    inputView.emptyStateView.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                if (if (files != null) files.size == 0 && inputView.emptyStateView.visibility == 8 else inputView.emptyStateView.visibility == 8) {
                    inputView.emptyStateView.visibility = View.VISIBLE
                }
            }
            emojiTabIcon.setImageResource(2131231539)
            stickerTabIcon.setImageResource(2131231547)
            gifStickerTabIcon.setImageResource(2131231544)
            artTabIcon.setImageResource(2131231534)
            emoticonTabIcon.setImageResource(2131231541)
            gifTabIcon.setImageResource(2131231543)
            contentPanel.visibility = View.VISIBLE
            tabBarPanel.visibility = View.VISIBLE
            keyboardView.visibility = View.GONE
            voiceLayout.visibility = View.GONE
            suggestionStripView.suggestionsContainer.visibility = View.GONE
            voiceHeaderPanel.visibility = View.GONE
            overlayPanel.visibility = View.GONE
            bottomOverlayPanel.visibility = View.GONE
        }
    }

    /**
     * Same scan as GifStickerTabClickListener, without the gif-folder handling; panelType becomes
     * 1, and taps go to StickerItemClickListener.
     */
    inner class StickerTabClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            tabHeaderPanel.visibility = View.VISIBLE
            addItemButton.visibility = View.VISIBLE
            sybeZaButton.visibility = View.GONE
            showEmojiPanel()
            if (emojiPanel!!.isShowing()) {
                emojiPanel!!.dismiss()
            }
            val inputView = this@MyAppInputView
            val stickerPath = OnlineDataPaths.getStickerPath()
            inputView.panelType = 1
            inputView.pagerAdapter = TabPagerAdapter()
            val directory = File(stickerPath)
            val builder = StringBuilders.create(stickerPath, "/")
            val directoryFile = File(builder.toString())
            if (!directoryFile.exists()) {
                directoryFile.mkdir()
            }
            val files = directory.listFiles()
            val icons = ArrayList<Any?>()
            try {
                if (files!!.size != 0) {
                    inputView.emptyStateView.visibility = View.GONE
                    for (index in files.indices) {
                        val stickers = ArrayList<StickerItem>()
                        val packDir = files[index]
                        if (packDir.isDirectory) {
                            val packFiles = packDir.listFiles()
                            if (packFiles != null) {
                                packDir.name
                                packDir.path
                                val length = packFiles.size
                                var iconPath: String? = null
                                for (fileIndex in 0 until length) {
                                    val packFile = packFiles[fileIndex]
                                    if (packFile.name == "icon.png") {
                                        packFile.path
                                    } else if (packFile.name != "preview_img.webp" && packFile.isDirectory) {
                                        val stickerFiles = packFile.listFiles()
                                        for (stickerIndex in stickerFiles!!.indices) {
                                            if (stickerFiles[stickerIndex].name == "icon.png") {
                                                iconPath = stickerFiles[stickerIndex].path
                                            } else if (!stickerFiles[stickerIndex].name.contains(".json")) {
                                                stickerFiles[stickerIndex].name
                                                val stickerFilePath = stickerFiles[stickerIndex].path
                                                val item = StickerItem()
                                                item.imagePath = stickerFilePath
                                                stickers.add(item)
                                            }
                                        }
                                    }
                                }
                                icons.add(iconPath)
                            }
                            val layout = LayoutInflater.from(appContext).inflate(2131624122, null) as RelativeLayout
                            val recycler = layout.findViewById<RecyclerView>(2131427774)
                            if (stickers.size != 0) {
                                var columns = 4
                                try {
                                    if (inputView.resources.configuration.orientation == 2) {
                                        columns = 6
                                    }
                                } catch (e: Exception) {
                                }
                                inputView.stickerAdapter = StickerGridAdapter(appContext, stickers, columns)
                                recycler.layoutManager = GridLayoutManager(appContext, columns)
                                recycler.adapter = inputView.stickerAdapter
                                inputView.pagerAdapter.pages.add(layout)
                                inputView.pagerAdapter.notifyDataSetChanged()
                                inputView.viewPager.adapter = inputView.pagerAdapter
                            }
                            recycler.addOnItemTouchListener(
                                RecyclerItemClickListener(appContext, StickerItemClickListener(inputView, stickers))
                            )
                        }
                    }
                    inputView.setupTabIndicator(icons)
                } else {
                    inputView.viewPager.removeAllViews()
                    inputView.setupTabIndicator(icons)
                    inputView.emptyStateView.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                if (if (files != null) files.size == 0 && inputView.emptyStateView.visibility == 8 else inputView.emptyStateView.visibility == 8) {
                    inputView.emptyStateView.visibility = View.VISIBLE
                }
            }
            emojiTabIcon.setImageResource(2131231539)
            stickerTabIcon.setImageResource(2131231546)
            gifStickerTabIcon.setImageResource(2131231545)
            artTabIcon.setImageResource(2131231534)
            emoticonTabIcon.setImageResource(2131231541)
            gifTabIcon.setImageResource(2131231543)
            contentPanel.visibility = View.VISIBLE
            tabBarPanel.visibility = View.VISIBLE
            keyboardView.visibility = View.GONE
            voiceLayout.visibility = View.GONE
            suggestionStripView.suggestionsContainer.visibility = View.GONE
            voiceHeaderPanel.visibility = View.GONE
            overlayPanel.visibility = View.GONE
            bottomOverlayPanel.visibility = View.GONE
        }
    }

    /**
     * Unlike the other tabs, this one leaves the emoji popup showing and hides the content panel
     * and the tab bar.
     */
    inner class EmojiTabClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            tabHeaderPanel.visibility = View.VISIBLE
            addItemButton.visibility = View.VISIBLE
            sybeZaButton.visibility = View.GONE
            emojiPanel!!.show()
            emojiTabIcon.setImageResource(2131231538)
            stickerTabIcon.setImageResource(2131231547)
            gifStickerTabIcon.setImageResource(2131231545)
            artTabIcon.setImageResource(2131231534)
            emoticonTabIcon.setImageResource(2131231541)
            gifTabIcon.setImageResource(2131231543)
            showEmojiPanel()
            contentPanel.visibility = View.GONE
            tabBarPanel.visibility = View.GONE
            keyboardView.visibility = View.GONE
            voiceLayout.visibility = View.GONE
            suggestionStripView.suggestionsContainer.visibility = View.GONE
            voiceHeaderPanel.visibility = View.GONE
            overlayPanel.visibility = View.GONE
            bottomOverlayPanel.visibility = View.GONE
        }
    }

    /**
     * The emoji popup is dismissed first. The emoji root is hidden and the keys are restored only
     * when mainPanel's hide animation ends.
     */
    inner class ClosePanelClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            if (emojiPanel!!.isShowing()) {
                emojiPanel!!.dismiss()
            }
            RevealAnimator.animate(mainPanel, object : AnimatorListenerAdapter() {
                @SuppressLint("WrongConstant")
                override fun onAnimationEnd(animation: Animator) {
                    emojiPanelRoot.visibility = View.GONE
                    showKeyboard()
                }
            }, false, 0, 0, 195L)
        }
    }

    inner class AddItemClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            // Same type-to-activity mapping and extras as AddContentClickListener.
            val type = panelType
            val intent: Intent
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type != 4) {
                            return
                        }
                        intent = Intent(appContext, AppAddCustomArtEmotiActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("from_custom", "emoti")
                        intent.putExtra("mode", "click")
                    } else {
                        intent = Intent(appContext, AppEmojiArtOnlineActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("from", "kb")
                    }
                } else {
                    intent = Intent(appContext, AppGifStickersOnlineActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("from", "kb")
                }
            } else {
                intent = Intent(appContext, AppStickersOnlineActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("from", "kb")
            }
            appContext.startActivity(intent)
        }
    }

    /**
     * targetPackage is read when the task is built, on the caller's thread, so it names the
     * editor's app at the moment of sending. The bitmap is scaled to emojiBitmapSize and saved in
     * the background. onPostExecute shares the saved file, stops and re-prepares the start sound
     * if it is still playing, and plays the send sound.
     */
    inner class SendEmojiTask(var bitmap: Bitmap) : AsyncTask<Void, Void, Void?>() {
        var targetPackage: String? = KeyboardServiceBase.r.currentInputEditorInfo.packageName

        override fun doInBackground(vararg params: Void?): Void? {
            savedImagePath = ImageShareHelper.saveImage(ImageShareHelper.scaleBitmap(bitmap, emojiBitmapSize), targetPackage)
            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            ImageShareHelper.shareImage(appContext, savedImagePath, null)
            try {
                if (SettingsStore.getInstance().current.emojiSoundEnabled) {
                    if (emojiStartSound.isPlaying) {
                        emojiStartSound.stop()
                        emojiStartSound.prepare()
                    }
                    emojiSendSound.start()
                }
            } catch (e: Exception) {
            }
        }
    }
}
