package app.rx;

import io.reactivex.disposables.b_2;

public interface DisposablePredicate {
    /**
     * Returns true when the given disposable should be disposed.
     */
    boolean shouldDispose(b_2 disposable);
}
