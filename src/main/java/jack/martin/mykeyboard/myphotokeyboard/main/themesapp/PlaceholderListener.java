package jack.martin.mykeyboard.myphotokeyboard.main.themesapp;

import listeners.PlaceholderCallback;

/**
 * Empty PlaceholderCallback; the download request gets one as its placeholderListener.
 */
public final class PlaceholderListener implements PlaceholderCallback {
}
