/*
 * Resumes a pack download after an ad: onAdComplete passes the stored adapter, row position and
 * holder to EmojiPackAdapter.startDownload, and this callback starts nothing before then.
 */
package app.emoji.download;

import ads.AdCallback;

public final class DownloadRetryCallback implements AdCallback {
    public final EmojiPackAdapter owner;
    public final int position;
    public final EmojiPackAdapter.PackHolder holder;

    public DownloadRetryCallback(EmojiPackAdapter owner, int position, EmojiPackAdapter.PackHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onAdComplete() {
        EmojiPackAdapter.startDownload(this.owner, this.position, this.holder);
    }
}
