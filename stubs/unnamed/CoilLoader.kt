// Stand-in for Coil 2 (ImageLoader.Builder, RealImageLoader's collaborators, ImageRequest, interceptor chain, fetchers, decoder, memory cache).
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.WindowInsets.Type as T
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.nio.ByteBuffer
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn


/** DefaultRequestOptions: where fetching and decoding run. */
class RequestDefaults(val fetcherContext: CoroutineContext = Dispatchers.IO)
typealias LoaderDefaults = RequestDefaults

/** ImageLoaderOptions. */
class LoaderOptions(
    val fileKeyConfig: Boolean = true,      // addLastModifiedToFileCacheKey
    val networkConfig: Boolean = true,      // respectCacheHeaders
    val decoderConfig: Int = 4,             // bitmapFactoryMaxParallelism
    val decoderPolicy: Any? = "RESPECT_PERFORMANCE", // ExifOrientationPolicy
)

/** ImageLoader.Builder(context). */
class ContextBuilder(context: Context, flags: Int) {
    val context: Any = context.applicationContext ?: context
    val defaults: Any = RequestDefaults()
    val options: Any = LoaderOptions()
}

/** kotlin lazy as Coil holds its caches and call factory. */
class LazyValue(initializer: Function0<Any?>) : Lazy<Any?> by lazy(initializer)

/** The builder's lazies: kind 0 = memory cache, 1 = disk cache (a cache directory). */
class LoaderCacheFactory(val kind: Int, val builder: ContextBuilder) : Function0<Any?> {
    override fun invoke(): Any? {
        val context = builder.context as Context
        // The memory cache gets a quarter of Runtime.maxMemory() in bytes, whereas Coil sizes it
        // from the activity memory class; kind 1 yields only a directory, made if absent, where
        // Coil builds a size-bounded DiskCache.
        return if (kind == 0) BitmapLruCache((Runtime.getRuntime().maxMemory() / 4).toInt())
        else File(context.cacheDir, "image_cache").apply { mkdirs() }
    }
}

/** The builder's call-factory lazy: an OkHttpClient. */
class IndexedProvider(val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = OkHttpClient()
}

/** RealImageLoader is ImageLoaderEngine. */
typealias ImageLoaderImpl = ImageLoaderEngine


/** ComponentRegistry: interceptors, mappers, keyers, fetchers, decoders (ClassBinding pairs where typed). */
class ComponentSet(
    val interceptors: List<Any?>,
    val mappers: List<Any?>,
    val keyers: List<Any?>,
    val fetchers: List<Any?>,
    val decoders: List<Any?>,
)

/** ComponentRegistry.Builder. */
class ComponentSetBuilder(flags: Int) {
    var interceptors: Any? = ArrayList<Any>()
    var mappers: Any? = ArrayList<Any>()
    var keyers: Any? = ArrayList<Any>()
    var fetchers: Any? = ArrayList<Any>()
    var decoders: Any? = ArrayList<Any>()

    @Suppress("UNCHECKED_CAST")
    fun addMapper(mapper: Any, type: Class<*>) { (mappers as MutableList<Any>).add(ClassBinding(mapper, type)) }

    @Suppress("UNCHECKED_CAST")
    fun addFetcher(factory: Any, type: Class<*>) { (fetchers as MutableList<Any>).add(ClassBinding(factory, type)) }
}

/** The `component to type` Pair. */
class ClassBinding(val first: Any, val second: Class<*>)

object RequestLifecycle {
    fun toReadOnlyList(list: ArrayList<Any>): List<Any> = java.util.Collections.unmodifiableList(ArrayList(list))
}

interface DataMapper { fun map(data: Any, request: LoadRequest): Any? }
interface DataKeyer { fun key(data: Any, request: LoadRequest): String? }
/** Fetcher.Factory + fetch: the bytes (ByteArray) or a ready Bitmap, null when it does not apply. */
interface DataFetcher { suspend fun fetch(data: Any, request: LoadRequest): Any? }

/** Mappers: 0 ByteArray->ByteBuffer, 1 file Uri->File, 2 HttpUrl->String, 3 resource Int->Uri, 4 resource-name Uri->id Uri, 5 String->Uri. */
class TypeMapper(val kind: Int) : DataMapper {
    override fun map(data: Any, request: LoadRequest): Any? = when (kind) {
        0 -> ByteBuffer.wrap(data as ByteArray)
        1 -> (data as Uri).takeIf { it.scheme == ContentResolver.SCHEME_FILE && it.pathSegments.firstOrNull() != "android_asset" }
            ?.let { File(it.path!!) }
        2 -> data.toString()
        3 -> Uri.parse("android.resource://${request.context.packageName}/$data")
        4 -> (data as Uri).takeIf { it.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE && it.pathSegments.size == 2 }?.let {
            val id = request.context.resources.getIdentifier(it.pathSegments[1], it.pathSegments[0], it.authority)
            if (id == 0) null else Uri.parse("android.resource://${it.authority}/$id")
        }
        else -> Uri.parse(data as String)
    }

    companion object {
        /** WindowInsetsCompat.Type mask -> platform WindowInsets.Type (androidx.core TypeImpl30.toPlatformType). */
        @JvmStatic
        fun toPlatform(typeMask: Int): Int {
            val types = intArrayOf(T.statusBars(), T.navigationBars(), T.captionBar(), T.ime(), T.systemGestures(),
                T.mandatorySystemGestures(), T.tappableElement(), T.displayCutout())
            return types.indices.fold(0) { acc, i -> if (typeMask and (1 shl i) != 0) acc or types[i] else acc }
        }
    }
}

/** UriKeyer: the Uri string is the memory-cache key. */
class UriKeyer : DataKeyer {
    override fun key(data: Any, request: LoadRequest) = data.toString()
}

/** FileKeyer: path, plus last-modified when configured. */
class FileKeyer(val addLastModified: Any?) : DataKeyer {
    override fun key(data: Any, request: LoadRequest): String {
        val file = data as File
        return if (addLastModified == true) "${file.path}:${file.lastModified()}" else file.path
    }
}

/** HttpUriFetcher.Factory: http(s) Uris through the OkHttp call factory. */
class HttpUriFetcherFactory(val callFactory: Lazy<Any?>, val diskCache: Lazy<Any?>, val respectCacheHeaders: Any?) : DataFetcher {
    /**
     * Every call goes to the network: the disk cache and respectCacheHeaders are never read,
     * unlike Coil's HttpUriFetcher, which reads and writes its disk cache.
     */
    override suspend fun fetch(data: Any, request: LoadRequest): Any? {
        val uri = data as Uri
        if (uri.scheme != "http" && uri.scheme != "https") return null
        val call = (callFactory.value as Call.Factory).newCall(Request.Builder().url(uri.toString()).build())
        // Call.await(): OkHttp's callback (DispatchLambda kind 0) resumes with the response or the failure
        val response = (suspendCancellableCoroutine<Any?> { cont ->
            val callback = DispatchLambda(0, call, JobCallback(cont))
            call.enqueue(callback)
            @Suppress("UNCHECKED_CAST")
            cont.invokeOnCancellation(callback as (Throwable?) -> Unit)
        } as Response)
        response.use {
            // A non-2xx status fails the load with an IOException naming the code, where Coil
            // throws its HttpException.
            if (!it.isSuccessful) throw java.io.IOException("HTTP ${it.code}")
            return it.body!!.bytes()
        }
    }
}

/** Fetchers: 0 asset Uri, 1 Bitmap, 2 ByteBuffer, 3 content Uri, 4 Drawable, 5 File, 6 android.resource Uri. */
class FetcherFactory(val kind: Int) : DataFetcher {
    override suspend fun fetch(data: Any, request: LoadRequest): Any? = when (kind) {
        0 -> (data as Uri).takeIf { it.scheme == ContentResolver.SCHEME_FILE && it.pathSegments.firstOrNull() == "android_asset" }
            ?.let { request.context.assets.open(it.pathSegments.drop(1).joinToString("/")).use { s -> s.readBytes() } }
        1 -> data as Bitmap
        2 -> (data as ByteBuffer).duplicate().let { b -> ByteArray(b.remaining()).also { b.get(it) } }
        3 -> (data as Uri).takeIf { it.scheme == ContentResolver.SCHEME_CONTENT }?.let { openUri(request, it) }
        4 -> (data as BitmapDrawable).bitmap
        5 -> (data as File).readBytes()
        else -> (data as Uri).takeIf { it.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE }?.let { openUri(request, it) }
    }

    private fun openUri(request: LoadRequest, uri: Uri): ByteArray =
        request.context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
}

/** BitmapFactoryDecoder.Factory. */
class BitmapDecoderFactory(val maxParallelism: Any?, val exifPolicy: Any?) {
    /**
     * maxParallelism and exifPolicy are ignored, so decoding is unbounded, full size and
     * unrotated, whereas Coil's decoder limits parallel decodes, samples to the requested size and
     * applies EXIF orientation.
     */
    fun decode(bytes: ByteArray): Bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        ?: throw IllegalStateException("BitmapFactory returned a null bitmap.")
}


/** CoroutineExceptionHandler of the loader's scope: logs. */
class LoaderExceptionHandler(val loader: ImageLoaderEngine) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("RealImageLoader", "Unhandled loader exception", exception)
    }
}

/** SystemCallbacks. */
class LoaderCallbacks(val loader: ImageLoaderEngine)

/** RequestService. */
class RequestService(val loader: ImageLoaderEngine, val callbacks: LoaderCallbacks) {
    companion object {
        fun errorResult(request: LoadRequest, throwable: Throwable): LoadError = LoadError(throwable, request)
    }
}

/** EngineInterceptor: map the data, check the memory cache, fetch and decode off the main thread, cache the bitmap. */
class EngineInterceptor(val loader: ImageLoaderEngine, val callbacks: LoaderCallbacks, val service: RequestService) : LoadInterceptor {
    override suspend fun intercept(chain: RenderJob): LoadResult {
        val request = chain.request
        return try {
            var data: Any = request.data!!
            for (binding in loader.components.mappers) {
                binding as ClassBinding
                if (binding.second.isInstance(data)) data = (binding.first as DataMapper).map(data, request) ?: data
            }
            var key: String? = null
            for (binding in loader.components.keyers) {
                binding as ClassBinding
                if (key == null && binding.second.isInstance(data)) key = (binding.first as DataKeyer).key(data, request)
            }
            val cache = loader.cacheHolder.value as? BitmapMemoryCache
            // The key has no extras, so one cached bitmap answers every size; Coil adds the
            // resolved size and transformations to the key's extras.
            val cacheKey = key?.let { CacheKey(it, emptyMap()) }
            cacheKey?.let { cache?.get(it) }?.let { return LoadSuccess(it.bitmap, request) }
            val mapped = data
            val bitmap = withContext(request.defaults.fetcherContext) {
                var fetched: Any? = null
                for (binding in loader.components.fetchers) {
                    binding as ClassBinding
                    if (fetched == null && binding.second.isInstance(mapped)) fetched = (binding.first as DataFetcher).fetch(mapped, request)
                }
                when (fetched) {
                    null -> throw IllegalStateException("Unable to create a fetcher that supports: $mapped")
                    is Bitmap -> fetched
                    else -> (loader.components.decoders.first() as BitmapDecoderFactory).decode(fetched as ByteArray)
                }
            }
            if (cacheKey != null) cache?.set(cacheKey, bitmap, emptyMap<String, Any?>())
            LoadSuccess(bitmap, request)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            RequestService.errorResult(request, e)
        }
    }
}


/** Dimension. */
abstract class SizeSpec
/** Dimension.Undefined. */
object UndefinedSize : SizeSpec() {
    override fun toString() = "Undefined"
}

/** Size(width, height); ORIGINAL when both are undefined. */
class ImageSize(val width: SizeSpec, val height: SizeSpec)
typealias RenderOptions = ImageSize

/** SizeResolver. */
fun interface SizeResolver {
    suspend fun size(): ImageSize
}

/** Target: told when loading starts and given the decoded bitmap (or the failure), on the main thread. */
fun interface LoadTarget {
    fun onSuccess(bitmap: Bitmap)
    fun onStart(placeholder: Drawable?) {}
    fun onError(error: Throwable) {}
}

/** TransitionTarget. */
interface TransitionTarget : LoadTarget

/** EventListener. */
interface LoadListener {
    companion object {
        val none: LoadListener = object : LoadListener {}
    }
}
typealias RenderListener = LoadListener

/** NullRequestData. */
object EmptyRequestData {
    val instance: Any get() = this
}

/** NullRequestDataException. */
class MissingDataException(message: String) : RuntimeException(message)

/** Lifecycle that is always resumed (GlobalLifecycle). */
object GlobalLifecycle : LifecycleHandle() {
    override fun currentState() = LifecycleStage.RESUMED
    override fun addObserver(observer: LifecycleObserverHandle) {}
    override fun removeObserver(observer: LifecycleObserverHandle) {}
}

/** ImageRequest: data (String, Uri, File, HttpUrl, ByteArray, Bitmap, Drawable, resource Int) and where the result goes. */
class LoadRequest(
    val context: Context,
    val data: Any?,
    val target: LoadTarget? = null,
    val sizeResolver: SizeResolver = SizeResolver { ImageSize(UndefinedSize, UndefinedSize) },
    val lifecycle: LifecycleHandle = (context as? LifecycleOwnerHandle)?.lifecycleHandle() ?: GlobalLifecycle,
    val defaults: RequestDefaults = RequestDefaults(),
    val interceptorContext: CoroutineContext = Dispatchers.Main.immediate,
    val transition: Any? = null,
) {
    /** ImageRequest.Builder. */
    class Builder(val request: LoadRequest) {
        var defaults: Any? = request.defaults
        var lastResolved: Any? = null
        fun build() = LoadRequest(
            request.context, request.data ?: EmptyRequestData.instance, request.target, request.sizeResolver,
            request.lifecycle, defaults as RequestDefaults, request.interceptorContext, request.transition
        )
    }

    companion object {
        fun builderFrom(request: LoadRequest) = Builder(request)
    }
}
typealias RenderScope = LoadRequest

/** ImageResult. */
sealed class LoadResult {
    abstract val request: LoadRequest
}
class LoadSuccess(val bitmap: Bitmap, override val request: LoadRequest) : LoadResult()
class LoadError(val throwable: Throwable, override val request: LoadRequest) : LoadResult()

/** BaseRequestDelegate: cancels the request's job when its lifecycle is destroyed. */
class RequestDelegate(val lifecycle: LifecycleHandle, val job: Any?) : DefaultObserver {
    override fun onDestroy(owner: LifecycleOwnerHandle) {
        (job as? Job)?.cancel()
    }
}

/** Lifecycle.observeStarted: suspends until the lifecycle is at least STARTED (ConsumerAdapter resumes on ON_START). */
object LifecycleAwait {
    suspend fun awaitActive(lifecycle: LifecycleHandle) {
        if (lifecycle.currentState() >= LifecycleStage.STARTED) return
        var observer: ConsumerAdapter? = null
        try {
            suspendCancellableCoroutine<Unit> { cont ->
                observer = ConsumerAdapter(object : ResumableTask, Continuation<Any?> by (cont as Continuation<Any?>) {})
                lifecycle.addObserver(observer!!)
            }
        } finally {
            observer?.let { lifecycle.removeObserver(it) }
        }
    }
}

/** The continuation Coil's started-observer resumes. */
interface ResumableTask : Continuation<Any?>

/** DefaultLifecycleObserver as ConsumerAdapter implements it: onStart(owner) = onCompleted(source). */
interface CompletionCallback : DefaultObserver {
    fun onCompleted(source: CompletionSource)
    override fun onStart(owner: LifecycleOwnerHandle) = onCompleted(owner)
}

/** LifecycleOwner as the started-observer receives it. */
interface CompletionSource


/** Interceptor. */
interface LoadInterceptor {
    suspend fun intercept(chain: RenderJob): LoadResult
}

/** RealInterceptorChain; execute(request, continuation) is proceed() as CoroutineBranchLambda kind 7 calls it. */
class RenderJob(
    val initialRequest: LoadRequest,
    val interceptors: List<Any>,
    val index: Int,
    val request: LoadRequest,
    val size: ImageSize,
    val listener: LoadListener,
    val isPlaceholderCached: Boolean,
) {
    suspend fun proceed(request: LoadRequest): LoadResult {
        val next = RenderJob(initialRequest, interceptors, index + 1, request, size, listener, isPlaceholderCached)
        return (interceptors[index] as LoadInterceptor).intercept(next)
    }

    fun execute(request: LoadRequest, cont: Continuation<Any?>): Any? {
        val block: suspend () -> Any? = { proceed(request) }
        return block.startCoroutineUninterceptedOrReturn(cont)
    }
}

/** RealImageLoader.executeMain's interceptor block is CoroutineBranchLambda kind 7. */
typealias SuspendBlock = CoroutineBranchLambda
/** The loader as executeMain's block sees it: its interceptors are the chain's list. */
typealias RenderRequest = ImageLoaderEngine
val ImageLoaderEngine.target: List<Any> get() = interceptors

private val loaderScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate) }

/** ImageLoader.enqueue: runs the request and hands the bitmap (or the failure) to its target. */
fun ImageLoaderEngine.enqueue(request: LoadRequest): Job = loaderScope.launch {
    when (val result = execute(request, 0)) {
        is LoadSuccess -> request.target?.onSuccess(result.bitmap)
        is LoadError -> request.target?.onError(result.throwable)
    }
}


/** MemoryCache key. */
data class CacheKey(val key: String, val extras: Map<String, Any?> = emptyMap())
/** MemoryCache value. */
class CacheValue(val bitmap: Bitmap, val extras: Map<*, *>)

/** StrongMemoryCache. */
interface BitmapMemoryCache {
    fun get(key: CacheKey): CacheValue?
    fun set(key: CacheKey, bitmap: Bitmap, extras: Map<*, *>)
    fun trimMemory(level: Int)
}

/** RealStrongMemoryCache: LRU by bitmap bytes. */
class BitmapLruCache(val maxBytes: Int) : BitmapMemoryCache {
    private val map = LinkedHashMap<CacheKey, CacheValue>(16, 0.75f, true)
    private var bytes = 0

    @Synchronized
    override fun get(key: CacheKey): CacheValue? = map[key]

    @Synchronized
    override fun set(key: CacheKey, bitmap: Bitmap, extras: Map<*, *>) {
        // Unlike Coil, which keeps a bitmap larger than maxBytes out of the strong cache, the new
        // entry is always stored and then trimmed from the least recently used end: with maxBytes
        // 100 holding 60, adding 120 makes 180, evicts the 60, then the new 120, leaving an empty
        // cache.
        map.put(key, CacheValue(bitmap, extras))?.let { bytes -= it.bitmap.allocationByteCount }
        bytes += bitmap.allocationByteCount
        trimTo(maxBytes)
    }

    @Synchronized
    override fun trimMemory(level: Int) = trimTo(if (level >= 40) 0 else maxBytes / 2)

    private fun trimTo(size: Int) {
        val it = map.values.iterator()
        while (bytes > size && it.hasNext()) {
            // Evicted bitmaps are simply dropped; Coil's strong cache passes them on to its weak
            // cache.
            bytes -= it.next().bitmap.allocationByteCount
            it.remove()
        }
    }
}

/** RealWeakMemoryCache. */
class WeakCache {
    private val map = HashMap<CacheKey, java.lang.ref.WeakReference<Bitmap>>()

    @Synchronized
    fun set(key: CacheKey, bitmap: Bitmap, extras: Map<*, *>, size: Int) {
        // Only the bitmap reference is kept: extras and size are dropped and there is no get or
        // pruning of cleared references, unlike Coil's RealWeakMemoryCache.
        map[key] = java.lang.ref.WeakReference(bitmap)
    }
}
