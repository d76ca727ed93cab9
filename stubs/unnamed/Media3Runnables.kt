// Stand-in for the Media3 collaborators of DispatchRunnable's player kinds: AudioBecomingNoisyManager (ReceiverRegistration, ReceiverTask), the analytics collector (AccessibilityTask), audio-session and bandwidth-meter state, and the spherical view's surfaces.
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.view.Surface
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/** AudioBecomingNoisyManager's registration: the context it registered its receiver with. */
class ReceiverRegistration(@JvmField val context: Any, @JvmField var receiver: Any?) {
    @JvmField var attached = false
}

/** The becoming-noisy receiver: pauses the player (reason 3) while registered. */
class ReceiverTask(@JvmField val host: ReceiverRegistration, @JvmField val owner: Owner) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // This posts to the main looper, where Media3 posts to the event handler the manager was
        // built with.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) Handler(Looper.getMainLooper()).post(DispatchRunnable(6, this))
    }

    class Owner(@JvmField val callbacks: Callbacks)

    fun interface Callbacks {
        /** updatePlayWhenReady(playWhenReady, reason) */
        fun dispatch(reason: Int, playWhenReady: Boolean)
    }
}

/** DefaultAnalyticsCollector as DispatchRunnable names it (release: event 1028, then flush). */
class AccessibilityTask(renderer: ListenerQueue) : EventCollector(renderer) {
    fun currentFlags(): Long = currentEventTime()
}

class EventFactory(kind: Int) : EventAction(kind)

/** ExoPlayerImpl's background audio-session id request. */
class AudioSessionTask(@JvmField val session: SessionHolder, @JvmField val context: Context)

/** Posts the new audio-session id back to the holder's thread. */
class SessionUpdate(@JvmField val session: SessionHolder, @JvmField val value: Int?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        session.value = value
    }
}

/** A HandlerWrapper that posts. */
class Dispatcher(@JvmField val handler: Handler) {
    fun post(task: Runnable): Boolean = handler.post(task)
}

object AudioHelper {
    @JvmStatic
    fun audioManager(context: Context): AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
}

object ErrorReporter {
    @JvmStatic
    fun report(error: Throwable): Nothing = throw RuntimeException(error)
}

/** NetworkTypeObserver's weak listener entry. */
class WeakTask(@JvmField val reference: WeakReference<ConnectivityHolder>, @JvmField val provider: Provider) {
    fun interface Provider {
        fun currentState(): Int
    }
}

class ConnectivityHolder(@JvmField val connectivity: ConnectivityState)

/** DefaultBandwidthMeter's network state and bandwidth sample. */
class ConnectivityState(@JvmField val context: Context?, @JvmField val forced: Boolean) {
    @JvmField var state = 0
    @JvmField var countryIso: String? = null
    @JvmField var bucket = 1_000_000L
    @JvmField val callback: Any = Any()
    @JvmField var sampleCount = 0
    @JvmField var lastElapsed = 0L
    @JvmField var pendingMs = 0L
    @JvmField var sumA = 0L
    @JvmField var sumB = 0L
    @JvmField val sampler = SampleAccumulator()
    @JvmField var lastReportedBitrate = 0L

    /** The initial bitrate estimate for a network type. */
    fun resolveBucket(networkType: Int): Long = 1_000_000L

    /**
     * Only the bitrate is recorded, and no listener hears of the sample as it would from Media3's
     * bandwidth meter.
     */
    fun report(elapsedMs: Int, bytes: Long, bitrate: Long) {
        if (elapsedMs == 0 && bytes == 0L && bitrate == lastReportedBitrate) return
        lastReportedBitrate = bitrate
    }
}

/** SlidingPercentile's samples. */
class SampleAccumulator {
    @JvmField val samples = ArrayList<Any?>()
    @JvmField var head = -1
    @JvmField var count = 0
    @JvmField var total = 0
}

/** SphericalGLSurfaceView's surfaces and their listeners. */
class SurfaceHolderTask {
    @JvmField var surface: Surface? = null
    @JvmField var texture: SurfaceTexture? = null
    @JvmField val callbacks = CopyOnWriteArrayList<SurfaceCallback>()
}

class SurfaceCallback(@JvmField val holder: Holder) {
    fun interface Holder {
        fun setSurface(surface: Surface?)
    }
}
