package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import download.listener.PauseListener;

/**
 * Assigned as the download's pause listener; declares no members itself.
 */
public final class AppStickerDetailActivity$EmptyListener implements PauseListener {
}
