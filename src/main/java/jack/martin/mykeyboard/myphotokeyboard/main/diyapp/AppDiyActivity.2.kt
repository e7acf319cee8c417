package jack.martin.mykeyboard.myphotokeyboard.main.diyapp

import app.emoji.download.ThemePagerAdapter
import base.HostActivity

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.SoundPool
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import colorsettings.CategoryAdapter
import com.yarolegovich.discretescrollview.DiscreteScrollView
import jack.martin.mykeyboard.myphotokeyboard.R
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.AppMovableFloatingActionButton
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.AppNonSwipeableViewPager
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils.backgroundHelper
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils.loaderHelper
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths
import models.ThemeItem

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

/**
 * Screen for building a custom keyboard theme. Most views and state live in the companion object,
 * so every static helper below expects them to be assigned before it is called, and they stay
 * shared across instances of the activity.
 */
open class AppDiyActivity : HostActivity(), ViewPager.OnPageChangeListener, View.OnTouchListener {

    var keyboardBitmap: Bitmap? = null
    var titleText: TextView? = null
    var labelText: TextView? = null
    var infoText: TextView? = null
    var statusText: TextView? = null
    var keyBitmap: Bitmap? = null
    var backgroundBitmap: Bitmap? = null
    var themePath: String? = null
    var progressBar: ProgressBar? = null
    var messageText: TextView? = null
    var previewImage: ImageView? = null
    var previewBitmap: Bitmap? = null
    var floatingButton: AppMovableFloatingActionButton? = null
    var backImage: ImageView? = null
    var rootLayout: View? = null
    var headerText: TextView? = null
    var captionText: TextView? = null

    companion object {

        var bottomLeftIcon: ImageView? = null
        var previewTopEmojiImage: ImageView? = null
        var previewCenterImage: ImageView? = null
        var bottomRightIcon: ImageView? = null
        var bottomTileImage: ImageView? = null
        var extraTileImage: ImageView? = null
        var backgroundDrawable: Drawable? = null
        var instance: AppDiyActivity? = null
        var pagerAdapter: ThemePagerAdapter? = null
        var pager: AppNonSwipeableViewPager? = null
        var prefs: SharedPreferences? = null
        var keyIconZ: ImageView? = null
        var keyIconA: ImageView? = null
        var keyIconB: ImageView? = null
        var keyIconC: ImageView? = null
        var keyIconD: ImageView? = null
        var keyIconE: ImageView? = null
        var keyIconF: ImageView? = null
        var keyIconJ: ImageView? = null
        var keyIconK: ImageView? = null
        var keyIconP: ImageView? = null
        var keyIconR: ImageView? = null
        var enterIcon: ImageView? = null
        var keyIconT: ImageView? = null
        var keyIconU: ImageView? = null
        var keyIconX: ImageView? = null
        var keyIconY: ImageView? = null
        var iconOne: ImageView? = null
        var emojiIcon: ImageView? = null
        var flipImage: ImageView? = null
        var highlightLayout: RelativeLayout? = null
        var filterImage: ImageView? = null
        var copyImage: ImageView? = null
        var bgImageView: ImageView? = null
        var iconImage: ImageView? = null
        var backgroundImage: ImageView? = null
        var previewImageTop: ImageView? = null
        var selectedIndex: Int = 0
        var soundPool: SoundPool? = null
        var isLoaded: Boolean = false
        var prefsEditor: SharedPreferences.Editor? = null
        var baseBitmap: Bitmap? = null

        var loadingPanel: LinearLayout? = null
        var themeScrollView: DiscreteScrollView? = null
        var keyboardPager: ViewPager? = null
        var leftToolLayout: LinearLayout? = null
        var backgroundImage3: ImageView? = null
        var fontImage: ImageView? = null
        var cropImage: ImageView? = null
        var colorImage: ImageView? = null
        var blurImage: ImageView? = null
        var alignImage: ImageView? = null
        var gridImage: ImageView? = null
        var cutImage: ImageView? = null
        var glowImage: ImageView? = null
        var borderImage: ImageView? = null
        var editMode: Boolean = false
        var deleteIcon: ImageView? = null
        var suggestionText: TextView? = null

        /**
         * The preference helpers call commit(), which writes to disk synchronously, and ignore its
         * result. prefsEditor and prefs must already be set, or the !! throws.
         */
        fun putStringPref(key: String, value: String) {
            prefsEditor!!.putString(key, value)
            prefsEditor!!.commit()
        }

        /**
         * The result is declared nullable but is never null, because getBoolean always falls back
         * to defVal.
         */
        fun getBooleanPref(key: String, defVal: Boolean): Boolean? {
            return prefs!!.getBoolean(key, defVal)
        }

        fun putBooleanPref(key: String, value: Boolean) {
            prefsEditor!!.putBoolean(key, value)
            prefsEditor!!.commit()
        }

        /**
         * The argument order here is value then key, the reverse of putStringPref and
         * putBooleanPref.
         */
        fun putIntPref(`val`: Int, key: String) {
            prefsEditor!!.putInt(key, `val`)
            prefsEditor!!.commit()
        }


        /**
         * Returns null, not an empty bitmap, when the layout has not been measured yet, when
         * creation or drawing throws, or when memory runs out. Callers must handle null.
         */
        fun captureLayout(rl_layoutKeyBoard_is: RelativeLayout): Bitmap? {

            var currentScreenShot: Bitmap?
            try {
                // Zero width or height would make createBitmap throw, so an unmeasured layout
                // exits early.
                if (rl_layoutKeyBoard_is.getMeasuredHeight() <= 0 || rl_layoutKeyBoard_is.getMeasuredWidth() <= 0) {
                    return null
                }
                currentScreenShot = Bitmap.createBitmap(
                    rl_layoutKeyBoard_is.getWidth(),
                    rl_layoutKeyBoard_is.getHeight(),
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(currentScreenShot!!)
                val bgDrawable = rl_layoutKeyBoard_is.getBackground()
                // Without a background, the canvas is filled white first, so pixels the view
                // leaves transparent come out white instead of transparent.
                if (bgDrawable != null) {
                    bgDrawable!!.draw(canvas)
                } else {
                    canvas.drawColor(Color.WHITE)
                }
                rl_layoutKeyBoard_is.draw(canvas)

                return currentScreenShot

            } catch (e: Exception) {
                e.printStackTrace()
                return null
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                return null
            }

        }

        // show loading pannel
        @SuppressLint("WrongConstant")
        fun showLoadingPanel() {
            // The loading panel and the left tool layout take turns: showing one hides the other.
            leftToolLayout!!.setVisibility(View.GONE)
            loadingPanel!!.setVisibility(View.VISIBLE)
        }

        fun refreshThemeList() {
            val themeItems = ArrayList<ThemeItem>()

            themeItems.add(ThemeItem("TEXT COLOR", "from_bg"))
            themeItems.add(ThemeItem("MENU COLOR", "from_bg"))
            themeItems.add(ThemeItem("BG COLOR", "from_bg"))
            themeItems.add(ThemeItem("HINT COLOR", "from_bg"))
            themeItems.add(ThemeItem("POPUP COLOR", "from_bg"))
            themeItems.add(ThemeItem("BLUR", "from_bg"))
            setupPages(themeItems)
            // The adapter refresh is posted to the UI thread. If this is already the UI thread,
            // runOnUiThread runs it at once. instance must be non-null, and any failure inside the
            // refresh is swallowed.
            instance!!.runOnUiThread(object : Runnable {
                override fun run() {
                    try {
                        if (pagerAdapter != null) {
                            pagerAdapter!!.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {

                    }

                }
            })


        }

        /**
         * Each call adds another listener to both lists on themeScrollView. Calling it twice makes
         * every selection run twice.
         */
        fun setupThemeList(themeDatas: ArrayList<ThemeItem>) {
            themeScrollView!!.setAdapter(
                CategoryAdapter().apply { items = themeDatas }
            )
            val infiniteScroll = object :
                DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {
                override fun onCurrentItemChanged(
                    viewHolder: RecyclerView.ViewHolder?,
                    adapterPosition: Int
                ) {

                    if (viewHolder != null) {
                        pager!!.setCurrentItem(adapterPosition, true)
                        Log.w("msg", "Position==" + adapterPosition)
                        // Only position 1 counts as local data. Every other position switches to
                        // online data.
                        if (adapterPosition == 1) {
                            OnlineDataPaths.isFromOnline = false
                        } else {
                            OnlineDataPaths.isFromOnline = true
                        }
                        (viewHolder as CategoryAdapter.CategoryViewHolder).label.setTextColor(
                            Color.WHITE
                        )
                        // Which category position opens the left tools depends on the keyboard
                        // page and on editMode. For example, outside edit mode on pages 0 to 2 it
                        // is position 3, and on page 4 it is positions 2 or 6. On any other page
                        // nothing here changes visibility.
                        if (!editMode) {
                            if (keyboardPager!!.getCurrentItem() == 0 || keyboardPager!!.getCurrentItem() == 1 || keyboardPager!!.getCurrentItem() == 2) {
                                if (adapterPosition == 3) {
                                    leftToolLayout!!.setVisibility(View.VISIBLE)
                                    loadingPanel!!.setVisibility(View.GONE)
                                } else {
                                    showLoadingPanel()
                                }
                                if (adapterPosition == 4) {
                                    highlightLayout!!.setBackground(backgroundDrawable)
                                    highlightLayout!!.setVisibility(View.VISIBLE)
                                } else {
                                    highlightLayout!!.setVisibility(View.GONE)
                                }
                            } else if (keyboardPager!!.getCurrentItem() == 4) {
                                if (adapterPosition == 2 || adapterPosition == 6) {
                                    leftToolLayout!!.setVisibility(View.VISIBLE)
                                    loadingPanel!!.setVisibility(View.GONE)
                                } else {
                                    showLoadingPanel()
                                }
                                if (adapterPosition == 3) {
                                    highlightLayout!!.setBackground(backgroundDrawable)
                                    highlightLayout!!.setVisibility(View.VISIBLE)
                                } else {
                                    highlightLayout!!.setVisibility(View.GONE)
                                }
                            }
                        } else {

                            // In edit mode only keyboard page 1 reacts. Other pages leave the
                            // panels as they were.
                            if (keyboardPager!!.getCurrentItem() == 1) {
                                if (adapterPosition == 2 || adapterPosition == 6) {
                                    leftToolLayout!!.setVisibility(View.VISIBLE)
                                    loadingPanel!!.setVisibility(View.GONE)
                                } else {
                                    showLoadingPanel()
                                }
                                if (adapterPosition == 3) {
                                    highlightLayout!!.setBackground(backgroundDrawable)
                                    highlightLayout!!.setVisibility(View.VISIBLE)
                                } else {
                                    highlightLayout!!.setVisibility(View.GONE)
                                }
                            }

                        }
                    }

                }
            }

            themeScrollView!!.addOnItemChangedListener(infiniteScroll)

            val cardCallback = object : DiscreteScrollView.ScrollStateChangeListener<CategoryAdapter.CategoryViewHolder> {
                override fun onScrollEnd(currentItemHolder: CategoryAdapter.CategoryViewHolder, adapterPosition: Int) {
                }

                // Labels are reset to grey here. The selection listener above turns the chosen one
                // white.
                override fun onScrollStart(currentItemHolder: CategoryAdapter.CategoryViewHolder, adapterPosition: Int) {
                    currentItemHolder!!.label.setTextColor(
                        Color.parseColor("#a1a1a1")
                    )
                }

                override fun onScroll(
                    scrollPosition: Float, currentPosition: Int, newPosition: Int,
                    prevViewHolder: CategoryAdapter.CategoryViewHolder?,
                    currentViewHolder: CategoryAdapter.CategoryViewHolder?
                ) {
                }
            }

            themeScrollView!!.addScrollStateChangeListener(cardCallback)
        }

        /**
         * The source is checked in this order: a built-in default, a path ending in "sound.mp3", a
         * raw "sound" resource from the package in loaderHelper, an existing file path, and
         * finally a name relative to the sound folder. If no branch loads anything, selectedIndex
         * keeps its previous value.
         */
        fun loadSound(context: Context, from: String) {
            try {

                // Allows up to 15 simultaneous streams on the music stream. The last argument is
                // the sample-rate conversion quality, which SoundPool ignores.
                soundPool = SoundPool(15, AudioManager.STREAM_MUSIC, 0)
                if (from.equals("Default") || from.equals("default_sound")) {
                    selectedIndex = soundPool!!.load(context, R.raw.default_sound, 1)
                } else if (from.endsWith("sound.mp3")) {
                    selectedIndex = soundPool!!.load(from, 1)
                } else if (from.equals("sound")) {
                    var resourcesCotanier: Resources? = null
                    resourcesCotanier = context.getPackageManager().getResourcesForApplication(
                        "" + loaderHelper!!.packageName
                    )
                    // getIdentifier returns 0 when the package has no raw "sound" resource. In
                    // that case nothing is loaded.
                    if (resourcesCotanier!!.getIdentifier(
                            "sound",
                            "raw",
                            loaderHelper!!.packageName as String
                        ) != 0
                    ) {
                        val afdescripter = resourcesCotanier!!.openRawResourceFd(
                            resourcesCotanier!!.getIdentifier(
                                "sound", "raw",
                                loaderHelper!!.packageName as String
                            )
                        )
                        selectedIndex = soundPool!!.load(afdescripter, 1)
                    }
                } else if (File(from).exists()) {
                    selectedIndex = soundPool!!.load(from, 1)
                } else {
                    val path = OnlineDataPaths.getSoundFilePath()
                    selectedIndex = soundPool!!.load(path + from, 1)
                }

                // isLoaded is only ever set to true here and is never reset in this code, so it
                // reflects any completed load, not necessarily the latest one.
                soundPool!!.setOnLoadCompleteListener(object : SoundPool.OnLoadCompleteListener {
                    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
                        isLoaded = true
                    }
                })
            } catch (e: Exception) {
                Log.v("Exception : ", e.message!!)
            }

        }

        /**
         * Plays only when a pool exists, a sample id has been stored, and a load has completed.
         * SoundPool sample ids start at 1, so 0 means nothing was loaded.
         */
        fun playSound() {
            if (soundPool != null) {
                if (selectedIndex != 0) {
                    if (isLoaded) {
                        var volume = MyAppPreferences.getInstance().soundPercent
                        // A stored volume of 0 is treated as unset and replaced by the default, so
                        // the saved percentage alone never makes the sound silent.
                        volume = if (volume == 0f) KeyboardBackgroundUtils.defaultSoundVolume else volume
                        (soundPool!!.play(
                            selectedIndex,
                            volume,
                            volume,
                            1,
                            0,
                            1.0f
                        ))

                    }
                }
            }
        }

        fun setPreviewBitmaps(bmpOne: Bitmap?, bmpEmoji: Bitmap?, bmpTile: Bitmap?, bmpExtra: Bitmap?, bmpFull: Bitmap?, bmpTopEmoji: Bitmap?, bmpCenter: Bitmap?, bmpTop: Bitmap?) {
            // Backgrounds are cleared first so an old drawable does not show behind the new
            // bitmaps.
            emojiIcon!!.setBackground(null)
            iconOne!!.setBackground(null)
            extraTileImage!!.setBackground(null)
            extraTileImage!!.setImageBitmap(null)

            // setImageBitmap(null) just clears the view. The fallback drawable is used only when
            // the call throws, not when a bitmap is missing.
            try {
                iconOne!!.setImageBitmap(bmpOne)
            } catch (e: Exception) {
                iconOne!!.setImageResource(R.drawable.diy_icon_one)
            }

            try {
                emojiIcon!!.setImageBitmap(bmpEmoji)
            } catch (e: Exception) {
                emojiIcon!!.setImageResource(R.drawable.diy_top_emoji)
            }

            try {
                bottomTileImage!!.setImageBitmap(bmpTile)
            } catch (e: Exception) {
                bottomTileImage!!.setImageResource(R.drawable.diy_bottom_tile)
            }

            try {
                extraTileImage!!.setImageBitmap(bmpExtra)
            } catch (e: Exception) {
                extraTileImage!!.setImageResource(R.drawable.diy_extra_tile)
            }

            // These four share one try, so if one assignment throws, the ones after it are skipped
            // and no fallback is applied.
            try {
                bottomLeftIcon!!.setImageBitmap(bmpFull)
                previewTopEmojiImage!!.setImageBitmap(bmpTopEmoji)
                previewCenterImage!!.setImageBitmap(bmpCenter)
                bottomRightIcon!!.setImageBitmap(bmpTop)
            } catch (e: Exception) {

            }


        }

        fun setBgcolor(color: Int) {
            Log.w("msg", "setBgcolor-----------")
            // The untinted base bitmap is restored before the tint, so the color filter is applied
            // to the original image rather than stacked on the previous color.
            backgroundImage!!.setImageBitmap(baseBitmap)
            backgroundImage!!.setColorFilter(color)
            // The color is stored under a temporary key together with a change flag. The permanent
            // keys are not written here.
            putIntPref(color, "live_preview_color_tmp")
            putBooleanPref("preview_color_change", true)
        }

        fun setTextColor(color: Int) {
            try {
                suggestionText!!.setTextColor(color)
                putBooleanPref("preview_color_select", true)
                putIntPref(color, "preview_color")
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Every view referenced here must be assigned, or the first null one throws and the rest
         * are left as they were.
         */
        fun clearPreviewImages() {
            cropImage!!.setImageBitmap(null)
            copyImage!!.setImageBitmap(null)
            keyIconA!!.setImageBitmap(null)
            filterImage!!.setImageBitmap(null)
            keyIconP!!.setImageBitmap(null)
            keyIconU!!.setImageBitmap(null)
            cutImage!!.setImageBitmap(null)
            keyIconE!!.setImageBitmap(null)
            keyIconK!!.setImageBitmap(null)
            flipImage!!.setImageBitmap(null)
            deleteIcon!!.setImageBitmap(null)
            gridImage!!.setImageBitmap(null)
            keyIconZ!!.setImageBitmap(null)
            keyIconB!!.setImageBitmap(null)
            keyIconC!!.setImageBitmap(null)
            keyIconD!!.setImageBitmap(null)
            keyIconF!!.setImageBitmap(null)
            glowImage!!.setImageBitmap(null)
            blurImage!!.setImageBitmap(null)
            alignImage!!.setImageBitmap(null)
            keyIconT!!.setImageBitmap(null)
            fontImage!!.setImageBitmap(null)
            keyIconR!!.setImageBitmap(null)
            enterIcon!!.setImageBitmap(null)
            keyIconJ!!.setImageBitmap(null)
            bgImageView!!.setImageBitmap(null)
            colorImage!!.setImageBitmap(null)
            keyIconX!!.setImageBitmap(null)
            iconImage!!.setImageBitmap(null)
            borderImage!!.setImageBitmap(null)
            previewImageTop!!.setImageBitmap(null)
            keyIconY!!.setImageBitmap(null)
            backgroundImage3!!.setImageBitmap(null)
        }

        /**
         * Returns the theme description as a JSON string, or null when a JSONException occurs.
         * Other exceptions propagate to the caller.
         */
        fun buildThemeJson(): String? {
            try {
                var name = ""
                val json = JSONObject()
                // The preview file name follows the background type: a background ending in ".gif"
                // gives "DiyPreview.gif", and anything else gives "DiyPreview.jpg".
                if (backgroundHelper.backgroundFile.endsWith(".gif")) {
                    json.put("background", "DiyPreview.gif")
                } else {
                    json.put("background", "DiyPreview.jpg")
                }
                // Keeps only the file name. With no '/', lastIndexOf gives -1, so the whole string
                // is kept.
                json.put(
                    "font_file",
                    backgroundHelper.fontFile
                        .substring(backgroundHelper.fontFile.lastIndexOf('/') + 1)
                )
                json.put("top_menu", "top_menu.png")
                json.put("top_emoji", "top_emoji.png")
                json.put("top_voice", "top_voice.png")
                json.put("top_menu_right", "top_menu_right.png")
                json.put("top_menu_right_clean", "top_menu_right_clean.png")
                json.put("top_battery", "top_battery.png")
                json.put("top_cool", "top_cool.png")
                json.put("top_boost", "top_boost.png")
                json.put("key_presed", "key_presed.9.png")
                json.put("key_unpresed", "key_unpresed.9.png")
                json.put("sidekey_presed", "sidekey_presed.9.png")
                json.put("sidekey_unpresed", "sidekey_unpresed.9.png")
                json.put("spacekey_presed", "spacekey_presed.9.png")
                json.put("spacekey_unpresed", "spacekey_unpresed.9.png")
                json.put("sym_delete", "sym_delete.png")
                json.put("sym_done", "sym_done.png")
                json.put("sym_enter", "sym_enter.png")
                json.put("sym_go", "sym_go.png")
                json.put("sym_next", "sym_next.png")
                json.put("sym_search", "sym_search.png")
                json.put("sym_send", "sym_send.png")
                json.put("sym_shift_def", "sym_shift_def.png")
                json.put("sym_shift_locked", "sym_shift_locked.png")
                json.put("sym_shift_pressed", "sym_shift_pressed.png")
                json.put("sym_space", "sym_space.png")
                json.put("top_bg", "top_bg.9.png")
                json.put("popup_bg", "popup_bg.9.png")
                json.put("space_long_press_bg", "space_long_press_bg.9.png")
                //these values is set same
                val colorNormTxt = String.format(
                    "#%06X",
                    0xFFFFFF and backgroundHelper.textColor
                )!!
                json.put("normal_key_label_color", colorNormTxt)
                json.put("function_key_label_color", colorNormTxt)
                json.put("space_key_label_color", colorNormTxt)
                json.put("big_normal_key_label_color", colorNormTxt)
                json.put("big_no_preview_key_label_color", colorNormTxt)

                json.put(
                    "topmenu_color", String.format(
                        "#%06X",
                        0xFFFFFF and backgroundHelper.topMenuColor
                    )
                )
                val colorHintTxt = String.format(
                    "#%06X",
                    0xFFFFFF and backgroundHelper.hintColor
                )!!
                json.put("hint_color", colorHintTxt)
                json.put("swipe_color", colorHintTxt)

                json.put(
                    "popup_text_color",
                    String.format("#%06X", 0xFFFFFF and backgroundHelper.popupTextColor)
                )

                json.put("opt_ram", "opt_ram.png")
                json.put("opt_cancel_press", "opt_cancel_press.png")
                json.put("opt_cancel_up", "opt_cancel_up.png")
                json.put("opt_fix_press", "opt_fix_press.png")
                json.put("opt_fix_up", "opt_fix_up.png")
                json.put("opt_bg_img", "opt_bg.png")
                json.put("opt_bg_color", "")
                json.put("opt_status_color", "")
                json.put("opt_percent_color", "")
                json.put("opt_full_color", "")
                json.put("opt_fill_color", "")
                json.put("opt_unfill_color","")
                json.put("isBgColorApply", backgroundHelper.isBgColorApply)
                json.put("bg_color", backgroundHelper.bgColor)
                json.put("isMenuColorApply", backgroundHelper.isMenuColorApply)
                json.put("is_text_shadow", backgroundHelper.isTextShadow)
                json.put("text_shadow_value", backgroundHelper.textShadowValue)
                json.put("KeyTrans", backgroundHelper.keyTrans)
                json.put("TopTrans", backgroundHelper.topTrans)
                json.put("SparkleTrans", backgroundHelper.sparkleTrans)
                json.put("AnimationTrans", backgroundHelper.animationTrans)
                json.put("FallingTrans", backgroundHelper.fallingTrans)
                json.put("is_effect_on", backgroundHelper.isEffectOn)
                json.put("effect_path", backgroundHelper.effectPath)
                json.put("selectedSountID", backgroundHelper.selectedSoundId)
                json.put("sparkle_path", backgroundHelper.sparklePath)
                json.put("animation_path", backgroundHelper.animationPath)
                json.put("falling_path", backgroundHelper.fallingPath)
                json.put("effect_pos", backgroundHelper.effectPos)

                json.put("suggestiontextsize", backgroundHelper.suggestionTextSize)
                json.put("textsize", backgroundHelper.textSize)
                json.put("prevEnable", backgroundHelper.prevEnable)
                json.put("keyboardHeight", backgroundHelper.keyboardHeight)



                json.put("package_name", "")
                json.put("isEdited", false)
                json.put("isRgbEditable", true)
                json.put("ledType", 0)
                json.put("ledMode", 0)
                json.put("ledSpeed", 20)
                json.put("ledColorRange", 50)
                json.put("ledAngle", 50)
                // Joins the colors with commas. For example, colors 10, 20, 30 give "10,20,30,"
                // before the final comma is cut.
                for (colorValue in backgroundHelper.rgbColors) {
                    name = name + colorValue + ","

                }
                // This needs at least one entry in rgbColors. With none, lastIndexOf returns -1,
                // substring throws StringIndexOutOfBoundsException, and that is not the
                // JSONException caught below.
                name = name.substring(0, name.lastIndexOf(','))
                json.put("rgbColors", name)
                return json.toString()
            } catch (e: JSONException) {
                Log.w("msg", "Error in createJsonFile== " + e.message)
            }

            return null
        }

        /**
         * The FileWriter replaces any existing file with the same name instead of appending to it.
         * The directory in path must already exist, and an IOException is only printed.
         */
        fun writeTextFile(path: String, data: String, f: String) {
            try {
                val file = FileWriter(File(path, f))

                file.append(data)

                file.flush()
                file.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }


        }

    }


}
