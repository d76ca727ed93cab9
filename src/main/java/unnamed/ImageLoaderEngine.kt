/*
 * Builds an image-loading pipeline once and runs each request through it. The constructor copies
 * the caller's components, appends built-in mappers, keyers, fetchers and a bitmap decoder,
 * freezes them into a read-only ComponentSet, and then puts an EngineInterceptor at the end of the
 * interceptor chain. execute rebuilds each request with the engine defaults and ties the caller's
 * job to the request lifecycle. It resolves the size and runs the interceptor block on the
 * request's interceptor context. Any failure other than cancellation becomes an error result that
 * is passed to onError.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Dispatchers

import okhttp3.HttpUrl

class ImageLoaderEngine(
    val context: Context,
    val defaults: RequestDefaults,
    val cacheHolder: Lazy<Any?>,
    callOptions: Lazy<Any?>,
    callFactory: Lazy<Any?>,
    pipelineInput: ComponentSet,
    val options: LoaderOptions,
) {
    val engine: RequestService
    val components: ComponentSet
    val interceptors: ArrayList<Any>

    init {
        CoroutineScopes.create(
            ContextCombiner.combine(JobFactory.supervisor(), Dispatchers.Main.immediate)
                .plus(LoaderExceptionHandler(this))
        )
        // The same callbacks instance goes to RequestService and, further down, to
        // EngineInterceptor, so both report through one object.
        val callbacks = LoaderCallbacks(this)
        engine = RequestService(this, callbacks)
        val componentRegistryBuilder = ComponentSetBuilder(0)
        // The caller's entries are copied into mutable lists first, so every built-in component
        // added below comes after them in each list.
        componentRegistryBuilder.interceptors = CollectionOps.toMutableList(pipelineInput.interceptors)
        componentRegistryBuilder.mappers = CollectionOps.toMutableList(pipelineInput.mappers)
        componentRegistryBuilder.keyers = CollectionOps.toMutableList(pipelineInput.keyers)
        componentRegistryBuilder.fetchers = CollectionOps.toMutableList(pipelineInput.fetchers)
        componentRegistryBuilder.decoders = CollectionOps.toMutableList(pipelineInput.decoders)
        componentRegistryBuilder.addMapper(TypeMapper(2), HttpUrl::class.java)
        componentRegistryBuilder.addMapper(TypeMapper(5), String::class.java)
        componentRegistryBuilder.addMapper(TypeMapper(1), Uri::class.java)
        // Two mappers are registered for Uri, and both stay in the list in this order.
        componentRegistryBuilder.addMapper(TypeMapper(4), Uri::class.java)
        componentRegistryBuilder.addMapper(TypeMapper(3), Integer::class.java)
        componentRegistryBuilder.addMapper(TypeMapper(0), ByteArray::class.java)
        // Keyers are appended straight to the list, each wrapped in a ClassBinding that pairs the
        // keyer with the class it handles.
        val keyers = componentRegistryBuilder.keyers as ArrayList<Any>
        keyers.add(ClassBinding(UriKeyer(), Uri::class.java))
        keyers.add(ClassBinding(FileKeyer(options.fileKeyConfig), File::class.java))
        // The HTTP fetcher is registered for Uri before the other Uri fetchers, so it comes first
        // among them in the list.
        componentRegistryBuilder.addFetcher(HttpUriFetcherFactory(callFactory, callOptions, options.networkConfig), Uri::class.java)
        componentRegistryBuilder.addFetcher(FetcherFactory(5), File::class.java)
        componentRegistryBuilder.addFetcher(FetcherFactory(0), Uri::class.java)
        componentRegistryBuilder.addFetcher(FetcherFactory(3), Uri::class.java)
        componentRegistryBuilder.addFetcher(FetcherFactory(6), Uri::class.java)
        componentRegistryBuilder.addFetcher(FetcherFactory(4), Drawable::class.java)
        componentRegistryBuilder.addFetcher(FetcherFactory(1), Bitmap::class.java)
        componentRegistryBuilder.addFetcher(FetcherFactory(2), ByteBuffer::class.java)
        val decoders = componentRegistryBuilder.decoders as ArrayList<Any>
        decoders.add(BitmapDecoderFactory(options.decoderConfig, options.decoderPolicy))
        // The read-only interceptor list is taken before EngineInterceptor is appended.
        // components.interceptors therefore holds only the caller's interceptors, while the
        // interceptors field also ends with the engine interceptor.
        val interceptorList = RequestLifecycle.toReadOnlyList(componentRegistryBuilder.interceptors as ArrayList<Any>)
        components = ComponentSet(
            interceptorList,
            RequestLifecycle.toReadOnlyList(componentRegistryBuilder.mappers as ArrayList<Any>),
            RequestLifecycle.toReadOnlyList(keyers),
            RequestLifecycle.toReadOnlyList(componentRegistryBuilder.fetchers as ArrayList<Any>),
            RequestLifecycle.toReadOnlyList(decoders)
        )
        interceptors = CollectionOps.plus(interceptorList, EngineInterceptor(this, callbacks, engine))
        AtomicBoolean(false)
    }

    fun onError(result: LoadError, target: LoadTarget?, listener: LoadListener) {
        val request = result.request
        if (target is TransitionTarget) {
            request.transition
        }
    }

    suspend fun execute(initialRequest: LoadRequest, type: Int): LoadResult {
        // The calling coroutine's job is given to the delegate so that lifecycle events seen by
        // the observer can act on this load.
        val job = ContextJobs.jobOf(coroutineContext)
        val lifecycle = initialRequest.lifecycle
        val delegate = RequestDelegate(lifecycle, job)
        // A new request is built from the given one, with the engine defaults applied and
        // lastResolved cleared.
        val builder = LoadRequest.builderFrom(initialRequest)
        builder.defaults = defaults
        builder.lastResolved = null
        val request = builder.build()
        val listener = LoadListener.none
        try {
            val result: LoadResult = try {
                // This is an identity check against the shared empty-data instance. The exception
                // is caught below and turned into an error result instead of escaping.
                if (request.data === EmptyRequestData.instance) {
                    throw MissingDataException("The request's data is null.")
                }
                lifecycle.addObserver(delegate)
                // Only type 0 waits until the lifecycle is active; any other type starts loading
                // at once.
                if (type == 0) {
                    LifecycleAwait.awaitActive(request.lifecycle)
                }
                // creates the lazily built cache before loading starts
                cacheHolder.value
                request.target?.onStart(null)
                // The size is resolved before the interceptor chain runs and is handed to the
                // block with the request and listener.
                val size = request.sizeResolver.size()
                val loaded: LoadResult = CoroutineBuilders.runWith(
                    request.interceptorContext,
                    SuspendBlock(request, this, size, listener, null, null, 7)
                )
                // A result that is neither success nor error throws NoWhenBranchMatchedException.
                // That exception is inside the try, so the catch below turns it into an error
                // result as well.
                when (loaded) {
                    is LoadSuccess -> {
                        val successRequest = loaded.request
                        if (request.target is TransitionTarget) {
                            successRequest.transition
                        }
                    }
                    is LoadError -> onError(loaded, request.target, listener)
                    else -> throw NoWhenBranchMatchedException()
                }
                loaded
            } catch (e: Throwable) {
                // Cancellation is rethrown so that coroutine cancellation propagates instead of
                // being reported as a failed load.
                if (e is CancellationException) {
                    throw e
                }
                val errorResult = RequestService.errorResult(request, e)
                onError(errorResult, request.target, listener)
                errorResult
            }
            return result
        } finally {
            // The observer is removed on every exit, whether the load succeeds, returns an error
            // or is cancelled.
            delegate.lifecycle.removeObserver(delegate)
        }
    }
}
