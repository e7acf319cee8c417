/*
 * A strip view above the keyboard that lists word suggestions, holds action buttons and starts a
 * text-sticker search popup. The constructor inflates the strip layout into itself, looks up its
 * children, and builds eighteen word and secondary text views that it shares with a
 * SuggestionPresenter. showSuggestions clears the row, lets the presenter fill it, trims the
 * static suggestion list to two entries and, through SuggestionLayoutSwitcher, shows either the
 * suggestion layout or the fallback container with arrows. A click on the main suggestion runs
 * SuggestionLoadTask, which reads stored texts and colours off the main thread and then shows a
 * StickerSearchPopup with a timed dismissal.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.SuggestedWords;

import app.keyboard.ime.DisplayKeyboardMenuListener;
import app.keyboard.ui.BatteryBoostClickListener;
import app.keyboard.ui.CpuCoolClickListener;
import app.keyboard.ui.RamBoostClickListener;
import prefs.PrefsHelper;
import app.emoji.EmojiKeyboardService;
import strip.KeyboardStripBase;
import strip.SuggestionPresenter;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.ResourceIds;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle;
import jack.martin.mykeyboard.myphotokeyboard.text_sticker.AutoHideScrollListener;
import jack.martin.mykeyboard.myphotokeyboard.text_sticker.FontItem2;
import jack.martin.mykeyboard.myphotokeyboard.text_sticker.FontPreferences;
import jack.martin.mykeyboard.myphotokeyboard.text_sticker.FontsLaunchClickListener;
import jack.martin.mykeyboard.myphotokeyboard.text_sticker.MagicTextView;
import jack.martin.mykeyboard.myphotokeyboard.text_sticker.StickerSearchPopup;
import jack.martin.mykeyboard.myphotokeyboard.text_sticker.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Random;

public class MySuggestionStripView extends KeyboardStripBase implements View.OnClickListener {
    /**
     * Static, so each construction overwrites it and it points at the most recently built strip's
     * view.
     */
    public static EditText editText;
    public static RelativeLayout keyboardLayout;
    public final Context context;

    /**
     * Its click goes to SuggestionClickListener, not to this view's onClick.
     */
    public final MagicTextView mainSuggestion;
    public final ImageButton displayMenuButton;
    public final ImageView leftArrow;
    public final ImageView rightArrow;
    public final ImageView iconView;

    public final ImageView expandIcon;
    public final ImageView overflowIcon;
    public final ImageButton settingsButton;
    public final ImageButton themeButton;
    public final ImageButton clipboardButton;
    public final ImageView notificationCircle;

    public KeyboardThemeStyle keyboardTheme;
    public final SuggestionLayoutSwitcher layoutSwitcher;


    /**
     * Eighteen entries each, filled in the constructor; suggestionViews and moreViews are also
     * handed to suggestionPresenter.
     */
    public final ArrayList<TextView> suggestionViews;
    public final ArrayList<TextView> secondaryViews;
    public final ArrayList<View> moreViews;
    /**
     * onClick checks an index against its size before looking it up.
     */
    public SuggestedWords suggestionStore;
    public final ViewGroup suggestionContainer;
    public final ViewGroup backgroundContainer;
    public final HorizontalScrollView scrollView;
    public final ViewGroup suggestionRow;
    public final SuggestionPresenter suggestionPresenter;
    public final ViewGroup extraContainer;

    /**
     * Word handed to SuggestionLoadTask when the main suggestion is clicked; starts empty.
     */
    public String currentWord = "";
    /**
     * Cleared by collapse and hideActionButtons; showSuggestions animates the buttons away only
     * while it is true.
     */
    public boolean expanded;
    public ArrayList<String> words;
    /**
     * Assigned by SuggestionLoadTask on its background thread.
     */
    public ArrayList<String> altTextColors;
    public TranslateListener translateListener;
    public DoctorClickListener doctorClickListener;
    public DisplayKeyboardMenuListener displayKeyboardMenuListener;

    // The names the input view and the switcher use: the search field and bar, the strip's
    // buttons and containers, and the listeners of the menu and RAM buttons.
    public static EditText searchField;
    public static EditText searchEditText;
    public static RelativeLayout searchBar;
    public final ImageView expandButton;
    public final ImageView menuButton;
    public final View suggestionsContainer;
    public final View stripContent;
    public final ImageView closeButton;
    public final ImageView emojiButton;
    public final ImageView voiceButton;
    public final ImageView ramButton;
    public final ImageView shortcutButton1;
    public final ImageView shortcutButton2;
    public final ImageView shortcutButton3;
    public final View searchSubmitButton;
    public Object menuListener;
    public Object menuOpenListener;
    public Object ramListener;

    public MySuggestionStripView(Context context, AttributeSet attrs) {
        super(context, attrs, 2130970131);
        this.context = context;
        suggestionViews = new ArrayList<>();
        secondaryViews = new ArrayList<>();
        moreViews = new ArrayList<>();
        suggestionStore = SuggestedWords.a();
        new ArrayList<>();

        LayoutInflater inflater = LayoutInflater.from(context);
        // The root is this view, so the layout's children become the strip's children and every
        // findViewById call below can reach them; the lookups must come after this call.
        inflater.inflate(2131624353, this);

        mainSuggestion = findViewById(R.id.mainSuggestion);
        settingsButton = findViewById(R.id.settings);
        themeButton = findViewById(R.id.theme);
        clipboardButton = findViewById(R.id.clipBoard);
        expandIcon = findViewById(R.id.expand);
        overflowIcon = findViewById(R.id.bulk);

        notificationCircle = findViewById(R.id.notificationCircle);
        mainSuggestion.setTextSize(15);
        mainSuggestion.addOuterShadow(Color.parseColor("#ff000000"), 0, 0, 0);
        mainSuggestion.addInnerShadow(Color.parseColor("#ff000000"), 0, 0, 0);
        mainSuggestion.setOnClickListener(new SuggestionClickListener(this));
        suggestionContainer = findViewById(R.id.suggestions_strip_container);
        backgroundContainer = findViewById(R.id.stripContainer);
        scrollView = findViewById(R.id.scrollViewStrip);
        suggestionRow = findViewById(R.id.suggestionsStripRow);
        RelativeLayout stripLayout = (RelativeLayout) findViewById(2131428524);
        extraContainer = findViewById(R.id.extraContainer);
        displayMenuButton = findViewById(R.id.displayMenuButton);
        keyboardLayout = findViewById(R.id.keyboardLayout);
        leftArrow = findViewById(R.id.leftArrow);
        rightArrow = findViewById(R.id.rightArrow);
        editText = findViewById(R.id.editText);
        iconView = findViewById(R.id.iconView);
        // These assignments add second names for views already found; both names refer to the same
        // objects, so a change made through either one affects the same view.
        searchField = editText;
        searchEditText = editText;
        searchBar = keyboardLayout;
        expandButton = expandIcon;
        menuButton = displayMenuButton;
        suggestionsContainer = suggestionContainer;
        stripContent = backgroundContainer;
        closeButton = findViewById(R.id.strip_close);
        emojiButton = findViewById(R.id.strip_emoji);
        voiceButton = findViewById(R.id.strip_voice);
        ramButton = findViewById(R.id.strip_ram);
        shortcutButton1 = findViewById(R.id.strip_shortcut1);
        shortcutButton2 = findViewById(R.id.strip_shortcut2);
        shortcutButton3 = findViewById(R.id.strip_shortcut3);
        searchSubmitButton = findViewById(R.id.strip_search_submit);

        // The switcher receives suggestionContainer as its strip container, suggestionRow as its
        // scroll container and backgroundContainer as its doctor container, so showSuggestions
        // toggles these views.
        layoutSwitcher = new SuggestionLayoutSwitcher(suggestionContainer, suggestionRow, backgroundContainer);

        // Each slot gets a clickable word view routed to onClick, an inflated more view, and a
        // secondary view sized 6 in unit 1, which is TypedValue.COMPLEX_UNIT_DIP.
        for (int i = 0; i < 18; i++) {
            TextView wordView = new TextView(context, null, 2130970132);
            wordView.setOnClickListener(this);
            suggestionViews.add(wordView);
            View more = inflater.inflate(2131624352, null);
            moreViews.add(more);

            TextView secondaryView = new TextView(context, null, 2130970132);
            secondaryView.setTextColor(-1);
            secondaryView.setTextSize(1, 6.0f);
            secondaryViews.add(secondaryView);
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.idsGroupF, 2130970131, 2132017689);
        typedArray.recycle();
        // The presenter gets the same list objects, so it works on the views built above.
        suggestionPresenter = new SuggestionPresenter(context, attrs, suggestionViews, moreViews);
        settingsButton.setOnClickListener(new CpuCoolClickListener(this, context));
        themeButton.setOnClickListener(new BatteryBoostClickListener(this, context));
        clipboardButton.setOnClickListener(new RamBoostClickListener(this, context));
    }

    /** Closes the expanded strip: the shortcut buttons go and the expand arrow turns back. */
    public final void collapse() {
        expanded = false;
        // Only the three shortcut buttons are hidden here; the clipboard, theme and settings
        // buttons are the ones hideActionButtons fades out.
        shortcutButton1.setVisibility(View.GONE);
        shortcutButton2.setVisibility(View.GONE);
        shortcutButton3.setVisibility(View.GONE);
        // Drops the rotation with fillAfter left by hideActionButtons, and restores clickability
        // directly instead of waiting for that rotation's end callback.
        expandButton.clearAnimation();
        expandButton.setClickable(true);
    }

    /**
     * Empties the suggestion row and detaches each secondary view from whatever parent it has,
     * since a view that still has a parent cannot be added to another group. Any exception is
     * swallowed, leaving the strip in whatever state it had reached.
     */
    public final void clearSuggestions() {
        try {
            suggestionRow.removeAllViews();

            for (View secondaryView : secondaryViews) {
                ViewParent parent = secondaryView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(secondaryView);
                }
            }
        } catch (Exception ignored) {
        }


    }

    /**
     * Collapses the three action buttons with a staggered fade and slide. The expand icon stays
     * unclickable until the sets and the icon rotation have ended or any set is cancelled, so a
     * second toggle cannot start mid-animation.
     */
    public final void hideActionButtons() {
        expanded = false;

        ArrayList<View> views = new ArrayList<>();
        views.add(clipboardButton);
        views.add(themeButton);
        views.add(settingsButton);

        // delay starts at 3 * 150 = 450 ms, when the icon's rotation is posted; the loop lowers it
        // by 150 before each set, so the sets start at 300, 150 and 0 ms.
        int delay = views.size() * 150;
        int totalWidth = 0;
        int length = views.size();

        expandIcon.setClickable(false);
        // Rotates the icon from 180 back to 0 degrees about its centre (type 1 is
        // Animation.RELATIVE_TO_SELF) over 200 ms; fillAfter keeps the final angle.
        expandIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = new RotateAnimation(180, 0, 1, 0.5f, 1, 0.5f);
                animation.setDuration(200);
                animation.setInterpolator(new LinearInterpolator());
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation a) {
                    }

                    @Override
                    public void onAnimationEnd(Animation a) {
                        expandIcon.setClickable(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation a) {
                    }
                });
                expandIcon.startAnimation(animation);
            }
        }, delay);

        // Trace: clipboard starts at 300 ms with translationX target 0, theme at 150 ms sliding
        // left by clipboard's width, settings at 0 ms sliding left by both widths. The last set
        // ends near 500 ms and the rotation near 650 ms.
        for (int i = 0; i < length; i++) {
            final View view = views.get(i);
            delay -= 150;

            ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
            // With one value the animator starts from the view's current translationX.
            ObjectAnimator slide = ObjectAnimator.ofFloat(view, "translationX", -totalWidth);
            AnimatorSet set = new AnimatorSet();
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.setDuration(200);
            set.setStartDelay(delay);
            set.playTogether(fade, slide);
            final int position = i;
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    view.setVisibility(View.INVISIBLE);

                    // position is captured per iteration because i keeps changing. Only the first
                    // list entry, which starts last, re-enables the icon, and only if the rotation
                    // has already ended; otherwise the rotation's end re-enables it.
                    if (position == 0 && expandIcon.getAnimation() != null
                            && expandIcon.getAnimation().hasEnded()) {
                        expandIcon.setClickable(true);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    expandIcon.setClickable(true);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

            });
            set.start();
            // Added after the set starts, so each view slides by the summed widths of the views
            // before it in the list.
            totalWidth += view.getWidth();
        }
    }

    @SuppressLint("WrongConstant")
    public final void showDoctorNotification() {
        // The preference alone decides. When it is on, the left group is hidden and doctorTip is
        // shown with doctor_tip_show attached through setAnimation. When it is off, only the left
        // group is made visible and doctorTip keeps whatever visibility it had.
        if (MyAppPreferences.getInstance().isShowDoctorNotification()) {
            findViewById(R.id.left).setVisibility(View.GONE);

            ViewGroup doctorTip = (ViewGroup) findViewById(R.id.doctorTip);
            doctorTip.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.doctor_tip_show);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            doctorTip.setAnimation(animation);
        } else {
            findViewById(R.id.left).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof Integer) {
            int index = (Integer) tag;

            // The tag is bounds-checked against the set (the shown list is trimmed to two) before
            // lookup. Views without an Integer tag are ignored.
            if (index < suggestionStore.size()) {
                getListener().onSuggestionPicked(suggestionStore.b(index));
            }
        }
    }

    /**
     * Returning true without calling super skips the default filling of the event from this view
     * and its children.
     */
    @Override
    public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return true;
    }

    public void setDisplayKeyboardMenuListener(DisplayKeyboardMenuListener listener) {
        this.displayKeyboardMenuListener = listener;
    }

    public void setDoctorClickListener(DoctorClickListener listener) {
        this.doctorClickListener = listener;
    }

    public void setKeyboardTheme(KeyboardThemeStyle keyboardTheme) {
        this.keyboardTheme = keyboardTheme;
        // The presenter gets the theme too, so the views it fills follow it.
        suggestionPresenter.keyboardTheme = keyboardTheme;
        // The filter colour is read from indicatorStyle.indicatorHeight; SRC_ATOP keeps each
        // icon's shape and replaces its colour.
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(this.keyboardTheme.indicatorStyle.indicatorHeight, PorterDuff.Mode.SRC_ATOP);
        // hintEnabled is a Boolean, so the null check keeps unboxing from throwing; with null or
        // false the icons keep their existing filters.
        if (keyboardTheme.hintEnabled != null && keyboardTheme.hintEnabled) {
            if (this.displayMenuButton.getDrawable() != null)
                this.displayMenuButton.getDrawable().setColorFilter(porterDuffColorFilter);
            if (this.leftArrow.getDrawable() != null)
                this.leftArrow.getDrawable().setColorFilter(porterDuffColorFilter);
            if (this.rightArrow.getDrawable() != null)
                this.rightArrow.getDrawable().setColorFilter(porterDuffColorFilter);
            if (this.expandIcon.getDrawable() != null)
                this.expandIcon.getDrawable().setColorFilter(porterDuffColorFilter);
            if (this.clipboardButton.getDrawable() != null)
                this.clipboardButton.getDrawable().setColorFilter(porterDuffColorFilter);
            if (this.themeButton.getDrawable() != null)
                this.themeButton.getDrawable().setColorFilter(porterDuffColorFilter);
            if (this.settingsButton.getDrawable() != null)
                this.settingsButton.getDrawable().setColorFilter(porterDuffColorFilter);
        }

        // Both containers get the same Drawable object.
        suggestionContainer.setBackground(this.keyboardTheme.indicatorStyle.indicatorDrawable);
        backgroundContainer.setBackground(this.keyboardTheme.indicatorStyle.indicatorDrawable);

        // Hidden on every theme change; showSuggestionsLayout is what makes it visible again.
        suggestionContainer.setVisibility(View.GONE);
        this.invalidate();
    }

    public void setNotificationCircleVisible(boolean show) {
        notificationCircle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTranslateListener(TranslateListener translateListener) {
        this.translateListener = translateListener;
    }

    public void setTypeface(Typeface typeface) {
        // mainSuggestion is not in these lists, so its typeface stays as it is.
        for (TextView view : suggestionViews) {
            view.setTypeface(typeface);
        }
        for (TextView secondaryView : secondaryViews) {
            secondaryView.setTypeface(typeface);
        }

    }

    public interface TranslateListener {
    }

    public final void showSuggestions(String input) {
        // Old views go first because the presenter fills suggestionRow again below.
        clearSuggestions();

        // Replacement texts for the first two entries of the static list: index 0 the typed input,
        // index 1 a string resource.
        ArrayList<String> others = new ArrayList<>(2);
        others.add(input);
        others.add(MyKeyboardApplication.appContext.getResources().getString(2131951657));

        try {
            // A presenter failure is swallowed, and the trimming and the layout choice below still
            // run.
            suggestionPresenter.loadSuggestions(input, suggestionRow);
        } catch (Exception e) {
        }

        // Returns the strip to its left end; the y argument is this view's own scroll offset.
        scrollView.scrollTo(0, getScrollY());
        // Keep only the first two entries: the typed word and the fallback entry
        int size = SuggestedWords.h.size();
        // size is read once, so the loop still counts to the old size while removal at index 2
        // shrinks the list. With four entries, i 0 and 1 set field a from others, and i 2 and 3
        // each remove index 2, leaving two entries. With one entry only index 0 is set.
        for (int i = 0; i < size; i++) {
            if (i == 0 || i == 1) {
                SuggestedWords.h.get(i).a = others.get(i).toString();
            } else {
                SuggestedWords.h.remove(2);
            }
        }

        // With no entries, the suggestion container becomes invisible and the background container
        // and both arrows are shown.
        if (suggestionStore == null || SuggestedWords.h.size() <= 0) {
            layoutSwitcher.stripContainer.setVisibility(View.INVISIBLE);
            layoutSwitcher.doctorContainer.setVisibility(View.VISIBLE);
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        } else {
            layoutSwitcher.showSuggestionsLayout();

            // An expanded strip has its action buttons animated away whenever suggestions are
            // shown.
            if (expanded) {
                hideActionButtons();
            }
        }
    }

    /**
     * doInBackground builds the text and colour items on a worker thread, and onPostExecute builds
     * and shows the popup on the main thread. query is fixed at construction, so later changes to
     * currentWord do not reach a running task.
     */
    public final class SuggestionLoadTask extends AsyncTask<Void, Void, Void> {
        public final String query;
        public final ArrayList<FontItem2> items;


        public SuggestionLoadTask(String text) {
            query = text;
            items = new ArrayList<>();
        }

        @Override
        public final Void doInBackground(Void... params) {
            Random random = new Random();


            // Two reads of the list stored under altextstk: the selected entry is fetched from
            // oldstk while newstk is reordered.
            ArrayList<String> oldstk = FontPreferences.readStringList(PrefsHelper.getPrefs(context), "altextstk");
            Context localContext = context;
            ArrayList<String> newstk = FontPreferences.readStringList(PrefsHelper.getPrefs(localContext), "altextstk");


            altTextColors = FontPreferences.readStringList(localContext.getSharedPreferences(PrefsHelper.getPrefsName(localContext), android.content.Context.MODE_PRIVATE), "altextcolor");


            // Move the selected text to the front of the list
            try {
                // An exception in either step, such as an out-of-range fontVersion, is swallowed,
                // and the loop below runs on newstk as it then stands.
                newstk.remove(FontPreferences.fontVersion);
                newstk.add(0, oldstk.get(FontPreferences.fontVersion));
            } catch (Exception ignored) {

            }


            // Later texts take the colours that follow the selected one. Example with three
            // colours and colorVersion 1: text 0 gets colour 1, then texts 1 to 4 get colours 2,
            // 0, 1, 2. With only one colour, every later text gets colour 0.
            int edposition = FontPreferences.colorVersion + 1;


            // The first text takes the selected colour, the rest cycle through the stored colours
            for (int i = 0; i < newstk.size(); i++) {
                if (i == 0) {
                    try {
                        items.add(new FontItem2(newstk.get(i), altTextColors.get(FontPreferences.colorVersion)));
                    } catch (Exception igonred) {

                    }
                } else {
                    try {
                        if (altTextColors.size() == 1) {

                            edposition = 0;
                            items.add(new FontItem2(newstk.get(i), altTextColors.get(edposition)));
                        } else if (edposition < altTextColors.size()) {

                            items.add(new FontItem2(newstk.get(i), altTextColors.get(edposition)));
                            edposition = edposition + 1;
                        } else {

                            edposition = 0;
                            items.add(new FontItem2(newstk.get(i), altTextColors.get(edposition)));
                            edposition = 1;
                        }
                    } catch (Exception igonred) {
                        // Fallback to a random colour; if that also fails, the text gets no item.
                        try {

                            int since = random.nextInt(altTextColors.size());
                            items.add(new FontItem2(newstk.get(i), altTextColors.get(since)));
                        } catch (Exception exception){

                        }

                    }
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            Context ctx = MySuggestionStripView.this.context;
            // The popup's handler, tasks, view and listeners are wired by setting its fields
            // directly before it is shown.
            StickerSearchPopup searchPopup = new StickerSearchPopup(ctx);
            searchPopup.xOffset = 0;
            searchPopup.yOffset = 106;
            // new Handler() binds to the calling thread's looper, which in onPostExecute is the
            // main thread.
            Handler handler = new Handler();
            searchPopup.handler = handler;
            StickerSearchPopup.DismissPopupTask dismissTask = new StickerSearchPopup.DismissPopupTask(searchPopup);
            searchPopup.dismissTask = dismissTask;
            StickerSearchPopup.ShowPopupTask showTask = new StickerSearchPopup.ShowPopupTask(searchPopup);
            searchPopup.showTask = showTask;
            searchPopup.query = query;
            searchPopup.items = items;
            searchPopup.context = MyKeyboardApplication.appContext;
            searchPopup.setTouchable(true);
            searchPopup.setOutsideTouchable(true);
            searchPopup.setBackgroundDrawable(new ColorDrawable());
            searchPopup.setAnimationStyle(2132018434);
            // The fonts button and the RecyclerView are looked up in this inflated view before it
            // becomes the popup's content.
            searchPopup.popupView = View.inflate(searchPopup.context, 2131624368, null);
            ImageView fontsButton = (ImageView) searchPopup.popupView.findViewById(2131428210);
            fontsButton.setOnClickListener(new FontsLaunchClickListener(searchPopup, ctx));
            searchPopup.recyclerView = (RecyclerView) searchPopup.popupView.findViewById(2131428885);
            searchPopup.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(0, false));
            searchPopup.recyclerView.addOnScrollListener(new AutoHideScrollListener(searchPopup));
            searchPopup.setContentView(searchPopup.popupView);
            Handler popupHandler = searchPopup.handler;
            popupHandler.removeCallbacks(searchPopup.showTask);
            popupHandler.removeCallbacks(searchPopup.dismissTask);
            if (searchPopup.isShowing()) {
                searchPopup.dismiss();
            }
            // 2 dp converted to pixels for the popup's margin.
            int margin = UIUtil.dip2px(MyKeyboardApplication.appContext, 2.0);
            EmojiKeyboardService service = EmojiKeyboardService.instance;
            // Without a keyboard view the popup is built but never posted.
            View anchor = service.viewHolder.getKeyboardView();
            // Show the popup over the keyboard and hide it again after five seconds
            if (anchor != null) {
                searchPopup.keyboardService = service;
                searchPopup.margin = margin;
                searchPopup.anchorView = anchor;
                handler.removeCallbacks(dismissTask);
                handler.removeCallbacks(showTask);
                // post runs showTask after this method returns, once earlier callbacks for both
                // tasks have been removed.
                handler.post(showTask);
                handler.postDelayed(dismissTask, 5000L);
            }
        }

    }

    /**
     * Switches between the suggestion layout and the fallback container; as an inner class it also
     * uses the outer view's scrollView and arrows.
     */
    public final class SuggestionLayoutSwitcher {
        public final ViewGroup stripContainer;
        public final ViewGroup scrollContainer;
        public final ViewGroup doctorContainer;

        public SuggestionLayoutSwitcher(ViewGroup container, ViewGroup scroll, ViewGroup doctor) {
            stripContainer = container;
            scrollContainer = scroll;
            doctorContainer = doctor;
        }

        @SuppressLint("WrongConstant")
        public final void showSuggestionsLayout() {
            // The fallback container goes INVISIBLE and keeps its space, while both arrows go
            // GONE.
            stripContainer.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            doctorContainer.setVisibility(View.INVISIBLE);
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
        }
    }

    public interface DoctorClickListener {
    }
}
