package app.rx;

import io.reactivex.disposables.Disposable;

public interface DisposablePredicate {
    /**
     * Returns true when the given disposable should be disposed.
     */
    boolean shouldDispose(Disposable disposable);
}
