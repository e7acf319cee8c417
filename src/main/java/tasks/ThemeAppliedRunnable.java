package tasks;

import android.os.Handler;

import app.themes.ThemePagerFragment;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;

/**
 * Posted after a theme package was applied: shows the themes page so the applied theme is
 * seen. kind is the caller's number (2).
 */
public final class ThemeAppliedRunnable implements Runnable {
    public final int kind;
    public final AppMainActivity activity;
    public final Handler handler;

    public ThemeAppliedRunnable(int kind, AppMainActivity activity, Handler handler) {
        this.kind = kind;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            this.activity.showFragment(new ThemePagerFragment(this.activity));
        } catch (Exception ignored) {
        }
    }
}
