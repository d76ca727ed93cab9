// Stand-in for kotlinx.coroutines channels (BufferedChannel, ConflatedBufferedChannel, Channel()).
@file:OptIn(ExperimentalCoroutinesApi::class, DelicateCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ReceiveChannel
import kotlin.coroutines.Continuation

/** BufferedChannel: a kotlinx channel of the given capacity. */
open class BufferedChannelImpl internal constructor(channel: Channel<Any?>) : Channel<Any?> by channel {
    /**
     * Channel() turns negative capacities such as CONFLATED into other channel kinds, where
     * kotlinx's BufferedChannel rejects them.
     */
    constructor(capacity: Int) : this(Channel(capacity))
}

/** ConflatedBufferedChannel: drops on overflow. */
class ConflatedChannelImpl(capacity: Int, overflow: BufferOverflow?) :
    BufferedChannelImpl(Channel(capacity, overflow ?: BufferOverflow.DROP_OLDEST))

object ChannelFactory {
    /** CHANNEL_DEFAULT_CAPACITY */
    @JvmField val DEFAULT_CAPACITY: Int = 64
}

object ChannelBuilder {
    /** Channel(capacity, onBufferOverflow, onUndeliveredElement) with its defaults mask. */
    @JvmStatic fun create(capacity: Int, defaults: Int, overflow: BufferOverflow?): Channel<Any?> =
        ComposeUtils.createChannel(capacity, defaults, overflow)!!
}

/**
 * A receive channel as compiled code reads it (`iterator()`, `tryReceive()` giving the value or a FailedItem).
 * The same name is the paging source of ActionRunner (`itemsAfter`).
 */
interface ItemSource {
    fun iterator(): ItemIterator = throw UnsupportedOperationException()
    fun tryReceive(): Any? = throw UnsupportedOperationException()
    fun itemsAfter(key: Int?): List<Any?> = throw UnsupportedOperationException()

    companion object {
        /** The item source of a channel. */
        @JvmStatic fun of(channel: ReceiveChannel<Any?>): ItemSource = object : ItemSource {
            override fun iterator(): ItemIterator = ItemIterator(channel.iterator())
            override fun tryReceive(): Any? {
                val result = channel.tryReceive()
                return if (result.isSuccess) result.getOrNull() else FailedItem(result.exceptionOrNull())
            }
        }
    }
}

/** ChannelIterator in compiled form: `hasNext(cont)` returns a Boolean or COROUTINE_SUSPENDED. */
class ItemIterator(private val iterator: ChannelIterator<Any?>) {
    fun hasNext(cont: Continuation<Any?>): Any? = callSuspend(cont) { iterator.hasNext() }
    fun next(): Any? = iterator.next()
}

/** ChannelResult.Failed: nothing could be received. */
class FailedItem(@JvmField val cause: Throwable?)
