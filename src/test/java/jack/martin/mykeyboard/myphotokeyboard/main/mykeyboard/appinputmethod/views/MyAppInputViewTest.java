package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.util.List;

import jack.martin.mykeyboard.myphotokeyboard.emoji.AppEEmojiImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import run.ImeHost;

/** The in-keyboard emoji panel: the strip's emoji button shows the emoji grid, and a tapped emoji goes into the field. */
@RunWith(RobolectricTestRunner.class)
public class MyAppInputViewTest {
    @Test
    public void emojiButtonShowsEmojisAndATapCommitsOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        ImeHost keyboard = new ImeHost();
        MyAppInputView.suggestionStripView.emojiButton.performClick();
        keyboard.layout();
        ImeHost.idle(500);

        assertEquals(View.VISIBLE, ((MyAppInputView) keyboard.input).getEmojiPanelRoot().getVisibility());
        assertEquals(View.GONE, MyAppInputView.keyboardView.getVisibility());
        List<AppEEmojiImageView> emojis = ImeHost.find(keyboard.input, AppEEmojiImageView.class);
        assertFalse(emojis.isEmpty());
        emojis.get(0).performClick();
        ImeHost.idle(200);
        assertEquals("\uD83D\uDE00", keyboard.field.getText().toString());
    }
}
