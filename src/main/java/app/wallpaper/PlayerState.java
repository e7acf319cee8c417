/*
 * Shared static slot for the current media player and its path.
 */
package app.wallpaper;

import android.media.MediaPlayer;

public final class PlayerState {
    public static MediaPlayer player;
    public static String currentPath;
}
