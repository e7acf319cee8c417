package app.coroutines.bridge;

import function.Function2;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.internal.h_2;

public final class CoroutineStartKt {
    /**
     * Creates the coroutine for the block and resumes it with Unit; on failure the completion is
     * resumed with the error, which is then rethrown.
     */
    public static void startCoroutineCancellable(Function2 block, Object receiver, Continuation completion) {
        // Both creating and resuming sit inside the try, so an error from either reaches
        // completion.
        try {
            Continuation intercepted = kotlin.a_2.k(kotlin.a_2.e(block, receiver, completion));
            h_2.a(Result.constructor_impl(Unit.INSTANCE), intercepted);
        } catch (Throwable e) {
            completion.resumeWith(Result.constructor_impl(ResultKt.createFailure(e)));
            throw e;
        }
    }

    /**
     * Resumes the intercepted continuation with Unit; on failure the coroutine is resumed with the
     * error, which is then rethrown.
     */
    public static final void resumeCancellable(Continuation continuation, kotlinx.coroutines.a_2 coroutine) {
        // Interception is inside the try, so its errors also reach the coroutine.
        try {
            Continuation intercepted = kotlin.a_2.k(continuation);
            h_2.b(Result.constructor_impl(Unit.INSTANCE), intercepted);
        } catch (Throwable e) {
            // The failure goes to the coroutine, not to the continuation that was passed in.
            coroutine.resumeWith(Result.constructor_impl(ResultKt.createFailure(e)));
            throw e;
        }
    }
}
