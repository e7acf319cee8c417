package app.coroutines.bridge;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class CoroutineStartKt {
    /**
     * Creates the coroutine for the block and resumes it with Unit; on failure the completion is
     * resumed with the error, which is then rethrown.
     */
    public static void startCoroutineCancellable(Function2 block, Object receiver, Continuation completion) {
        // Both creating and resuming sit inside the try, so an error from either reaches
        // completion.
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable e) {
            completion.resumeWith(ResultKt.createFailure(e));
            throw e;
        }
    }

    /**
     * Resumes the intercepted continuation with Unit; on failure the coroutine is resumed with the
     * error, which is then rethrown.
     */
    public static final void resumeCancellable(Continuation continuation, AbstractCoroutine coroutine) {
        // Interception is inside the try, so its errors also reach the coroutine.
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(continuation);
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable e) {
            // The failure goes to the coroutine, not to the continuation that was passed in.
            coroutine.resumeWith(ResultKt.createFailure(e));
            throw e;
        }
    }
}
