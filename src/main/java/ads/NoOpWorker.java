package ads;

public final class NoOpWorker extends androidx.work.k_2 {

    public NoOpWorker() { super(0); }

    /**
     * The override is empty, so running this worker has no effect.
     */
    @Override
    public final void j() { }
}
