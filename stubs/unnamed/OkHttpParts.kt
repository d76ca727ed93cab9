// Stand-in for OkHttp 4 / Okio pieces (ResponseBody helpers, platform TLS adapter, Dispatcher calls, Http2 push task, Headers); the work is handed to the served okhttp3/okio classes.
package unnamed

import android.net.ssl.SSLSockets
import java.io.Closeable
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.SSLSocket
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.internal.closeQuietly
import okhttp3.internal.readBomAsCharset

/** MediaType: the parsed type with its parameters as alternating names and values. */
class ContentType(val mediaType: okhttp3.MediaType) {
    /**
     * Splits on every ';', even inside quoted values, which OkHttp's own parser keeps whole.
     */
    @JvmField
    val parameters: Array<String> = mediaType.toString().split(';').drop(1).flatMap { p ->
        val eq = p.indexOf('=')
        listOf(p.substring(0, eq).trim(), p.substring(eq + 1).trim().removeSurrounding("\""))
    }.toTypedArray()

    override fun toString() = mediaType.toString()

    companion object {
        @JvmStatic
        fun parse(value: String) = ContentType(value.toMediaType())
    }
}

/** BufferedSource as ResponseBody reads it. */
open class TextSource(@JvmField val source: okio.BufferedSource) : Closeable {
    fun readString(charset: Charset): String = source.readString(charset)
    override fun close() = source.close()
}

/** The raw body source (okio.Source). */
interface ByteStream : okio.Source

object IoUtils {
    @JvmStatic
    fun closeQuietly(closeable: Closeable) = closeable.closeQuietly()

    /** Consumes a UTF-8/16/32 byte-order mark and returns its charset, else the given one. */
    @JvmStatic
    fun readBomAsCharset(source: TextSource, default: Charset): Charset = source.source.readBomAsCharset(default)
}

object DefaultCharsets {
    @JvmField
    val DEFAULT: Charset = Charsets.UTF_8
}

/** kotlin.internal getProgressionLastElement. */
object Progressions {
    @JvmStatic
    fun lastElement(start: Int, end: Int, step: Int): Int {
        fun mod(a: Int, b: Int) = ((a % b) + b) % b
        return when {
            step > 0 -> if (start >= end) end else end - mod(mod(end, step) - mod(start, step), step)
            step < 0 -> if (start <= end) end else end + mod(mod(start, -step) - mod(end, -step), -step)
            else -> throw IllegalArgumentException("Step is zero.")
        }
    }
}

object StringChecks {
    @JvmStatic
    fun equalsIgnoreCase(a: String?, b: String?) = a.equals(b, ignoreCase = true)
}

/** kotlin.io closeFinally. */
object CloseUtils {
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (closeable == null) return
        if (cause == null) closeable.close()
        else try { closeable.close() } catch (e: Throwable) { cause.addSuppressed(e) }
    }
}

// ---- platform TLS (Android10SocketAdapter's collaborators) ----

object PlatformSupport {
    @JvmStatic
    fun isAndroid() = okhttp3.internal.platform.Platform.isAndroid

    /** ALPN names of the protocols, without http/1.0. */
    @JvmStatic
    fun alpnProtocolNames(protocols: List<*>): List<String> =
        okhttp3.internal.platform.Platform.alpnProtocolNames(protocols.map { it as? okhttp3.Protocol ?: okhttp3.Protocol.get(it.toString()) })
}

object SslCompat {
    @JvmStatic
    fun enableSessionTickets(socket: SSLSocket) = SSLSockets.setUseSessionTickets(socket, true)
}

// ---- Dispatcher (MultiRoleHolder kind 3) collaborators ----

object HttpUtil {
    @JvmField
    val clientName: String = "OkHttp"
}

/** Thread factory: OkHttp's (name, daemon) and media3's (name, kind). */
class NamedThreadFactory(val name: String, val daemon: Boolean) : ThreadFactory {
    constructor(name: String, kind: Int) : this(name, false)

    override fun newThread(r: Runnable) = Thread(r, name).also { it.isDaemon = daemon }
}

/** RealCall as the dispatcher sees it: an okhttp3.Call that knows its client. */
class DispatchedCall(val delegate: okhttp3.Call, val client: DispatchClient) : okhttp3.Call by delegate {
    /**
     * Cancels the wrapped call; OkHttp's RealCall releases the connection here without cancelling.
     */
    fun noMoreExchanges(e: IOException?): IOException? {
        delegate.cancel()
        return e
    }
}

/** The client's dispatcher (MultiRoleHolder kind 3). */
class DispatchClient(val dispatcher: MultiRoleHolder)

/** RealCall.AsyncCall: executes the call on the dispatcher's executor and reports to the callback. */
class AsyncCall(val call: DispatchedCall, val responseCallback: okhttp3.Callback) : Runnable {
    val callsPerHost = AtomicInteger(0)

    override fun run() {
        try {
            // The response closes when onResponse returns, and an IOException that onResponse
            // throws goes to onFailure; OkHttp leaves the response open and only logs that
            // exception.
            call.delegate.execute().use { responseCallback.onResponse(call, it) }
        } catch (e: IOException) {
            responseCallback.onFailure(call, e)
        } finally {
            call.client.dispatcher.finished(this)
        }
    }
}

// ---- task runner, connection pool, http2 push ----

/** TaskRunner.INSTANCE. */
class TaskScheduler private constructor(val runner: okhttp3.internal.concurrent.TaskRunner) {
    companion object {
        @JvmField
        val INSTANCE = TaskScheduler(okhttp3.internal.concurrent.TaskRunner.INSTANCE)
    }
}

/** RealConnectionPool(taskRunner, 5 idle connections, 5 minutes). */
class ConnectionPoolImpl(val scheduler: TaskScheduler) {
    val pool = okhttp3.ConnectionPool(5, 5, TimeUnit.MINUTES)
}

/** okhttp3.internal.concurrent.Task. */
abstract class NamedTask(name: String, cancelable: Boolean) : okhttp3.internal.concurrent.Task(name, cancelable)

/** BufferedSource as the push task skips it. */
class BufferedSource(@JvmField val source: okio.BufferedSource) {
    @Throws(IOException::class)
    fun skip(byteCount: Long) = source.skip(byteCount)
}

/** Http2Connection as the push task sees it. */
class Http2Connection(@JvmField val reader: Any, @JvmField val writer: Http2Writer) {
    @JvmField
    val streams: MutableSet<Int> = LinkedHashSet()
}

/** Http2Writer: RST_STREAM frames into the sink. */
class Http2Writer(val sink: okio.BufferedSink) {
    /** errorCode is the unboxed ErrorCode (ordinal+1): 9 = CANCEL, wire 0x8. */
    @Synchronized
    @Throws(IOException::class)
    fun resetStream(streamId: Int, errorCode: Int) {
        val wire = intArrayOf(0x0, 0x1, 0x2, 0x3, 0x4, 0x5, 0x6, 0x7, 0x8, 0x9, 0xa, 0xb, 0xc, 0xd)[errorCode - 1]
        sink.writeByte(0).writeByte(0).writeByte(4).writeByte(0x3).writeByte(0).writeInt(streamId and 0x7fffffff).writeInt(wire)
        sink.flush()
    }
}

// ---- okio Sink parts ----

/** okio.Timeout. */
open class TimeoutPolicy : okio.Timeout()

/** okio.Buffer. */
class DataBuffer {
    @JvmField
    val buffer = okio.Buffer()
}

// ---- Headers ----

/** okhttp3.Headers built from names and values. */
class HeaderList(namesAndValues: Array<String>) {
    val headers: okhttp3.Headers = okhttp3.Headers.headersOf(*namesAndValues)
    override fun toString() = headers.toString()
}

object HttpSupport {
    @JvmStatic
    fun format(format: String, vararg args: Any?): String = String.format(java.util.Locale.US, format, *args)

    @JvmStatic
    fun isSensitiveHeader(name: String) = name.equals("Authorization", true) || name.equals("Cookie", true) ||
        name.equals("Proxy-Authorization", true) || name.equals("Set-Cookie", true)
}
