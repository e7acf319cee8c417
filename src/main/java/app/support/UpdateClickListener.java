package app.support;

import androidx.activity.result.ActivityResultCallback;

import ads.AdCallback;

/**
 * Result handler of the notification permission request: whatever the answer, the start flow
 * goes on through the callback. kind is the dispatch tag the caller passes (12 for this request).
 */
public final class UpdateClickListener implements ActivityResultCallback<Boolean> {
    public final AdCallback callback;
    public final int kind;

    public UpdateClickListener(AdCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        this.callback.onAdComplete();
    }
}
