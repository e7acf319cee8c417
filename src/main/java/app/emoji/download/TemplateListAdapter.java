package app.emoji.download;

import android.content.Context;

/**
 * The templates panel's list: one row per saved template; a tap on a row types it (the clipboard list's rows).
 */
public class TemplateListAdapter extends ClipboardListAdapter {
    public Context context;
}
