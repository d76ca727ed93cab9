package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RefreshGate : SuspendGate {
    var stopped = false
    var currentJob: Continuation<Unit>? = null

    override suspend fun startJobIfIdle() {
        if (stopped) {
            return
        }
        val previousJob = currentJob
        // Park until resumed, then release the caller that was waiting before.
        suspendCoroutine<Unit> { currentJob = it }
        previousJob?.resume(Unit)
    }
}
