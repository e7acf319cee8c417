/*
 * Input method service whose behaviour is inherited entirely from EmojiKeyboardService.
 */
package jack.martin.mykeyboard.myphotokeyboard;

import app.emoji.EmojiKeyboardService;

public class LatinIME
        extends EmojiKeyboardService {

}
