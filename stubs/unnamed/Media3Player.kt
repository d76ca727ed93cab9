// Stand-in for Media3 player internals used by the merged library code: ExoPlayerImplInternal (FontRequestConfig), PlayerMessage.Target, ListenerSet, AnalyticsCollector, AudioAttributes and small holders.
package unnamed

import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.ArrayDeque
import java.util.concurrent.CopyOnWriteArrayList

/** ExoPlayerImplInternal, as far as messages, analytics and listeners reach it. */
class FontRequestConfig(
    @JvmField val handler: Handler,
    @JvmField val playbackLooper: Looper,
    @JvmField val collector: EventCollector,
    @JvmField val slots: Array<RendererSlot>,
    @JvmField val listeners: ListenerQueue,
) {
    @JvmField var released = false

    /** A renderer holder and its index. */
    class RendererSlot(@JvmField val entry: RendererEntry)
    class RendererEntry(@JvmField val index: Int)
}

/** PlayerMessage.Target. */
interface MessageTarget {
    @Throws(PlayerException::class)
    fun handleMessage(messageType: Int, payload: Any?)
}

/** ExoPlaybackException. */
open class PlayerException(message: String?, cause: Throwable? = null) : Exception(message, cause)

/** Timeline (opaque here). */
open class TimelineRef

/** LoadErrorHandlingPolicy.LoadErrorInfo (opaque here). */
open class LoadDetails

/** The VideoGraph.Factory handed to the effect module by reflection. */
open class GraphFactory

/** Media3 AudioAttributes (DEFAULT's values are inlined by TaggedHolder kind 6). */
class AudioAttributesSpec

object AudioApi29 {
    @JvmStatic
    fun setCapturePolicy(builder: AudioAttributes.Builder) {
        // The capture policy is fixed here, whereas Media3's helper takes it from the attributes
        // being built.
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL)
    }
}

object AudioApi32 {
    @JvmStatic
    fun setSpatializationBehavior(builder: AudioAttributes.Builder) {
        builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO)
    }

    @JvmStatic
    fun setContentSpatialized(builder: AudioAttributes.Builder) {
        builder.setIsContentSpatialized(false)
    }
}

/** AudioFocusRequestCompat's listener holder. */
class FocusListenerHolder(@JvmField val listener: AudioManager.OnAudioFocusChangeListener)

class PlayerHandle(@JvmField val player: PlayerImpl)

/** ExoPlayerImpl. */
class PlayerImpl(@JvmField val internal: FontRequestConfig)

/** HandlerWrapper. */
class HandlerWrapper(@JvmField val handler: Handler)

object CommonHelpers {
    /** Utils.checkAllInts' per-value check (origin unclear; nothing observable). */
    @JvmStatic
    fun checkInt(value: Int) {}
}

/** ListenerSet: player listeners get queued events, delivered by dispatch/flush. */
class ListenerQueue(@JvmField val handlerRef: Any) {
    @JvmField var depth = 0
    @JvmField var value: Any? = null
    @JvmField val listeners = CopyOnWriteArrayList<(Int) -> Unit>()
    private val queue = ArrayDeque<Runnable>()

    fun enqueue(task: QueuedTask) {
        queue.add(task)
    }

    fun dispatch(argument: Int) {
        value = argument
        flush()
    }

    fun flush() {
        while (queue.isNotEmpty()) queue.removeFirst().run()
        depth = 0
    }
}

/** A ListenerSet.Event with its int argument. */
class ListenerEvent(@JvmField val argument: Int, @JvmField val kind: Int)

/** The queued delivery of one event to every listener. */
class QueuedTask(@JvmField val kind: Int, @JvmField val queue: ListenerQueue, @JvmField val event: ListenerEvent) : Runnable {
    override fun run() {
        for (listener in queue.listeners) listener(event.argument)
    }
}

/** DefaultAnalyticsCollector: keeps the time of each event sent. */
open class EventCollector(@JvmField val renderer: ListenerQueue) {
    @JvmField val eventTimes = HashMap<Int, Long>()

    fun currentEventTime(): Long = SystemClock.elapsedRealtime()

    /**
     * Only the time is kept and the action never reaches a listener, unlike Media3, which also
     * sends the event through its listener set.
     */
    fun sendEvent(time: Long, eventId: Int, action: EventAction) {
        eventTimes[eventId] = time
    }
}

/** An analytics event lambda, by kind. */
open class EventAction(@JvmField val kind: Int)
