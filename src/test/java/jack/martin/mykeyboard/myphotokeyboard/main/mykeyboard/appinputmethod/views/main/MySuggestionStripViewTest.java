package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.text_sticker.FontPreferences;
import jack.martin.mykeyboard.myphotokeyboard.text_sticker.StickerSearchPopup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import run.ImeHost;
import run.Online;

/** Text stickers: the strip's main suggestion shows the typed word, and a tap on it opens the sticker popup with the word in the chosen font. */
@RunWith(RobolectricTestRunner.class)
public class MySuggestionStripViewTest {
    @Test
    public void theMainSuggestionOpensTheTextStickerPopupWithTheTypedWord() throws IOException {
        Application app = Online.prepare();
        // The text-sticker font the first run copies from the app's assets, chosen by the first-run defaults.
        File font = new File(OnlineDataPaths.getTextStickerFontPath(), "font0.ttf");
        font.getParentFile().mkdirs();
        Files.copy(app.getAssets().open("TextStickerFonts/font0.ttf"), font.toPath());
        FontPreferences.initDefaults(app);
        MyAppPreferences.getInstance().setWordPredictionEnabled(true);
        ImeHost keyboard = new ImeHost();
        for (char c : "hello".toCharArray()) {
            keyboard.press(c);
        }
        // The cursor move the system reports to the keyboard after the typing (the test host binds no InputMethodManager).
        keyboard.ime.onUpdateSelection(4, 4, 5, 5, -1, -1);
        ImeHost.idle(500);
        MySuggestionStripView strip = MyAppInputView.suggestionStripView;
        assertEquals("hello", strip.mainSuggestion.getText().toString());

        // The keyboard on screen: its view in a window (the host's; the IME window can't be shown here), so the popup can anchor to it.
        ((ViewGroup) keyboard.input.getParent()).removeView(keyboard.input);
        keyboard.host.addContentView(keyboard.input, new ViewGroup.LayoutParams(1080, ViewGroup.LayoutParams.WRAP_CONTENT));

        strip.mainSuggestion.performClick();
        ImeHost.idle(300);
        ImeHost.idle(300);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup instanceof StickerSearchPopup && popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.text_sticker_list);
        Online.layout(list);
        assertEquals("one sticker for the one chosen font", 1, list.getAdapter().getItemCount());
        assertEquals("hello", ((TextView) list.getChildAt(0)).getText().toString());
    }
}
