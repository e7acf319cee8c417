package jack.martin.mykeyboard.myphotokeyboard.main.diyapp

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import ads.AdManager
import com.crowdfire.cfalertdialog.CFAlertDialog
import com.faltenreich.skeletonlayout.createSkeleton
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.AppMovableFloatingActionButton
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.EffectView
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths
import app.keyboard.theme.DismissDialogListener
import app.keyboard.theme.ThemeDownloader
import app.keyboard.theme.UnlockFullThemeListener
import java.io.File
import org.json.JSONException
import org.json.JSONObject

class AppDiyActivity : AppCompatActivity(),
    ViewPager.OnPageChangeListener,
    View.OnTouchListener {
    var targetFolder: File? = null
    var contentView: View? = null
    var loadingLayout: LinearLayout? = null
    var headerLabel: TextView? = null
    var popupWindow: PopupWindow? = null
    lateinit var labelA: TextView
    lateinit var labelB: TextView
    lateinit var keyLabelC: TextView
    lateinit var labelD: TextView
    lateinit var labelE: TextView
    lateinit var labelF: TextView
    lateinit var labelG: TextView
    var bitmapG0: Bitmap? = null
    lateinit var labelH: TextView
    var bitmapH0: Bitmap? = null
    lateinit var labelI: TextView
    lateinit var labelJ: TextView
    lateinit var labelK: TextView
    lateinit var labelL: TextView
    lateinit var labelM: TextView
    lateinit var labelN: TextView
    lateinit var labelO: TextView
    lateinit var labelP: TextView
    lateinit var labelQ: TextView
    lateinit var labelR: TextView
    lateinit var labelS: TextView
    lateinit var labelT: TextView
    lateinit var labelU: TextView
    lateinit var labelV: TextView
    lateinit var labelX: TextView
    lateinit var labelY: TextView
    lateinit var labelZ: TextView
    lateinit var keyLabelW: TextView
    lateinit var keyLabelR: TextView
    lateinit var keyLabelS: TextView
    lateinit var keyLabelT: TextView
    var bitmapW: Bitmap? = null
    var bitmapV: Bitmap? = null
    var bitmapZ: Bitmap? = null
    var bitmapY: Bitmap? = null
    var effectView: EffectView? = null
    var diyContainer: RelativeLayout? = null
    var currentName: String? = null
    var isFromKeyboard = false
    var defaultBottomBar: RelativeLayout? = null
    var editorBottomBar: RelativeLayout? = null
    var fabPrimary: AppMovableFloatingActionButton? = null
    var fabSecondary: AppMovableFloatingActionButton? = null
    lateinit var adHelper: AdManager
    var dialog: CFAlertDialog.Builder? = null
    val categoryNames = arrayOf(
        "BACKGROUND",
        "GIF BACKGROUND",
        "KEY",
        "EFFECT",
        "FONT STYLE",
        "SOUND",
        "SPARKLE"
    )
    /**
     * These are the last four entries of categoryNames, in the same order.
     */
    val fontStyleNames = arrayOf(
        "EFFECT",
        "FONT STYLE",
        "SOUND",
        "SPARKLE"
    )
    var themeAsset: ThemeDownloader? = null
    var bgPath: String? = null


    /**
     * Stores the flag and a temporary radius, then applies the same shadow to every preview label.
     * A radius of 0 removes the shadow layer on a TextView, while "text_shadow" still stays true.
     */
    fun setTextShadow(radius: Float) {
        putBooleanPref("text_shadow", true)

        prefsEditor.putFloat("text_shadow_value_tmp", radius)

        // commit() writes synchronously and blocks this thread until the write finishes.
        // prefsEditor must already be assigned, or the lateinit read throws.
        prefsEditor.commit()

        // Only the radius varies; the 0.5 px offset on both axes and the btn_green color are fixed
        // for every label.
        labelH.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelN.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelV.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelI.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))

        labelK.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelP.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelL.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelZ.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelF.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelG.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        keyLabelR.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))

        labelJ.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelU.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        keyLabelW.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))

        labelX.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelY.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelA.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelB.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        keyLabelC.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))

        labelQ.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelO.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        keyLabelT.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))

        labelM.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        keyLabelS.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelE.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelD.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelR.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelT.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
        labelS.setShadowLayer(radius, 0.5f, 0.5f, resources.getColor(R.color.btn_green))
    }

    fun copyDrawableFolders() {
        try {
            // The default folder path is joined by string concatenation, so it has to end with a
            // separator. Each folder is copied only if present, and targetFolder must be set
            // before this runs. Any exception silently stops the remaining copies, so a partial
            // copy is possible.
            if (File(OnlineDataPaths.getDiyDefaultFolder() + "icons").exists()) {
                val folder = File(OnlineDataPaths.getDiyDefaultFolder() + "icons")
                copyDirectory(folder, File(targetFolder, folder.getName()))
            }
            if (File(OnlineDataPaths.getDiyDefaultFolder() + "drawable-hdpi").exists()) {
                val folder = File(OnlineDataPaths.getDiyDefaultFolder() + "drawable-hdpi")
                copyDirectory(folder, File(targetFolder, folder.getName()))
            }
            if (File(OnlineDataPaths.getDiyDefaultFolder() + "drawable-mdpi").exists()) {
                val folder = File(OnlineDataPaths.getDiyDefaultFolder() + "drawable-mdpi")
                copyDirectory(folder, File(targetFolder, folder.getName()))
            }
            if (File(OnlineDataPaths.getDiyDefaultFolder() + "drawable-xhdpi").exists()) {
                val folder = File(OnlineDataPaths.getDiyDefaultFolder() + "drawable-xhdpi")
                copyDirectory(folder, File(targetFolder, folder.getName()))
            }
            if (File(OnlineDataPaths.getDiyDefaultFolder() + "drawable-xxhdpi").exists()) {
                val folder = File(OnlineDataPaths.getDiyDefaultFolder() + "drawable-xxhdpi")
                copyDirectory(folder, File(targetFolder, folder.getName()))
            }
            if (File(OnlineDataPaths.getDiyDefaultFolder() + "drawable-xxxhdpi").exists()) {
                val folder = File(OnlineDataPaths.getDiyDefaultFolder() + "drawable-xxxhdpi")
                copyDirectory(folder, File(targetFolder, folder.getName()))
            }
        } catch (E: Exception) {
        }
    }

    fun showTooltip(btn: ImageView, textView: TextView) {
        try {
            // The layout is inflated once and reused, but a new PopupWindow is still made on every
            // call, replacing the previous reference.
            if (loadingLayout == null) {
                contentView =
                    (getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        R.layout.boxview, null
                    )
                loadingLayout = contentView!!.findViewById<View>(R.id.lyTooltip) as LinearLayout?
                headerLabel = contentView!!.findViewById<View>(R.id.txtTooltip) as TextView?
            }

            // backgroundDrawable is shared through the companion object; when it is null the
            // tooltip box has no background.
            loadingLayout!!.setBackground(backgroundDrawable)
            headerLabel!!.setText(textView.text)
            if (contentView != null) {
                popupWindow = PopupWindow(baseContext)
                popupWindow?.contentView = contentView
                popupWindow?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                popupWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                popupWindow?.setBackgroundDrawable(null)
                popupWindow?.setFocusable(true)

            }
            if (popupWindow != null) {
                // The y offset of -230 is in raw pixels, not dp, and pulls the popup up from its
                // drop-down position below the anchor.
                popupWindow?.showAsDropDown(btn, 0, -230, Gravity.TOP)
                popupWindow?.setAnimationStyle(R.style.PopupAnimation)

                // Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, such as the main thread. The popup is dismissed 200 ms after
                // showing.
                val handler: Handler = Handler()

                // The dismiss is scheduled only when the popup actually showed; any failure above
                // is swallowed by the outer catch, so the tooltip just does not appear.
                if (!isFinishing() && popupWindow?.isShowing() == true && popupWindow != null) {
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            try {
                                popupWindow?.dismiss()
                            } catch (e: NullPointerException) {
                            }
                        }
                    }, 200.toLong())
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * This only builds the dialog: dialog keeps the builder, and showing it is left to whoever
     * reads dialog. The native ad loads into the same layout that becomes the dialog body, with
     * the skeleton covering it while loading.
     */
    fun showQuitDialog() {
        val adlayout = View.inflate(getApplicationContext(), R.layout.native_admob_free, null)
        val skeletonLayout = adlayout.findViewById<RelativeLayout>(R.id.native_ad_view).createSkeleton()
        skeletonLayout.showSkeleton()
        adHelper.loadNativeNormal(this, adlayout.findViewById<RelativeLayout>(R.id.native_ad_view_adol_layout), "FancyThemeBackNative", skeletonLayout)
        val builder = CFAlertDialog.Builder(this)
        builder.setDialogStyle(CFAlertDialog.CFAlertStyle.BOTTOM_SHEET)
        builder.setHeaderView(adlayout)
        builder.setTitle("Quit Without Saving?")
        builder.setMessage("Do you want to discard your theme changes?")
        builder.addButton(
            "Yes",
            -1,
            -1,
            CFAlertDialog.CFAlertActionStyle.POSITIVE,
            CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
            UnlockFullThemeListener(this)
        )
        builder.addButton(
            "No",
            -1,
            -1,
            CFAlertDialog.CFAlertActionStyle.NEGATIVE,
            CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
            DismissDialogListener(0)
        )
        dialog = builder
    }

    @SuppressLint("WrongConstant", "RestrictedApi")
    fun showEditorPanel() {
        // The secondary button takes the primary's position so it appears where the primary one
        // is.
        val startX = fabPrimary!!.x
        fabSecondary!!.x = startX

        OnlineDataPaths.updated = false
        // The panel is only rebuilt while the top container is hidden, so repeated calls keep the
        // current EffectView; the flag above is reset on every call regardless.
        if (animContainerTop.visibility != View.VISIBLE) {

            animContainerTop.visibility = View.VISIBLE
            fabSecondary!!.visibility = View.VISIBLE

            editorBottomBar!!.visibility = View.VISIBLE
            defaultBottomBar!!.visibility = View.GONE

            bottomBar.visibility = View.VISIBLE
            // Clearing first keeps exactly one EffectView in diyContainer.
            diyContainer!!.removeAllViews()
            getDpiFolder(this)
            val view = EffectView(this, true)
            effectView = view
            diyContainer!!.addView(view)
        }
    }

    @SuppressLint("WrongConstant", "RestrictedApi")
    fun hideEditorPanel() {
        // Reverse of showEditorPanel: the primary button reappears where the secondary one is. The
        // EffectView is left in diyContainer.
        val startX = fabSecondary!!.x
        fabPrimary!!.x = startX

        animContainerTop.visibility = View.GONE
        fabSecondary!!.visibility = View.GONE
        fabPrimary!!.visibility = View.VISIBLE

        editorBottomBar!!.visibility = View.GONE
        defaultBottomBar!!.visibility = View.VISIBLE

        bottomBar.visibility = View.GONE
    }

    /**
     * Does nothing while the activity is finishing; any exception from dismissing is swallowed.
     */
    fun dismissTooltip() {
        try {
            if (!isFinishing()) {
                if (popupWindow != null) {
                    if (popupWindow?.isShowing() == true) {
                        popupWindow!!.dismiss()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * From the keyboard, AppMainActivity is started with NEW_TASK and CLEAR_TOP: if it is already
     * in the task, everything above it is finished and it is brought forward; otherwise it starts
     * before this activity finishes.
     */
    fun exitToMainOrFinish() {
        if (!isFromKeyboard) {
            finish()
        } else {
            val intent =
                Intent(this, AppMainActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
    }

    /**
     * These are shared by every instance of the activity; each lateinit member throws if read
     * before some instance assigns it.
     */
    companion object {
        var backgroundDrawable: Drawable? = null
        lateinit var keyboardPager: ViewPager
        var editMode = false
        lateinit var bottomBar: LinearLayout
        lateinit var prefsEditor: SharedPreferences.Editor
        lateinit var animContainerTop: RelativeLayout

    }


    /**
     * Besides building the JSON, this commits folderName as "<packageName>.<themeName>" and sets
     * onlineThemeSelected and diy_bg, so calling it changes stored settings even if the returned
     * string is discarded.
     */
    fun buildOnlineThemeJson(themeName: String?): String? {
        return try {
            val jSONObject = JSONObject()
            // The id is the text after the last space, e.g. "My Theme 12" gives "12". With no
            // space lastIndexOf returns -1, so the id is the whole name. A null name throws from
            // !! and is not caught, since only JSONException is handled.
            jSONObject.put("id", themeName!!.substring(themeName.lastIndexOf(" ") + 1))
            jSONObject.put("name", themeName)
            jSONObject.put("pkg_name", packageName)
            // The suffix check is case-sensitive, so a path ending in ".GIF" is recorded as not
            // live.
            if (KeyboardBackgroundUtils.loaderHelper.backgroundPath.endsWith(".gif")) {
                jSONObject.put("is_live", "true")
            } else {
                jSONObject.put("is_live", "false")
            }

            jSONObject.put("preview", "DiyResize.jpg")
            val sb = StringBuilder()
            sb.append(packageName)
            sb.append(".")
            sb.append(themeName)
            prefsEditor.putString("folderName", sb.toString())
            prefsEditor.putBoolean("onlineThemeSelected", true)

            prefsEditor.putBoolean("diy_bg", true)
            prefsEditor.commit()
            jSONObject.toString()
        } catch (e: JSONException) {
            null
        }
    }




    fun createThemeJson(): String? {
        return try {
            val json = JSONObject()

            // JSONObject.put with a null value removes the key instead of storing null, so any
            // unset themeAsset field is simply absent from the output. If themeAsset itself is
            // null every key is skipped here and the later themeAsset!! throws, which the catch
            // turns into a null result.
            json.put("background", themeAsset?.background)
            json.put("font_file", themeAsset?.fontFile)
            json.put("top_menu", themeAsset?.topMenu)
            json.put("top_emoji", themeAsset?.topEmoji)
            json.put("top_voice", themeAsset?.topVoice)
            json.put("top_menu_right", themeAsset?.topMenuRight)
            json.put("top_menu_right_clean", themeAsset?.topMenuRightClean)
            json.put("top_battery", themeAsset?.topBattery)
            json.put("top_cool", themeAsset?.topCool)
            json.put("top_boost", themeAsset?.topBoost)
            // The key spellings, such as "key_presed" and "selectedSountID", are the stored
            // format; changing one changes which key is written.
            json.put("key_presed", themeAsset?.keyPressed)
            json.put("key_unpresed", themeAsset?.keyUnpressed)
            json.put("sidekey_presed", themeAsset?.sideKeyPressed)
            json.put("sidekey_unpresed", themeAsset?.sideKeyUnpressed)
            json.put("spacekey_presed", themeAsset?.spaceKeyPressed)
            json.put("spacekey_unpresed", themeAsset?.spaceKeyUnpressed)
            json.put("sym_delete", themeAsset?.symDelete)
            json.put("sym_done", themeAsset?.symDone)
            json.put("sym_enter", themeAsset?.symEnter)
            json.put("sym_go", themeAsset?.symGo)
            json.put("sym_next", themeAsset?.symNext)
            json.put("sym_search", themeAsset?.symSearch)
            json.put("sym_send", themeAsset?.symSend)
            json.put("sym_shift_def", themeAsset?.symShiftDef)
            json.put("sym_shift_locked", themeAsset?.symShiftLocked)
            json.put("sym_shift_pressed", themeAsset?.symShiftPressed)
            json.put("sym_space", themeAsset?.symSpace)
            json.put("top_bg", themeAsset?.topBg)
            json.put("popup_bg", themeAsset?.popupBg)
            json.put("space_long_press_bg", themeAsset?.spaceLongPressBg)

            // All five key label colors come from the same keyLabelColor, and swipe_color reuses
            // hintColor.
            json.put("normal_key_label_color", themeAsset?.keyLabelColor)
            json.put("function_key_label_color", themeAsset?.keyLabelColor)
            json.put("space_key_label_color", themeAsset?.keyLabelColor)
            json.put("big_normal_key_label_color", themeAsset?.keyLabelColor)
            json.put("big_no_preview_key_label_color", themeAsset?.keyLabelColor)
            json.put("topmenu_color", themeAsset?.topMenuColor)
            json.put("hint_color", themeAsset?.hintColor)
            json.put("popup_text_color", themeAsset?.popupTextColor)
            json.put("swipe_color", themeAsset?.hintColor)

            json.put("opt_ram", themeAsset?.optRam)
            json.put("opt_cancel_press", themeAsset?.optCancelPress)
            json.put("opt_cancel_up", themeAsset?.optCancelUp)
            json.put("opt_fix_press", themeAsset?.optFixPress)
            json.put("opt_fix_up", themeAsset?.optFixUp)
            json.put("opt_bg_img", themeAsset?.optBgImg)
            json.put("opt_bg_color", themeAsset?.optBgColor)
            json.put("opt_status_color", themeAsset?.optStatusColor)
            json.put("opt_percent_color", themeAsset?.optPercentColor)
            json.put("opt_full_color", themeAsset?.optFullColor)
            json.put("opt_fill_color", themeAsset?.optFillColor)
            json.put("opt_unfill_color", themeAsset?.optUnfillColor)
            json.put("isBgColorApply", themeAsset?.isBgColorApply)
            json.put("bg_color", themeAsset?.bgColor)
            json.put("isMenuColorApply", themeAsset?.isMenuColorApply)
            json.put("is_text_shadow", themeAsset?.isTextShadow)
            json.put("text_shadow_value", themeAsset?.textShadowValue)
            json.put("KeyTrans", themeAsset?.keyTrans)
            json.put("TopTrans", themeAsset?.topTrans)
            json.put("SparkleTrans", themeAsset?.sparkleTrans)
            json.put("AnimationTrans", themeAsset?.animationTrans)
            json.put("FallingTrans", themeAsset?.fallingTrans)
            json.put("is_effect_on", themeAsset?.isEffectOn)
            json.put("effect_path", themeAsset?.effectPath)
            json.put("selectedSountID", themeAsset?.selectedSoundId)
            json.put("sparkle_path", themeAsset?.sparklePath)
            json.put("animation_path", themeAsset?.animationPath)
            json.put("falling_path", themeAsset?.fallingPath)
            json.put("effect_pos", themeAsset?.effectPos)
            json.put("suggestiontextsize", themeAsset?.suggestionTextSize)
            json.put("textsize", themeAsset?.textSize)
            json.put("prevEnable", themeAsset?.prevEnable)
            json.put("keyboardHeight", themeAsset?.keyboardHeight)
            json.put("package_name", themeAsset?.packageName)
            // isEdited is always written as true, whatever themeAsset holds.
            json.put("isEdited", true)

            json.put("isRgbEditable", themeAsset?.isRgbEditable)
            json.put("ledType", themeAsset?.ledType)
            json.put("ledMode", themeAsset?.ledMode)
            json.put("ledSpeed", themeAsset?.ledSpeed)
            json.put("ledColorRange", themeAsset?.ledColorRange)
            json.put("ledAngle", themeAsset?.ledAngle)

            // Comma-separated list of the RGB colors without the trailing comma
            var strColors = ""
            for (color in themeAsset!!.rgbColors) strColors += "$color,"
            // An empty color list leaves strColors as "", so lastIndexOf returns -1, substring(0,
            // -1) throws, and the catch makes the whole method return null. For colors 1, 2, 3 the
            // loop builds "1,2,3," and this cut leaves "1,2,3".
            strColors = strColors.substring(0, strColors.lastIndexOf(','))
            json.put("rgbColors", strColors)

            json.toString()
        } catch (e: Exception) {
            Log.w("msg", "Error in createJsonFile== " + e.message)
            null
        }
    }

    var isRunning = false


    // Copies the bundled default theme when its folder is missing or empty
    fun prepareThemeFolder() {
        isRunning = true
        val themeFolder = File(OnlineDataPaths.getDiyDefaultThemeFile())
        if (!themeFolder.exists()) {
            // mkdir creates only the last path level, so the parent folder must already exist.
            themeFolder.mkdir()
            CopyDefaultThemeTask().execute()
        } else {
            // listFiles returns null when the path is not a directory or cannot be read; that case
            // is treated like an empty folder and the default theme is copied.
            val files = themeFolder.listFiles()

            if (files != null && files.size != 0) {
                showDefaultTheme()
            } else {
                CopyDefaultThemeTask().execute()
            }
        }
    }

    /**
     * Tab visibility is chosen from editMode at call time, while the click handlers read editMode
     * when tapped, so changing editMode later shifts pages without re-hiding tabs. The initial
     * branch only highlights a tab and sets its icon; it does not move keyboardPager.
     */
    fun setupTabButtons() {

        val tabView0: ImageView = findViewById(R.id.tab0)
        val tabView1: ImageView = findViewById(R.id.tab1)
        val tabView2: ImageView = findViewById(R.id.tab2)
        val tabView3: View = findViewById(R.id.tab3)
        val tabView4: View = findViewById(R.id.tab4)
        val tabView5: View = findViewById(R.id.tab5)
        val tabView6: View = findViewById(R.id.tab6)
        val tabView7: View = findViewById(R.id.tab7)
        val tabView8: View = findViewById(R.id.tab8)

        // In edit mode the first three tabs are hidden, so the other tabs open pages shifted back by three
        if (editMode) {
            tabView0.visibility = View.GONE
            tabView1.visibility = View.GONE
            tabView2.visibility = View.GONE
            highlightSelectedButton(R.id.tab3)
            setIconByIndex(3)
        } else {
            tabView0.visibility = View.VISIBLE
            tabView1.visibility = View.VISIBLE
            tabView2.visibility = View.VISIBLE
            highlightSelectedButton(R.id.tab0)
            setIconByIndex(0)
        }

        tabView0.setOnClickListener {
            highlightSelectedButton(R.id.tab0)
            setIconByIndex(0)
            keyboardPager.setCurrentItem(0)
        }
        tabView1.setOnClickListener {
            highlightSelectedButton(R.id.tab1)
            setIconByIndex(1)
            keyboardPager.setCurrentItem(1)
        }
        tabView2.setOnClickListener {
            highlightSelectedButton(R.id.tab2)
            setIconByIndex(2)
            keyboardPager.setCurrentItem(2)
        }

        // Only the pager index is shifted; highlightSelectedButton and setIconByIndex keep the
        // tab's own index. For example tab5 opens page 2 in edit mode and page 5 otherwise.
        tabView3.setOnClickListener {
            highlightSelectedButton(R.id.tab3)
            setIconByIndex(3)
            if(editMode)
                keyboardPager.setCurrentItem(0)
            else
                keyboardPager.setCurrentItem(3)
        }
        tabView4.setOnClickListener {
            highlightSelectedButton(R.id.tab4)
            setIconByIndex(4)
            if(editMode)
                keyboardPager.setCurrentItem(1)
            else
                keyboardPager.setCurrentItem(4)
        }
        tabView5.setOnClickListener {
            highlightSelectedButton(R.id.tab5)
            setIconByIndex(5)
            if(editMode)
                keyboardPager.setCurrentItem(2)
            else
                keyboardPager.setCurrentItem(5)
        }
        tabView6.setOnClickListener {
            highlightSelectedButton(R.id.tab6)
            setIconByIndex(6)
            if(editMode)
                keyboardPager.setCurrentItem(3)
            else
                keyboardPager.setCurrentItem(6)

        }
        tabView7.setOnClickListener {
            highlightSelectedButton(R.id.tab7)
            setIconByIndex(7)
            if(editMode)
                keyboardPager.setCurrentItem(4)
            else
                keyboardPager.setCurrentItem(7)
        }
        tabView8.setOnClickListener {
            highlightSelectedButton(R.id.tab8)
            setIconByIndex(8)
            if(editMode)
                keyboardPager.setCurrentItem(5)
            else
                keyboardPager.setCurrentItem(8)
        }
    }
}
