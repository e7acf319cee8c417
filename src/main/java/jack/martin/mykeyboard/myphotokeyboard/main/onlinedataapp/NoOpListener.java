package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import downloader.BaseListener;

/**
 * Attached to every art download; implements nothing and adds no extra behaviour.
 */
public final class NoOpListener implements BaseListener {
}
