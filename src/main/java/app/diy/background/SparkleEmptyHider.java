/*
 * Runnable that calls showEmpty on the fragment held by the given SoundFragment.SoundParseTask.
 */
package app.diy.background;

public final class SparkleEmptyHider implements Runnable {
    public final SoundFragment.SoundParseTask outer;

    public SparkleEmptyHider(SoundFragment.SoundParseTask outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.fragment.showEmpty();
    }
}
