package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import download.PauseListener;

/**
 * Declares no methods; pause events from the download go unhandled.
 */
public final class NoOpDefaultCallback implements PauseListener {
}
