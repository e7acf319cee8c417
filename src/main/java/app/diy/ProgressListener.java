package app.diy;

/**
 * Progress updates are received and ignored; no progress is shown.
 */
public final class ProgressListener implements u1.b_2 {

    @Override
    public void t(long bytesDone, long totalBytes) {

    }
}
