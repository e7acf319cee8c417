package strip;

import app.emoji.EmojiKeyboardService;

/** The strip's menu button: opens the keyboard menu of this service. */
public class MenuButtonListener {
    public final EmojiKeyboardService service;

    public MenuButtonListener(EmojiKeyboardService service) {
        this.service = service;
    }
}
