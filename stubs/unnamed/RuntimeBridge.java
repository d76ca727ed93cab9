// Stand-in helpers for kotlin-stdlib / kotlinx.coroutines internals that Kotlin code cannot name (raw Result values).
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/** Raw result values as resumeWith/invokeSuspend pass them: a value, kotlin's Result.Failure, or a ResultFailure. */
public final class RuntimeBridge {
    private RuntimeBridge() {}

    public static Object createFailure(Throwable e) {
        return ResultKt.createFailure(e);
    }

    public static Throwable exceptionOrNull(Object raw) {
        if (raw instanceof ResultFailure) return ((ResultFailure) raw).exception;
        if (raw instanceof Result.Failure) return ((Result.Failure) raw).exception;
        return null;
    }

    public static void throwOnFailure(Object raw) {
        if (raw instanceof ResultFailure) sneaky(((ResultFailure) raw).exception);
        ResultKt.throwOnFailure(raw);
    }

    /** Resumes with a raw result (a value or a failure), as the compiled code does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void resumeRaw(Continuation c, Object raw) {
        if (raw instanceof ResultFailure) raw = ResultKt.createFailure(((ResultFailure) raw).exception);
        c.resumeWith(raw);
    }

    /** kotlinx startUndispatchedOrReturn (coroutineScope's start) on a ScopedCoroutine. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object startUndispatched(Object coroutine, Object receiver, kotlin.jvm.functions.Function2 block) {
        return kotlinx.coroutines.intrinsics.UndispatchedKt.startUndispatchedOrReturn(
                (kotlinx.coroutines.internal.ScopeCoroutine) coroutine, receiver, block);
    }

    /** new CancellableContinuationImpl(delegate, mode) */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static kotlinx.coroutines.CancellableContinuation newCancellable(Continuation delegate, int mode) {
        return new kotlinx.coroutines.CancellableContinuationImpl(delegate, mode);
    }

    public static void initCancellability(Object cont) {
        ((kotlinx.coroutines.CancellableContinuationImpl) cont).initCancellability();
    }

    public static Object getResult(Object cont) {
        return ((kotlinx.coroutines.CancellableContinuationImpl) cont).getResult();
    }

    /** SequenceScope.yield with an explicit continuation. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object yieldTo(kotlin.sequences.SequenceScope scope, Object value, Continuation cont) {
        return scope.yield(value, cont);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
