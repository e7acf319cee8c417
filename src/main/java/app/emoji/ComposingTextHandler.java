/*
 * Tracks the composing-text keyboard mode and, on each load, either resets to the main layout or
 * replays the saved ComposingState. The state's flags pick one outcome in fixed priority: commit,
 * delete, replace, return to the main layout, or a chosen layout mode. The commit, delete and
 * replace outcomes save and disable the toggle, and commit and delete also notify the listener,
 * which must then implement ComposingListener or the cast throws. The static pendingRestore is
 * shared by all instances, and load clears it after any restore.
 */
package app.emoji;

import state.KeyboardModeState;
import toggle.ToggleState;

public final class ComposingTextHandler extends KeyboardModeState {

    public final ComposingState state = new ComposingState();

    /**
     * Whether the next {@link #load} restores {@link #state} instead of
     * resetting to the main layout.
     */
    public static boolean pendingRestore = false;

    public boolean committed;
    public boolean deleted;
    public boolean replaced;

    public static final class ComposingState extends KeyboardModeState.SavedState {
        public boolean shouldCommit;
        public boolean shouldDelete;
        public boolean shouldReplace;
    }

    public ComposingTextHandler(KeyboardSwitcher switcher) {
        super(switcher);
    }

    @Override
    public final void load(final int flags, final int mode) {
        // The restore path can call load again; it first sets pendingRestore to false when
        // mainLayout is set, so the nested call takes the reset branch and does not loop.
        if (pendingRestore) { applyComposingState(flags, mode); pendingRestore = false; }

        else {
            resetFlags();
            listener.onMainLayout();
            inMainLayout = true;
            alternateMode = false;
            savedMode = -1;
            modeCount = 0;
            listener.onLayoutLoaded(flags, mode);
        }
    }

    public final void applyComposingState(final int flags, final int mode) {
        final ComposingState s = state;
        final boolean restoreMain = s.mainLayout;
        pendingRestore = !restoreMain;
        // resetFlags runs before each result flag is set, so after this method at most one of
        // committed, deleted and replaced is true.
        if (s.shouldCommit) {
            resetFlags();
            committed = true;
            savedMode = -1;
            ToggleState toggle = this.toggleState;
            previousToggle = toggle.isEnabled();
            toggle.setEnabled(false);
            ((ComposingListener) listener).onCommit();
            return;
        }
        if (s.shouldDelete) {
            resetFlags();
            deleted = true;
            savedMode = -1;
            previousToggle = toggleState.isEnabled();
            toggleState.setEnabled(false);
            ((ComposingListener) listener).onDelete();
            return;
        }
        if (s.shouldReplace) {
            resetFlags();
            replaced = true;
            savedMode = -1;
            previousToggle = toggleState.isEnabled();
            toggleState.setEnabled(false);
            return;
        }
        previousToggle = s.toggleEnabled;
        if (restoreMain) {
            load(flags, mode);
            applyToggle(s.toggleEnabled);
            // The saved layout mode is reapplied only when the toggle was off.
            if (!s.toggleEnabled) { applyMode(s.layoutMode); }
            return;
        }
        // Only layoutMode 1 selects the alternate layout; 0, 2 or any other value gets the default
        // one.
        if (s.layoutMode == 1) { setAlternateLayout(); } else { setDefaultLayout(); }
    }

    public final void resetFlags() { inMainLayout = false; committed = false; deleted = false; replaced = false; }

    public interface ComposingListener extends KeyboardModeState.Listener {
        void onCommit();

        void onDelete();
    }
}
