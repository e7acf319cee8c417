/*
 * Runnable that marks the test keyboard as shown and clears the first-run flag in
 * MyAppPreferences, swallowing any exception. AppMainActivity posts it 500 ms after a focus change
 * during first run.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;

public final class FirstRunRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            MyAppPreferences.getInstance().setShowedTestKb(
                    true);
            MyAppPreferences.getInstance()
                    .setFirstRun(false);
        } catch (Exception ignored) {
        }
    }
}
