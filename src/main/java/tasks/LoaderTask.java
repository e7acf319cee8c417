package tasks;

import app.system.PriorityExecutor;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.BaseThemeLoader;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;

import java.util.ArrayList;

/**
 * Runs one theme loader on the executor's background thread and hands the themes it built to the
 * manager's update task, which files them under the loader's id.
 */
public final class LoaderTask extends PriorityExecutor.PrioritizedRunnable {
    public final BaseThemeLoader loader;
    public final ThemeManager.ThemeUpdateTask owner;

    public LoaderTask(int priority, BaseThemeLoader loader, ThemeManager.ThemeUpdateTask owner) {
        super(priority);
        this.loader = loader;
        this.owner = owner;
    }

    @Override
    public final void run() {
        ArrayList themes = new ArrayList();
        try {
            themes = loader.createThemes();
        } finally {
            // The update task always runs, so the manager's load state returns to idle even
            // when a loader fails.
            owner.onThemesLoaded(themes);
        }
    }
}
