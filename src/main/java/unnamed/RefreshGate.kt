package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RefreshGate : SuspendGate {
    var stopped = false
    var currentJob: Continuation<Unit>? = null

    override suspend fun startJobIfIdle() {
        // Once stopped is set, calls return at once without parking or releasing anyone.
        if (stopped) {
            return
        }
        // This is read before suspending. Each call therefore releases the caller that was parked
        // just before it.
        val previousJob = currentJob
        // Park until resumed, then release the caller that was waiting before; a resumed park is no longer current.
        var parked: Continuation<Unit>? = null
        suspendCoroutine<Unit> { parked = it; currentJob = it }
        if (currentJob === parked) currentJob = null
        previousJob?.resume(Unit)
    }
}
