// Stand-in for emoji2 pieces: EmojiCompat (EmojiLoader, merged with FontRequestMetadataLoader, and its subclass EmojiCompat), the flatbuffer metadata tables, the glyph trie, init callbacks, and the androidx.core font helpers they call.
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.concurrent.locks.ReentrantReadWriteLock

/** A flatbuffer Table (MetadataList / MetadataItem): buffer, position and the vtable lookup. */
class EmojiMetadataList(@JvmField val buffer: Any?, @JvmField val bufferPosition: Int) {
    /** Table.__offset: the field's offset in this table, 0 when absent. */
    fun fieldOffset(vtableOffset: Int): Int {
        val bb = buffer as ByteBuffer
        val vtable = bufferPosition - bb.getInt(bufferPosition)
        return if (vtableOffset < bb.getShort(vtable)) bb.getShort(vtable + vtableOffset).toInt() else 0
    }

    /** The index-th table of the vector in field [field]. */
    fun vectorTable(field: Int, index: Int): EmojiMetadataList {
        val bb = buffer as ByteBuffer
        val o = fieldOffset(field) + bufferPosition
        val elem = o + bb.getInt(o) + 4 + index * 4
        return EmojiMetadataList(bb, elem + bb.getInt(elem))
    }

    companion object {
        /** MetadataList.getRootAsMetadataList. */
        @JvmStatic
        fun root(buffer: ByteBuffer): EmojiMetadataList {
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            return EmojiMetadataList(buffer, buffer.getInt(buffer.position()) + buffer.position())
        }
    }
}

/** TypefaceEmojiRasterizer: glyph [index] of a MetadataRepo (MultiRoleHolder kind 4). */
class EmojiGlyph(val repo: MultiRoleHolder, val index: Int) {
    fun metadataItem(): EmojiMetadataList = (repo.first as EmojiMetadataList).vectorTable(6, index)

    /** The codepoint at [i] of field 16. */
    fun codepointAt(i: Int): Int {
        val item = metadataItem()
        val bb = item.buffer as ByteBuffer
        val o = item.fieldOffset(16) + item.bufferPosition
        return bb.getInt(o + bb.getInt(o) + 4 + i * 4)
    }
}

/** MetadataRepo.Node: children by codepoint, glyph at the end of a sequence. */
class EmojiTrieNode(capacity: Int) {
    val children = SparseArray<EmojiTrieNode>(capacity)
    var glyph: EmojiGlyph? = null

    fun put(glyph: EmojiGlyph, start: Int, end: Int) {
        val cp = glyph.codepointAt(start)
        val child = children.get(cp) ?: EmojiTrieNode(1).also { children.put(cp, it) }
        if (end > start) child.put(glyph, start + 1, end) else child.glyph = glyph
    }
}

/** FontsContractCompat.FontInfo: result code (0 = OK) and font file uri. */
class FontInfo(@JvmField val statusCode: Int, @JvmField val path: Uri?)

/** EmojiCompat (load state, init callbacks) merged with FontRequestMetadataLoader (lock, loader callback, font fetch). */
open class EmojiLoader(@JvmField val context: Context?) {
    @JvmField val initLock: Any = ReentrantReadWriteLock()
    @JvmField val initCallbacks: MutableList<Any?> = ArrayList()
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /** LOAD_STATE_LOADING 0, SUCCEEDED 1, FAILED 2, DEFAULT 3. */
    @JvmField @Volatile var loadState = 3
    @JvmField val lock = Any()
    @JvmField var metadataLoader: MetadataLoader? = null
    @JvmField val config = Any()

    fun getLoadState(): Int {
        val l = (initLock as ReentrantReadWriteLock).readLock()
        l.lock()
        try { return loadState } finally { l.unlock() }
    }

    /** No downloadable-font provider here: the font is not found (result code 1). */
    fun fetchFonts(): FontInfo = FontInfo(1, null)

    fun finish() {
        synchronized(lock) { metadataLoader = null }
    }

    companion object {
        @JvmStatic
        fun get(): EmojiLoader = EmojiCompat.get()
    }
}

/** EmojiCompat: isConfigured, get and load. */
class EmojiCompat(context: Context?) : EmojiLoader(context) {
    /** load(): LOADING, then the metadata loader runs on a background thread (DispatchRunnable 16). */
    fun load() {
        val l = (initLock as ReentrantReadWriteLock).writeLock()
        l.lock()
        try {
            if (loadState == 0 || loadState == 1) return
            loadState = 0
        } finally { l.unlock() }
        val self = this
        metadataLoader = object : MetadataLoader() {
            override fun onLoaded(repo: MultiRoleHolder) = self.onLoadFinished(1, null)
            override fun onFailed(error: Throwable?) = self.onLoadFinished(2, error)
        }
        Thread(DispatchRunnable(16, this), "EmojiCompatInitializer").start()
    }

    fun onLoadFinished(state: Int, error: Throwable?) {
        val l = (initLock as ReentrantReadWriteLock).writeLock()
        val callbacks: List<Any?>
        l.lock()
        try {
            loadState = state
            callbacks = ArrayList(initCallbacks)
            initCallbacks.clear()
        } finally { l.unlock() }
        mainHandler.post(InitCallbackDispatcher(callbacks, state, error))
    }

    companion object {
        @Volatile private var instance: EmojiCompat? = null

        @JvmStatic
        fun isConfigured() = instance != null

        /**
         * Nothing here assigns instance, so get always throws and isConfigured is always false.
         * androidx sets it in EmojiCompat.init.
         */
        @JvmStatic
        fun get(): EmojiCompat = instance ?: throw IllegalStateException("EmojiCompat is not initialized.")
    }
}

/** EmojiCompat.InitCallback that flips a Compose state to true (EmojiCompatStatus). */
class EmojiInitCallback(val loaded: Any, val owner: TaggedHolder) {
    fun onInitialized() = (loaded as MutableValueState).setValue(true)
    fun onFailed(error: Throwable?) {}
}

/** EmojiCompat.ListenerDispatcher: tells the callbacks the load result on the main thread. */
class InitCallbackDispatcher(val callbacks: List<*>, val state: Int, val error: Throwable?) : Runnable {
    override fun run() {
        for (c in callbacks) {
            c as EmojiInitCallback
            if (state == 1) c.onInitialized() else c.onFailed(error)
        }
    }
}

/** ResourcesCompat.FontCallback. */
abstract class FontCallback {
    open fun onFontRetrieved(typeface: Typeface) {}
    open fun onFontRetrievalFailed(reason: Int) {}
}

/** TypefaceCompat.sTypefaceCompatImpl. */
open class TypefaceCompatImpl {
    open fun createFromFontInfo(context: Context?, fonts: Array<FontInfo>): Typeface? {
        // This takes the first font whose result is 0. TypefaceCompat instead chooses among the
        // fonts by weight and italic style.
        val uri = fonts.firstOrNull { it.statusCode == 0 }?.path ?: return null
        val fd = context!!.contentResolver.openFileDescriptor(uri, "r") ?: return null
        return fd.use { Typeface.Builder(it.fileDescriptor).build() }
    }
}

object TypefaceCompat {
    @JvmField
    val impl = TypefaceCompatImpl()
}

/** TypefaceCompatUtil.mmap. */
object FontFileReader {
    @JvmStatic
    fun map(context: Context?, uri: Uri?): MappedByteBuffer? {
        // An IOException propagates here. androidx's TypefaceCompatUtil.mmap returns null for it.
        val fd = context?.contentResolver?.openFileDescriptor(uri ?: return null, "r") ?: return null
        return fd.use { FileInputStream(it.fileDescriptor).channel.use { ch -> ch.map(FileChannel.MapMode.READ_ONLY, 0, ch.size()) } }
    }
}
